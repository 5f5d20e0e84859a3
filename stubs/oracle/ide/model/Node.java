/*
 * Stand-in for the host IDE's API (oracle.ide.model.Node): a model object read from a URL.
 */
package oracle.ide.model;

import java.net.URL;

public class Node implements Element, Locatable
{
  private final URL url_;

  public Node(URL url)
  {
    url_ = url;
  }

  public URL getURL()
  {
    return url_;
  }

  @Override
  public String toString()
  {
    return String.valueOf(url_);
  }
}
