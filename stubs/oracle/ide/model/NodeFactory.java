/*
 * Stand-in for the host IDE's API (oracle.ide.model.NodeFactory): the host's nodes, one per URL: a .jpr file is a Project, a .jws file a Workspace, a .jar file a JarNode, anything else a Node.
 */
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jdevimpl.jar.JarNode;

public final class NodeFactory
{
  private static final Map<String, Element> nodes_ = new LinkedHashMap<String, Element>();

  private NodeFactory()
  {
  }

  public static synchronized Element find(URL url)
  {
    return url == null ? null : nodes_.get(url.toExternalForm());
  }

  public static synchronized Element findOrCreate(URL url)
    throws IllegalAccessException, InstantiationException
  {
    if (url == null)
      throw new InstantiationException("No URL");
    Element node = find(url);
    if (node == null)
    {
      String path = url.getPath();
      if (path.endsWith(".jpr"))
        node = new Project(url);
      else if (path.endsWith(".jws"))
        node = new Workspace(url);
      else if (path.endsWith(".jar"))
        node = new JarNode(url);
      else
        node = new Node(url);
      nodes_.put(url.toExternalForm(), node);
    }
    return node;
  }

  static synchronized Collection<Element> loaded()
  {
    return new ArrayList<Element>(nodes_.values());
  }
}
