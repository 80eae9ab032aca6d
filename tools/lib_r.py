#!/usr/bin/env python3
"""Write one small R.java per AAR package, holding only the symbols of that AAR's R.txt, with the
final ids of the app's R.txt (what AGP does for non-namespaced libraries). Much smaller than
aapt2 --extra-packages, which would copy every app symbol into each package (2 MB of source each).
Library bytecode reads R fields with getstatic, so they need not be constant; they are emitted
'public static final' anyway, like aapt does for the app.
usage: lib_r.py app-R.txt outdir aar-dir...   (packages listed in SKIP_R_PKGS are left out)
"""
import os, re, sys
app_txt, out, aars = sys.argv[1], sys.argv[2], sys.argv[3:]
skip = set(os.environ.get('SKIP_R_PKGS', '').split())
vals = {}
for line in open(app_txt):
    typ, cls, name, value = line.rstrip('\n').split(' ', 3)
    vals[(cls, name)] = (typ, value)
n_pk = 0
for d in aars:
    rt = os.path.join(d, 'R.txt')
    if not os.path.exists(rt) or os.path.getsize(rt) == 0: continue
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1)
    if pkg in skip: continue
    classes = {}
    for line in open(rt):
        p = line.split(' ', 3)
        if len(p) < 3: continue
        cls, name = p[1], p[2]
        if (cls, name) not in vals:
            sys.stderr.write(f'lib_r: {pkg}: {cls}.{name} missing in app R.txt\n'); continue
        classes.setdefault(cls, {})[name] = vals[(cls, name)]
    src = [f'package {pkg};', '', 'public final class R {', '  private R() {}']
    for cls in sorted(classes):
        src.append(f'  public static final class {cls} {{')
        src.append(f'    private {cls}() {{}}')
        for name, (typ, value) in sorted(classes[cls].items()):
            if typ == 'int[]':
                src.append(f'    public static final int[] {name} = {value.replace("{ ", "{").replace(" }", "}")};')
            else:
                src.append(f'    public static final int {name} = {value};')
        src.append('  }')
    src.append('}')
    od = os.path.join(out, *pkg.split('.')); os.makedirs(od, exist_ok=True)
    open(os.path.join(od, 'R.java'), 'w').write('\n'.join(src) + '\n'); n_pk += 1
print(f'lib_r: {n_pk} library R classes')
