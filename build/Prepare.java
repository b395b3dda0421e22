import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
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
 *    in source form), which go to TARGET_DIR/compose-src for the Compose compiler plugin.
 *    The stand-ins in stubs/ (source files in package folders) are copied the same way.
 */
public class Prepare {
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
    }

    private static void copy(Path sources, Path target, Set<String> leftOut, Set<String> composeForm) throws IOException {
        try (Stream<Path> files = Files.walk(sources)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                String name = sources.relativize(file).toString().replace('\\', '/');
                if (leftOut.contains(name)) {
                    continue;
                }
                Path copy = target.resolve(composeForm.contains(name) ? "compose-src" : "src").resolve(name);
                Files.createDirectories(copy.getParent());
                Files.copy(file, copy, StandardCopyOption.COPY_ATTRIBUTES);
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

    private static void unpack(InputStream jar, Path out, String library) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA)")) {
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
