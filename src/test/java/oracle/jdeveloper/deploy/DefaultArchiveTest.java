package oracle.jdeveloper.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultArchiveTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void writesJarOfFolderWithManifest() throws Exception {
    File src = tmp.newFolder("src");
    Files.writeString(new File(src, "a.txt").toPath(), "alpha");
    new File(src, "sub").mkdir();
    Files.writeString(new File(src, "sub/b.txt").toPath(), "beta");
    File jar = new File(tmp.getRoot(), "out.jar");

    DefaultArchive archive = DefaultArchive.create(true, false);
    archive.setMainClass("demo.Main");
    archive.addDirectoryTrees(new java.net.URL[] { src.toURI().toURL() }, "");
    archive.writeJarFile(jar.toURI().toURL(), new PrintWriter(new StringWriter()));

    try (JarFile read = new JarFile(jar)) {
      List<String> names = new ArrayList<String>();
      Collections.list(read.entries()).forEach(e -> names.add(e.getName()));
      Collections.sort(names);
      assertEquals(List.of("META-INF/MANIFEST.MF", "a.txt", "sub/b.txt"), names);
      assertEquals("demo.Main", read.getManifest().getMainAttributes().getValue("Main-Class"));
      assertEquals("beta", new String(read.getInputStream(read.getEntry("sub/b.txt")).readAllBytes()));
    }
  }
}
