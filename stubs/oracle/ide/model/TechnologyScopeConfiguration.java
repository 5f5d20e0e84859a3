/*
 * Stand-in for the host IDE's API (oracle.ide.model.TechnologyScopeConfiguration): a project's technology scope, kept in its properties as the list technologyScope.
 */
package oracle.ide.model;

import oracle.javatools.data.ListStructure;

public class TechnologyScopeConfiguration
{
  private final Project project_;

  private TechnologyScopeConfiguration(Project project)
  {
    project_ = project;
  }

  public static TechnologyScopeConfiguration getInstance(Project project)
  {
    return new TechnologyScopeConfiguration(project);
  }

  public TechnologyScope getTechnologyScope()
  {
    TechnologyScope scope = new TechnologyScope();
    ListStructure keys = project_.getProperties().getListStructure("technologyScope");
    if (keys != null)
      scope.setTechnologyKeys((String[])keys.toArray(new String[keys.size()]));
    return scope;
  }
}
