/*
 * Stand-in for the host IDE's API (oracle.javatools.data.HashStructureAdapter): a typed object whose
 * state lives in a HashStructure, written from the deployment framework's calls.
 */
package oracle.javatools.data;

public class HashStructureAdapter
{
  protected HashStructure _hash;

  protected HashStructureAdapter(HashStructure hash)
  {
    _hash = hash;
  }

  public HashStructure getHashStructure()
  {
    return _hash;
  }

  /**
   * Copies this adapter's data into the target's structure; a null target gives a new adapter of
   * this class over a copy of the data.
   */
  public Object copyTo(Object target)
  {
    if (target == null)
    {
      try
      {
        return getClass().getConstructor(HashStructure.class).newInstance(_hash.copyTo(null));
      }
      catch (ReflectiveOperationException e)
      {
        throw new IllegalArgumentException("Cannot copy " + getClass().getName(), e);
      }
    }
    _hash.copyTo(((HashStructureAdapter)target)._hash);
    return target;
  }

  /** Adapters are equal when their data is (equalsImpl); a subclass may ask for more. */
  @Override
  public boolean equals(Object o)
  {
    return o instanceof HashStructureAdapter && equalsImpl((HashStructureAdapter)o);
  }

  protected boolean equalsImpl(HashStructureAdapter other)
  {
    return other != null && _hash.equals(other._hash);
  }
}
