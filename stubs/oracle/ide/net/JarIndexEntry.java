/*
 * Stand-in for the host IDE's API (oracle.ide.net.JarIndexEntry): one entry of a JarIndex.
 */
package oracle.ide.net;

import java.util.zip.ZipEntry;

public class JarIndexEntry
{
  private final ZipEntry entry_;

  JarIndexEntry(ZipEntry entry)
  {
    entry_ = entry;
  }

  public String getName()
  {
    return entry_.getName();
  }

  public long getSize()
  {
    return entry_.getSize();
  }

  public long getCompressedSize()
  {
    return entry_.getCompressedSize();
  }

  /** ZipEntry.STORED or ZipEntry.DEFLATED. */
  public int getMethod()
  {
    return entry_.getMethod();
  }
}
