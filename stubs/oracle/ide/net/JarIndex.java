/*
 * Stand-in for the host IDE's API (oracle.ide.net.JarIndex): the entries of a JAR file, read with
 * java.util.zip.
 */
package oracle.ide.net;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JarIndex
{
  private final File file_;

  JarIndex(File file)
  {
    file_ = file;
  }

  /** Told of each entry in turn; visiting stops when it answers false. */
  public abstract static class Visitor
  {
    public abstract boolean visit(JarIndexEntry entry);
  }

  public void visit(Visitor visitor) throws IOException
  {
    try (ZipFile zip = new ZipFile(file_))
    {
      for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();)
        if (!visitor.visit(new JarIndexEntry(e.nextElement())))
          return;
    }
  }

  public boolean exists(String name) throws IOException
  {
    try (ZipFile zip = new ZipFile(file_))
    {
      return zip.getEntry(name) != null;
    }
  }

  /**
   * A ZIP entry keeps its time in 2-second steps, rounded down; the end of that step is given, so
   * a file not changed since it was stored is never newer than its entry.
   */
  public long getTimestamp(String name)
  {
    try (ZipFile zip = new ZipFile(file_))
    {
      ZipEntry entry = zip.getEntry(name);
      return entry == null ? 0L : entry.getTime() + 1999;
    }
    catch (IOException e)
    {
      return 0L;
    }
  }

  public InputStream openInputStream(String name) throws IOException
  {
    try (ZipFile zip = new ZipFile(file_))
    {
      ZipEntry entry = zip.getEntry(name);
      if (entry == null)
        throw new FileNotFoundException(name);
      return new ByteArrayInputStream(zip.getInputStream(entry).readAllBytes());
    }
  }
}
