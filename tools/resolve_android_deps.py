#!/usr/bin/env python3
"""Flatten an Android (AAR) dependency graph for Maven, with Gradle's 'highest version wins'.

Why: androidx / material POMs often omit <type>aar</type> (Maven then asks for a .jar that does
not exist) and use strict ranges like [1.7.1] that make Maven's resolver fail. So the pom lists
every artifact of the closure directly, each with <exclusions><exclusion>*:*</exclusion>.

Usage: resolve_android_deps.py roots.txt > deps-fragment.xml
roots.txt: lines 'group:artifact:version' (a version given here is forced/pinned; '#' comments).
POMs are fetched with Maven itself (dependency:resolve on a temporary pom of type=pom deps).
The local Maven repository is $M2_REPO if set, else what Maven reports as settings.localRepository.
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

def local_repo():
    if os.environ.get('M2_REPO'): return os.environ['M2_REPO']
    d = tempfile.mkdtemp(); out = os.path.join(d, 'repo.txt')
    r = subprocess.run(['mvn', '-B', '-q', 'org.apache.maven.plugins:maven-help-plugin:3.5.1:evaluate',
                        '-Dexpression=settings.localRepository', '-Doutput=' + out], cwd=d, capture_output=True, text=True)
    if r.returncode != 0 or not os.path.exists(out):
        sys.stderr.write(r.stdout[-3000:] + '\ncannot read settings.localRepository from Maven; set M2_REPO\n'); sys.exit(1)
    return open(out).read().strip()

M2 = local_repo()
# Artifacts handled by hand in the pom (Kotlin stdlib, coroutines, ...): not walked, not emitted.
SKIP = re.compile(r'^(org\.jetbrains\.kotlin(x)?:|org\.jetbrains:annotations)')

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            q = {'alpha': 0, 'beta': 1, 'rc': 1.5}.get(re.sub(r'\d+', '', p.lower()), 1.8)
            n = re.sub(r'\D', '', p)
            out.append((1, q, int(n) if n else 0))
    out.append((1.9, 0, 0))  # final > qualifiers
    return out

def pom_path(g, a, v):
    return os.path.join(M2, *g.split('.'), a, v, f'{a}-{v}.pom')

def fetch(gavs):
    need = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not need: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v in need)
    d = tempfile.mkdtemp()
    open(os.path.join(d, 'pom.xml'), 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
        f'<artifactId>pomfetch</artifactId><version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve', '-Dmaven.repo.local=' + M2],
                       capture_output=True, text=True)
    missing = [x for x in need if not os.path.exists(pom_path(*x))]
    if missing:
        sys.stderr.write(r.stdout[-3000:] + '\nNOT SERVED: ' + ' '.join(':'.join(x) for x in missing) + '\n')
        sys.exit(1)

def strip(t): return t.split('}', 1)[-1]

def read_pom(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    props = {}
    for el in root:
        if strip(el.tag) == 'properties':
            for p in el: props[strip(p.tag)] = (p.text or '').strip()
    props['project.version'] = v
    def val(e, name, default=''):
        for c in e:
            if strip(c.tag) == name:
                t = (c.text or '').strip()
                return re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), t)
        return default
    packaging = val(root, 'packaging', 'jar')
    deps = []
    for el in root:
        if strip(el.tag) != 'dependencies': continue
        for d in el:
            scope = val(d, 'scope', 'compile')
            if scope not in ('compile', 'runtime') or val(d, 'optional') == 'true': continue
            dv = val(d, 'version')
            m = re.match(r'^[\[(]([^,\])]*)', dv)      # '[1.7.1]' or '[1.2,2)' -> lower bound
            if m: dv = m.group(1)
            deps.append((val(d, 'groupId'), val(d, 'artifactId'), dv, scope))
    return packaging, deps

def main():
    roots, forced = [], {}
    for line in open(sys.argv[1]):
        line = line.split('#')[0].strip()
        if not line: continue
        g, a, v = line.split(':')
        roots.append((g, a)); forced[(g, a)] = v
    selected = dict(forced)
    while True:
        # closure from roots with the current selection
        seen, order, frontier, want = set(), [], list(roots), {}
        while frontier:
            fetch([(g, a, selected[(g, a)]) for g, a in frontier])
            nxt = []
            for ga in frontier:
                if ga in seen: continue
                seen.add(ga); order.append(ga)
                packaging, deps = read_pom(ga[0], ga[1], selected[ga])
                if packaging != 'aar' and not ga[0].startswith('androidx.'):
                    continue   # plain Java jar (gson, okhttp, tink, ...): Maven resolves its own transitives
                for g, a, v, scope in deps:
                    if SKIP.match(f'{g}:{a}') or not v: continue
                    k = (g, a)
                    want[k] = max(want.get(k, v), v, key=vkey)
                    if k not in selected: selected[k] = want[k]
                    if k not in seen: nxt.append(k)
            frontier = nxt
        changed = False
        for k, v in want.items():
            if k in forced: continue
            if vkey(v) > vkey(selected[k]): selected[k] = v; changed = True
        if not changed: break
    out = []
    for ga in sorted(order):
        v = selected[ga]
        packaging, _ = read_pom(ga[0], ga[1], v)
        if packaging == 'pom': continue          # KMP root / BOM-like: its -jvm/-android child is listed itself
        typ = '<type>aar</type>' if packaging == 'aar' else ''
        excl = ('<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
                if packaging == 'aar' or ga[0].startswith('androidx.') else '')
        out.append(f'    <dependency><groupId>{ga[0]}</groupId><artifactId>{ga[1]}</artifactId><version>{v}</version>{typ}{excl}</dependency>')
    print('\n'.join(out))
    sys.stderr.write(f'{len(out)} artifacts\n')

main()
