/*
 * Stand-in for the host IDE's API (oracle.ide.resource.ModelArb): the host's model icons. A
 * headless host has no icons, so none is found.
 */
package oracle.ide.resource;

import javax.swing.Icon;

public final class ModelArb
{
  private ModelArb()
  {
  }

  public static Icon getIcon(int key)
  {
    return null;
  }
}
