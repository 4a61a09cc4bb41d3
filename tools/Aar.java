// Build step for the Android apps: puts the classes of each AAR dependency on the class path and
// makes R and the resource APK with Debian's aapt (old support library AARs give classes only). Run by exec-maven-plugin in generate-sources.
// Arguments: module dir, min SDK, target SDK, extra packages (colon-separated, may be empty).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Aar {
    public static void main(String[] args) throws Exception {
        Path module = Paths.get(args[0]);
        Path target = module.resolve("target");
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        // Holds the exact path strings from aar-main.txt, which must exist here; they are passed
        // to the test pass so an AAR on both lists is unpacked into target/classes only.
        Set<String> main = new HashSet<>(List.of(Files.readString(target.resolve("aar-main.txt")).trim().split(File.pathSeparator)));
        // The main list must be unpacked before the test list, because the test pass relies on the
        // skip set built from it, and both passes share packages and resDirs.
        unpack(target.resolve("aar-main.txt"), target.resolve("classes"), target.resolve("aars"), packages, resDirs, Set.of());
        unpack(target.resolve("aar-test.txt"), target.resolve("test-classes"), target.resolve("aars"), packages, resDirs, main);
        // Splitting an empty argument gives one empty string, which the isEmpty check drops. For
        // example, "a.b::c.d" adds a.b and c.d, and a package already found in a manifest is not
        // added twice.
        for (String extra : args[3].split(":"))
            if (!extra.isEmpty() && !packages.contains(extra)) packages.add(extra);
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m writes R sources into package folders under -J, and -F writes the resource APK.
        // --auto-add-overlay lets library resource folders add resources that the module's own
        // folder lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", module.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "--min-sdk-version", args[1], "--target-sdk-version", args[2]));
        // With this option, aapt also writes an R class for each library package, using the same
        // resource ids.
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        cmd.add("-S");
        cmd.add(module.resolve("src/main/res").toString());
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Because output is inherited, aapt's own messages show in the build log, and a nonzero
        // exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static void unpack(Path list, Path classes, Path aars, List<String> packages, List<Path> resDirs,
                       Set<String> skip) throws IOException {
        // A missing list means there is nothing to unpack.
        if (!Files.exists(list)) return;
        Files.createDirectories(classes);
        for (String aar : Files.readString(list).trim().split(File.pathSeparator)) {
            if (aar.isEmpty() || skip.contains(aar)) continue;
            // For example, ".../core.aar" gives "core", so its resources land under aars/core/res.
            String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
            Path out = aars.resolve(name);
            boolean hasRes = false;
            // The old support library gives classes only; androidx core has its resources.
            boolean oldSupport = aar.contains("com/android/support/");
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // classes.jar and every jar under libs/ are extracted into the same classes
                    // folder, so a later class with the same path replaces an earlier one.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        extractJar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/") && !oldSupport) {
                        // hasRes is set only when a res/ file is actually written, so only folders
                        // that exist are passed to aapt with -S.
                        hasRes = true;
                        Path f = out.resolve(n);
                        Files.createDirectories(f.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                        }
                    } else if (n.equals("AndroidManifest.xml")) {
                        String pkg = manifestPackage(zip, e);
                        if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
                    }
                }
            }
            if (hasRes) resDirs.add(out.resolve("res"));
        }
    }

    static String manifestPackage(ZipFile zip, ZipEntry e) throws IOException {
        try (InputStream in = zip.getInputStream(e)) {
            // Returns the first package attribute found in the manifest text, or null if there is
            // none.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), "UTF-8"));
            return m.find() ? m.group(1) : null;
        }
    }

    static void extractJar(InputStream jar, Path classes) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // Skips META-INF, apart from META-INF/services, so that jar metadata is left out while
            // service registration files are kept.
            if (e.isDirectory() || (e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/"))) continue;
            Path f = classes.resolve(e.getName());
            Files.createDirectories(f.getParent());
            // Copies only the current entry, since ZipInputStream ends each read at the end of
            // that entry.
            Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
