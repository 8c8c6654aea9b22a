#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): turns the Android libraries into what javac,
Robolectric and Debian's aapt can use.

- Each AAR in target/aars (target/test-aars for test-only ones) is unpacked; its classes.jar and
  libs/*.jar go into target/classes (target/test-classes), so they are on every class path.
- Each library's res/ is copied to target/aar-res/<name> with the rewrites Debian's aapt (Android
  10) needs, then compiled with the app's res/ and assets/ in one aapt run that writes R.java for
  the app and every library package, and the resources package target/resources.ap_.
- target/test-classes/com/android/tools/test_config.properties tells Robolectric where that is.
Usage: android_res.py FRAMEWORK_RES_APK (run from the project root).
"""
import os, re, shutil, subprocess, sys, zipfile

framework = sys.argv[1]
root = os.getcwd()
target = os.path.join(root, "target")
app_res = os.path.join(root, "src/main/res")
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
assets = os.path.join(root, "src/main/assets")


def unpack_jar(jar_bytes, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as jar:
        for name in jar.namelist():
            if name.endswith(".class") and not name.startswith("META-INF/"):
                jar.extract(name, dest)


def rewrite(text, in_values):
    if in_values:
        text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
        text = re.sub(r'(<item type="id" name="[^"]*")\s*>\s*</id>', r"\1/>", text)

        def strip_format(m):
            return re.sub(r'\s+format="[^"]*"', "", m.group(0))
        text = re.sub(r'<declare-styleable[\s\S]*?</declare-styleable>',
                      lambda m: re.sub(r'<attr [^>]*name="android:[^>]*>', strip_format, m.group(0)), text)
        for name in re.findall(r'<dimen name="([^"]+)">[^<]*%</dimen>', text):
            fractions.add(name)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
        for name in fractions:
            text = text.replace("@dimen/" + name + "<", "@fraction/" + name + "<")
    else:
        text = text.replace('"@id/', '"@+id/')
    return text


def too_new(folder):
    m = re.search(r"-v(\d+)", folder)
    return m is not None and int(m.group(1)) >= 30


res_dirs, packages, fractions = [], [], set()
for kind, classes in (("aars", "classes"), ("test-aars", "test-classes")):
    folder = os.path.join(target, kind)
    if not os.path.isdir(folder):
        continue
    for aar in sorted(os.listdir(folder)):
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        with zipfile.ZipFile(os.path.join(folder, aar)) as z:
            names = z.namelist()
            for entry in names:
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    unpack_jar(z.read(entry), os.path.join(target, classes))
            if kind == "test-aars":
                continue
            package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
            res_entries = [e for e in names if e.startswith("res/") and not e.endswith("/")]
            if not res_entries:
                continue
            dest = os.path.join(target, "aar-res", name)
            shutil.rmtree(dest, ignore_errors=True)
            for entry in res_entries:
                sub = entry.split("/")[1]
                if too_new(sub):
                    continue
                out = os.path.join(dest, entry[4:])
                os.makedirs(os.path.dirname(out), exist_ok=True)
                data = z.read(entry)
                if entry.endswith(".xml"):
                    data = rewrite(data.decode("utf-8"), sub.startswith("values")).encode("utf-8")
                with open(out, "wb") as f:
                    f.write(data)
            res_dirs.append(dest)
            packages.append(package)

gen = os.path.join(target, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", manifest, "-I", framework, "-J", gen, "-F", apk, "-S", app_res]
for d in res_dirs:
    cmd += ["-S", d]
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode != 0:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit(result.returncode)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\nandroid_custom_package=com.dalvevel.smartapplock.theme.applock\n" % apk)
