#!/usr/bin/env python3
"""The Android part of the Maven build, run in generate-sources.

- lays target/src-included: src/main/java less the patterns in excluded-sources.txt
- unpacks the AARs that Maven copied to target/aars (classes onto the class path)
- compiles and links the resources with aapt2, keeping AppResources' ids (--stable-ids)
- writes R for the app and for each library, the merged manifest and Robolectric's test config
"""
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE = os.path.abspath(os.path.dirname(os.path.dirname(__file__)))
T = os.path.join(BASE, "target")
PKG = "com.ht.calclock"
ANDROID = "http://schemas.android.com/apk/res/android"
TOOLS = "http://schemas.android.com/tools"
ET.register_namespace("android", ANDROID)
ET.register_namespace("tools", TOOLS)


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))


def lay_sources():
    src = os.path.join(BASE, "src/main/java")
    out = os.path.join(T, "src-included")
    patterns = []
    listing = os.path.join(BASE, "excluded-sources.txt")
    if os.path.exists(listing):
        for line in open(listing):
            line = line.split("#", 1)[0].strip()
            if line:
                patterns.append(line + "*" if line.endswith("/") else line)
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if any(fnmatch.fnmatch(rel, p) for p in patterns):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.join(root, f), dest)


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if not n.endswith("/") and n != "META-INF/MANIFEST.MF":
                z.extract(n, dest)


def unpack_aars():
    aars = []
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        d = os.path.join(T, "aar", name)
        test = name.startswith("androidx.test")
        stamp = d + ".done"
        if not os.path.exists(stamp):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            classes = os.path.join(T, "test-classes" if test else "classes")
            for jar in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
                if os.path.exists(jar):
                    extract_jar(jar, classes)
            unmacro(os.path.join(d, "res"))
            open(stamp, "w").close()
        aars.append((name, d, test))
    return aars


def unmacro(res):
    """Debian's aapt2 predates <macro>: put each macro's value in its place. It also crashes on a
    reference to a framework drawable in android-all's table (Pdf-Viewer's download icon): such a
    reference becomes a framework colour."""
    macros, files = {}, glob.glob(os.path.join(res, "*", "*.xml"))
    for f in files:
        text = open(f, encoding="utf-8").read()
        if "@android:drawable/" in text:
            text = re.sub(r"@android:drawable/\w+", "@android:color/darker_gray", text)
            open(f, "w", encoding="utf-8").write(text)
        found = re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text)
        if found:
            macros.update(found)
            open(f, "w", encoding="utf-8").write(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text))
    if not macros:
        return
    for f in files:
        text = open(f, encoding="utf-8").read()
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def stable_ids(path):
    src = open(os.path.join(BASE, "src/main/java/com/ht/calclock/AppResources.java"), encoding="utf-8").read()
    lines, kind = [], None
    for line in src.splitlines():
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static int (\w+) = (\d+);", line)
        if m and kind and kind != "styleable":
            name = m.group(1).replace("_", ".") if kind == "style" else m.group(1)
            lines.append(f"{PKG}:{kind}/{name} = 0x{int(m.group(2)):08x}")
    open(path, "w").write("\n".join(lines) + "\n")


def merge_manifest(aars, out):
    text = open(os.path.join(BASE, "src/main/AndroidManifest.xml"), encoding="utf-8").read()
    root = ET.fromstring(text.replace("${applicationId}", PKG))
    tree = ET.ElementTree(root)
    app = root.find("application")
    key = lambda e: (e.tag, e.get(f"{{{ANDROID}}}name"))
    have = {key(e): e for e in list(root) + list(app)}
    for name, d, test in aars:
        m = os.path.join(d, "AndroidManifest.xml")
        if test or not os.path.exists(m):
            continue
        lib = ET.fromstring(open(m, encoding="utf-8").read().replace("${applicationId}", PKG))
        for e in lib.findall("uses-permission"):
            if key(e) not in have:
                root.insert(0, e)
                have[key(e)] = e
        la = lib.find("application")
        for e in (la if la is not None else []):
            if key(e) in have:
                known = {key(c) for c in have[key(e)]}
                have[key(e)].extend(c for c in e if key(c) not in known)
            else:
                app.append(e)
                have[key(e)] = e
    for e in root.iter():
        for a in [a for a in e.attrib if a.startswith(f"{{{TOOLS}}}")]:
            del e.attrib[a]
    tree.write(out, encoding="utf-8", xml_declaration=True)


def read_rtxt(path):
    entries = []
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            entries.append(parts)
    return entries


def library_r(aars, app_r):
    values = {(t, n): (k, v) for k, t, n, v in app_r}
    out = os.path.join(T, "generated-sources", "r")
    by_pkg = {}
    for name, d, test in aars:
        rtxt, m = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if test or not os.path.exists(rtxt) or not os.path.getsize(rtxt) or not os.path.exists(m):
            continue
        pkg = ET.parse(m).getroot().get("package")
        if pkg == PKG:
            continue
        by_pkg.setdefault(pkg, set()).update((t, n) for _, t, n, _ in read_rtxt(rtxt))
    for pkg, names in by_pkg.items():
        types = {}
        for t, n in sorted(names):
            if (t, n) in values:
                types.setdefault(t, []).append((n,) + values[(t, n)])
        body = [f"package {pkg};", "", "public final class R {"]
        for t, fields in types.items():
            body.append(f"  public static final class {t} {{")
            for n, k, v in fields:
                body.append(f"    public static final {k} {n} = {'new int[]' if k == 'int[]' else ''}{v};")
            body.append("  }")
        body.append("}")
        dest = os.path.join(out, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        open(dest, "w").write("\n".join(body) + "\n")


def resources(aars):
    res_out = os.path.join(T, "res")
    os.makedirs(res_out, exist_ok=True)
    zips = []
    for name, d, test in aars:
        res = os.path.join(d, "res")
        if test or not os.path.isdir(res) or not os.listdir(res):
            continue
        z = os.path.join(res_out, name + ".zip")
        if not os.path.exists(z):
            run("aapt2", "compile", "--dir", res, "-o", z)
        zips.append(z)
    app_res = os.path.join(BASE, "src/main/res")
    if os.path.isdir(app_res):
        z = os.path.join(res_out, "app.zip")
        run("aapt2", "compile", "--dir", app_res, "-o", z)
        zips.append(z)
    manifest = os.path.join(T, "AndroidManifest.xml")
    merge_manifest(aars, manifest)
    ids = os.path.join(T, "stable-ids.txt")
    stable_ids(ids)
    java = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(java, ignore_errors=True)
    os.makedirs(java)
    cmd = ["aapt2", "link", "-I", os.path.join(T, "android-link.jar"), "--manifest", manifest,
           "--auto-add-overlay", "--min-sdk-version", "24", "--target-sdk-version", "35",
           "--stable-ids", ids, "--java", java, "--output-text-symbols", os.path.join(T, "R.txt"),
           "-o", os.path.join(T, "resources.ap_")]
    assets = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for z in zips:
        cmd += ["-R", z]
    run(*cmd)
    library_r(aars, read_rtxt(os.path.join(T, "R.txt")))
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\n"
                f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n"
                f"android_custom_package={PKG}\n")


if __name__ == "__main__":
    lay_sources()
    resources(unpack_aars())
