/*
 * Stand-in for the host IDE's API (oracle.ide.net.URLFileSystem): file operations on URLs, over
 * java.io for file: URLs and java.util.zip for jar: URLs (jar:file:/x.jar!/entry). Directory URLs
 * that it hands out end with a slash.
 */
package oracle.ide.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Only file: URLs, and jar: URLs for reading, are handled here: for any other protocol the queries
 * give false, 0, null or -1, the writes throw IOException or do nothing, and openInputStream falls
 * back to URL.openStream, unlike the host's URLFileSystem, which hands each protocol to the helper
 * registered for it.
 */
public final class URLFileSystem
{
  private URLFileSystem()
  {
  }

  /** A listed file: its URL and whether it is a directory. */
  public static final class FileInfo
  {
    private final URL url_;
    private final boolean directory_;

    FileInfo(URL url, boolean directory)
    {
      url_ = url;
      directory_ = directory;
    }

    public URL getURL()
    {
      return url_;
    }

    public boolean isDirectory()
    {
      return directory_;
    }
  }

  static File toFile(URL url)
  {
    if (url == null || !"file".equals(url.getProtocol()))
      return null;
    try
    {
      return new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      return new File(url.getPath());
    }
  }

  static URL toURL(File file)
  {
    try
    {
      return file.toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  /** Runs the action on the entry that a jar: URL names; the action gets null for a missing entry. */
  private interface EntryAction<T>
  {
    T run(ZipFile zip, ZipEntry entry) throws IOException;
  }

  private static <T> T withEntry(URL url, EntryAction<T> action) throws IOException
  {
    File jar = toFile(JarUtil.getJarFileURL(url));
    if (jar == null || !jar.isFile())
      return action.run(null, null);
    ZipFile zip = new ZipFile(jar);
    try
    {
      String name = JarUtil.getEntryName(url);
      ZipEntry entry = zip.getEntry(name);
      if (entry == null && !name.isEmpty() && !name.endsWith("/"))
        entry = zip.getEntry(name + "/");
      return action.run(zip, entry);
    }
    finally
    {
      zip.close();
    }
  }

  public static boolean exists(URL url)
  {
    if (JarUtil.isJarURL(url))
    {
      try
      {
        return JarUtil.getEntryName(url).isEmpty() ? exists(JarUtil.getJarFileURL(url)) :
               withEntry(url, (zip, entry) -> entry != null);
      }
      catch (IOException e)
      {
        return false;
      }
    }
    File file = toFile(url);
    return file != null && file.exists();
  }

  public static boolean isDirectory(URL url)
  {
    if (JarUtil.isJarURL(url))
    {
      try
      {
        return withEntry(url, (zip, entry) -> entry != null && entry.isDirectory());
      }
      catch (IOException e)
      {
        return false;
      }
    }
    File file = toFile(url);
    return file != null && file.isDirectory();
  }

  public static long lastModified(URL url)
  {
    if (JarUtil.isJarURL(url))
    {
      try
      {
        return withEntry(url, (zip, entry) -> entry == null ? 0L : entry.getTime());
      }
      catch (IOException e)
      {
        return 0L;
      }
    }
    // -1 when there is no such file, as the callers test for.
    File file = toFile(url);
    return file == null || !file.exists() ? -1L : file.lastModified();
  }

  public static void setLastModified(URL url, long time)
  {
    File file = toFile(url);
    if (file != null)
      file.setLastModified(time);
  }

  public static InputStream openInputStream(URL url) throws IOException
  {
    if (JarUtil.isJarURL(url))
    {
      File jar = toFile(JarUtil.getJarFileURL(url));
      if (jar == null)
        return url.openStream();
      final ZipFile zip = new ZipFile(jar);
      ZipEntry entry = zip.getEntry(JarUtil.getEntryName(url));
      if (entry == null)
      {
        zip.close();
        throw new FileNotFoundException(url.toExternalForm());
      }
      return new FilterInputStream(zip.getInputStream(entry))
      {
        @Override
        public void close() throws IOException
        {
          super.close();
          zip.close();
        }
      };
    }
    File file = toFile(url);
    return file != null ? new FileInputStream(file) : url.openStream();
  }

  public static OutputStream openOutputStream(URL url) throws IOException
  {
    File file = toFile(url);
    if (file == null)
      throw new IOException("Cannot write to " + url);
    File parent = file.getParentFile();
    if (parent != null)
      parent.mkdirs();
    return new FileOutputStream(file);
  }

  public static void copy(InputStream in, URL to) throws IOException
  {
    try (OutputStream out = openOutputStream(to))
    {
      in.transferTo(out);
    }
  }

  public static void copy(URL from, URL to) throws IOException
  {
    File source = toFile(from);
    File target = toFile(to);
    if (source != null && target != null)
    {
      mkdirs(getParent(to));
      Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING,
                 StandardCopyOption.COPY_ATTRIBUTES);
      return;
    }
    try (InputStream in = openInputStream(from))
    {
      copy(in, to);
    }
  }

  public static URL createTempFile(String prefix, String suffix, URL dir) throws IOException
  {
    File folder = toFile(dir);
    if (folder != null)
      folder.mkdirs();
    while (prefix.length() < 3)
      prefix += "_";
    return toURL(File.createTempFile(prefix, suffix, folder));
  }

  public static boolean delete(URL url)
  {
    File file = toFile(url);
    return file != null && file.delete();
  }

  public static void deleteEx(URL url) throws IOException
  {
    if (exists(url) && !delete(url))
      throw new IOException("Cannot delete " + url);
  }

  public static boolean mkdir(URL url)
  {
    File file = toFile(url);
    return file != null && file.mkdir();
  }

  public static boolean mkdirs(URL url)
  {
    File file = toFile(url);
    return file != null && file.mkdirs();
  }

  public static boolean equals(URL a, URL b)
  {
    return a == null ? b == null : b != null && a.toExternalForm().equals(b.toExternalForm());
  }

  /** The last segment of the URL's path, for example "b.txt" for file:/a/b.txt or "a" for file:/a/. */
  public static String getFileName(URL url)
  {
    String path = JarUtil.isJarURL(url) ? JarUtil.getEntryName(url) : url.getPath();
    if (path.endsWith("/"))
      path = path.substring(0, path.length() - 1);
    return path.substring(path.lastIndexOf('/') + 1);
  }

  /** The file name without its extension. */
  public static String getName(URL url)
  {
    String name = getFileName(url);
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }

  /** The directory that holds the URL, as a directory URL; null at the root. */
  public static URL getParent(URL url)
  {
    String s = url.toExternalForm();
    if (s.endsWith("/"))
      s = s.substring(0, s.length() - 1);
    int slash = s.lastIndexOf('/');
    if (slash < 0 || s.lastIndexOf(':') > slash)
      return null;
    try
    {
      return new URL(s.substring(0, slash + 1));
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  public static FileInfo[] ls(URL dir)
  {
    File folder = toFile(dir);
    File[] files = folder == null ? null : folder.listFiles();
    if (files == null)
      return null;
    java.util.Arrays.sort(files);
    FileInfo[] infos = new FileInfo[files.length];
    for (int i = 0; i < files.length; i++)
      infos[i] = new FileInfo(toURL(files[i]), files[i].isDirectory());
    return infos;
  }

  public static URL[] list(URL dir)
  {
    FileInfo[] infos = ls(dir);
    if (infos == null)
      return null;
    URL[] urls = new URL[infos.length];
    for (int i = 0; i < infos.length; i++)
      urls[i] = infos[i].getURL();
    return urls;
  }
}
