/*
 * Stand-in for the host IDE's API (oracle.ide.model.Displayable): an object with labels and an icon.
 */
package oracle.ide.model;

import javax.swing.Icon;

public interface Displayable
{
  String getShortLabel();

  String getLongLabel();

  String getToolTipText();

  Icon getIcon();
}
