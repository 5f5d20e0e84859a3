/*
 * Stand-in for the host IDE's API (oracle.javatools.util.Pair): two values held together.
 */
package oracle.javatools.util;

public class Pair<L, N>
{
  private final L first_;
  private final N second_;

  public Pair(L first, N second)
  {
    first_ = first;
    second_ = second;
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof Pair && ModelUtil.areEqual(first_, ((Pair<?, ?>)o).first_) &&
           ModelUtil.areEqual(second_, ((Pair<?, ?>)o).second_);
  }

  @Override
  public int hashCode()
  {
    return java.util.Objects.hash(first_, second_);
  }
}
