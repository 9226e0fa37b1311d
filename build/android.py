#!/usr/bin/env python3
"""The Android part of the build, run by Maven at generate-sources (see pom.xml).

1. Unpacks each AAR that copy-dependencies put in target/aar: its classes.jar and libs/*.jar go into
   target/classes, its res/ into a copy that Debian's aapt (v1) can read.
2. Links src/main/res, the AARs' res and the manifest with aapt against the API-29 framework-res.apk:
   target/resources.ap_ (read by Robolectric) and the R classes of the app and of each library.
3. Compiles those R classes with javac straight into target/classes.
The source copy target/src-main is removed here; maven-resources-plugin makes it again, minus the excludes.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.valmerix'
# The code reads the app's R under these names too: each is R's class of that resource type, written
# out again under the holder's name from the R.java that aapt makes.
HOLDERS = {'AppResourceIds': 'string', 'StringIds': 'string', 'ResourceIds': 'id', 'ViewIds': 'id', 'K': 'id',
           'LayoutIds': 'layout', 'StyleIds': 'style', 'ThemeIds': 'style', 'AppStyleResourceIds': 'style',
           'DrawableIds': 'drawable', 'ColorIds': 'color', 'AnimationIds': 'anim', 'AppAnimResourceIds': 'anim',
           'ResIds': 'anim'}


def fix_res(src, dst):
    """Copies one AAR's res/, rewritten into what aapt v1 accepts."""
    for d, _, files in os.walk(src):
        out = os.path.join(dst, os.path.relpath(d, src))
        os.makedirs(out, exist_ok=True)
        values = os.path.basename(d).startswith('values')
        for f in files:
            p = os.path.join(d, f)
            if not f.endswith('.xml'):
                shutil.copy(p, out)
                continue
            x = open(p, encoding='utf-8').read()
            if values:
                x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', x)
                x = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', x)
                x = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', x)
            else:
                x = x.replace('"@id/', '"@+id/')
            open(os.path.join(out, f), 'w', encoding='utf-8').write(x)


def unpack_aars():
    """Returns [(package, fixed res dir)] for the AARs that carry resources."""
    libs = []
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(T, 'aar', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        x = os.path.join(T, 'aar-x', name)
        if not os.path.exists(os.path.join(x, '.done')):
            shutil.rmtree(x, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(x)
            for jar in [os.path.join(x, 'classes.jar')] + glob.glob(os.path.join(x, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as j:
                        j.extractall(classes, [n for n in j.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
            if os.path.isdir(os.path.join(x, 'res')):
                fix_res(os.path.join(x, 'res'), os.path.join(x, 'res-fixed'))
            open(os.path.join(x, '.done'), 'w').close()
        res = os.path.join(x, 'res-fixed')
        if os.path.isdir(res) and os.listdir(res):
            pkg = re.search(r'package="([^"]+)"', open(os.path.join(x, 'AndroidManifest.xml')).read()).group(1)
            libs.append((pkg, res))
    return libs


def signature(libs):
    h = hashlib.sha1(repr(libs).encode())
    paths = [os.path.join(ROOT, 'src/main/AndroidManifest.xml')]
    for base in ['src/main/res', 'src/main/assets']:
        paths += sorted(glob.glob(os.path.join(ROOT, base, '**', '*'), recursive=True))
    for p in paths:
        if os.path.isfile(p):
            h.update(p.encode() + open(p, 'rb').read())
    return h.hexdigest()


def link(libs):
    gen = os.path.join(T, 'generated-sources', 'aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src/main/res')]
    for _, res in libs:
        cmd += ['-S', res]
    # The app's assets and the AARs' (e.g. libphonenumber's metadata), merged as Android's build does.
    assets = os.path.join(T, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    for src in [os.path.join(ROOT, 'src/main/assets')] + sorted(glob.glob(os.path.join(T, 'aar-x', '*', 'assets'))):
        if os.path.isdir(src):
            shutil.copytree(src, assets, dirs_exist_ok=True)
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '--custom-package', APP_PACKAGE,
            '--extra-packages', ':'.join(sorted({p for p, _ in libs if p != APP_PACKAGE})),
            '-J', gen, '-F', os.path.join(T, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('aapt failed')
    app_r = open(os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')).read()
    for holder, kind in HOLDERS.items():
        body = re.search(r'public static final class %s \{(.*?)\n    \}' % kind, app_r, re.S)
        open(os.path.join(gen, *APP_PACKAGE.split('.'), holder + '.java'), 'w').write(
            'package %s;\n\n/** R.%s under the name the code reads. */\npublic final class %s {%s\n}\n'
            % (APP_PACKAGE, kind, holder, body.group(1) if body else ''))
    sources = glob.glob(os.path.join(gen, '**', '*.java'), recursive=True)
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17',
                        '-d', os.path.join(T, 'classes')] + sources, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('javac of R failed')


def main():
    shutil.rmtree(os.path.join(T, 'src-main'), ignore_errors=True)
    libs = unpack_aars()
    sig = signature(libs)
    stamp = os.path.join(T, 'aapt.sig')
    if os.path.exists(stamp) and open(stamp).read() == sig and os.path.exists(os.path.join(T, 'resources.ap_')) \
            and os.path.exists(os.path.join(T, 'classes', *APP_PACKAGE.split('.'), 'R.class')):
        return
    link(libs)
    open(stamp, 'w').write(sig)


main()
