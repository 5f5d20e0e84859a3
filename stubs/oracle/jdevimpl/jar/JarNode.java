/*
 * Stand-in for the host IDE's API (oracle.jdevimpl.jar.JarNode): the node of a JAR file.
 */
package oracle.jdevimpl.jar;

import java.net.URL;

import oracle.ide.model.Node;

public class JarNode extends Node
{
  public JarNode(URL url)
  {
    super(url);
  }
}
