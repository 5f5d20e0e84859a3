/*
 * Stand-in for the host IDE's API (oracle.ide.model.TechnologyScope): a set of technology keys.
 */
package oracle.ide.model;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TechnologyScope
{
  private final Set<String> keys_ = new LinkedHashSet<String>();

  public TechnologyScope()
  {
  }

  public void add(TechId id)
  {
    keys_.add(id.key);
  }

  public boolean contains(TechnologyScope other)
  {
    return keys_.containsAll(other.keys_);
  }

  public String[] getTechnologyKeys()
  {
    return keys_.toArray(new String[keys_.size()]);
  }

  public void setTechnologyKeys(String[] keys)
  {
    keys_.clear();
    if (keys != null)
      keys_.addAll(Arrays.asList(keys));
  }
}
