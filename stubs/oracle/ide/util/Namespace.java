/*
 * Stand-in for the host IDE's API (oracle.ide.util.Namespace): named values with lookup through a
 * parent namespace.
 */
package oracle.ide.util;

import java.util.HashMap;
import java.util.Map;

public class Namespace
{
  private final Namespace parent_;
  private final Map<String, Object> values_ = new HashMap<String, Object>();

  public Namespace()
  {
    this(null);
  }

  public Namespace(Namespace parent)
  {
    parent_ = parent;
  }

  public Namespace getRoot()
  {
    return parent_ == null ? this : parent_.getRoot();
  }

  public synchronized Object get(String key)
  {
    return values_.get(key);
  }

  /** Looks in this namespace, then in its parents. */
  public Object find(String key)
  {
    Object value = get(key);
    if (value == null && parent_ != null)
      return parent_.find(key);
    return value;
  }

  public synchronized void put(String key, Object value)
  {
    values_.put(key, value);
  }

  public synchronized Object remove(String key)
  {
    return values_.remove(key);
  }
}
