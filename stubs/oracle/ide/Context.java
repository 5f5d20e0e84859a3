/*
 * Stand-in for the host IDE's API (oracle.ide.Context): the element, project and workspace that an
 * action works on, with named properties.
 */
package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class Context
{
  private Element element_;
  private Project project_;
  private Workspace workspace_;
  private final Map<String, Object> properties_ = new HashMap<String, Object>();

  public Context()
  {
  }

  public Context(Element element)
  {
    element_ = element;
  }

  /** An independent copy: later changes to either context do not reach the other. */
  public Context(Context context)
  {
    if (context != null)
    {
      element_ = context.element_;
      project_ = context.project_;
      workspace_ = context.workspace_;
      properties_.putAll(context.properties_);
    }
  }

  public static Context newIdeContext()
  {
    return new Context();
  }

  /** A context for the element; a project or workspace element is also the context's own. */
  public static Context newIdeContext(Element element)
  {
    Context context = new Context(element);
    if (element instanceof Project)
      context.setProject((Project)element);
    if (element instanceof Workspace)
      context.setWorkspace((Workspace)element);
    return context;
  }

  public Element getElement()
  {
    return element_;
  }

  public void setElement(Element element)
  {
    element_ = element;
  }

  public Project getProject()
  {
    return project_;
  }

  public void setProject(Project project)
  {
    project_ = project;
  }

  public Workspace getWorkspace()
  {
    return workspace_;
  }

  public void setWorkspace(Workspace workspace)
  {
    workspace_ = workspace;
  }

  public Object getProperty(String key)
  {
    return properties_.get(key);
  }

  public void setProperty(String key, Object value)
  {
    properties_.put(key, value);
  }

  public boolean containsProperty(String key)
  {
    return properties_.containsKey(key);
  }

  public void removeProperty(String key)
  {
    properties_.remove(key);
  }

  public boolean getBoolean(String key)
  {
    return Boolean.TRUE.equals(properties_.get(key));
  }

  public void setBoolean(String key, boolean value)
  {
    properties_.put(key, Boolean.valueOf(value));
  }
}
