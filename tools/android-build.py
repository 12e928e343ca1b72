#!/usr/bin/env python3
"""The Android build step that Maven lacks, run by the pom in generate-sources (from the project's root).

It unpacks the classes of the libraries that maven-dependency-plugin copied to target/libs into
target/classes, links the app's resources and the libraries' resources with Debian's aapt2 against
framework-res.apk into target/resources.ap_ (the numbers of the project's own R classes stay, as
stable ids), writes each library's R class with the symbols of its own R.txt, and tells Robolectric
where the manifest and the resources are (com/android/tools/test_config.properties)."""
import glob
import os
import re
import subprocess
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary'
MANIFEST = 'src/main/AndroidManifest.xml'
# The project's own R classes: not generated, their numbers are pinned.
OWN_R = {
    APP_PACKAGE: 'src/main/java/com/brilavik/sdk/thermalprinter/SiiPsPrintClassLibrary/R.java',
    'androidx.cardview': 'src/main/java/androidx/cardview/R.java',
}
TARGET = 'target'
CLASSES = os.path.join(TARGET, 'classes')
AARS = os.path.join(TARGET, 'aar')
GENERATED = os.path.join(TARGET, 'generated-sources', 'r')


def unpack_classes(jar):
    for name in jar.namelist():
        if name.endswith('/') or name.startswith('META-INF/') or name.endswith('module-info.class'):
            continue
        jar.extract(name, CLASSES)


def normalise(res):
    """framework-res.apk is API 29: drop android:lStar (API 31) from the library values."""
    for path in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        fixed = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
        fixed = re.sub(r'\s+android:lStar="[^"]*"', '', fixed)
        if fixed != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(fixed)


def unpack_libraries():
    libraries = []
    for path in sorted(glob.glob(os.path.join(TARGET, 'libs', '*'))):
        with zipfile.ZipFile(path) as archive:
            if path.endswith('.jar'):
                unpack_classes(archive)
                continue
            name = os.path.basename(path)[:-4]
            folder = os.path.join(AARS, name)
            for entry in archive.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    archive.extract(entry, folder)
                    with zipfile.ZipFile(os.path.join(folder, entry)) as jar:
                        unpack_classes(jar)
                elif entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                    archive.extract(entry, folder)
            with open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8') as f:
                package = re.search(r'package="([^"]+)"', f.read()).group(1)
            libraries.append((name, package, folder))
    return libraries


def stable_ids():
    lines = []
    for path in OWN_R.values():
        with open(path, encoding='utf-8') as f:
            kind = None
            for line in f:
                m = re.search(r'static final class (\w+)', line)
                if m:
                    kind = m.group(1)
                m = re.search(r'static int (\w+) = (\d+);', line)
                if m and kind != 'styleable':
                    # R turns the dots of style names into underscores
                    name = m.group(1).replace('_', '.') if kind == 'style' else m.group(1)
                    lines.append('%s:%s/%s = 0x%08x' % (APP_PACKAGE, kind, name, int(m.group(2))))
    path = os.path.join(TARGET, 'stable-ids.txt')
    with open(path, 'w', encoding='utf-8') as f:
        f.write('\n'.join(sorted(set(lines))) + '\n')
    return path


def link(libraries):
    flats = []
    for name, _, folder in libraries:
        res = os.path.join(folder, 'res')
        if os.path.isdir(res):
            normalise(res)
            flats.append(os.path.join(AARS, name + '.zip'))
            subprocess.run(['aapt2', 'compile', '--dir', res, '-o', flats[-1]], check=True)
    if os.path.isdir('src/main/res'):
        flats.append(os.path.join(TARGET, 'app-res.zip'))
        subprocess.run(['aapt2', 'compile', '--dir', 'src/main/res', '-o', flats[-1]], check=True)
    command = ['aapt2', 'link', '-o', os.path.join(TARGET, 'resources.ap_'), '-I', FRAMEWORK,
               '--manifest', MANIFEST, '--auto-add-overlay', '--stable-ids', stable_ids(),
               '--output-text-symbols', os.path.join(TARGET, 'R.txt')]
    for flat in flats:
        command += ['-R', flat]
    if os.path.isdir('src/main/assets'):
        command += ['-A', 'src/main/assets']
    subprocess.run(command, check=True)


def read_symbols(path):
    symbols = {}
    with open(path, encoding='utf-8') as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r_classes(libraries):
    final = read_symbols(os.path.join(TARGET, 'R.txt'))
    by_package = {}
    for _, package, folder in libraries:
        path = os.path.join(folder, 'R.txt')
        if package not in OWN_R and os.path.isfile(path):
            by_package.setdefault(package, set()).update(read_symbols(path))
    for package, names in by_package.items():
        if not names:
            continue
        kinds = {}
        for kind, name in names:
            # android:lStar was dropped (see normalise): its index stands for the library's lStar
            symbol = (kind, name) if (kind, name) in final else (kind, name.replace('_android_lStar', '_lStar'))
            if symbol in final:
                kinds.setdefault(kind, []).append((name, final[symbol]))
        out = ['package %s;' % package, '', 'public final class R {']
        for kind in sorted(kinds):
            out.append('  public static final class %s {' % kind)
            for name, (java_type, value) in sorted(kinds[kind]):
                out.append('    public static final %s %s = %s;' % (java_type, name, value))
            out.append('  }')
        out.append('}')
        folder = os.path.join(GENERATED, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('\n'.join(out) + '\n')


def robolectric_config():
    folder = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\n' % os.path.abspath(MANIFEST))
        f.write('android_resource_apk=%s\n' % os.path.abspath(os.path.join(TARGET, 'resources.ap_')))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    os.makedirs(CLASSES, exist_ok=True)
    libraries = unpack_libraries()
    link(libraries)
    write_r_classes(libraries)
    robolectric_config()
