/*
 * Stand-in for the host IDE's API (oracle.ide.model.DefaultDisplayable): a Displayable with empty labels and no icon, for subclasses to fill.
 */
package oracle.ide.model;

import javax.swing.Icon;

public class DefaultDisplayable implements Displayable
{
  public String getShortLabel()
  {
    return "";
  }

  public String getLongLabel()
  {
    return getShortLabel();
  }

  public String getToolTipText()
  {
    return getLongLabel();
  }

  public Icon getIcon()
  {
    return null;
  }
}
