/*
 * Stand-in for the host IDE's API (oracle.javatools.data.HashStructure): a live map of named
 * values, nested HashStructures and ListStructures, written from the deployment framework's calls.
 */
package oracle.javatools.data;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class HashStructure
{
  private final Map<String, Object> map_ = new LinkedHashMap<String, Object>();
  private boolean dirty_;

  protected HashStructure()
  {
  }

  public static HashStructure newInstance()
  {
    return new HashStructure();
  }

  /**
   * A structure that reads each key from the first structure of the chain that holds it and
   * writes to the first structure.
   */
  public static HashStructure newChainForOverriding(HashStructure[] chain)
  {
    return new Chain(chain);
  }

  Object get(String key)
  {
    return map_.get(key);
  }

  void put(String key, Object value)
  {
    map_.put(key, value);
    dirty_ = true;
  }

  public void remove(String key)
  {
    if (map_.remove(key) != null)
      dirty_ = true;
  }

  public Set<String> keySet()
  {
    return map_.keySet();
  }

  public boolean containsKey(String key)
  {
    return get(key) != null;
  }

  public boolean isDirty()
  {
    if (dirty_)
      return true;
    for (String key : keySet())
    {
      Object value = get(key);
      if (value instanceof HashStructure && ((HashStructure)value).isDirty())
        return true;
      if (value instanceof ListStructure && ((ListStructure)value).isDirty())
        return true;
    }
    return false;
  }

  public String getString(String key)
  {
    Object value = get(key);
    return value == null || value instanceof HashStructure || value instanceof ListStructure ?
           null : value.toString();
  }

  public String getString(String key, String defaultValue)
  {
    String value = getString(key);
    return value != null ? value : defaultValue;
  }

  public void putString(String key, String value)
  {
    putOrRemove(key, value);
  }

  public int getInt(String key)
  {
    Object value = get(key);
    if (value instanceof Number)
      return ((Number)value).intValue();
    try
    {
      return value == null ? 0 : Integer.parseInt(value.toString().trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  public void putInt(String key, int value)
  {
    put(key, Integer.valueOf(value));
  }

  public boolean getBoolean(String key)
  {
    return getBoolean(key, false);
  }

  public boolean getBoolean(String key, boolean defaultValue)
  {
    Object value = get(key);
    if (value instanceof Boolean)
      return (Boolean)value;
    return value == null ? defaultValue : Boolean.parseBoolean(value.toString().trim());
  }

  public void putBoolean(String key, boolean value)
  {
    put(key, Boolean.valueOf(value));
  }

  public URL getURL(String key)
  {
    Object value = get(key);
    if (value == null || value instanceof URL)
      return (URL)value;
    try
    {
      return new URL(value.toString());
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  public void putURL(String key, URL value)
  {
    putOrRemove(key, value);
  }

  public HashStructure getHashStructure(String key)
  {
    Object value = get(key);
    return value instanceof HashStructure ? (HashStructure)value : null;
  }

  public HashStructure getOrCreateHashStructure(String key)
  {
    HashStructure hash = getHashStructure(key);
    if (hash == null)
    {
      hash = newInstance();
      put(key, hash);
    }
    return hash;
  }

  public void putHashStructure(String key, HashStructure value)
  {
    putOrRemove(key, value);
  }

  public ListStructure getListStructure(String key)
  {
    Object value = get(key);
    return value instanceof ListStructure ? (ListStructure)value : null;
  }

  public ListStructure getOrCreateListStructure(String key)
  {
    ListStructure list = getListStructure(key);
    if (list == null)
    {
      list = ListStructure.newInstance();
      put(key, list);
    }
    return list;
  }

  private void putOrRemove(String key, Object value)
  {
    if (value == null)
      remove(key);
    else
      put(key, value);
  }

  /**
   * Makes the target hold a deep copy of this structure's content and nothing else; a null target
   * gives a new structure.
   */
  public HashStructure copyTo(HashStructure target)
  {
    if (target == null)
      target = newInstance();
    if (target == this)
      return target;
    for (Iterator<String> iter = target.keySet().iterator(); iter.hasNext();)
    {
      iter.next();
      iter.remove();
      target.dirty_ = true;
    }
    for (String key : keySet())
      target.put(key, copyValue(get(key)));
    return target;
  }

  static Object copyValue(Object value)
  {
    if (value instanceof HashStructure)
      return ((HashStructure)value).copyTo(null);
    if (value instanceof ListStructure)
      return ((ListStructure)value).copy();
    return value;
  }

  Map<String, Object> content()
  {
    Map<String, Object> content = new LinkedHashMap<String, Object>();
    for (String key : keySet())
      content.put(key, get(key));
    return content;
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof HashStructure && content().equals(((HashStructure)o).content());
  }

  @Override
  public int hashCode()
  {
    return content().hashCode();
  }

  @Override
  public String toString()
  {
    return content().toString();
  }

  private static final class Chain extends HashStructure
  {
    private final HashStructure[] chain_;

    Chain(HashStructure[] chain)
    {
      chain_ = chain.clone();
    }

    @Override
    Object get(String key)
    {
      for (HashStructure hash : chain_)
      {
        Object value = hash.get(key);
        if (value != null)
          return value;
      }
      return null;
    }

    @Override
    void put(String key, Object value)
    {
      chain_[0].put(key, value);
    }

    @Override
    public void remove(String key)
    {
      chain_[0].remove(key);
    }

    @Override
    public Set<String> keySet()
    {
      Set<String> keys = new java.util.LinkedHashSet<String>();
      for (HashStructure hash : chain_)
        keys.addAll(hash.keySet());
      return java.util.Collections.unmodifiableSet(keys);
    }

    @Override
    public boolean isDirty()
    {
      return chain_[0].isDirty();
    }
  }
}
