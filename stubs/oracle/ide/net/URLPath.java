/*
 * Stand-in for the host IDE's API (oracle.ide.net.URLPath): an ordered list of URLs, such as a
 * class path.
 */
package oracle.ide.net;

import java.net.URL;

public class URLPath
{
  private final URL[] entries_;

  public URLPath(URL... entries)
  {
    entries_ = entries.clone();
  }

  public URL[] getEntries()
  {
    return entries_.clone();
  }
}
