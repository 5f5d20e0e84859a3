/*
 * Stand-in for the host IDE's API (oracle.javatools.icons.OracleIcons): the host's icon set. A
 * headless host has no icons, so none is found.
 */
package oracle.javatools.icons;

import javax.swing.Icon;

public final class OracleIcons
{
  private OracleIcons()
  {
  }

  public static Icon getIcon(String name)
  {
    return null;
  }
}
