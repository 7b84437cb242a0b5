import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;
import android.databinding.tool.writer.JavaFileWriter;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The Android build steps Maven has no plugin for (run at generate-sources by antrun):
 * AAR classes onto the class path, data binding layout processing and base classes,
 * aapt for R and the resources APK, and the config file Robolectric reads.
 * Arguments: project base dir, app package.
 */
public class BuildHelper {

    /** dagger-android-support 2.21 is compiled against the support library; point it at androidx. */
    private static final Map<String, String> SUPPORT_TO_ANDROIDX = Map.of(
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/v4/app/DialogFragment", "androidx/fragment/app/DialogFragment",
            "android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity",
            "android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity",
            "android/support/v7/app/AppCompatDialogFragment", "androidx/appcompat/app/AppCompatDialogFragment",
            "android/support/annotation/Nullable", "androidx/annotation/Nullable");

    private static final String SHADED_INTELLIJ = "org/jetbrains/kotlin/com/intellij/";

    public static void main(String[] args) throws Exception {
        File base = new File(args[0]);
        String pkg = args[1];
        File target = new File(base, "target");
        File classes = new File(target, "classes");
        File gen = new File(target, "generated-sources");
        File db = new File(target, "databinding");
        for (File dir : new File[]{classes, new File(target, "kotlin-classes"), new File(target, "kapt-classes"),
                new File(gen, "r"), new File(gen, "databinding"), new File(gen, "kapt"), new File(gen, "kaptKotlin"),
                new File(target, "kaptStubs"), db, new File(target, "aars")}) {
            deleteTree(dir.toPath());
        }
        classes.mkdirs();

        // 1. AARs: classes onto the class path, res and manifests and data binding artifacts kept.
        List<File> aarRes = new ArrayList<>();
        List<String> aarPackages = new ArrayList<>();
        File deps = new File(db, "deps");
        File[] aars = new File(target, "aar-files").listFiles((d, n) -> n.endsWith(".aar"));
        java.util.Arrays.sort(aars);
        for (File aar : aars) {
            File out = new File(target, "aars/" + aar.getName().replaceAll("\\.aar$", ""));
            unzip(aar, out);
            File classesJar = new File(out, "classes.jar");
            if (classesJar.exists()) copyClasses(classesJar, classes, aar.getName().startsWith("dagger-android-support"));
            File[] libs = new File(out, "libs").listFiles((d, n) -> n.endsWith(".jar"));
            if (libs != null) for (File lib : libs) copyClasses(lib, classes, false);
            File res = new File(out, "res");
            if (res.isDirectory() && res.list().length > 0) aarRes.add(res);
            String manifestPackage = manifestPackage(new File(out, "AndroidManifest.xml"));
            if (manifestPackage != null && !manifestPackage.equals(pkg) && !aarPackages.contains(manifestPackage)) {
                aarPackages.add(manifestPackage);
            }
            File dataBinding = new File(out, "data-binding");
            if (dataBinding.isDirectory()) copyTree(dataBinding.toPath(), new File(deps, out.getName()).toPath());
        }

        // 2. The Kotlin Android extensions plugin is built for the shaded compiler: unshade it.
        unshade(new File(target, "kotlin-android-extensions.jar"), new File(target, "kotlin-android-extensions-unshaded.jar"));

        // 3. Data binding: strip the layouts, write their info files, generate the *Binding classes.
        File srcRes = new File(base, "src/main/res");
        File strippedRes = new File(db, "res");
        File layoutInfo = new File(db, "layout-info");
        File classLog = new File(db, "class-log");
        File genLog = new File(db, "gen-log");
        for (File dir : new File[]{strippedRes, layoutInfo, classLog, genLog, deps, new File(db, "aar-out")}) dir.mkdirs();
        JavaFileWriter writer = new SourceWriter(new File(gen, "databinding"));
        LayoutXmlProcessor processor = new LayoutXmlProcessor(pkg, writer, f -> f, true);
        processor.processResources(new LayoutXmlProcessor.ResourceInput(false, srcRes, strippedRes), false, true);
        processor.writeLayoutInfoFiles(layoutInfo);
        List<File> infoFiles = new ArrayList<>();
        File[] written = layoutInfo.listFiles((d, n) -> n.endsWith(".xml"));
        if (written != null) infoFiles.addAll(List.of(written));
        List<File> depDirs = new ArrayList<>();
        File[] depList = deps.listFiles(File::isDirectory);
        if (depList != null) depDirs.addAll(List.of(depList));
        new BaseDataBinder(new LayoutInfoInput(new LayoutInfoInput.Args(infoFiles, List.of(), layoutInfo, depDirs,
                classLog, genLog, pkg, false, null, true, false, true)), null).generateAll(writer);

        // 4. aapt: R for the app and every library package, and the resources APK.
        File rDir = new File(gen, "r");
        rDir.mkdirs();
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", new File(base, "src/main/AndroidManifest.xml").getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", rDir.getPath(),
                "-F", new File(target, "resources.ap_").getPath(), "-S", strippedRes.getPath()));
        for (File res : aarRes) {
            cmd.add("-S");
            cmd.add(res.getPath());
        }
        if (!aarPackages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", aarPackages));
        }
        File assets = new File(base, "src/main/assets");
        if (assets.isDirectory()) {
            cmd.add("-A");
            cmd.add(assets.getPath());
        }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // 5. What Robolectric reads to find the manifest, resources and package.
        File config = new File(target, "test-config/com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(),
                "android_merged_manifest=" + new File(base, "src/main/AndroidManifest.xml").getAbsolutePath() + "\n"
                        + "android_resource_apk=" + new File(target, "resources.ap_").getAbsolutePath() + "\n"
                        + "android_custom_package=" + pkg + "\n");
    }

    private static String manifestPackage(File manifest) throws IOException {
        if (!manifest.exists()) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest.toPath()));
        return m.find() ? m.group(1) : null;
    }

    private static void copyClasses(File jar, File into, boolean toAndroidx) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar.toPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                boolean isClass = e.getName().endsWith(".class");
                if (e.isDirectory() || !(isClass || e.getName().endsWith(".kotlin_module"))) continue;
                byte[] bytes = in.readAllBytes();
                File out = new File(into, e.getName());
                out.getParentFile().mkdirs();
                Files.write(out.toPath(), toAndroidx && isClass ? remap(bytes, SUPPORT_TO_ANDROIDX::get) : bytes);
            }
        }
    }

    private static byte[] remap(byte[] bytes, java.util.function.Function<String, String> names) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(0);
        reader.accept(new ClassRemapper(writer, new Remapper() {
            @Override
            public String map(String internalName) {
                String mapped = names.apply(internalName);
                return mapped != null ? mapped : internalName;
            }
        }), 0);
        return writer.toByteArray();
    }

    private static void unshade(File jar, File out) throws IOException {
        try (ZipFile zip = new ZipFile(jar);
             ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out.toPath()))) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                if (e.isDirectory()) continue;
                byte[] bytes;
                try (InputStream in = zip.getInputStream(e)) {
                    bytes = in.readAllBytes();
                }
                if (e.getName().endsWith(".class")) {
                    bytes = remap(bytes, n -> n.startsWith(SHADED_INTELLIJ) ? n.substring("org/jetbrains/kotlin/".length()) : null);
                }
                zos.putNextEntry(new ZipEntry(e.getName()));
                zos.write(bytes);
                zos.closeEntry();
            }
        }
    }

    private static void unzip(File zip, File into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File out = new File(into, e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                Files.write(out.toPath(), in.readAllBytes());
            }
        }
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path dest = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(dest);
                else Files.copy(p, dest);
            }
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> paths = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }

    /** Writes generated Java sources under a source root. */
    private static class SourceWriter extends JavaFileWriter {
        private final File root;

        SourceWriter(File root) {
            this.root = root;
        }

        @Override
        public void writeToFile(String canonicalName, String contents) {
            File file = new File(root, canonicalName.replace('.', '/') + ".java");
            file.getParentFile().mkdirs();
            try (OutputStream out = Files.newOutputStream(file.toPath())) {
                out.write(contents.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void deleteFile(String canonicalName) {
            new File(root, canonicalName.replace('.', '/') + ".java").delete();
        }
    }
}
