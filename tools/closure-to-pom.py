#!/usr/bin/env python3
"""stdin: g:a:v:type lines (from aar-closure.py) -> <dependency> elements with wildcard exclusions."""
import sys
for line in sys.stdin:
    line = line.strip()
    if not line or line.startswith("#"):
        continue
    g, a, v, t = line.split(":")
    ty = "<type>aar</type>" if t == "aar" else ""
    print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ty}"
          f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
