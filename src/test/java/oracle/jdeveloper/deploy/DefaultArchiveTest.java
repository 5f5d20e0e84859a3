/*
 * Tests DefaultArchive on real files in a temporary folder. They cover building a JAR from folder
 * trees, packets, options and an extra manifest; skipping the rewrite when nothing changed;
 * tracking missing, removed, renamed and copied entries; and whether write errors go to the log
 * writer or to the caller. The rewrite checks pin the JAR's modification time and see whether a
 * later write moves it. Each test builds its own archive.
 */
package oracle.jdeveloper.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipFile;

import oracle.jdeveloper.deploy.jar.ArchiveOptions;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultArchiveTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Creates parent folders first, so nested names such as src/sub/b.txt can be written.
   */
  private File file(String name, String text) throws Exception {
    File f = new File(tmp.getRoot(), name);
    f.getParentFile().mkdirs();
    Files.writeString(f.toPath(), text);
    return f;
  }

  private static URL url(File f) throws Exception {
    return f.toURI().toURL();
  }

  private static String read(JarFile jar, String name) throws Exception {
    // Decodes the entry's bytes with the platform's default charset.
    return new String(jar.getInputStream(jar.getEntry(name)).readAllBytes());
  }

  /** Job: a JAR built from a folder, options and a manifest; written again only when it differs. */
  @Test
  public void writesJarOfFolderWithManifestOnlyWhenChanged() throws Exception {
    // Repeated text, read back below to check the compressed round trip.
    String text = "alpha ".repeat(50);
    file("src/a.txt", text);
    File b = file("src/sub/b.txt", "beta ".repeat(50));
    file("src/c.txt", "gamma ".repeat(50));
    // The extra manifest brings a main attribute and a per-entry section for lib/a.txt, the name
    // the file gets once the lib/ prefix is applied.
    File mf = file("extra.mf", "Implementation-Title: demo\n\nName: lib/a.txt\nX-Kind: text\n\n");
    File jar = new File(tmp.getRoot(), "out.jar");

    ArchiveOptions options = new ArchiveOptions();
    options.setCompressed(true);
    options.setMainClass("demo.Main");
    options.setAdditionalManifests(new URL[] { url(mf) });
    DefaultArchive archive = DefaultArchive.create(true, false);
    // Copies compression, Main-Class and the extra manifest from the options onto the archive.
    options.applyOptionsTo(archive);
    ArchiveEntryFactory factory = new ArchiveEntryFactory();
    // Packet names are relative to src, so with the lib/ prefix a.txt becomes lib/a.txt and
    // sub/b.txt becomes lib/sub/b.txt.
    factory.recurseInDirectory(url(new File(tmp.getRoot(), "src")));
    archive.addContents(factory.getPackets(), "lib/");
    // Rename goes by full entry name, so c.txt shows up only as lib/d.txt.
    archive.renameEntry("lib/c.txt", "lib/d.txt");
    StringWriter log = new StringWriter();
    archive.writeJarFile(url(jar), new PrintWriter(log, true));

    try (JarFile read = new JarFile(jar)) {
      List<String> names = new ArrayList<String>();
      Collections.list(read.entries()).forEach(e -> names.add(e.getName()));
      Collections.sort(names);
      // The names are sorted so entry order is not asserted; the manifest is an entry of its own.
      assertEquals(List.of("META-INF/MANIFEST.MF", "lib/a.txt", "lib/d.txt", "lib/sub/b.txt"), names);
      // Main-Class comes from the options, while Implementation-Title and X-Kind come from the
      // merged extra manifest.
      assertEquals("demo.Main", read.getManifest().getMainAttributes().getValue("Main-Class"));
      assertEquals("demo", read.getManifest().getMainAttributes().getValue("Implementation-Title"));
      assertEquals("text", read.getManifest().getAttributes("lib/a.txt").getValue("X-Kind"));
      assertEquals(text, read(read, "lib/a.txt"));
    }

    // Pins the JAR's time to a fixed value; an identical write must leave it unchanged, which
    // shows the file was not written again.
    jar.setLastModified(1_000_000_000_000L);
    archive.writeJarFile(url(jar), new PrintWriter(log, true));
    assertEquals(1_000_000_000_000L, jar.lastModified());

    // Changes b.txt and sets its time ahead of the JAR's, so the next write sees a newer source
    // and rewrites the JAR.
    Files.writeString(b.toPath(), "changed");
    b.setLastModified(System.currentTimeMillis() + 10_000);
    archive.writeJarFile(url(jar), new PrintWriter(log, true));
    try (JarFile read = new JarFile(jar)) {
      assertEquals("changed", read(read, "lib/sub/b.txt"));
    }

    // A missing file is skipped with the writer's own message, also when compressed.
    archive.addContents(new ArchiveEntry("gone.txt", url(new File(tmp.getRoot(), "gone.txt"))));
    archive.writeJarFile(url(jar), new PrintWriter(log, true));
    try (JarFile read = new JarFile(jar)) {
      assertEquals(null, read.getEntry("gone.txt"));
    }
    // The missing file's error goes to the log writer rather than being thrown.
    assertTrue(log.toString(), log.toString().contains("*** Error:  Caught java.io.FileNotFoundException"));
  }

  /** Deflated entries that did not shrink (small or random files) still count as compressed. */
  @Test
  public void unchangedCompressedJarOfSmallAndRandomFilesIsNotRewritten() throws Exception {
    file("src/a.txt", "a");
    File random = new File(tmp.getRoot(), "src/bin/r.bin");
    random.getParentFile().mkdirs();
    byte[] bytes = new byte[2000];
    // Seed 12 makes the 2000 random bytes the same on every run.
    new java.util.Random(12).nextBytes(bytes);
    Files.write(random.toPath(), bytes);
    File jar = new File(tmp.getRoot(), "out.jar");
    DefaultArchive archive = DefaultArchive.create(true, false);
    archive.setCompressed(true);
    archive.addDirectoryTrees(new URL[] { url(new File(tmp.getRoot(), "src")) }, "");
    StringWriter log = new StringWriter();
    archive.writeJarFile(url(jar), new PrintWriter(log, true));
    // With the JAR pinned, a second identical compressed write must not touch it.
    jar.setLastModified(1_000_000_000_000L);
    archive.writeJarFile(url(jar), new PrintWriter(log, true));
    assertEquals(1_000_000_000_000L, jar.lastModified());

    // Only the random file's time changes, yet that alone must make the JAR be rewritten past the
    // pinned time.
    random.setLastModified(System.currentTimeMillis() + 10_000);
    archive.writeJarFile(url(jar), new PrintWriter(log, true));
    assertTrue(jar.lastModified() > 1_000_000_000_000L);
  }

  @Test
  public void entriesFollowRemoveRenameAndCopy() throws Exception {
    DefaultArchive archive = DefaultArchive.create(true, false);
    // An entry without a source URL is what getMissingEntryNames reports; removing it empties that
    // set.
    archive.addContents(new ArchiveEntry("x", null));
    archive.addContents(new ArchiveEntry("y", url(file("y.txt", "y"))));
    archive.addContents(new ArchiveEntry("w", url(file("w.txt", "w"))));
    assertEquals(Set.of("x"), archive.getMissingEntryNames());
    archive.removeEntry("x");
    assertEquals(Set.of(), archive.getMissingEntryNames());

    // Renaming w onto the existing name y replaces y: lookup by y gives the renamed entry and only
    // one packet remains.
    ArchiveEntry renamed = archive.renameEntry("w", "y");
    assertSame(renamed, archive.getEntryByName("y"));
    assertEquals(1, archive.getCdaPackets().length);

    // The copy runs with standard error captured; it must print nothing and keep compression level
    // 3.
    archive.setCompressionLevel(3);
    PrintStream err = System.err;
    ByteArrayOutputStream errors = new ByteArrayOutputStream();
    System.setErr(new PrintStream(errors));
    DefaultArchive copy;
    try {
      copy = (DefaultArchive)archive.copyTo(null);
    } finally {
      System.setErr(err);
    }
    assertEquals("", errors.toString());
    assertEquals(3, copy.getCompressionLevel());
  }

  @Test
  public void levelReachesJarAndUnreadableTargetIsReported() throws Exception {
    ArchiveOptions options = new ArchiveOptions();
    options.setCompressed(true);
    // markDirty(false) clears the flag first, so isDirty afterward shows that
    // setCompressionLevel(0) marks the options dirty.
    options.markDirty(false);
    options.setCompressionLevel(0);
    assertTrue(options.isDirty());
    DefaultArchive archive = DefaultArchive.create(true, false);
    options.applyOptionsTo(archive);
    archive.addContents(new ArchiveEntry("a.txt", url(file("a.txt", "a".repeat(500)))));

    // The target already exists but is not a ZIP; opening it as one captures the exception message
    // that writeJarFile is expected to log.
    File jar = file("out.jar", "not a jar");
    String reason = null;
    try (ZipFile zip = new ZipFile(jar)) {
    } catch (java.io.IOException e) {
      reason = e.getLocalizedMessage();
    }
    StringWriter log = new StringWriter();
    archive.writeJarFile(url(jar), new PrintWriter(log, true));
    // The log carries the same reason after "files on disk: ", and the write still replaces the
    // file with a readable JAR.
    assertTrue(log.toString(), log.toString().contains("files on disk: " + reason));
    try (JarFile read = new JarFile(jar)) {
      // level 0 stores deflate blocks uncompressed, so nothing shrinks
      assertTrue(read.getEntry("a.txt").getCompressedSize() >= 500);
    }
  }

  /** The JAR's last bytes go out when it is closed: a full disk there fails the write. */
  @Test
  public void failedCloseOfTheJarIsReported() throws Exception {
    // Runs only where /dev/full exists; writes to it fail once data reaches the device.
    Assume.assumeTrue(new File("/dev/full").exists());
    DefaultArchive archive = DefaultArchive.create(false, true);
    archive.addContents(new ArchiveEntry("a.txt", url(file("a.txt", "a"))));
    // Unlike a missing source file, this failure reaches the caller as an IOException.
    assertThrows(java.io.IOException.class,
                 () -> archive.writeJarFile(new URL("file:/dev/full"), new PrintWriter(new StringWriter())));
  }
}
