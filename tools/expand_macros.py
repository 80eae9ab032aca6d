#!/usr/bin/env python3
"""Inline <macro> resources (newer AGP/aapt2 feature, used by material >= 1.7) for the old Debian
aapt/aapt2, which reject 'unknown resource type macro'. A macro is a compile-time alias, so
replacing every '@macro/name' with its value and dropping the <macro> elements is equivalent.
usage: expand_macros.py resdir...   (edits the unpacked copies in place)
"""
import os, re, sys
MACRO = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
files, macros = [], {}
for d in sys.argv[1:]:
    for root, _, fs in os.walk(d):
        for f in fs:
            if f.endswith('.xml'):
                p = os.path.join(root, f); files.append(p)
                if os.path.basename(root).startswith('values'):
                    for n, v in MACRO.findall(open(p, encoding='utf-8').read()): macros[n] = v.strip()
if not macros: sys.exit(0)
REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')
def resolve(v, depth=0):
    return REF.sub(lambda m: resolve(macros[m.group(1)], depth + 1) if depth < 20 else m.group(0), v)
n = 0
for p in files:
    s = open(p, encoding='utf-8').read()
    if '<macro' not in s and '@macro/' not in s: continue
    t = REF.sub(lambda m: resolve(macros[m.group(1)]), MACRO.sub('', s))
    if t != s: open(p, 'w', encoding='utf-8').write(t); n += 1
print(f'expand_macros: {len(macros)} macros inlined in {n} files')
