// Run by gmavenplus in generate-sources, after Maven has resolved the dependencies:
// 1. unpacks each <type>aar</type> dependency into target/aar/ and puts its classes.jar (and
//    libs/*.jar) on the compile/test classpath in place of the .aar (same scope);
// 2. runs Debian's aapt (v1) on src/main/res + every AAR's res/, after rewriting the few
//    aapt2-era constructs that aapt v1 rejects;
// 3. writes R.java (plus an R for each library package) to target/generated-sources/r and the
//    com/android/tools/test_config.properties that Robolectric reads from the test classpath.
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'   // Debian package android-framework-res
def frameworkApi = 29                                                      // ...which is Android 10
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')  // must have package="..."
def appPackage = (manifest.text =~ /package="([^"]+)"/)[0][1]

// --- 1. AARs -> classpath ------------------------------------------------------------------
def aarRes = [], aarPackages = [], extraJars = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        def tmp = new File(dir.path + '.tmp'); tmp.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def f = new File(tmp, e.name); f.parentFile.mkdirs(); f.bytes = zip.getInputStream(e).bytes
            }
        }
        tmp.renameTo(dir)
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler.addedToClasspath = true
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}-${jar.name - '.jar'}", a.version, a.scope,
                'jar', null, new DefaultArtifactHandler('jar').tap { addedToClasspath = true })
        x.file = jar; extraJars << x
    }
    if (a.scope != 'test') {
        if (new File(dir, 'res').isDirectory()) aarRes << new File(dir, 'res')
        if (new File(dir, 'R.txt').length() > 0)
            aarPackages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}
if (extraJars) project.resolvedArtifacts = new LinkedHashSet(project.artifacts + extraJars)

// --- 2. resources -> aapt v1 ----------------------------------------------------------------
def resDirs = ([new File(project.basedir, 'src/main/res')] + aarRes).findAll { it.isDirectory() }
def macros = [:]                                                       // <macro> is aapt2-only
resDirs.each { r -> r.eachFileRecurse { f ->
    if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml'))
        (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { macros[it[1]] = it[2].trim() }
} }
def fix = { String t, boolean values ->
    t = t.replaceAll(/(?s)<macro name=.*?<\/macro>/, '')
    3.times { t = t.replaceAll(/@macro\/(\w+)/) { all, name -> macros[name] } }
    t = t.replace('@navigation/', '@xml/')                             // aapt v1 has no navigation type
    if (!values) return t.replace('"@id/', '"@+id/')                   // aapt v1: no forward @id refs
    t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    t = t.replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
    t = t.replaceAll(/<attr [^>]*name="android:[^>]*>/) { it.replaceAll(/\s*format="[^"]*"/, '') }
    t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>') // API 31
    t.replaceAll(/(?s)<declare-styleable.*?<\/declare-styleable>/) { String s ->   // no duplicate attrs
        def seen = [] as Set
        s.readLines().findAll { l -> def m = l =~ /^\s*<attr name="([^"]+)"\s*\/>/; !m || seen.add(m[0][1]) }.join('\n')
    }
}
def work = new File(target, 'aapt-res'); work.deleteDir()
def navGraphs = []
def aaptArgs = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path, '-I', frameworkRes]
resDirs.eachWithIndex { r, i ->                                        // first -S wins: app, then AARs
    def out = new File(work, "$i"); aaptArgs += ['-S', out.path]
    r.eachDir { d ->
        def v = d.name =~ /-v(\d+)/
        if (v && (v[0][1] as int) > frameworkApi) return              // would need a newer framework-res
        def outDir = new File(out, d.name.replaceFirst(/^navigation/, 'xml')); outDir.mkdirs()
        d.eachFile { f ->
            if (d.name.startsWith('navigation')) navGraphs << (f.name - '.xml')
            def o = new File(outDir, f.name)
            if (f.name.endsWith('.xml')) o.setText(fix(f.getText('UTF-8'), d.name.startsWith('values')), 'UTF-8')
            else o.bytes = f.bytes
        }
    }
}
def assets = new File(project.basedir, 'src/main/assets')
if (assets.isDirectory()) aaptArgs += ['-A', assets.path]
def gen = new File(target, 'generated-sources/r'); gen.deleteDir(); gen.mkdirs()
def apk = new File(target, 'resources.ap_')
aaptArgs += ['-J', gen.path, '-F', apk.path]
def proc = aaptArgs.execute()
def out = new StringBuffer(); proc.consumeProcessOutput(out, out)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$out")

// --- 3. R classes, Robolectric config -------------------------------------------------------
def rFile = new File(gen, appPackage.replace('.', '/') + '/R.java')
def r = rFile.text.replace('public static final class', 'public static class')
if (navGraphs)      // keep R.navigation.* working: the graphs were compiled as xml resources
    r = r.replaceFirst(/\}\s*$/, '    public static final class navigation {\n' +
            navGraphs.unique().collect { "        public static final int $it = xml.$it;\n" }.join() + '    }\n}\n')
rFile.text = r
// Library code reads <its package>.R.<type>.<name>: make each of those R.<type> a subclass of the
// app's R.<type>, so the (inherited) static fields resolve to the ids of this resource table.
def types = (r =~ /public static class (\w+)/).collect { it[1] }
(aarPackages.unique() - appPackage).each { p ->
    def f = new File(gen, p.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    f.text = "package $p;\npublic final class R {\n" +
            types.collect { "    public static final class $it extends ${appPackage}.R.$it {}\n" }.join() + '}\n'
}
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(project.basedir, "stubs").path)
project.addTestCompileSourceRoot(new File(project.basedir, "launcher").path)

def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.path}
android_resource_apk=${apk.path}
android_custom_package=${appPackage}
"""
log.info("android.groovy: ${resDirs.size()} res dirs -> ${apk.name}, ${aarPackages.unique().size()} library R classes")
