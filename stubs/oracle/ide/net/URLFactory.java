/*
 * Stand-in for the host IDE's API (oracle.ide.net.URLFactory): builds URLs. A relative name is
 * taken inside the base URL as a directory.
 */
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class URLFactory
{
  private URLFactory()
  {
  }

  private static URL make(String spec)
  {
    try
    {
      return new URL(spec);
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(spec, e);
    }
  }

  private static String join(URL base, String name)
  {
    String s = base.toExternalForm();
    if (s.endsWith("/") && name.startsWith("/"))
      name = name.substring(1);
    else if (!s.endsWith("/") && !name.startsWith("/") && !name.isEmpty())
      s += "/";
    return s + name;
  }

  /** A URL, or a file: URL when the string is a plain path. */
  public static URL newURL(String spec)
  {
    return spec.indexOf(':') > 1 ? make(spec) : URLFileSystem.toURL(new File(spec));
  }

  /** The name inside the base directory, for example file:/a/ and b/c.txt give file:/a/b/c.txt. */
  public static URL newURL(URL base, String name)
  {
    return make(join(base, name));
  }

  /** Like newURL, as a directory URL ending with a slash. */
  public static URL newDirURL(URL base, String name)
  {
    String s = join(base, name);
    return make(s.endsWith("/") ? s : s + "/");
  }

  /** The entry of a JAR file, for example jar:file:/a.jar!/b/c.txt. */
  public static URL newJarURL(URL jarFile, String entry)
  {
    return make("jar:" + jarFile.toExternalForm() + "!/" + (entry.startsWith("/") ? entry.substring(1) : entry));
  }
}
