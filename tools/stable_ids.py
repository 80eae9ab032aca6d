#!/usr/bin/env python3
"""Pin resource ids to the values of hand-written R.java files (for AAR packages whose R class is
kept in src instead of generated), as an aapt2 --stable-ids file. Without this the hand-written ids
do not match the linked resource table and e.g. CardView inflation fails at run time
('Can't convert value at index N to dimension').
usage: stable_ids.py app-package out-file R.java...
Style fields: R name 'CardView_Dark' is the resource 'CardView.Dark' (underscore -> dot).
"""
import re, sys
app, out, files = sys.argv[1], sys.argv[2], sys.argv[3:]
lines = {}
for f in files:
    src = open(f, encoding='utf-8').read()
    cls = None
    for line in src.splitlines():
        m = re.search(r'static final class (\w+)', line)
        if m: cls = m.group(1); continue
        m = re.search(r'int (\w+)\s*=\s*(0x7f[0-9a-fA-F]{6})\s*;', line)
        if m and cls and cls != 'styleable':
            name = m.group(1).replace('_', '.') if cls == 'style' else m.group(1)
            lines[f'{app}:{cls}/{name}'] = m.group(2).lower()
open(out, 'w').write(''.join(f'{k} = {v}\n' for k, v in sorted(lines.items())))
print(f'stable_ids: {len(lines)} ids pinned from {len(files)} hand-written R.java')
