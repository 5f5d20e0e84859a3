/*
 * Stand-in for the host IDE's API (oracle.ide.model.TechnologyRegistry): the technologies the host knows: every non-empty key names one.
 */
package oracle.ide.model;

public final class TechnologyRegistry
{
  private static final TechnologyRegistry instance_ = new TechnologyRegistry();

  public static TechnologyRegistry getInstance()
  {
    return instance_;
  }

  public TechId getTechId(String key)
  {
    return key == null || key.trim().isEmpty() ? null : new TechId(key.trim());
  }
}
