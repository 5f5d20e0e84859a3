/*
 * Stand-in for the host IDE's API (oracle.ide.model.Project): a project file, whose settings live in its own HashStructure.
 */
package oracle.ide.model;

import java.net.URL;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

public class Project extends Node implements DataContainer, PropertyStorage
{
  private final HashStructure properties_ = HashStructure.newInstance();

  public Project(URL url)
  {
    super(url);
  }

  public HashStructure getProperties()
  {
    return properties_;
  }
}
