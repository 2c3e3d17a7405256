#!/usr/bin/env python3
"""Rewrites META-INF/MANIFEST.MF of every studio bundle module from its pom (run from anywhere:
python3 .ci/manifests.py). Bundle-SymbolicName = module artifactId, Bundle-Activator = the plug-in class
in ACT once its source exists, Require-Bundle = the Eclipse compile set plus the upstream studio and stub
bundles, Export-Package = the packages of its sources (and of the jars it embeds, per EMBED/EXPORT_EMBED).
Run it after a module gains a package, a dependency or its activator; an empty plugin.xml is created where
none exists. Embedded jars must be installed in the local Maven repository (mvn install) first."""
import os,re,glob,zipfile,sys
os.chdir(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
STUDIO='studio'
ECLIPSE=['org.eclipse.swt','org.eclipse.compare','org.eclipse.compare.core','org.eclipse.core.commands','org.eclipse.core.contenttype',
'org.eclipse.core.expressions','org.eclipse.core.filebuffers','org.eclipse.core.filesystem','org.eclipse.core.jobs','org.eclipse.core.resources',
'org.eclipse.core.runtime','org.eclipse.core.variables','org.eclipse.debug.core','org.eclipse.debug.ui','org.eclipse.equinox.common',
'org.eclipse.equinox.preferences','org.eclipse.equinox.registry','org.eclipse.equinox.app','org.eclipse.help','org.eclipse.jface',
'org.eclipse.jface.text','org.eclipse.osgi','org.eclipse.search','org.eclipse.search.core','org.eclipse.team.core','org.eclipse.team.ui',
'org.eclipse.text','org.eclipse.ui','org.eclipse.ui.console','org.eclipse.ui.editors','org.eclipse.ui.forms','org.eclipse.ui.ide',
'org.eclipse.ui.navigator','org.eclipse.ui.views','org.eclipse.ui.workbench','org.eclipse.ui.workbench.texteditor',
'org.eclipse.ltk.core.refactoring','org.eclipse.emf.common','org.eclipse.emf.ecore','org.eclipse.emf.ecore.xmi','org.eclipse.emf.edit',
'org.eclipse.emf.ecore.change','org.eclipse.gef','org.eclipse.draw2d',
'log4j','org.apache.commons.lang','org.apache.commons.commons-io','com.googlecode.json-simple','com.sun.jna','com.sun.jna.platform',
'jaxb-api']
P='com.branerix.ln.studio.'
ACT={'com.branerix.erpln.jca.connectivity':'com.branerix.erpln.jca.connectivity.JCAPlugin',
P+'common.connectivity':P+'common.connectivity.ConnectivityProxyPlugin',
P+'common.core':P+'common.core.LNStudioCommonCorePlugin',
P+'common.ui':P+'common.ui.LNStudioCommonUIPlugin',
P+'apps.core':P+'apps.core.FourglstudioCorePlugin',
P+'apps.proxy':P+'apps.proxy.FourglstudioProxyPlugin',
P+'apps.ui':P+'apps.ui.FourglstudioUiPlugin',
P+'apps.pmc.ui':P+'apps.pmc.ui.ProjectserverUiPMCPlugin',
P+'apps.progguide':P+'apps.progguide.Activator',
P+'intg.core':P+'intg.core.plugin.IStudioCorePlugin',
P+'intg.ui':P+'intg.ui.IStudioUIPlugin',
P+'intg.generator.ui':P+'intg.generator.ui.GeneratorUiPlugin',
P+'intg.generator.core.erpln':P+'intg.generator.erpln.ErplnPlugin',
P+'intg.generator.core':P+'intg.generator.core.plugin.GeneratorPlugin',
P+'intg.generator.documentation':P+'intg.generator.documentation.DocumentationPlugin',
P+'intg.generator.typesafe.java':P+'intg.generator.typesafe.java.TypesafePlugin',
P+'intg.generator.typesafe.wsdl':P+'intg.generator.typesafe.wsdl.TypesafePlugin',
P+'intg.biexporter':P+'intg.biexporter.BiExporterPlugin',
P+'intg.biimporter':P+'intg.biimporter.BiImporterPlugin',
P+'intg.rrimporter':P+'intg.rrimporter.RRImporterPlugin',
P+'intg.test':P+'intg.test.TestPlugin'}
# embedded jars: module -> [(groupdir-glob, name)], exported?
EMBED={'com.branerix.erpln.jca.connectivity':['connector','httpclient','httpcore','javax.resource-api','esapi'],
P+'common.core':['threegl'],
P+'apps.core':['jaxb-runtime','txw2','istack-commons-runtime'],
P+'apps.ui':['easywsdl-wsdl','easywsdl-schema','easycommons-lang','easycommons-io','easycommons-stream','easycommons-util','jaxb-runtime','txw2','istack-commons-runtime','jaxb2-basics-runtime','junit'],
P+'intg.generator.core':['fop','avalon-framework','batik']}
EXPORT_EMBED={'com.branerix.erpln.jca.connectivity':['connector','httpclient','httpcore','javax.resource-api'],
P+'common.core':['threegl']}
def jarpath(name):
    if name in ('connector','threegl'):
        return None
    c=[j for j in glob.glob(os.path.expanduser('~/.m2/repository/**/'+name+'-*.jar'),recursive=True) if re.search(re.escape(name)+r'-[0-9][^/]*\.jar$',j) and 'sources' not in j]
    # the version the build uses
    vers={'httpclient':'4.5.14','httpcore':'4.4.16','avalon-framework':'4.1.3'}
    if name in vers: c=[j for j in c if vers[name] in j]
    return sorted(c)[-1]
def jarpkgs(j):
    z=zipfile.ZipFile(j); s=set()
    for n in z.namelist():
        if n.endswith('.class') and '/' in n and not n.startswith('META-INF'):
            s.add(n.rsplit('/',1)[0].replace('/','.'))
    return s
def srcpkgs(src):
    s=set()
    for root,dirs,files in os.walk(src):
        if any(f.endswith('.java') for f in files):
            s.add(root.split('/src/main/java/')[1].replace('/','.'))
    return s
def fold(h,v):
    line=h+': '+v
    out=[]; b=line.encode()
    first=True
    while len(b)>(72 if first else 71):
        n=72 if first else 71
        # do not split utf8 (ascii only here)
        out.append(b[:n].decode()); b=b[n:]; first=False
    out.append(b.decode())
    return '\n '.join(out)
mods=re.findall(r'<module>([^<]+)</module>',open(STUDIO+'/pom.xml').read())
for m in mods:
    if m=='ide': continue
    pom=open(f'{STUDIO}/{m}/pom.xml').read()
    deps=re.findall(r'<dependency>\s*<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>(.*?)</dependency>',pom,re.S)
    up=[a for g,a,r in deps if g=='com.branerix' and 'test' not in r and a in mods]
    for g,a,r in deps:
        if g=='com.branerix' and a not in mods and a!='connector' and 'test' not in r:
            smf='stubs/'+a+'/META-INF/MANIFEST.MF'
            st=open(smf).read() if os.path.exists(smf) else ''
            if 'Fragment-Host' in st: continue
            b=re.search(r'Bundle-SymbolicName: *([^;\s]+)',st)
            if b: up.append(b.group(1)+';resolution:=optional')
            elif a not in EMBED.get(m,[]): print('!! stub to embed:',m,a)
    pk=sorted(srcpkgs(f'{STUDIO}/{m}/src/main/java'))
    h=[('Manifest-Version','1.0'),('Bundle-ManifestVersion','2'),('Bundle-Name',m),
       ('Bundle-SymbolicName',m+';singleton:=true'),('Bundle-Version','1.0.0.SNAPSHOT')]
    a=ACT.get(m)
    if a and os.path.exists(f'{STUDIO}/{m}/src/main/java/'+a.replace('.','/')+'.java'):
        h.append(('Bundle-Activator',a))
    h.append(('Bundle-ActivationPolicy','lazy'))
    h.append(('Bundle-RequiredExecutionEnvironment','JavaSE-17'))
    # an embedded jar is not also required as a bundle: the bundle's own copy is used (JAXB finds its runtime there)
    req=[e for e in ECLIPSE if e not in EMBED.get(m,[])]+[u+';visibility:=reexport' for u in up]
    h.append(('Require-Bundle',','.join(req)))
    exp=list(pk)
    if m in EMBED:
        names=EMBED[m]
        h.append(('Bundle-ClassPath',','.join(['.']+['lib/'+n+'.jar' for n in names])))
        if m in EXPORT_EMBED:
            extra=set()
            if 'connector' in EXPORT_EMBED[m]:
                extra|=srcpkgs('connector/src/main/java')
            if 'threegl' in EXPORT_EMBED[m]:
                extra|=srcpkgs('stubs/threegl/src/main/java')
            for n in EXPORT_EMBED[m]:
                j=jarpath(n)
                if j: extra|=jarpkgs(j)
            exp=sorted(set(exp)|extra)
        h.append(('DynamicImport-Package','*'))
    if exp:
        h.append(('Export-Package',','.join(exp)))
    txt='\n'.join(fold(k,v) for k,v in h)+'\n'
    os.makedirs(f'{STUDIO}/{m}/META-INF',exist_ok=True)
    open(f'{STUDIO}/{m}/META-INF/MANIFEST.MF','w').write(txt)
    px=f'{STUDIO}/{m}/plugin.xml'
    if not os.path.exists(px):
        open(px,'w').write('<?xml version="1.0" encoding="UTF-8"?>\n<?eclipse version="3.4"?>\n<plugin>\n</plugin>\n')
    print(m, 'act' if 'Bundle-Activator' in dict(h) else '-', len(exp),'pkgs', up)
