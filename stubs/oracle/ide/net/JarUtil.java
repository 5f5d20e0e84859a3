/*
 * Stand-in for the host IDE's API (oracle.ide.net.JarUtil): jar: URLs and the index of a JAR file.
 */
package oracle.ide.net;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public final class JarUtil
{
  private JarUtil()
  {
  }

  public static boolean isJarURL(URL url)
  {
    return url != null && "jar".equals(url.getProtocol());
  }

  static URL getJarFileURL(URL jarURL)
  {
    String s = jarURL.toExternalForm();
    int bang = s.indexOf("!/");
    try
    {
      return new URL(s.substring(4, bang < 0 ? s.length() : bang));
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  static String getEntryName(URL jarURL)
  {
    String s = jarURL.toExternalForm();
    int bang = s.indexOf("!/");
    return bang < 0 ? "" : s.substring(bang + 2);
  }

  /** The index of a JAR file, or null when the URL is no readable JAR file. */
  public static JarIndex getJarIndex(URL url) throws IOException
  {
    File file = URLFileSystem.toFile(isJarURL(url) ? getJarFileURL(url) : url);
    if (file == null || !file.isFile())
      return null;
    return new JarIndex(file);
  }
}
