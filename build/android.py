# Build helper, run by Maven (generate-sources) from the project root: python3 build/android.py JETIFIER_CLASSPATH
# Jetifies the support-library artifacts, unpacks the AARs (classes into target/classes; test AARs' into
# target/android/test-classes, on Surefire's class path), runs aapt over the app's and the libraries' res (app R.java
# and the resource apk), writes each library's R from its R.txt with the app's ids, and Robolectric's
# com/android/tools/test_config.properties. Skipped while target/android/resources.ap_ is newer than its inputs.
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

A, GEN, CLS, TCLS = 'target/android', 'target/generated-sources/r', 'target/classes', 'target/android/test-classes'
AND = 'http://schemas.android.com/apk/res/android'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
for p, u in (('android', AND), ('app', 'http://schemas.android.com/apk/res-auto'), ('tools', 'http://schemas.android.com/tools')):
    ET.register_namespace(p, u)
stamp = A + '/resources.ap_'
inputs = [f for d in ('src/main/res', 'build') for f in glob.glob(d + '/**', recursive=True)] + ['src/main/AndroidManifest.xml', 'pom.xml']
if os.path.exists(stamp) and os.path.getmtime(stamp) > max(os.path.getmtime(f) for f in inputs):
    sys.exit(0)


def unzip(zf, dest, test=lambda n: True):
    with zipfile.ZipFile(zf) as z:
        z.extractall(dest, [n for n in z.namelist() if test(n)])


# Jetifier: the support-library artifacts (copied by Maven into target/android/support) become androidx ones.
jet = sorted(glob.glob(A + '/support/*'))
subprocess.run(['java', '-cp', sys.argv[1], 'build/Jetify.java'] + [x for f in jet for x in (f, A + '/aar/' + os.path.basename(f))], check=True)

# Unpack every AAR; its classes (and libs/*.jar) go to the compile output, or beside the test output for test AARs.
libs = []
for f in sorted(glob.glob(A + '/aar/*')):
    out = TCLS if os.path.basename(f).startswith('androidx.test') else CLS
    if f.endswith('.jar'):
        unzip(f, out, lambda n: not n.startswith('META-INF/'))
        continue
    x = A + '/x/' + os.path.basename(f)[:-4]
    shutil.rmtree(x, ignore_errors=True)
    unzip(f, x)
    for j in ['classes.jar'] + [os.path.relpath(j, x) for j in glob.glob(x + '/libs/*.jar')]:
        if os.path.exists(x + '/' + j):
            unzip(x + '/' + j, out, lambda n: not n.startswith('META-INF/'))
    libs.append(x)

# aapt 1 rejects some aapt2 syntax in the libraries' res: rewrite it in the unpacked copies.
for x in libs:
    for f in glob.glob(x + '/res/values*/*.xml'):
        s = open(f, encoding='utf-8').read()
        t = re.sub(r'<id name=', '<item type="id" name=', s)
        t = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r' format="[^"]*"', '', m.group(0)), t)
        if t != s:
            open(f, 'w', encoding='utf-8').write(t)
    for f in glob.glob(x + '/res/layout*/*.xml'):
        s = open(f, encoding='utf-8').read()
        open(f, 'w', encoding='utf-8').write(s.replace('"@id/', '"@+id/'))

# aapt merges no manifests: add the libraries' permissions and components to the app's.
man = ET.parse('src/main/AndroidManifest.xml')
root, N = man.getroot(), '{%s}name' % AND
pkg = root.get('package')
app = root.find('application')
have = {e.get(N) for e in root.iter()}
for x in libs:
    lib = ET.parse(x + '/AndroidManifest.xml').getroot()
    for e, into in [(e, root) for e in lib.findall('uses-permission')] + [(e, app) for e in lib.findall('application/*')]:
        if e.get(N) not in have:
            for k, v in e.attrib.items():
                e.set(k, v.replace('${applicationId}', pkg))
            into.insert(0 if into is root else len(into), e)
            have.add(e.get(N))
man.write(A + '/AndroidManifest.xml', encoding='utf-8', xml_declaration=True)

# R.java and the resource apk; library res after the app's, the app's first wins.
os.makedirs(GEN, exist_ok=True)
assets = 'src/main/assets' if os.path.isdir('src/main/assets') else A + '/assets'
os.makedirs(assets, exist_ok=True)
res = ['-S', 'src/main/res'] + [a for x in libs if os.path.isdir(x + '/res') for a in ('-S', x + '/res')]
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', A + '/AndroidManifest.xml', '-I', FRAMEWORK,
                '-J', GEN, '-F', stamp + '.tmp', '-A', assets, '--output-text-symbols', A] + res, check=True)

# Each library's R class: the names of its R.txt with the app's values.
ids = {}
for line in open(A + '/R.txt'):
    jt, ty, nm, v = line.rstrip('\n').split(' ', 3)
    ids[ty, nm] = (jt, v)
for x in libs:
    lp = ET.parse(x + '/AndroidManifest.xml').getroot().get('package')
    if lp == pkg or not os.path.exists(x + '/R.txt'):
        continue
    types = {}
    for line in open(x + '/R.txt'):
        ty, nm = line.split(' ')[1:3]
        if (ty, nm) in ids:
            types.setdefault(ty, []).append('public static final %s %s = %s;' % (ids[ty, nm][0], nm, ids[ty, nm][1]))
    if types:
        d = GEN + '/' + lp.replace('.', '/')
        os.makedirs(d, exist_ok=True)
        with open(d + '/R.java', 'w') as o:
            o.write('package %s;\npublic final class R {\n' % lp)
            for ty, fs in types.items():
                o.write('public static final class %s {\n%s\n}\n' % (ty, '\n'.join(fs)))
            o.write('}\n')

# Robolectric reads the resources through this file on the test class path.
os.makedirs(TCLS + '/com/android/tools', exist_ok=True)
with open(TCLS + '/com/android/tools/test_config.properties', 'w') as o:
    for k, v in (('android_merged_manifest', A + '/AndroidManifest.xml'), ('android_merged_assets', assets),
                 ('android_resource_apk', stamp), ('android_custom_package', pkg)):
        o.write('%s=%s\n' % (k, os.path.abspath(v) if k != 'android_custom_package' else v))
os.replace(stamp + '.tmp', stamp)
