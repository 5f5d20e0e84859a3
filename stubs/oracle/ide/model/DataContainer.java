/*
 * Stand-in for the host IDE's API (oracle.ide.model.DataContainer): a folder kept in a file of its own, such as a project or a workspace.
 */
package oracle.ide.model;

import java.net.URL;

public interface DataContainer extends Folder, Locatable
{
  URL getURL();
}
