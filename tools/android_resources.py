#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aar and makes the app's R classes and resource package.

Each AAR's classes.jar goes into target/classes (so javac and the tests see it), its res/ goes to aapt.
One aapt call makes R for the app and for each library,
and the .ap_ that Robolectric loads; test_config.properties tells Robolectric where it is.
"""
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def main(target):
    base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    aar_dir = os.path.join(target, "aar")
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        out = os.path.join(aar_dir, name[:-4])
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            aar.extractall(out)
        jar = os.path.join(out, "classes.jar")
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as j:
                for entry in j.namelist():
                    if entry.endswith(".class"):
                        j.extract(entry, classes)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            m = re.search(r'package="([^"]+)"', f.read())
        if m and os.path.exists(os.path.join(out, "R.txt")) and m.group(1) not in packages:
            packages.append(m.group(1))

    manifest = os.path.join(base, "src/main/AndroidManifest.xml")
    gen = os.path.join(target, "generated-sources/r")
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-S", os.path.join(base, "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", apk, "--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)

    config_dir = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.pelnono.teacher\n"
                % (apk, manifest))


if __name__ == "__main__":
    main(sys.argv[1])
