#!/usr/bin/env python3
"""Build step: puts the AARs' classes on the class path and makes R and the resource package.

For each AAR copied to target/aars: unpacks classes.jar and libs/*.jar into target/classes, its
assets into target/assets and a copy of its res/ into target/aar-res, rewritten into forms that
Debian's aapt (v1) accepts. Then one aapt run over the app's res and the AARs' res writes R.java
for the app and, with the same ids, for every library package whose classes read their own R, the
resource package target/app.ap_ (with the app's and the libraries' assets) that Robolectric loads,
and com/android/tools/test_config.properties, by which Robolectric finds the app.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
CLASSES = os.path.join(TARGET, "classes")
AAR_RES = os.path.join(TARGET, "aar-res")
ASSETS = os.path.join(TARGET, "assets")
R_OUT = os.path.join(TARGET, "generated-sources", "r")
APP_PACKAGE = "com.galnorio.ebobirthday"
# the app's own modules that read R under their own package; lib.progress keeps its own R.java
APP_MODULES = ["com.galnorio.storage", "com.galnorio.ebocore", "com.galnorio.bgtask",
               "com.galnorio.navbarcomponent", "com.galnorio.filepicker"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def rewrite_values(text):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<attr\s+name=\"android:lStar\"\s*/>", '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r"(<attr\b[^>]*name=\"android:[^\"]*\"[^>]*?)\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"(<attr\b[^>]*?)\s+format=\"[^\"]*\"([^>]*name=\"android:[^\"]*\")", r"\1\2", text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\">([^<]*%)</dimen>",
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def copy_res(src, dest, macros):
    for folder in sorted(os.listdir(src)):
        qualifiers = re.findall(r"-v(\d+)", folder)
        if qualifiers and int(qualifiers[0]) >= 30:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            with open(os.path.join(src, folder, name), "rb") as handle:
                data = handle.read()
            if name.endswith(".xml"):
                text = data.decode("utf-8")
                for key, value in macros.items():
                    text = text.replace("@macro/" + key, value)
                if folder.startswith("values"):
                    text = re.sub(r"\s*<macro\s+name=\"[^\"]+\">[^<]*</macro>", "", rewrite_values(text))
                elif folder.startswith("layout"):
                    text = text.replace("\"@id/", "\"@+id/")
                data = text.encode("utf-8")
            os.makedirs(os.path.join(dest, folder), exist_ok=True)
            with open(os.path.join(dest, folder, name), "wb") as handle:
                handle.write(data)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(AAR_RES, name)
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as archive:
        names = archive.namelist()
        for entry in names:
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(archive.read(entry))) as jar:
                    for member in jar.namelist():
                        if member.endswith(".class"):
                            jar.extract(member, CLASSES)
        archive.extractall(TARGET, [n for n in names if n.startswith("assets/") and not n.endswith("/")])
        manifest = archive.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if not res:
            return None
        archive.extractall(dest + ".raw", res)
    macros = {}
    for values in os.listdir(os.path.join(dest + ".raw", "res")):
        if values.startswith("values"):
            for f in os.listdir(os.path.join(dest + ".raw", "res", values)):
                with open(os.path.join(dest + ".raw", "res", values, f), encoding="utf-8") as handle:
                    macros.update(re.findall(r"<macro\s+name=\"([^\"]+)\">([^<]*)</macro>", handle.read()))
    copy_res(os.path.join(dest + ".raw", "res"), dest, macros)
    shutil.rmtree(dest + ".raw")
    return package, dest


def main():
    os.makedirs(CLASSES, exist_ok=True)
    shutil.rmtree(ASSETS, ignore_errors=True)
    libraries = [lib for lib in (unpack(os.path.join(AARS, f)) for f in sorted(os.listdir(AARS))
                                 if f.endswith(".aar")) if lib]
    read = []
    for folder, _, files in os.walk(CLASSES):
        for f in files:
            if f.endswith(".class"):
                with open(os.path.join(folder, f), "rb") as handle:
                    read.append(handle.read())
    read = b"\0".join(read)
    # R for each library package whose classes read it, and for the app's own modules
    packages = sorted({p for p, _ in libraries if (p.replace(".", "/") + "/R$").encode() in read}
                      | set(APP_MODULES))
    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    apk = os.path.join(TARGET, "app.ap_")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
               "-S", os.path.join(ROOT, "src/main/res")]
    for _, res in libraries:
        command += ["-S", res]
    # aapt takes one assets folder: the libraries' assets and the app's, merged
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        shutil.copytree(os.path.join(ROOT, "src/main/assets"), ASSETS, dirs_exist_ok=True)
    if os.path.isdir(ASSETS):
        command += ["-A", ASSETS]
    command += ["--extra-packages", ":".join(packages), "-J", R_OUT, "-F", apk]
    subprocess.run(command, check=True)
    config = os.path.join(CLASSES, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as handle:
        handle.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                     % (os.path.join(ROOT, "src/main/AndroidManifest.xml"), apk, APP_PACKAGE))


if __name__ == "__main__":
    main()
