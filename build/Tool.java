/*
 * Build step run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in
 * target/aars/{main,test}, puts their classes on the class paths (target/classes and
 * target/test-classes), gathers their res/ folders, and links every resource with aapt into
 * target/android/resources.ap_ and the R classes in target/generated-sources/r.
 * Arguments: the target folder, the framework apk, the project's own R packages (colon-separated).
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Tool {
    public static void main(String[] args) throws Exception {
        File target = new File(args[0]);
        String frameworkApk = args[1];
        // A mutable copy, because unpack appends the package of each AAR that has resources; the
        // list from Arrays.asList alone is fixed-size and would throw on add.
        List<String> packages = new ArrayList<>(Arrays.asList(args[2].split(":")));
        List<File> resDirs = new ArrayList<>();
        // Main runs before test so the test pass can skip AARs already in aars/main, and resDirs
        // gets the main folders first; both scopes unpack into the shared target/aar.
        unpack(new File(target, "aars/main"), new File(target, "classes"), new File(target, "aar"), resDirs, packages);
        unpack(new File(target, "aars/test"), new File(target, "test-classes"), new File(target, "aar"), resDirs, packages);

        // aapt v1 refuses a second definition of an attribute: the first one stays.
        Set<String> attrs = new HashSet<>();
        // The project's res is read first with rewrite off, so its attributes are recorded but
        // never edited, and a later AAR defining the same one loses its copy; among AARs, the
        // earlier in resDirs order wins.
        collectAttrs(new File("src/main/res"), attrs, false);
        for (File res : resDirs) {
            collectAttrs(res, attrs, true);
        }

        File rDir = new File(target, "generated-sources/r");
        File apk = new File(target, "android/resources.ap_");
        rDir.mkdirs();
        apk.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", frameworkApk, "-S", "src/main/res"));
        for (File res : resDirs) {
            cmd.add("-S");
            cmd.add(res.getPath());
        }
        if (new File("src/main/assets").isDirectory()) {
            cmd.add("-A");
            cmd.add("src/main/assets");
        }
        // Gives aapt every R package joined by colons, e.g. args "a.b:c.d" plus an AAR package e.f
        // gives "a.b:c.d:e.f".
        cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages),
                "-J", rDir.getPath(), "-F", apk.getPath()));
        // inheritIO sends aapt's output to the build console; a non-zero exit fails the step by
        // throwing.
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    /**
     * Extracts each AAR of one scope once into work/<name without .aar>, copies the files of its
     * classes.jar and libs jars into classes, and records its res folder and R package.
     */
    private static void unpack(File aarDir, File classes, File work, List<File> resDirs, List<String> packages)
            throws Exception {
        // listFiles gives null when the scope folder is missing, so a scope without AARs does
        // nothing.
        File[] aars = aarDir.listFiles();
        if (aars == null) {
            return;
        }
        // Sorting fixes the order of extraction and of resDirs, and so which duplicate class or
        // attribute wins, whatever order the file system lists them in.
        Arrays.sort(aars);
        classes.mkdirs();
        for (File aar : aars) {
            // Only the test pass, whose class folder is not named "classes", looks for a
            // same-named file in aars/main.
            if (!classes.getName().equals("classes") && new File(aarDir.getParentFile(), "main/" + aar.getName()).isFile()) {
                continue; // the test scope repeats the main AARs
            }
            File dir = new File(work, aar.getName().replaceAll("\\.aar$", ""));
            // An existing folder means the AAR was unpacked before, so extraction and jar copying
            // are skipped, but res and R.txt are still read so resDirs and packages are complete
            // on every run.
            if (!dir.isDirectory()) {
                unzip(new ZipInputStream(Files.newInputStream(aar.toPath())), dir);
                List<File> jars = new ArrayList<>();
                jars.add(new File(dir, "classes.jar"));
                File[] libs = new File(dir, "libs").listFiles();
                if (libs != null) {
                    jars.addAll(Arrays.asList(libs));
                }
                for (File jar : jars) {
                    // isFile also drops a missing classes.jar.
                    if (jar.getName().endsWith(".jar") && jar.isFile()) {
                        unzip(new ZipInputStream(Files.newInputStream(jar.toPath())), classes);
                    }
                }
            }
            File res = new File(dir, "res");
            File rTxt = new File(dir, "R.txt");
            if (res.isDirectory()) {
                resDirs.add(res);
            }
            // Only an AAR with a non-empty R.txt adds its manifest package; one with an empty or
            // missing R.txt adds none.
            if (rTxt.isFile() && rTxt.length() > 0) {
                String manifest = new String(Files.readAllBytes(new File(dir, "AndroidManifest.xml").toPath()), "UTF-8");
                // The first package="..." in the manifest text is taken, e.g. package="x.y" gives
                // x.y, and a package already listed is not added again.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find() && !packages.contains(m.group(1))) {
                    packages.add(m.group(1));
                }
            }
        }
    }

    /**
     * Takes ownership of the stream and closes it; each file entry is written under dir, and a
     * non-class file already present is overwritten.
     */
    private static void unzip(ZipInputStream in, File dir) throws IOException {
        try (ZipInputStream zip = in) {
            ZipEntry entry;
            byte[] buffer = new byte[65536];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // The first copy of a class stays, so the sort order decides which jar's version
                // is kept.
                if (out.exists() && entry.getName().endsWith(".class")) {
                    continue; // support-compat and androidx.core share a few classes: one copy is enough
                }
                // Entries may come without their directory entries, so parents are made for each
                // file.
                out.getParentFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /**
     * Records every attribute defined under res/values*; with rewrite, a later definition of a
     * known one becomes a bare reference inside declare-styleable and is dropped elsewhere.
     */
    private static void collectAttrs(File res, Set<String> attrs, boolean rewrite) throws Exception {
        File[] dirs = res.listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            // Only folders named values or values-* are scanned; a plain file gives null from
            // listFiles and is skipped.
            File[] files = dir.getName().startsWith("values") ? dir.listFiles() : null;
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (!file.getName().endsWith(".xml")) {
                    continue;
                }
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
                NodeList list = doc.getElementsByTagName("attr");
                boolean changed = false;
                // getElementsByTagName returns a live list, so walking from the end keeps the
                // unvisited lower indices in place when the current node is replaced or removed.
                for (int i = list.getLength() - 1; i >= 0; i--) {
                    Element attr = (Element) list.item(i);
                    String name = attr.getAttribute("name");
                    // A definition carries a format or child elements, e.g. <attr name="x"
                    // format="color"/>; a bare <attr name="x"/> only refers to an attribute and is
                    // left alone.
                    boolean definition = attr.hasAttribute("format") || attr.getElementsByTagName("*").getLength() > 0;
                    // Names with a colon, such as android:text, belong to another namespace and
                    // are skipped.
                    if (name.contains(":") || !definition) {
                        continue;
                    }
                    // add returns false for a name already seen; only then, and only with rewrite
                    // set, is the element changed.
                    if (!attrs.add(name) && rewrite) {
                        Node parent = attr.getParentNode();
                        if ("declare-styleable".equals(parent.getNodeName())) {
                            Element bare = doc.createElement("attr");
                            bare.setAttribute("name", name);
                            parent.replaceChild(bare, attr);
                        } else {
                            parent.removeChild(attr);
                        }
                        changed = true;
                    }
                }
                // Only changed files are written back, in place, and rewrite is set only for
                // folders under target/aar.
                if (changed) {
                    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
                }
            }
        }
    }
}
