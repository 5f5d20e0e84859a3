/*
 * Stand-in for the host IDE's API (oracle.ide.model.Locatable): a model object found at a URL.
 */
package oracle.ide.model;

import java.net.URL;

public interface Locatable
{
  URL getURL();
}
