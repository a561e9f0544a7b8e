#!/usr/bin/env python3
"""Compute the Gradle-style (highest version wins) transitive closure of Android
artifacts from their POMs, ignoring the (often wrong) <type> in androidx/Material POMs,
and print a flat Maven <dependency> list (type aar or jar, wildcard exclusions).

usage: REPO_URL=<maven repo base url> aar-closure.py g:a:v [g:a:v ...] [--pin g:a:v ...]
POMs are read from ~/.m2/repository when present, else fetched from REPO_URL.
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET
from functools import cmp_to_key

REPO = os.environ.get("REPO_URL", "").rstrip("/")
M2 = os.path.expanduser("~/.m2/repository")
CACHE = {}
CONS = {}
# empty since Kotlin 1.8 / metadata-only: never put them on the class path
SKIP = {("org.jetbrains.kotlin", "kotlin-stdlib-jdk7"), ("org.jetbrains.kotlin", "kotlin-stdlib-jdk8"), ("org.jetbrains.kotlin", "kotlin-stdlib-common")}

def pom_path(g, a, v):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def get_pom(g, a, v):
    key = (g, a, v)
    if key in CACHE:
        return CACHE[key]
    p = os.path.join(M2, pom_path(g, a, v))
    data = None
    if os.path.exists(p):
        data = open(p, "rb").read()
    elif REPO:
        try:
            data = urllib.request.urlopen(f"{REPO}/{pom_path(g, a, v)}", timeout=60).read()
        except Exception as e:
            print(f"WARN: no POM for {g}:{a}:{v}: {e}", file=sys.stderr)
    CACHE[key] = data
    return data

def strip_ns(root):
    for el in root.iter():
        if isinstance(el.tag, str) and "}" in el.tag:
            el.tag = el.tag.split("}", 1)[1]
    return root

def parse(g, a, v):
    data = get_pom(g, a, v)
    if data is None:
        return "jar", []
    root = strip_ns(ET.fromstring(data))
    props = {"project.version": v, "version": v, "pom.version": v}
    pr = root.find("properties")
    if pr is not None:
        for c in pr:
            props[c.tag] = (c.text or "").strip()
    def sub(s):
        return re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
    packaging = sub(root.findtext("packaging") or "jar").strip()
    deps = []
    dl = root.find("dependencies")
    if dl is not None:
        for d in dl.findall("dependency"):
            scope = (d.findtext("scope") or "compile").strip()
            if scope not in ("compile", "runtime"):
                continue
            if (d.findtext("optional") or "").strip() == "true":
                continue
            dg, da = sub(d.findtext("groupId")).strip(), sub(d.findtext("artifactId")).strip()
            dv = sub(d.findtext("version") or "").strip().strip("[]()").split(",")[0]
            if not dv:
                continue
            deps.append((dg, da, dv, scope))
    cons = []
    dm = root.find("dependencyManagement/dependencies")
    if dm is not None:
        for d in dm.findall("dependency"):
            if (d.findtext("scope") or "").strip() == "import":
                continue
            dv = sub(d.findtext("version") or "").strip().strip("[]()").split(",")[0]
            if dv:
                cons.append((sub(d.findtext("groupId")).strip(), sub(d.findtext("artifactId")).strip(), dv))
    CONS[(g, a, v)] = cons
    return packaging, deps

def vkey(v):
    parts = re.split(r"[.-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((1, int(p), ""))
        else:
            # pre-release qualifiers sort below release
            out.append((0, 0, p))
    return out

def vcmp(x, y):
    kx, ky = vkey(x), vkey(y)
    n = max(len(kx), len(ky))
    kx += [(1, 0, "")] * (n - len(kx)); ky += [(1, 0, "")] * (n - len(ky))
    return (kx > ky) - (kx < ky)

def main():
    args = sys.argv[1:]
    roots, pins = [], {}
    it = iter(args)
    for x in it:
        if x == "--pin":
            g, a, v = next(it).split(":"); pins[(g, a)] = v
        else:
            roots.append(tuple(x.split(":")))
    chosen = {(g, a): pins.get((g, a), v) for g, a, v in roots}
    changed = True
    while changed:  # highest version wins, until nothing changes
        changed = False
        for (g, a), v in list(chosen.items()):
            _, deps = parse(g, a, v)
            for dg, da, dv, _s in deps:
                k = (dg, da)
                dv = pins.get(k, dv)
                if k not in chosen or (k not in pins and vcmp(dv, chosen[k]) > 0):
                    if chosen.get(k) != dv:
                        chosen[k] = dv; changed = True
            # Gradle-metadata constraints (published as dependencyManagement): align versions
            for cg, ca, cv in CONS.get((g, a, v), []):
                k = (cg, ca)
                if k in chosen and k not in pins and vcmp(cv, chosen[k]) > 0:
                    chosen[k] = cv; changed = True
    # keep only what the selected versions still reach
    reach, stack = {}, [(g, a) for g, a, _ in roots]
    while stack:
        k = stack.pop()
        if k in reach:
            continue
        reach[k] = chosen[k]
        stack += [(dg, da) for dg, da, _dv, _s in parse(k[0], k[1], chosen[k])[1]]
    chosen = reach
    for (g, a) in sorted(chosen):
        v = chosen[(g, a)]
        pk, _ = parse(g, a, v)
        t = "aar" if pk == "aar" else ("pom" if pk == "pom" else "jar")
        if t == "pom" or (g, a) in SKIP:
            continue
        print(f"{g}:{a}:{v}:{t}")

main()
