#!/usr/bin/env python3
"""Writes res/values/public.xml: pins each resource that R.java names, and that the app's or a
library's res/ defines, to the id R.java gives it, so that the built table keeps those ids.
aapt v1 aborts unless type 0x01 is attr or empty, and R.java puts attr at 0x04: so every other
type present gets one entry pinned too, which leaves type 0x01 empty.
Usage: pin_ids.py R.java OUT.xml APP_RES AAR_DIR"""
import glob
import os
import re
import sys

r_java, out, app_res, aar_dir = sys.argv[1:5]
given, kind = {}, None
for line in open(r_java, encoding="utf-8"):
    m = re.search(r"class (\w+)\s*\{", line)
    if m and m.group(1) != "R":
        kind = m.group(1)
    m = re.search(r"int (\w+)\s*=\s*(\w+);", line)
    if m:
        given[(kind, m.group(1))] = int(m.group(2), 0)

defined = set()
res_dirs = [app_res] + sorted(glob.glob(os.path.join(aar_dir, "*", "res")))
value_tags = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool", "integer": "integer",
              "plurals": "plurals", "style": "style", "attr": "attr", "array": "array", "string-array": "array",
              "integer-array": "array", "drawable": "drawable", "fraction": "fraction"}
for res in res_dirs:
    for folder in sorted(os.listdir(res)):
        kind = folder.split("-")[0]
        for path in sorted(glob.glob(os.path.join(res, folder, "*"))):
            name = os.path.basename(path).split(".")[0]
            text = open(path, encoding="utf-8", errors="replace").read() if path.endswith(".xml") else ""
            defined.update(("id", n) for n in re.findall(r'"@\+id/(\w+)"', text))
            if kind != "values":
                defined.add((kind, name))
                continue
            for tag, attrs in re.findall(r"<([\w-]+)\s([^>]*)>", text):
                n = re.search(r'\bname="([\w.:]+)"', attrs)
                if not n or n.group(1).startswith("android:") or os.path.basename(path) == "public.xml":
                    continue
                t = re.search(r'\btype="(\w+)"', attrs)
                if tag == "item" and t:
                    defined.add((t.group(1), n.group(1)))
                elif tag in value_tags:
                    defined.add((value_tags[tag], n.group(1)))

pins = {key: value for key, value in given.items() if key in defined}
type_ids = {}
for (kind, _), value in given.items():
    type_ids[kind] = (value >> 16) & 0xff
next_type = max(type_ids.values()) + 1
for kind in sorted({k for k, _ in defined}):
    if any(k == kind for k, _ in pins):
        continue
    if kind not in type_ids:
        type_ids[kind] = next_type
        next_type += 1
    used = [v & 0xffff for (k, _), v in given.items() if k == kind]
    name = min(n for k, n in defined if k == kind)
    pins[(kind, name)] = 0x7f000000 | type_ids[kind] << 16 | (max(used) + 1 if used else 0)

os.makedirs(os.path.dirname(out), exist_ok=True)
with open(out, "w", encoding="utf-8") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for (kind, name), value in sorted(pins.items(), key=lambda e: e[1]):
        f.write(f'    <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
        if kind == "id":  # aapt v1 takes a public id only when values declare it
            f.write(f'    <item type="id" name="{name}"/>\n')
    f.write("</resources>\n")
