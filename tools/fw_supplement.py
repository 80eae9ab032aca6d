#!/usr/bin/env python3
"""Build a tiny 'android' resource package (id 0x01) that declares the framework resources which
the given res dirs reference but the old framework-res.apk (API 29) lacks, e.g. android:lStar or
@android:color/system_accent1_0. Their ids are the real ones of the android-all jar (API 35), read
from android.R$<type> with javap, so compiled references are right at run time under Robolectric.
aapt/aapt2 then link with -I framework-res.apk -I sup.apk.
usage: fw_supplement.py framework-res.apk android-all.jar outdir resdir...
"""
import os, re, subprocess, sys, collections
fw, jar, out, dirs = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
os.makedirs(os.path.join(out, 'res', 'values'), exist_ok=True)
dump = subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True).stdout
have = set(re.findall(r'spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+)', dump))
used = set()
pat_attr = re.compile(r'(?:\s|^)android:([A-Za-z_][A-Za-z0-9_]*)\s*=|name="android:([A-Za-z_][A-Za-z0-9_]*)"')
pat_ref = re.compile(r'[@?]android:([a-z]+)/([A-Za-z0-9_.]+)|\?android:([A-Za-z_][A-Za-z0-9_]*)')
for d in dirs:
    for root, _, files in os.walk(d):
        for f in files:
            if not f.endswith('.xml'): continue
            s = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
            for a, b in pat_attr.findall(s): used.add('attr/' + (a or b))
            for t, n, a in pat_ref.findall(s): used.add(f'{t}/{n}' if t else 'attr/' + a)
missing = sorted(u for u in used if u not in have)
sup = os.path.join(out, 'sup.apk')
if os.path.exists(sup): os.remove(sup)
if not missing:
    sys.exit(0)
bytype = collections.defaultdict(list)
for m in missing:
    t, n = m.split('/'); bytype[t].append(n)
ids = {}
for t in bytype:
    o = subprocess.run(['javap', '-cp', jar, '-constants', 'android.R$' + t], capture_output=True, text=True).stdout
    for n, v in re.findall(r'public static final int (\w+) = (-?\d+);', o): ids[(t, n)] = int(v)
pub, val, unknown = [], [], []
for t, names in sorted(bytype.items()):
    for n in names:
        if (t, n) not in ids: unknown.append(f'{t}/{n}'); continue
        pub.append(f'  <public type="{t}" name="{n}" id="0x{ids[(t, n)]:08x}"/>')
        if t == 'attr': val.append(f'  <attr name="{n}" format="{ "float" if n == "lStar" else "reference|color|dimension|float|integer|string|boolean" }"/>')
        elif t == 'color': val.append(f'  <color name="{n}">#ff000000</color>')
        elif t == 'dimen': val.append(f'  <dimen name="{n}">0dp</dimen>')
        elif t == 'string': val.append(f'  <string name="{n}"></string>')
        elif t == 'style': val.append(f'  <style name="{n}"/>')
        elif t == 'drawable': val.append(f'  <drawable name="{n}">#00000000</drawable>')
        elif t == 'integer': val.append(f'  <integer name="{n}">0</integer>')
        elif t == 'bool': val.append(f'  <bool name="{n}">false</bool>')
        else: unknown.append(f'{t}/{n}')
if unknown:
    sys.stderr.write('fw_supplement: not in android-all either (left to aapt to report): ' + ' '.join(unknown) + '\n')
open(os.path.join(out, 'res/values/public.xml'), 'w').write('<resources>\n' + '\n'.join(pub) + '\n</resources>\n')
open(os.path.join(out, 'res/values/values.xml'), 'w').write('<resources>\n' + '\n'.join(val) + '\n</resources>\n')
open(os.path.join(out, 'AndroidManifest.xml'), 'w').write(
    '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(out, 'AndroidManifest.xml'),
                '-S', os.path.join(out, 'res'), '-F', sup], check=True)
print(f'fw_supplement: {len(pub)} framework names added: ' + ' '.join(missing[:5]) + (' ...' if len(missing) > 5 else ''))
