/*
 * Stand-in for the host IDE's API (oracle.javatools.util.PlatformUtils): facts about the operating
 * system.
 */
package oracle.javatools.util;

public final class PlatformUtils
{
  private PlatformUtils()
  {
  }

  public static boolean isWindows()
  {
    return System.getProperty("os.name", "").startsWith("Windows");
  }
}
