/*
 * Stand-in for the host IDE's API (oracle.ide.model.Workspace): a workspace file; its children are the projects loaded from its folder or below it.
 */
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.net.URLFileSystem;

public class Workspace extends Node implements DataContainer
{
  public Workspace(URL url)
  {
    super(url);
  }

  public Iterator<Element> getChildren()
  {
    String folder = URLFileSystem.getParent(getURL()).toExternalForm();
    List<Element> children = new ArrayList<Element>();
    for (Element e : NodeFactory.loaded())
      if (e instanceof Project && ((Project)e).getURL().toExternalForm().startsWith(folder))
        children.add(e);
    return children.iterator();
  }
}
