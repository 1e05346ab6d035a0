#!/usr/bin/env python3
"""Unpacks the AAR dependencies and runs Debian's aapt for the app's resources.

Arguments: the framework-res.apk to link against and the build directory (default target/).
Reads target/aar-main.txt and target/aar-test.txt (written by dependency:build-classpath),
unzips each AAR's classes.jar (and libs/*.jar) into target/classes (test-only AARs into
target/test-classes), then links src/main/res with every AAR's res/ against the given
framework-res.apk: R classes for the app, each library package and com.video.xifan go to
target/generated-sources/r, the resource package to target/resources.ap_, and Robolectric's
test_config.properties points at it.
"""
import os, re, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
framework = sys.argv[1]
target = sys.argv[2] if len(sys.argv) > 2 else os.path.join(root, "target")


def aars(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith(".aar")]


def unpack(aar, classes_dir):
    out = os.path.join(target, "aar", os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for dirpath, _, files in os.walk(os.path.join(out, "res")):
            for f in files:
                if f.endswith(".xml") and os.path.basename(dirpath).startswith("values"):
                    p = os.path.join(dirpath, f)
                    text = open(p, encoding="utf-8").read()
                    fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    if fixed != text:
                        open(p, "w", encoding="utf-8").write(fixed)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
    package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()).group(1)
    res = os.path.join(out, "res")
    return package, res if os.path.isdir(res) and os.listdir(res) else None


main = aars("aar-main.txt")
test = [a for a in aars("aar-test.txt") if a not in main]
packages, res_dirs = [], []
for aar, classes_dir in [(a, os.path.join(target, "classes")) for a in main] + \
                        [(a, os.path.join(target, "test-classes")) for a in test]:
    os.makedirs(classes_dir, exist_ok=True)
    package, res = unpack(aar, classes_dir)
    if aar in main:
        packages.append(package)
        if res:
            res_dirs.append(res)

gen = os.path.join(target, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(root, "src/main/AndroidManifest.xml"),
       "-S", os.path.join(root, "src/main/res")]
for r in res_dirs:
    cmd += ["-S", r]
cmd += ["-A", os.path.join(root, "src/main/assets"), "-I", framework, "-J", gen,
        "--extra-packages", ":".join(sorted(set(packages)) + ["com.video.xifan"]), "-F", apk]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(root, "src/main/AndroidManifest.xml"))
    f.write("android_merged_assets=%s\n" % os.path.join(root, "src/main/assets"))
    f.write("android_resource_apk=%s\n" % apk)
    f.write("android_custom_package=com.video.meng.guo\n")
