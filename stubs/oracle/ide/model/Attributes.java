/*
 * Stand-in for the host IDE's API (oracle.ide.model.Attributes): a set of flags on an element.
 */
package oracle.ide.model;

import java.util.HashSet;
import java.util.Set;

public class Attributes
{
  private final Set<Object> set_ = new HashSet<Object>();

  protected Attributes(Object... flags)
  {
    for (Object flag : flags)
      set_.add(flag);
  }

  public boolean isSet(Object flag)
  {
    return set_.contains(flag);
  }

  public void set(Object flag)
  {
    set_.add(flag);
  }

  public void unset(Object flag)
  {
    set_.remove(flag);
  }

  public Attributes duplicate()
  {
    return new Attributes(set_.toArray());
  }
}
