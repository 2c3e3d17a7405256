#!/usr/bin/env python3
"""Recomputes a module's list of files that do not compile yet.

Run from the repository root: python3 .ci/excludes.py <module-dir> [<module-dir> ...]
It compiles every file under the module's src/main/java (less the X.N.java fragments),
leaves out each file that has an error, repeats until the rest compiles, and rewrites the
module's "files that do not compile yet" <exclude> lines, each with the first error that
keeps it out. Upstream modules are taken from the local Maven repository: install them first
(mvn -o install -pl <upstream>).
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MARK = '            <!-- files that do not compile yet: each waits for what its comment names -->\n'


def first_errors(stderr, sources):
    errors, lines = {}, stderr.split('\n')
    for i, line in enumerate(lines):
        m = re.match(r'^(\S+\.java):\d+: error: (.*)$', line)
        if not m or m.group(1) in errors or m.group(1) not in sources:
            continue
        message = m.group(2)
        for follow in lines[i + 1:i + 5]:
            s = re.match(r'^\s*symbol:\s+(.*)$', follow)
            if s:
                message += ' ' + s.group(1)
                break
        errors[m.group(1)] = message.replace('--', '- -').replace('&', '&amp;').replace('<', '&lt;')
    return errors


def redo(module):
    pom_path = os.path.join(ROOT, module, 'pom.xml')
    pom = open(pom_path, encoding='utf-8').read()
    src = module + '/src/main/java/'
    head = pom.split(MARK)[0]
    fixed = set(src + f for f in re.findall(r'<exclude>([^<]+)</exclude>', head.split('<excludes>')[1] if '<excludes>' in head else ''))
    files = subprocess.run(['git', 'ls-files', '-co', '--exclude-standard', '*.java'], cwd=ROOT,
                           capture_output=True, text=True).stdout.split()
    files = sorted(f for f in files if f.startswith(src) and f not in fixed)
    waits = {f: 'its lines to be joined into the base class file' for f in files if re.search(r'\.\d+\.java$', f)}
    cp_file = os.path.join(ROOT, module, 'target', 'excludes-cp.txt')
    cp_cmd = ['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file]
    if subprocess.run(cp_cmd[:1] + ['-o'] + cp_cmd[1:], cwd=os.path.join(ROOT, module)).returncode:
        subprocess.run(cp_cmd, cwd=os.path.join(ROOT, module), check=True)
    classpath = open(cp_file).read().strip()
    out = os.path.join(ROOT, module, 'target', 'excludes-classes')
    while True:
        sources = [f for f in files if f not in waits]
        if not sources:
            break
        subprocess.run(['rm', '-rf', out])
        os.makedirs(out)
        args = os.path.join(ROOT, module, 'target', 'excludes-sources.txt')
        open(args, 'w').write('\n'.join(sources))
        r = subprocess.run(['javac', '-J-Xmx2g', '-d', out, '-cp', classpath, '--release', '17', '-encoding', 'UTF-8',
                            '-nowarn', '-proc:none', '-implicit:none', '-XDshould-stop.ifError=FLOW',
                            '-Xmaxerrs', '100000', '@' + args], cwd=ROOT, capture_output=True, text=True)
        errors = first_errors(r.stderr, set(sources))
        if not errors:
            if r.returncode:
                sys.exit(r.stderr[-3000:])
            break
        waits.update(errors)
    block = ''.join(f'            <exclude>{f[len(src):]}</exclude> <!-- waits for {waits[f]} -->\n' for f in sorted(waits))
    tail = pom.split(MARK)[1] if MARK in pom else pom[pom.index('          </excludes>'):]
    tail = tail[tail.index('          </excludes>'):]
    if MARK not in pom:
        head = pom[:pom.index('          </excludes>')]
    pom = head + (MARK + block if block else '') + tail
    open(pom_path, 'w', encoding='utf-8').write(pom)
    print(f'{module}: {len(files) - len(waits)} compile, {len(waits)} wait')


for m in sys.argv[1:]:
    redo(m.rstrip('/'))
