/*
 * Build step run by Maven (antrun, generate-sources) with the jetifier on its class path:
 *   java -cp <jetifier-processor and its deps> build/Prepare.java <target dir> <framework-res.apk>
 * It jetifies the support-library AARs, unpacks every AAR's classes into the class path, rewrites the
 * libraries' res/ so Debian's aapt 1 reads it, and runs aapt over the app's and the libraries' res/:
 * R.java for the app and each library package, the resource apk, and Robolectric's test_config.properties.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Prepare {
    /**
     * Each name is matched against the exact file name found in the aar directory, so a file whose
     * name differs only in its version number is not jetified.
     */
    static final Set<String> JETIFY = new HashSet<>(Arrays.asList(
            "library-3.1.0.aar", "material-calendarview-1.4.3.aar", "library-2.1.4.aar"));
    /**
     * Classes from these AARs go to test-classes rather than classes, and the check further down
     * skips them when library packages and res directories are collected.
     */
    static final Set<String> TEST_SCOPE = new HashSet<>(Arrays.asList("monitor-1.8.0.aar"));

    /**
     * args[0] is the target directory and args[1] is the framework apk that aapt gets with -I;
     * with fewer than two arguments the array access throws before any work is done.
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        String framework = args[1];
        Path aarDir = target.resolve("aar"), work = target.resolve("aar-unpacked");
        // When this stamp exists, jetifying, unzipping and rewriting res are all skipped, but
        // manifests and res are still read from the unpacked directories. Deleting the stamp
        // forces a full redo.
        Path unpacked = work.resolve("done.stamp");
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        List<Path> aars;
        // Sorting fixes the order of the extra packages and the -S directories on every run, since
        // Files.list gives no order.
        try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        // This is decided once, before the loop, so every AAR takes the same path on a given run.
        boolean unpack = !Files.exists(unpacked);
        for (Path aar : aars) {
            String name = aar.getFileName().toString();
            // For example, library-3.1.0.aar unpacks into aar-unpacked/library-3.1.0, and the
            // jetified copy unpacks there too.
            Path dir = work.resolve(name.replace(".aar", ""));
            if (unpack) {
                if (JETIFY.contains(name)) {
                    Path out = work.resolve("jetified-" + name);
                    // The jetifier writes into the work directory, which does not exist yet on a
                    // first run.
                    Files.createDirectories(work);
                    Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                            .transform2(Collections.singleton(new FileMapping(aar.toFile(), out.toFile())), true, false);
                    // Pointing aar at the jetified copy makes the unzip below read that copy
                    // instead of the original.
                    aar = out;
                }
                unzip(aar, dir);
                Path classesOut = target.resolve(TEST_SCOPE.contains(name) ? "test-classes" : "classes");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
                // All jars share one output directory, and an entry with a name already present
                // replaces the earlier file.
                for (Path jar : jars) unzip(jar, classesOut);
                rewriteRes(dir.resolve("res"));
            }
            // From here on the loop also runs on stamped runs; test-scope AARs add neither an R
            // package nor res.
            if (TEST_SCOPE.contains(name)) continue;
            // An AAR without AndroidManifest.xml makes this read throw and ends the build step.
            String manifest = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            // Only the first package attribute is taken, and each package is listed once. A
            // manifest with no match adds nothing.
            if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
        }
        // The stamp is written only after every AAR has been handled, so a failure partway through
        // leaves no stamp and the next run starts over.
        if (unpack) Files.write(unpacked, new byte[0]);

        Path gen = target.resolve("generated-sources/r"), apk = target.resolve("app.ap_");
        Files.createDirectories(gen);
        // -m creates package directories under the -J directory, --auto-add-overlay lets library
        // directories add resources the app lacks, and --extra-packages writes an R.java for each
        // library package. The src/main paths are relative to the working directory.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--extra-packages", String.join(":", packages), "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        // aapt lets the first -S directory win on a clash, so the app's src/main/res overrides the
        // libraries' res.
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        cmd.addAll(Arrays.asList("-I", framework, "-J", gen.toString(), "-F", apk.toString()));
        // inheritIO sends aapt's output to the build log; a nonzero exit fails the step before the
        // properties file is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Because target is absolute, the apk path written below is absolute too, and the file
        // lands on the test class path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The manifest too, so that Robolectric registers its receivers, services and providers.
        Files.write(config, ("android_resource_apk=" + apk + "\nandroid_merged_manifest="
                + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** aapt 1 reads neither {@code <id name=""/>} in values nor {@code @id/} references to ids not yet declared. */
    static void rewriteRes(Path res) throws IOException {
        // Skips AARs that ship without a res directory.
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            // Paths are collected before any file is rewritten, so the walk does not run over
            // files it is changing.
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                // Only the immediate parent directory counts: res/values-v21/ids.xml gives
                // values-v21, which passes the values test, and res/layout-land passes the layout
                // test.
                String dir = f.getParent().getFileName().toString();
                String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8), out = text;
                // For example, <id name="foo" /> becomes <item type="id" name="foo"/>. An id
                // element with other attributes or a body does not match.
                if (dir.startsWith("values")) out = out.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // "@id/header" becomes "@+id/header", which declares the id where it is used.
                // Values already written as "@+id/" do not match.
                if (dir.startsWith("layout")) out = out.replace("\"@id/", "\"@+id/");
                // Unchanged files are not written, so their timestamps stay as they were.
                if (!out.equals(text)) Files.write(f, out.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // normalize turns a name such as a/../b into b before the containment check.
                Path out = to.resolve(e.getName()).normalize();
                // Entries that resolve outside the destination are skipped, and so are directory
                // entries; the directories a file needs are made from its parent.
                if (!out.startsWith(to) || e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                // Copies the current entry only, because the stream ends at that entry's end.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
