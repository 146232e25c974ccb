import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by maven-antrun-plugin as a single-file Java program) standing in for the part of the
 * Android Gradle plugin that a plain Maven build lacks:
 *
 * <ol>
 *   <li>unpacks every AAR that maven-dependency-plugin copied (Maven itself puts no AAR on a class path);
 *   <li>extracts each AAR's classes.jar and libs/*.jar into target/classes (test-scoped AARs into
 *       target/test-classes), so javac and surefire see them with no further configuration; the classes
 *       of an AAR made for the old support library are "jetified" on the way (android.support/arch
 *       names -> androidx, by the map in jetifier-core), as the Gradle plugin does with
 *       android.enableJetifier=true;
 *   <li>copies each AAR's res/ with the few rewrites Debian's aapt (v1, API 29) needs for resources made
 *       for aapt2 (see {@link #filterXml});
 *   <li>writes what the aapt call in the pom needs: the -S list, the -A list and the list of library
 *       packages whose R class some AAR class refers to;
 *   <li>with mode=rstubs (run after aapt): makes those library R classes, as subclasses of the app's R.
 * </ol>
 *
 * Arguments are key=value: aars, testAars (folders of .aar files), work (output folder), classes,
 * testClasses, appPackage, skipRes (comma list of AAR file names, without .aar, whose res/ is not passed
 * to aapt), jetifierJar (jetifier-core jar; without it nothing is jetified).
 */
public class AndroidPrep {

  public static void main(String[] args) throws Exception {
    Map<String, String> o = new HashMap<>();
    for (String a : args) {
      int i = a.indexOf('=');
      o.put(a.substring(0, i), a.substring(i + 1));
    }
    if ("rstubs".equals(o.get("mode"))) {
      writeRStubs(Paths.get(o.get("rDir")), o.get("appPackage"),
          Files.readString(Paths.get(o.get("work")).resolve("aapt-extra-packages.txt")).trim(),
          Set.of(o.getOrDefault("keepR", "").split(",")));
      return;
    }
    Path aars = Paths.get(o.get("aars"));
    Path testAars = Paths.get(o.get("testAars"));
    Path work = Paths.get(o.get("work"));
    Path classes = Paths.get(o.get("classes"));
    Path testClasses = Paths.get(o.get("testClasses"));
    String appPackage = o.get("appPackage");
    Set<String> skipRes = new TreeSet<>();
    for (String s : o.getOrDefault("skipRes", "").split(",")) {
      if (!s.isBlank()) skipRes.add(s.trim());
    }

    Path unpacked = work.resolve("aar");
    Path resOut = work.resolve("res");
    deleteTree(unpacked);
    deleteTree(resOut);
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);

    Map<String, String> jetifierMap =
        o.containsKey("jetifierJar") ? loadJetifierMap(Paths.get(o.get("jetifierJar"))) : Map.of();
    List<String> jetified = new ArrayList<>();
    Set<String> unmapped = new TreeSet<>();
    Set<String> rPackages = new TreeSet<>();
    Map<String, Path> resDirs = new LinkedHashMap<>();
    List<Path> assetDirs = new ArrayList<>();
    Map<String, String> macros = new HashMap<>();
    Map<String, StringBuilder> services = new LinkedHashMap<>();
    Map<String, StringBuilder> testServices = new LinkedHashMap<>();

    for (boolean test : new boolean[] {false, true}) {
      Path from = test ? testAars : aars;
      if (!Files.isDirectory(from)) continue;
      for (Path aar : list(from, ".aar")) {
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path dir = unpacked.resolve(name);
        unzip(aar, dir);
        Path target = test ? testClasses : classes;
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) jars.addAll(list(dir.resolve("libs"), ".jar"));
        List<Entry> entries = new ArrayList<>();
        for (Path jar : jars) readJar(jar, entries);
        if (!jetifierMap.isEmpty() && needsJetifier(entries)) {
          int n = 0;
          for (Entry e : entries) {
            if (!e.name.endsWith(".class")) continue;
            byte[] j = jetify(e.bytes, jetifierMap, unmapped);
            if (j != e.bytes) n++;
            e.bytes = j;
          }
          jetified.add(name + " (" + n + " classes)");
        }
        writeEntries(entries, target, test ? testServices : services, rPackages);
        if (!test && Files.isDirectory(dir.resolve("res")) && !skipRes.contains(name)
            && hasFiles(dir.resolve("res"))) {
          resDirs.put(name, dir.resolve("res"));
          collectMacros(dir.resolve("res"), macros);
        }
        if (!test && Files.isDirectory(dir.resolve("assets")) && hasFiles(dir.resolve("assets"))) {
          assetDirs.add(dir.resolve("assets"));
        }
      }
    }
    writeServices(classes, services);
    writeServices(testClasses, testServices);

    StringBuilder sArgs = new StringBuilder();
    for (Map.Entry<String, Path> e : resDirs.entrySet()) {
      Path dst = resOut.resolve(e.getKey()).resolve("res");
      copyFiltered(e.getValue(), dst, macros);
      sArgs.append(" -S ").append(dst.toAbsolutePath());
    }
    StringBuilder aArgs = new StringBuilder();
    for (Path p : assetDirs) aArgs.append(" -A ").append(p.toAbsolutePath());

    rPackages.remove("android");
    rPackages.remove(appPackage);
    Files.writeString(work.resolve("aapt-lib-res.txt"), sArgs.toString().trim());
    Files.writeString(work.resolve("aapt-lib-assets.txt"), aArgs.toString().trim());
    Files.writeString(work.resolve("aapt-extra-packages.txt"), String.join(":", rPackages));
    if (!jetified.isEmpty()) {
      System.out.println("[android-prep] jetified (android.support -> androidx): " + jetified
          + (unmapped.isEmpty() ? "" : "; NOT in Jetifier's map, left as is: " + unmapped));
    }
    System.out.println("[android-prep] " + resDirs.size() + " library res dirs, "
        + macros.size() + " aapt2 macros inlined, R for " + rPackages.size() + " library packages: "
        + String.join(" ", rPackages));
  }

  // ---- AAR contents ---------------------------------------------------------------------------

  static final Pattern AAR_KEEP =
      Pattern.compile("classes\\.jar|libs/[^/]+\\.jar|res/.+|assets/.+|AndroidManifest\\.xml|R\\.txt");

  static void unzip(Path aar, Path dir) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !AAR_KEEP.matcher(e.getName()).matches()) continue;
        Path out = dir.resolve(e.getName()).normalize();
        if (!out.startsWith(dir)) throw new IOException("bad entry " + e.getName() + " in " + aar);
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static final class Entry {
    final String name;
    byte[] bytes;

    Entry(String name, byte[] bytes) {
      this.name = name;
      this.bytes = bytes;
    }
  }

  static void readJar(Path jar, List<Entry> entries) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
            || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) {
          continue;
        }
        entries.add(new Entry(n, in.readAllBytes()));
      }
    }
  }

  /** Class files into the class folder; R classes referred to are noted; service files merged. */
  static void writeEntries(List<Entry> entries, Path target, Map<String, StringBuilder> services,
      Set<String> rPackages) throws IOException {
    for (Entry e : entries) {
      if (e.name.startsWith("META-INF/services/")) {
        services.computeIfAbsent(e.name, k -> new StringBuilder())
            .append(new String(e.bytes, StandardCharsets.UTF_8)).append('\n');
        continue;
      }
      if (e.name.endsWith(".class")) referencedRPackages(e.bytes, rPackages);
      Path out = target.resolve(e.name).normalize();
      if (!out.startsWith(target)) throw new IOException("bad entry " + e.name);
      Files.createDirectories(out.getParent());
      Files.write(out, e.bytes);
    }
  }

  // ---- a small Jetifier: support-library class names -> androidx, by Jetifier's own map ---------

  static final byte[] SUPPORT = "android/support/".getBytes(StandardCharsets.US_ASCII);
  static final byte[] ARCH = "android/arch/".getBytes(StandardCharsets.US_ASCII);
  static final Pattern OLD_TYPE = Pattern.compile("android/(?:support|arch)/[A-Za-z0-9_/$]+");
  static final Pattern MAP_PAIR = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]+)\"");

  /** The "map" -> "types" object of jetifier-core's default.generated.config. */
  static Map<String, String> loadJetifierMap(Path jar) throws IOException {
    String cfg = null;
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.getName().equals("default.generated.config")) {
          cfg = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
      }
    }
    if (cfg == null) throw new IOException("no default.generated.config in " + jar);
    int start = cfg.indexOf("\"types\"", cfg.indexOf("\"map\":"));
    String types = cfg.substring(cfg.indexOf('{', start) + 1, cfg.indexOf('}', start));
    Map<String, String> map = new HashMap<>();
    Matcher m = MAP_PAIR.matcher(types);
    while (m.find()) map.put(m.group(1), m.group(2));
    return map;
  }

  /** A library made for the support library: it names android.support/arch types, owns none, and is no androidx one. */
  static boolean needsJetifier(List<Entry> entries) {
    boolean refers = false;
    for (Entry e : entries) {
      if (!e.name.endsWith(".class")) continue;
      if (e.name.startsWith("androidx/") || e.name.startsWith("android/support/")
          || e.name.startsWith("android/arch/") || e.name.startsWith("com/google/android/material/")) {
        return false;
      }
      refers |= indexOf(e.bytes, SUPPORT) >= 0 || indexOf(e.bytes, ARCH) >= 0;
    }
    return refers;
  }

  /** Rewrites the CONSTANT_Utf8 entries of a class file; the rest of the file is index-based and kept. */
  static byte[] jetify(byte[] b, Map<String, String> map, Set<String> unmapped) throws IOException {
    if (indexOf(b, SUPPORT) < 0 && indexOf(b, ARCH) < 0) return b;
    ByteArrayInputStream bin = new ByteArrayInputStream(b);
    DataInputStream in = new DataInputStream(bin);
    java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream(b.length + 256);
    java.io.DataOutputStream out = new java.io.DataOutputStream(bout);
    out.writeInt(in.readInt());
    out.writeShort(in.readUnsignedShort());
    out.writeShort(in.readUnsignedShort());
    int n = in.readUnsignedShort();
    out.writeShort(n);
    boolean changed = false;
    for (int i = 1; i < n; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      int len;
      switch (tag) {
        case 1:
          String s = in.readUTF();
          String r = s.contains("android/") ? rewrite(s, map, unmapped) : s;
          changed |= !r.equals(s);
          out.writeUTF(r);
          continue;
        case 7: case 8: case 16: case 19: case 20: len = 2; break;
        case 15: len = 3; break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: len = 4; break;
        case 5: case 6: len = 8; i++; break;
        default: throw new IOException("unknown constant pool tag " + tag);
      }
      byte[] raw = new byte[len];
      in.readFully(raw);
      out.write(raw);
    }
    if (!changed) return b;
    out.write(b, b.length - bin.available(), bin.available());
    out.flush();
    return bout.toByteArray();
  }

  static String rewrite(String s, Map<String, String> map, Set<String> unmapped) {
    Matcher m = OLD_TYPE.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String t = m.group();
      int d = t.indexOf('$');
      String outer = d < 0 ? t : t.substring(0, d);
      String mapped = map.get(outer);
      if (mapped == null) {
        unmapped.add(outer);
        mapped = outer;
      }
      m.appendReplacement(sb, Matcher.quoteReplacement(mapped + (d < 0 ? "" : t.substring(d))));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  static int indexOf(byte[] hay, byte[] needle) {
    outer:
    for (int i = 0; i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) {
        if (hay[i + j] != needle[j]) continue outer;
      }
      return i;
    }
    return -1;
  }

  static void writeServices(Path target, Map<String, StringBuilder> services) throws IOException {
    for (Map.Entry<String, StringBuilder> e : services.entrySet()) {
      Path out = target.resolve(e.getKey());
      Files.createDirectories(out.getParent());
      Files.writeString(out, e.getValue());
    }
  }

  static final Pattern R_CLASS = Pattern.compile("(.+)/R(\\$[A-Za-z]+)?");

  /** Reads the constant pool of a class file and adds the package of every R class it names. */
  static void referencedRPackages(byte[] b, Set<String> out) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    if (in.readInt() != 0xCAFEBABE) return;
    in.readUnsignedShort();
    in.readUnsignedShort();
    int n = in.readUnsignedShort();
    String[] utf = new String[n];
    List<Integer> classNames = new ArrayList<>();
    for (int i = 1; i < n; i++) {
      int tag = in.readUnsignedByte();
      switch (tag) {
        case 1: utf[i] = in.readUTF(); break;
        case 7: classNames.add(in.readUnsignedShort()); break;
        case 8: case 16: case 19: case 20: in.skipBytes(2); break;
        case 15: in.skipBytes(3); break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: in.skipBytes(4); break;
        case 5: case 6: in.skipBytes(8); i++; break;
        default: throw new IOException("unknown constant pool tag " + tag);
      }
    }
    for (int idx : classNames) {
      Matcher m = R_CLASS.matcher(utf[idx]);
      if (m.matches()) out.add(m.group(1).replace('/', '.'));
    }
  }

  // ---- resources ------------------------------------------------------------------------------

  static final Pattern MACRO_DEF =
      Pattern.compile("[ \\t]*<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>[ \\t]*\\r?\\n?");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern ID_TAG =
      Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(?:/>|>\\s*</id>)");
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
  static final Pattern DIMEN_FRACTION =
      Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-+]?[0-9.]+%p?)\\s*</dimen>");

  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        if (!p.getParent().getFileName().toString().startsWith("values")) continue;
        Matcher m = MACRO_DEF.matcher(Files.readString(p));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
  }

  static void copyFiltered(Path from, Path to, Map<String, String> macros) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        Path out = to.resolve(from.relativize(p).toString());
        Files.createDirectories(out.getParent());
        if (p.toString().endsWith(".xml")) {
          String dir = p.getParent().getFileName().toString();
          Files.writeString(out, filterXml(dir, Files.readString(p), macros),
              StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        } else {
          Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /**
   * Rewrites of aapt2-only resource syntax into what aapt v1 accepts; the meaning is unchanged:
   *
   * <ul>
   *   <li>values: {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>};
   *   <li>values: {@code <macro>} definitions (Material 1.9) are dropped and every {@code @macro/x}
   *       (in any XML) is replaced by the macro's value;
   *   <li>values: a {@code format} on an {@code android:} attr inside a declare-styleable is dropped
   *       (aapt v1 reads it as a redefinition: "Attribute android:alpha has already been defined");
   *   <li>values: {@code <dimen>30%</dimen>} becomes {@code <item type="dimen">30%</item>} (aapt v1:
   *       "Fraction types not allowed");
   *   <li>other XML (layouts...): {@code "@id/x"} becomes {@code "@+id/x"} (aapt v1 does not accept a
   *       forward reference to an id declared later in the same file).
   * </ul>
   */
  static String filterXml(String dir, String t, Map<String, String> macros) {
    if (dir.startsWith("values")) {
      t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
      t = MACRO_DEF.matcher(t).replaceAll("");
      t = DIMEN_FRACTION.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
      Matcher m = ATTR_TAG.matcher(t);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String tag = m.group();
        if (tag.contains("name=\"android:")) tag = FORMAT.matcher(tag).replaceAll("");
        m.appendReplacement(sb, Matcher.quoteReplacement(tag));
      }
      m.appendTail(sb);
      t = sb.toString();
    } else {
      t = t.replace("\"@id/", "\"@+id/");
    }
    if (t.contains("@macro/")) {
      Matcher m = MACRO_REF.matcher(t);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        if (v == null) throw new IllegalStateException("unknown macro " + m.group());
        m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      m.appendTail(sb);
      t = sb.toString();
    }
    return t;
  }

  // ---- library R classes --------------------------------------------------------------------

  static final Pattern R_NESTED = Pattern.compile("public static final class (\\w+) \\{");

  /**
   * Library R classes as subclasses of the app's: aapt writes one R.java (the app's, all ids final
   * and matching resources.ap_); its nested classes lose "final" and each library package gets an R
   * whose nested classes extend them. Library bytecode reads e.g. androidx/appcompat/R$styleable.X
   * with getstatic, which the JVM resolves to the inherited static field. Much cheaper than aapt's
   * --extra-packages, which writes (and javac compiles) a full copy of R.java per package.
   */
  static void writeRStubs(Path rDir, String appPackage, String packages, Set<String> keepR) throws IOException {
    Path appR = rDir.resolve(appPackage.replace('.', '/')).resolve("R.java");
    String t = Files.readString(appR);
    List<String> types = new ArrayList<>();
    Matcher m = R_NESTED.matcher(t);
    while (m.find()) types.add(m.group(1));
    Files.writeString(appR, R_NESTED.matcher(t).replaceAll("public static class $1 {"));
    int n = 0;
    for (String pkg : packages.split(":")) {
      if (pkg.isBlank() || keepR.contains(pkg)) continue;
      StringBuilder sb = new StringBuilder("package " + pkg + ";\n\n")
          .append("/** Generated by AndroidPrep: ids are the app's (").append(appPackage).append(".R). */\n")
          .append("public final class R {\n  private R() {}\n");
      for (String type : types) {
        sb.append("  public static class ").append(type).append(" extends ").append(appPackage)
            .append(".R.").append(type).append(" {}\n");
      }
      sb.append("}\n");
      Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb);
      n++;
    }
    System.out.println("[android-prep] R classes for " + n + " library packages extend " + appPackage + ".R ("
        + types.size() + " resource types)");
  }

  // ---- files ----------------------------------------------------------------------------------

  static List<Path> list(Path dir, String suffix) throws IOException {
    try (Stream<Path> s = Files.list(dir)) {
      return s.filter(p -> p.getFileName().toString().endsWith(suffix)).sorted().toList();
    }
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) {
      return s.anyMatch(Files::isRegularFile);
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
        Files.delete(p);
      }
    }
  }

}
