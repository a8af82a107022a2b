import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Copies a jar and renames, in every class, the class names that start with one prefix (the
 * first pair whose prefix matches wins).
 * Used to turn the Gradle-flavoured (shaded) kotlin-android-extensions compiler plugin,
 * which refers to org.jetbrains.kotlin.com.intellij.*, into one that runs inside the
 * unshaded kotlin-compiler that kotlin-maven-plugin uses (com.intellij.*), and to point AARs
 * built against the old support library at androidx, as Gradle's Jetifier does.
 *
 * Usage: java -cp asm.jar:asm-commons.jar RelocateJar.java IN.jar OUT.jar FROM_PREFIX TO_PREFIX [FROM TO ...]
 */
public class RelocateJar {
    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]);
        Path out = Paths.get(args[1]);
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                for (int i = 2; i + 1 < args.length; i += 2) {
                    if (internalName.startsWith(args[i])) {
                        return args[i + 1] + internalName.substring(args[i].length());
                    }
                }
                return internalName;
            }
        };
        Files.createDirectories(out.toAbsolutePath().getParent());
        int classes = 0;
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                byte[] data = zin.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                    classes++;
                }
                zout.putNextEntry(new ZipEntry(entry.getName()));
                zout.write(data);
                zout.closeEntry();
            }
        }
        System.out.println("RelocateJar: " + classes + " classes, " + args[2] + " -> " + args[3] + (args.length > 4 ? " ..." : "") + ", wrote " + out);
    }
}
