package oracle.jdeveloper.deploy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.net.URLFileSystem;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class DeploymentModuleTest {
  /**
   * What every staged target holds: b.txt renamed to c.txt, plus the written entry n/new.txt.
   */
  private static final Map<String, String> STAGED = Map.of("a.txt", "alpha", "c.txt", "beta", "n/new.txt", "new");
  /**
   * Tests that loop over these run against all four module IO kinds.
   */
  private static final String[] IOS = { DeploymentModule.MODULEIO_FILE, DeploymentModule.MODULEIO_DIRECTORY,
                                        DeploymentModule.MODULEIO_PACKINGLIST_FILE,
                                        DeploymentModule.MODULEIO_PACKINGLIST_DIRECTORY };

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @BeforeClass
  public static void start() {
    javax.ide.extension.ExtensionRegistry.getExtensionRegistry();
  }

  private static URL url(File f) throws Exception {
    return f.toURI().toURL();
  }

  private static void write(DeploymentModule module, ArchiveEntry entry, String text) throws Exception {
    try (OutputStream out = module.openOutputStream(entry)) {
      out.write(text.getBytes());
    }
  }

  /** Two files added, one new entry written, one renamed. */
  private DeploymentModule stage(String io, File target, Logger logger) throws Exception {
    // A fresh folder per call, so staging repeated inside a loop does not clash.
    File src = tmp.newFolder();
    Files.writeString(new File(src, "a.txt").toPath(), "alpha");
    Files.writeString(new File(src, "b.txt").toPath(), "beta");
    // The array gives the initial tag t, which commitsToEachTargetAndRollsBack checks later with
    // getTags.
    DeploymentModule module = DeploymentModule.create(null, io, logger, new Object[] { "t" });
    module.setURL(url(target));
    module.addContents(new ArchiveEntry("a.txt", url(new File(src, "a.txt"))));
    module.addContents(new ArchiveEntry("b.txt", url(new File(src, "b.txt"))));
    // An entry with a null URL takes its content from the stream written next.
    ArchiveEntry created = new ArchiveEntry("n/new.txt", null);
    module.addContents(created);
    write(module, created, "new");
    // Renamed after staging, so c.txt must carry b.txt's content, beta.
    module.renameEntry("b.txt", "c.txt");
    return module;
  }

  /** The content at the target: of a packing list, what its entries' URLs hold. */
  private static Map<String, String> read(File target) throws Exception {
    Map<String, String> found = new TreeMap<String, String>();
    if (target.isDirectory()) {
      try (Stream<Path> files = Files.walk(target.toPath())) {
        // Backslash separators become / so the names match entry names.
        for (Path p : (Iterable<Path>)files.filter(Files::isRegularFile)::iterator)
          found.put(target.toPath().relativize(p).toString().replace('\\', '/'), Files.readString(p));
      }
      // The marker file is not staged content, so it is dropped before comparing.
      found.remove(".module_marker");
    } else {
      try (JarFile jar = new JarFile(target)) {
        for (java.util.jar.JarEntry e : Collections.list(jar.entries()))
          found.put(e.getName(), new String(jar.getInputStream(e).readAllBytes()));
      }
      // The writer's manifest is not staged content.
      found.remove("META-INF/MANIFEST.MF");
    }
    // A packing-list target holds packingList.xml instead of the content, so the URLs it lists are
    // read instead.
    String list = found.remove("packingList.xml");
    if (list == null)
      return found;
    Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(list)));
    Map<String, String> listed = new TreeMap<String, String>();
    // The i-th name and url elements are paired by index, so each entry needs exactly one of each.
    for (int i = 0; i < xml.getElementsByTagName("entry").getLength(); i++) {
      URL url = new URL(xml.getElementsByTagName("url").item(i).getTextContent());
      listed.put(xml.getElementsByTagName("name").item(i).getTextContent(),
                 new String(URLFileSystem.openInputStream(url).readAllBytes()));
    }
    return listed;
  }

  /** Job: a module committed to a JAR, a directory and packing lists (names with a space); a rollback leaves the target. */
  @Test
  public void commitsToEachTargetAndRollsBack() throws Exception {
    for (String io : IOS) {
      // The space in the name checks that targets whose URLs need escaping still work. FILE kinds
      // get a .jar name.
      File target = new File(tmp.getRoot(), "out " + (io.endsWith("FILE") ? io + ".jar" : io));
      DeploymentModule module = stage(io, target, null);
      List<Integer> events = new ArrayList<Integer>();
      module.addChangeListener(e -> events.add(e.getType()));
      module.addTag("u");
      module.commit();
      assertEquals(io, STAGED, read(target));

      write(module, module.getEntryByName("a.txt"), "changed");
      module.removeEntry("c.txt");
      module.rollback();
      // Rollback undoes both the write and the removal; the target keeps what the commit wrote.
      assertEquals(io, STAGED, read(target));
      // The exact order of event types fired from the listener's addition through the rollback.
      assertEquals(io, List.of(8, 2, 5, 7, 3, 4), events);
      assertArrayEquals(new Object[] { "t", "u" }, module.getTags());
      module.release();
      // A released module refuses to commit.
      assertThrows(IllegalStateException.class, module::commit);
    }
  }

  /** Content staged after a commit and rolled back is not committed; what the commit wrote stays. */
  @Test
  public void rollbackDiscardsWhatWasStagedSinceTheCommit() throws Exception {
    for (String io : IOS) {
      File target = new File(tmp.getRoot(), io.endsWith("FILE") ? io + ".jar" : io);
      DeploymentModule module = stage(io, target, null);
      module.commit();
      write(module, module.getEntryByName("a.txt"), "changed");
      module.rollback();
      // The second commit writes the rolled-back state, so the target matches the first commit.
      module.commit();
      assertEquals(io, STAGED, read(target));
      module.release();
    }
  }

  /** A committed JAR and directory loaded into new modules: their entries, bytes and the JAR's manifest. */
  @Test
  public void loadsCommittedJarAndDirectory() throws Exception {
    for (String io : new String[] { DeploymentModule.MODULEIO_FILE, DeploymentModule.MODULEIO_DIRECTORY }) {
      File target = new File(tmp.getRoot(), io.endsWith("FILE") ? io + ".jar" : io);
      DeploymentModule module = stage(io, target, null);
      module.setMainClass("demo.Main");
      module.commit();
      // A new module over the same target, with none of the staged module's state.
      DeploymentModule loaded = DeploymentModule.create(io, null);
      loaded.setURL(url(target));
      loaded.load();
      Map<String, String> found = new TreeMap<String, String>();
      for (Iterator<ArchiveEntry> i = loaded.getArchiveEntries(); i.hasNext();) {
        ArchiveEntry e = i.next();
        try (InputStream in = loaded.openInputStream(e)) {
          found.put(e.getName(), new String(in.readAllBytes()));
        }
      }
      assertEquals(io, STAGED, found);
      // Only the JAR keeps a manifest; the directory gives no Main-Class.
      assertEquals(io, io.endsWith("FILE") ? "demo.Main" : null, loaded.getMainAttribute("Main-Class"));
    }
  }

  /** A loaded JAR changed and committed back in place keeps its unchanged entries; release leaves no copy. */
  @Test
  public void loadedJarCommittedInPlaceKeepsItsEntries() throws Exception {
    // A unique prefix lets the temp-folder check see only this test's files.
    String name = "inplace" + System.nanoTime();
    File target = new File(tmp.getRoot(), name + ".jar");
    stage(DeploymentModule.MODULEIO_FILE, target, null).commit();
    DeploymentModule loaded = DeploymentModule.create(DeploymentModule.MODULEIO_FILE, null);
    loaded.setURL(url(target));
    loaded.load();
    write(loaded, loaded.getEntryByName("a.txt"), "second");
    ArchiveEntry added = new ArchiveEntry("e.txt", null);
    loaded.addContents(added);
    write(loaded, added, "added");
    loaded.commit();
    loaded.release();
    assertEquals(Map.of("a.txt", "second", "c.txt", "beta", "n/new.txt", "new", "e.txt", "added"), read(target));
    assertArrayEquals(new String[0], new File(System.getProperty("java.io.tmpdir")).list((d, n) -> n.startsWith(name)));
  }

  /** A stream still open at release is closed and its temporary file removed. */
  @Test
  public void releaseRemovesTheFileOfAStreamLeftOpen() throws Exception {
    String name = "open" + System.nanoTime();
    DeploymentModule module = DeploymentModule.create(DeploymentModule.MODULEIO_FILE, null);
    ArchiveEntry entry = new ArchiveEntry(name, null);
    module.addContents(entry);
    // The stream is left open on purpose; release must close it.
    module.openOutputStream(entry).write(1);
    module.release();
    assertArrayEquals(new String[0], new File(System.getProperty("java.io.tmpdir")).list((d, n) -> n.startsWith(name)));
  }

  /** A source file gone before the commit is skipped, and the module is still released. */
  @Test
  public void moduleWhoseSourceWentMissingIsReleasedAfterCommit() throws Exception {
    File gone = tmp.newFile("gone.txt");
    DeploymentModule module = DeploymentModule.create(DeploymentModule.MODULEIO_FILE, null);
    module.setURL(url(new File(tmp.getRoot(), "out.jar")));
    module.addContents(new ArchiveEntry("gone.txt", url(gone)));
    // Deleted after it was added, so the source goes missing only at commit.
    gone.delete();
    module.commit();
    module.release();
    assertThrows(IllegalStateException.class, module::commit);
  }

  /** A rename onto a taken name replaces that entry with the moved content and returns it. */
  @Test
  public void renameOntoTakenNameReplacesThatEntry() throws Exception {
    File target = new File(tmp.getRoot(), "renamed.jar");
    DeploymentModule module = stage(DeploymentModule.MODULEIO_FILE, target, null);
    // a.txt replaces c.txt, so beta is lost and alpha appears under c.txt.
    ArchiveEntry renamed = module.renameEntry("a.txt", "c.txt");
    assertSame(renamed, module.getEntryByName("c.txt"));
    module.commit();
    assertEquals(Map.of("c.txt", "alpha", "n/new.txt", "new"), read(target));
  }

  @Test
  public void secondCommitKeepsUnwrittenStreamAndListsNoStaleEntry() throws Exception {
    File target = new File(tmp.getRoot(), "list.jar");
    DeploymentModule module = stage(DeploymentModule.MODULEIO_PACKINGLIST_FILE, target, null);
    module.commit();
    // Opening and closing a stream with nothing written must keep the earlier content, not empty
    // it.
    module.openOutputStream(module.getEntryByName("n/new.txt")).close();
    module.commit();
    assertEquals(STAGED, read(target));
    // packingList.xml must not come back as an entry after the first commit.
    assertNull(module.getEntryByName("packingList.xml"));
  }

  @Test
  public void logsToTheLoggerGivenToCreate() throws Exception {
    Logger logger = Logger.getAnonymousLogger();
    // No parent handlers, so only this handler receives the records.
    logger.setUseParentHandlers(false);
    List<String> lines = new ArrayList<String>();
    logger.addHandler(new Handler() {
      public void publish(LogRecord r) { lines.add(r.getMessage()); }
      public void flush() { }
      public void close() { }
    });
    DeploymentModule module = DeploymentModule.create(DeploymentModule.MODULEIO_DIRECTORY, logger);
    module.setURL(url(new File(tmp.getRoot(), "out")));
    module.addContents(new ArchiveEntry("gone.txt", url(new File(tmp.getRoot(), "gone.txt"))));
    module.commit();
    // The missing source is reported through the logger given to create.
    assertTrue(lines.toString(), lines.toString().contains("gone.txt"));
    // getPrintWriter writes to that same logger.
    module.getPrintWriter().println("plain line");
    assertTrue(lines.toString(), lines.toString().contains("plain line"));

    Logger other = Logger.getAnonymousLogger();
    // The logger passed to create is the one the new module uses.
    assertSame(other, DeploymentModule.create(module, DeploymentModule.MODULEIO_FILE, other, null).getLogger());
  }
}
