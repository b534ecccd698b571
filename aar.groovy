// aar.groovy - run by gmavenplus:execute in generate-sources. For every AAR that Maven resolved:
//  1. extract classes.jar (libs/*.jar merged in) to target/aar/<g>_<a>_<v>/ and point the Maven
//     artifact at it (and mark it "on class path"), so kotlinc, javac, surefire, exec see a jar;
//  2. extract res/, R.txt, AndroidManifest.xml; rewrite aapt2-only syntax for Debian's aapt v1;
//  3. aapt package: app res + AAR res (compile/runtime scope) -> target/app-res.ap_, app R.java, R.txt;
//     then R.java for every AAR package from that AAR's R.txt with the final ids;
//     plus R.java of the packages in r.extra.packages (the app's own symbols);
//     adds stubs/ as a source root;
//  4. write target/test-classes/com/android/tools/test_config.properties for Robolectric.
// -Daar.sanitize=false skips step 2's rewrites (to see what aapt v1 rejects as-is).
import java.util.zip.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def aarDir = new File(target, 'aar')
def rDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'app-res.ap_')
def base = project.basedir
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def assets = new File(base, 'src/main/assets')
def frameworkRes = new File(project.properties['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk')

def onClasspath = new DefaultArtifactHandler('aar')
onClasspath.addedToClasspath = true
onClasspath.extension = 'aar'
onClasspath.language = 'java'

def copyEntry = { ZipInputStream zin, File out -> out.parentFile.mkdirs(); out.withOutputStream { o -> o << zin } }

// Debian's aapt + framework-res.apk: install them when missing (needs root, as on CI)
def hasAapt = System.getenv('PATH').split(File.pathSeparator).any { new File(it, 'aapt').canExecute() }
if (!hasAapt || !frameworkRes.exists()) {
    log.info('aapt or framework-res.apk missing: apt-get install -y aapt android-framework-res')
    ['sh', '-c', 'apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res'].execute().with { pr ->
        pr.consumeProcessOutput(System.out, System.err)
        if (pr.waitFor() != 0) throw new IllegalStateException('apt-get install aapt android-framework-res failed')
    }
}

// public attrs of the framework-res.apk we link against (API 29)
def fwAttrs = ['aapt', 'dump', 'resources', frameworkRes.path].execute().text.findAll(/android:attr\/(\w+)/) { all, n -> n } as Set

// aapt v1 (Android 10) cannot read some aapt2-era syntax found in current AARs: rewrite it.
def sanitizeRes = { File res, File removedLog ->
    if (!res.isDirectory()) return
    // qualifier dirs for API 30+ (e.g. values-v31, color-v31) need framework attrs/colors that the
    // Android 10 framework-res.apk lacks (android:lStar, @android:color/system_*): drop them
    res.eachDir { d -> def m = (d.name =~ /-v(\d+)$/); if (m.find() && (m.group(1) as int) > 29) d.deleteDir() }
    // aapt v1 wants @+id for an id first declared further down the same layout
    res.eachDirMatch(~/layout.*/) { d -> d.eachFileMatch(~/.*\.xml/) { f -> f.text = f.text.replace('"@id/', '"@+id/') } }
    def xmls = []
    res.eachDirMatch(~/values.*/) { d -> d.eachFileMatch(~/.*\.xml/) { xmls << it } }
    def macros = [:]
    xmls.each { f ->
        def t = f.text
        // <macro name="x">value</macro> (aapt2 only): remember and drop
        t = t.replaceAll(/(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>\s*/) { all, n, v -> macros[n] = v.trim(); '' }
        // <dimen>30%</dimen> (aapt2 accepts a fraction there) -> typed item
        t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
        // <id name="x"/> (aapt2 short form) -> <item type="id" name="x"/>
        t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        // <attr format=".." name="android:x"/> re-defines a framework attr for aapt v1: drop the format
        t = t.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
        t = t.replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
        // the same attr twice in one declare-styleable: keep the first
        t = t.replaceAll(/(?s)(<declare-styleable\b[^>]*>)(.*?)(<\/declare-styleable>)/) { all, open, body, close ->
            def seen = [] as Set
            // styleable entries for framework attrs newer than API 29 (android:lStar): drop, log for R aliasing
            def sName = (open =~ /name="([^"]+)"/).with { it.find() ? it.group(1) : '' }
            body = body.replaceAll(/<attr\s+name="android:(\w+)"\s*\/>\s*/) { a, n ->
                if (n in fwAttrs) return a
                removedLog << "${sName} ${n}\n"; ''
            }
            open + body.replaceAll(/(?s)<attr\s[^>]*?name="([^"]+)"[^>]*?(?:\/>|>.*?<\/attr>)\s*/) { a, n -> seen.add(n) ? a : '' } + close
        }
        f.text = t
    }
    if (macros) res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.name.endsWith('.xml') && f.text.contains('@macro/'))
            f.text = f.text.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? macros[n] : all }
    }
}

def resDirs = []
def aliases = [] as LinkedHashSet
def packages = [:] as LinkedHashMap
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def aar = a.file
    def dir = new File(aarDir, "${a.groupId}_${a.artifactId}_${a.version}")
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists() || jar.lastModified() < aar.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        def libJars = []
        new ZipInputStream(aar.newInputStream()).withCloseable { zin ->
            for (def e = zin.nextEntry; e != null; e = zin.nextEntry) {
                if (e.directory) continue
                if (e.name == 'classes.jar' || e.name == 'AndroidManifest.xml' || e.name == 'R.txt' || e.name.startsWith('res/')) {
                    copyEntry(zin, new File(dir, e.name))
                } else if (e.name ==~ /libs\/[^\/]+\.jar/) {
                    def f = new File(dir, e.name); copyEntry(zin, f); libJars << f
                }
            }
        }
        if (!new File(dir, 'classes.jar').exists()) { // AAR without code: empty jar
            new ZipOutputStream(jar.newOutputStream()).close()
        }
        if (libJars) { // merge libs/*.jar into classes.jar (one file per artifact)
            def merged = new File(dir, 'classes-merged.jar'); def seen = [] as Set
            new ZipOutputStream(merged.newOutputStream()).withCloseable { zout ->
                ([jar] + libJars).each { j ->
                    new ZipInputStream(j.newInputStream()).withCloseable { zin ->
                        for (def e = zin.nextEntry; e != null; e = zin.nextEntry) {
                            if (e.directory || !seen.add(e.name)) continue
                            zout.putNextEntry(new ZipEntry(e.name)); zout << zin; zout.closeEntry()
                        }
                    }
                }
            }
            jar.delete(); merged.renameTo(jar)
        }
        if ((session.userProperties['aar.sanitize'] ?: 'true') != 'false')
            sanitizeRes(new File(dir, 'res'), new File(dir, 'removed-attrs.txt'))
        jar.setLastModified(System.currentTimeMillis())
    }
    a.file = jar
    a.artifactHandler = onClasspath
    if (a.scope in ['compile', 'runtime', 'provided', 'system']) {   // test-scoped AARs: classes only
        def res = new File(dir, 'res')
        if (res.isDirectory()) resDirs << res
        def removed = new File(dir, 'removed-attrs.txt')
        if (removed.exists()) removed.eachLine { l -> if (l.trim()) aliases << (l.trim().split(' ') as List) }
        def m = new File(dir, 'AndroidManifest.xml')
        def pkg = m.exists() ? (m.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null } : null
        def rtxt = new File(dir, 'R.txt')
        if (pkg && rtxt.exists()) packages.computeIfAbsent(pkg) { [] } << rtxt
    }
}

// ---- aapt: resource apk + R.java/R.txt of the app package ----
def appPkg = (manifest.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
def rtxtOut = new File(target, 'R.txt')
def inputs = [manifest] + (appRes.isDirectory() ? [appRes] : []) + (assets.isDirectory() ? [assets] : []) + resDirs
def newest = inputs.collect { f -> f.isDirectory() ? (f.listFiles() ? [f.lastModified()] + f.listFiles().collect { it.lastModified() } : [f.lastModified()]) : [f.lastModified()] }.flatten().max()
appRes.isDirectory() && appRes.eachFileRecurse { newest = Math.max(newest, it.lastModified()) }
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-I', frameworkRes.path, '-J', rDir.path,
           '--output-text-symbols', target.path, '-F', apk.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]   // first -S wins on duplicates
resDirs.each { cmd += ['-S', it.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
def cmdFile = new File(target, 'aapt.cmd')
if (!apk.exists() || !rtxtOut.exists() || apk.lastModified() < newest || !cmdFile.exists() || cmdFile.text != cmd.join(' ')) {
    rDir.deleteDir(); rDir.mkdirs()
    log.info("aapt: " + cmd.join(' '))
    def t0 = System.currentTimeMillis()
    def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    def out = p.inputStream.text
    if (p.waitFor() != 0) {
        new File(target, 'aapt.log').text = out
        throw new IllegalStateException("aapt failed (full output in target/aapt.log):\n" + out.readLines().take(40).join('\n'))
    }
    log.info("aapt done in ${System.currentTimeMillis() - t0} ms")
    cmdFile.text = cmd.join(' ')

    // ---- R classes of the library packages: each AAR's own R.txt symbols, final values from the app R.txt
    def finalSyms = [:]   // "type name" -> [javaType, value]
    rtxtOut.eachLine { l -> def p4 = l.split(' ', 4); if (p4.length == 4) finalSyms["${p4[1]} ${p4[2]}".toString()] = [p4[0], p4[3]] }
    // styleable entries dropped for aapt v1 (android:lStar): alias <S>_android_<x> to <S>_<x>
    aliases.each { s, n -> def v = finalSyms["styleable ${s}_${n}".toString()]; if (v) finalSyms["styleable ${s}_android_${n}".toString()] = v }
    // R.java of a package: byType = type -> (name -> [javaType, value])
    def writeR = { String pkg, Map byType, String origin ->
        def sb = new StringBuilder("/* generated ${origin} by aar.groovy */\npackage ${pkg};\n\npublic final class R {\n")
        byType.each { type, syms ->
            sb << "  public static final class ${type} {\n"
            syms.each { name, v -> sb << "    public static final ${v[0]} ${name} = ${v[1]};\n" }
            sb << "  }\n"
        }
        sb << "}\n"
        def f = new File(rDir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = sb.toString()
    }
    def missing = []
    packages.each { pkg, rtxts ->
        if (pkg == appPkg) return
        def byType = new TreeMap<String, LinkedHashMap<String, List>>()
        rtxts.each { rt -> rt.eachLine { l ->
            def p4 = l.split(' ', 4); if (p4.length < 3) return
            def v = finalSyms["${p4[1]} ${p4[2]}".toString()]
            // absent from the final table (only in dropped -v30+ dirs, or stale in the AAR's R.txt): 0 / {}
            if (!v) { missing << "${pkg} ${p4[1]}/${p4[2]}"; v = [p4[0], p4[0] == 'int[]' ? '{ }' : '0'] }
            byType.computeIfAbsent(p4[1]) { [:] as LinkedHashMap }[p4[2]] = v
        } }
        writeR(pkg, byType, 'from R.txt')
    }
    // modules of this app that import their own R (PLAN decision 3): the app's own symbols, same ids
    // declared in src/main/res: file names, named values (styleables with their entries) and @+id/
    def decl = [] as Set
    appRes.isDirectory() && appRes.eachDir { d ->
        def type = d.name.split('-')[0]
        d.eachFile { f ->
            def t = f.text
            if (type == 'values') {
                t.findAll(/<([\w-]+)\s+name="([^"]+)"(?:\s+type="(\w+)")?/) { all, tag, n, it2 ->
                    def ty = it2 ?: [string: 'string', color: 'color', dimen: 'dimen', style: 'style', attr: 'attr',
                            'declare-styleable': 'styleable', 'string-array': 'array', 'integer-array': 'array',
                            array: 'array', integer: 'integer', bool: 'bool', drawable: 'drawable'][tag]
                    if (ty) decl << "${ty} ${n.replace('.', '_')}".toString()
                }
            } else decl << "${type} ${f.name.replaceAll(/\..*$/, '')}".toString()
            t.findAll(/@\+id\/(\w+)/) { all, n -> decl << "id ${n}".toString() }
        }
    }
    def own = new TreeMap<String, LinkedHashMap<String, List>>()
    finalSyms.each { k, v ->
        if (k in decl || (k.startsWith('styleable ') && decl.any { s -> s.startsWith('styleable ') && k.startsWith(s + '_') }))
            own.computeIfAbsent(k.split(' ')[0]) { [:] as LinkedHashMap }[k.split(' ')[1]] = v
    }
    (project.properties['r.extra.packages'] ?: '').split(',')*.trim().findAll { it }.each { pkg -> writeR(pkg, own, "with the app's own resources") }
    log.info("R for ${appPkg} + ${packages.size()} library packages")
    if (missing) { new File(target, 'r-missing.txt').text = missing.join('\n'); log.warn("${missing.size()} library R symbols absent from the final resources, set to 0: target/r-missing.txt") }
}
project.addCompileSourceRoot(rDir.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)

// ---- Robolectric build-system API ----
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def props = new Properties()
props['android_merged_manifest'] = manifest.absolutePath
props['android_resource_apk'] = apk.absolutePath
props['android_custom_package'] = appPkg
if (assets.isDirectory()) props['android_merged_assets'] = assets.absolutePath
cfg.withWriter { props.store(it, 'generated by aar.groovy') }
