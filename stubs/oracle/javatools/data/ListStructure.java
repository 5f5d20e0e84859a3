/*
 * Stand-in for the host IDE's API (oracle.javatools.data.ListStructure): a live list of values and
 * nested HashStructures, written from the deployment framework's calls.
 */
package oracle.javatools.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListStructure
{
  private final List<Object> list_ = new ArrayList<Object>();
  private boolean dirty_;

  protected ListStructure()
  {
  }

  public static ListStructure newInstance()
  {
    return new ListStructure();
  }

  public void add(Object value)
  {
    list_.add(value);
    dirty_ = true;
  }

  public void addAll(List<?> values)
  {
    list_.addAll(values);
    dirty_ = true;
  }

  public void clear()
  {
    list_.clear();
    dirty_ = true;
  }

  public Object get(int index)
  {
    return list_.get(index);
  }

  public Iterator iterator()
  {
    final Iterator<Object> iter = list_.iterator();
    return new Iterator<Object>()
    {
      public boolean hasNext()
      {
        return iter.hasNext();
      }

      public Object next()
      {
        return iter.next();
      }

      public void remove()
      {
        iter.remove();
        dirty_ = true;
      }
    };
  }

  public void remove(int index)
  {
    list_.remove(index);
    dirty_ = true;
  }

  public void remove(Object value)
  {
    if (list_.remove(value))
      dirty_ = true;
  }

  public int size()
  {
    return list_.size();
  }

  public <T> T[] toArray(T[] array)
  {
    return list_.toArray(array);
  }

  boolean isDirty()
  {
    if (dirty_)
      return true;
    for (Object value : list_)
      if (value instanceof HashStructure && ((HashStructure)value).isDirty())
        return true;
    return false;
  }

  ListStructure copy()
  {
    ListStructure copy = newInstance();
    for (Object value : list_)
      copy.list_.add(HashStructure.copyValue(value));
    return copy;
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof ListStructure && list_.equals(((ListStructure)o).list_);
  }

  @Override
  public int hashCode()
  {
    return list_.hashCode();
  }

  @Override
  public String toString()
  {
    return list_.toString();
  }
}
