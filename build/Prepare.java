import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step, run by the build before compiling:
 *   java build/Prepare.java AAR_DIR CLASSES_DIR TARGET_DIR
 * 1. Unpacks classes.jar and libs/*.jar of every AAR in AAR_DIR into CLASSES_DIR, where both
 *    compilers and the tests find them. Kotlin module files that two libraries name alike are
 *    kept under the library's name, so that neither hides the other's functions.
 * 2. Copies src/main/java to TARGET_DIR/src, leaving out the files listed in build/left-out.txt
 *    (first-commit files not yet in the build) and those in build/compose-sources.txt (written
 *    in source form), which go to TARGET_DIR/compose-src for the Compose compiler plugin (a Java
 *    file listed there, which the source-form files read, goes to both and javac compiles it).
 *    The stand-ins in stubs/ (source files in package folders) are copied the same way.
 * 3. Links the resources with Debian's aapt: src/main/res and each AAR's res/ against
 *    framework-res.apk, into TARGET_DIR/resources.ap_, and writes R.java for the app's package,
 *    the packages in build/r-packages.txt and each library package into TARGET_DIR/src. The R.java
 *    of the packages in build/r-packages.txt is also copied to TARGET_DIR/compose-src, so that the
 *    source-form files can name it (javac compiles it once, from TARGET_DIR/src).
 *    aapt predates two forms the libraries use: <id name="x"/> is written as
 *    <item type="id" name="x"/>, and android:lStar (an API 31 attribute that framework-res.apk
 *    lacks) is dropped. The tests find the linked resources through
 *    com/android/tools/test_config.properties in CLASSES_DIR, as Robolectric reads it.
 */
public class Prepare {
    private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws IOException {
        unpackAars(Path.of(args[0]), Path.of(args[1]));
        Path target = Path.of(args[2]);
        Set<String> leftOut = list("build/left-out.txt");
        Set<String> composeForm = list("build/compose-sources.txt");
        delete(target.resolve("src"));
        delete(target.resolve("compose-src"));
        Files.createDirectories(target.resolve("src"));
        Files.createDirectories(target.resolve("compose-src"));
        copy(Path.of("src/main/java"), target, leftOut, composeForm);
        if (Files.isDirectory(Path.of("stubs"))) {
            copy(Path.of("stubs"), target, Set.of(), composeForm);
        }
        linkResources(Path.of(args[0]), Path.of(args[1]), target);
        for (String p : list("build/r-packages.txt")) {
            Path r = Path.of(p.replace('.', '/'), "R.java");
            Files.createDirectories(target.resolve("compose-src").resolve(r).getParent());
            Files.copy(target.resolve("src").resolve(r), target.resolve("compose-src").resolve(r));
        }
    }

    private static void linkResources(Path aars, Path classes, Path target) throws IOException {
        Path libraries = target.resolve("aar-res");
        delete(libraries);
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK_RES,
                "-J", target.resolve("src").toString(), "-F", target.resolve("resources.ap_").toString()));
        if (Files.isDirectory(Path.of("src/main/res"))) {
            command.addAll(List.of("-S", "src/main/res"));
        }
        Set<String> packages = new TreeSet<>(list("build/r-packages.txt"));
        try (Stream<Path> files = Files.list(aars)) {
            for (Path aar : files.filter(p -> p.toString().endsWith(".aar")).sorted().toList()) {
                Path res = libraries.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                        String n = entry.getName();
                        if (n.startsWith("res/") && !entry.isDirectory()) {
                            byte[] data = zip.getInputStream(entry).readAllBytes();
                            if (n.endsWith(".xml")) {
                                data = new String(data, StandardCharsets.UTF_8)
                                        .replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                        .replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "")
                                        .replaceAll("\\s*<item name=\"android:lStar\">[^<]*</item>", "")
                                        .replaceAll("\\s+android:lStar=\"[^\"]*\"", "")
                                        .getBytes(StandardCharsets.UTF_8);
                            }
                            Path file = res.resolve(n);
                            Files.createDirectories(file.getParent());
                            Files.write(file, data);
                        }
                    }
                    ZipEntry symbols = zip.getEntry("R.txt");
                    if (symbols != null && symbols.getSize() != 0) {
                        String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        if (m.find()) {
                            packages.add(m.group(1));
                        }
                    }
                }
                if (Files.isDirectory(res.resolve("res"))) {
                    command.addAll(List.of("-S", res.resolve("res").toString()));
                }
            }
        }
        command.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        try {
            if (aapt.waitFor() != 0) {
                throw new IOException("aapt failed: " + String.join(" ", command));
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(Path.of("src/main/AndroidManifest.xml")));
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + Path.of("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + (m.find() ? m.group(1) : "") + "\n");
    }

    private static void copy(Path sources, Path target, Set<String> leftOut, Set<String> composeForm) throws IOException {
        try (Stream<Path> files = Files.walk(sources)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                String name = sources.relativize(file).toString().replace('\\', '/');
                if (leftOut.contains(name)) {
                    continue;
                }
                boolean compose = composeForm.contains(name);
                // A Java file listed as compose source is only read by the Compose compilation;
                // javac compiles it once, from TARGET_DIR/src.
                for (String dir : compose && name.endsWith(".java") ? List.of("compose-src", "src") : List.of(compose ? "compose-src" : "src")) {
                    Path copy = target.resolve(dir).resolve(name);
                    Files.createDirectories(copy.getParent());
                    Files.copy(file, copy, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    private static Set<String> list(String file) throws IOException {
        Set<String> names = new HashSet<>();
        for (String line : Files.readAllLines(Path.of(file))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                names.add(line.trim());
            }
        }
        return names;
    }

    private static void delete(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path p : files.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(p);
                }
            }
        }
    }

    private static void unpackAars(Path aars, Path out) throws IOException {
        Files.createDirectories(out);
        try (Stream<Path> files = Files.list(aars)) {
            for (Path aar : files.filter(p -> p.toString().endsWith(".aar")).sorted().toList()) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                        String n = entry.getName();
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unpack(zip.getInputStream(entry), out, name);
                        }
                    }
                }
            }
        }
    }

    /** Library classes whose names the tree's own classes hold: the tree's class is kept. */
    private static final java.util.Set<String> TREE_CLASSES = java.util.Set.of("androidx/work/impl/AutoMigration_14_15.class");

    private static void unpack(InputStream jar, Path out, String library) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA)")
                    || TREE_CLASSES.contains(n)) {
                continue;
            }
            byte[] data = read(in);
            Path target = out.resolve(n);
            if (n.endsWith(".kotlin_module") && Files.exists(target) && !Arrays.equals(Files.readAllBytes(target), data)) {
                target = target.resolveSibling(library + "-" + target.getFileName());
            }
            Files.createDirectories(target.getParent());
            Files.write(target, data);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }
}
