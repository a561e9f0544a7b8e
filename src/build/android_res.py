#!/usr/bin/env python3
"""Android resource step for a Maven build (no Gradle, no SDK).

Called by exec-maven-plugin in generate-sources with:
  android_res.py BASEDIR TARGET PACKAGE FRAMEWORK_RES_APK AARS_MAIN_FILE AARS_TEST_FILE

1. explodes every AAR listed (by maven-dependency-plugin:build-classpath) into TARGET/aar/<name>/
2. unzips classes.jar (+ libs/*.jar) of main AARs into TARGET/classes and of test-only AARs
   into TARGET/test-classes, so kotlinc, javac and surefire see them (Maven puts no AAR on a class path)
3. copies each AAR's res/ to TARGET/aar-res/<name>/, made linkable by aapt v1 against framework-res API 29:
   - drops resource folders qualified -vNN with NN > 29 (values-v31, color-v31, values-v34, ...)
   - inlines <macro> resources (AGP 7.2+ / aapt2 only; Material 1.8+) and deletes the definitions
   - rewrites aapt2-only syntax: <id name=".."/> -> <item type="id" ../>, drops format= on android: attrs
   - <dimen>30%</dimen> (aapt2 only) -> <item type="dimen" format="fraction">
   - declares every @id/@+id name in a generated values/ids.xml (aapt v1 has no forward id references)
   - turns <attr name="android:X"/> of attrs newer than API 29 (android:lStar) into a local attr
     android_X, so the library R field (e.g. ColorStateListItem_android_lStar) still exists
4. runs aapt package: app res first, then the AARs; generates R.java for the app and for every
   library package that has an R.txt (--extra-packages), and TARGET/resources.ap_
5. writes TARGET/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
"""
import os, re, shutil, subprocess, sys, zipfile

API_MAX = 29  # framework-res.apk from Debian's android-framework-res
# android: attrs that AARs declare in styleables but framework-res API 29 lacks
NEW_FRAMEWORK_ATTRS = {"lStar": "float"}

base, target, package, fw, aars_main_file, aars_test_file = sys.argv[1:7]
aapt = os.environ.get("AAPT", shutil.which("aapt") or "aapt")
if not shutil.which(aapt):
    sys.exit("aapt not found: apt-get install aapt android-framework-res")
if not os.path.exists(fw):
    sys.exit(f"{fw} missing: apt-get install android-framework-res")

def read_list(p):
    if not os.path.exists(p):
        return []
    s = open(p).read().strip()
    return [x for x in s.split(os.pathsep) if x.endswith(".aar")] if s else []

def explode(aar):
    name = os.path.basename(aar)[:-4]
    d = os.path.join(target, "aar", name)
    stamp = os.path.join(d, ".stamp")
    if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar)):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        open(stamp, "w").close()
    return name, d

SKIP = re.compile(r"^(META-INF/MANIFEST\.MF|META-INF/.*\.(SF|RSA|DSA|EC)|module-info\.class|META-INF/versions/.*)$")

def unzip_classes(d, out):
    jars = [os.path.join(d, "classes.jar")]
    libs = os.path.join(d, "libs")
    if os.path.isdir(libs):
        jars += sorted(os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar"))
    for j in jars:
        if not os.path.exists(j):
            continue
        with zipfile.ZipFile(j) as z:
            for e in z.infolist():
                if e.is_dir() or SKIP.match(e.filename):
                    continue
                dst = os.path.join(out, e.filename)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                with z.open(e) as src, open(dst, "wb") as f:
                    shutil.copyfileobj(src, f)

def manifest_package(d):
    m = os.path.join(d, "AndroidManifest.xml")
    if not os.path.exists(m):
        return None
    mm = re.search(r'\bpackage\s*=\s*"([^"]+)"', open(m, encoding="utf-8").read())
    return mm.group(1) if mm else None

VQ = re.compile(r"-v(\d+)(?:-|$)")

main = [explode(a) for a in read_list(aars_main_file)]
test = [explode(a) for a in read_list(aars_test_file)]

classes = os.path.join(target, "classes"); test_classes = os.path.join(target, "test-classes")
os.makedirs(classes, exist_ok=True); os.makedirs(test_classes, exist_ok=True)
for _, d in main:
    unzip_classes(d, classes)
for _, d in test:
    unzip_classes(d, test_classes)

# ---- resources
res_root = os.path.join(target, "aar-res")
shutil.rmtree(res_root, ignore_errors=True)
res_dirs, extra_pkgs, dropped = [], [], set()
for name, d in main:
    pkg = manifest_package(d)
    rtxt = os.path.join(d, "R.txt")
    if pkg and pkg != package and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and pkg not in extra_pkgs:
        extra_pkgs.append(pkg)
    res = os.path.join(d, "res")
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    out = os.path.join(res_root, name)
    for sub in sorted(os.listdir(res)):
        m = VQ.search(sub)
        if m and int(m.group(1)) > API_MAX:
            dropped.add(sub)
            continue
        shutil.copytree(os.path.join(res, sub), os.path.join(out, sub))
    res_dirs.append(out)

# inline macros (global: a macro is referenced from the library that defines it)
MACRO_DEF = re.compile(r'^\s*<macro name="([^"]+)">(.*?)</macro>\s*\n', re.M | re.S)
xml_files = [os.path.join(r, f) for rd in res_dirs for r, _, fs in os.walk(rd) for f in fs if f.endswith(".xml")]
macros = {}
for f in xml_files:
    if os.sep + "values" in f:
        for n, v in MACRO_DEF.findall(open(f, encoding="utf-8").read()):
            macros[n] = v.strip()
for _ in range(5):  # macros referring to macros
    for n, v in macros.items():
        macros[n] = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), v)
NEW_ATTR = re.compile(r'<attr name="android:(%s)"\s*/>' % "|".join(NEW_FRAMEWORK_ATTRS))
for f in xml_files:
    s = open(f, encoding="utf-8").read()
    t = MACRO_DEF.sub("", s) if "<macro" in s else s
    if "@macro/" in t:
        t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], t)
    # aapt2-only syntax -> aapt v1: <id name=x/> and format= on android: attrs
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<attr (?:format="[^"]*" name="(android:[^"]+)"|name="(android:[^"]+)" format="[^"]*")\s*/>',
               lambda m: f'<attr name="{m.group(1) or m.group(2)}"/>', t)
    t = re.sub(r'<dimen name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>',
               r'<item name="\1" type="dimen" format="fraction">\2</item>', t)  # fraction dimens
    t = NEW_ATTR.sub(lambda m: f'<attr name="android_{m.group(1)}" format="{NEW_FRAMEWORK_ATTRS[m.group(1)]}"/>', t)
    if t != s:
        open(f, "w", encoding="utf-8").write(t)

# aapt v1 rejects forward references (@id/x before @+id/x, or in another file): declare every id up front
ids = set()
for f in xml_files + [os.path.join(r, f) for r, _, fs in os.walk(os.path.join(base, "src", "main", "res")) for f in fs if f.endswith(".xml")]:
    ids.update(re.findall(r'"@\+?id/([A-Za-z0-9_.]+)"', open(f, encoding="utf-8").read()))
ids_dir = os.path.join(target, "aar-res", "_ids", "values")
os.makedirs(ids_dir, exist_ok=True)
with open(os.path.join(ids_dir, "ids.xml"), "w") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    f.writelines(f'    <item type="id" name="{i}"/>\n' for i in sorted(ids))
    f.write("</resources>\n")
res_dirs.append(os.path.dirname(ids_dir))

gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True); os.makedirs(gen)
apk = os.path.join(target, "resources.ap_")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
cmd = [aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", manifest, "-I", fw, "-J", gen, "-F", apk,
       "--custom-package", package]
if os.environ.get("AAPT_NON_CONSTANT_ID"):
    cmd.append("--non-constant-id")
if extra_pkgs:
    cmd += ["--extra-packages", ":".join(extra_pkgs)]
app_res = os.path.join(base, "src", "main", "res")
for r in [app_res] + res_dirs:
    cmd += ["-S", r]
assets = os.path.join(base, "src", "main", "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit(f"aapt failed ({r.returncode})")
warn = [l for l in r.stderr.splitlines() if l.strip()]
print(f"[android-res] {len(main)} AARs ({len(test)} test), {len(res_dirs)} res dirs, "
      f"{len(extra_pkgs)} library R packages, {len(macros)} macros inlined, dropped folders: {sorted(dropped)}; "
      f"aapt stderr lines: {len(warn)}")

tc = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(tc, exist_ok=True)
with open(os.path.join(tc, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={manifest}\n")
    f.write(f"android_resource_apk={apk}\n")
    f.write(f"android_custom_package={package}\n")
