package oracle.jdeveloper.deploy.meta.pattern.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Reduces a collection to its most specific types.
 * @param <T> The type of the narrowed elements.
 */
public abstract class Narrower<T>
{
  abstract public boolean isBassignableToA(T B,
                                            T A);

  abstract public T[] newArray(int size);

  /**
   * @param o The list of objects to check for
   * @return A new list with types that are most specific to the given list.
   */
  public List<T> narrow(Collection<T> o)
  {
    // Keeps only the most specific elements, in the order first seen. For example, class narrowing
    // of [Object, String, CharSequence] gives [String].
    List<T> narrowed = new ArrayList(o.size());

    Iterator<T> i = o.iterator();

    while (i.hasNext())
    {
      T candidate = i.next();

      Iterator<T> j = narrowed.iterator();

      boolean add = true;

      while (j.hasNext())
      {
        T b = j.next();

        // The candidate is a supertype of, or equal to, a kept element, so it adds nothing. Equal
        // elements collapse to the first one seen.
        if (isBassignableToA(candidate, b))
        {
          add = false;
          break;
        }
        else if (isBassignableToA(b, candidate))
        {
          // The candidate is more specific than b, so b is dropped. The loop continues because
          // several kept elements may be supertypes of the candidate.
          j.remove();
        }
      }

      if (add)
      {
        narrowed.add(candidate);
      }
    }

    return narrowed;
  }

  /**
   * Filter the types based on isAssignableTo.
   * @param objects an array of objects
   * @return new list with filtered type list.
   */
  public T[] narrow(T[] objects)
  {
    List<T> narrowed = narrow(Arrays.asList(objects));

    return narrowed.toArray(newArray(narrowed.size()));
  }

  public static abstract class HeirarchyBasedObjectNarrower<C>
    extends Narrower<C>
  {
    @Override
    public boolean isBassignableToA(C B,
                                     C A)
    {
      // This compares the runtime classes of the two objects, not the objects themselves.
      return (B.getClass().isAssignableFrom(A.getClass()));
    }
  }

  public static abstract class HeirarchyBasedClassNarrower<C>
    extends Narrower<Class<C>>
  {
    @Override
    public boolean isBassignableToA(Class<C> B,
                                     Class<C> A)
    {
      return (B.isAssignableFrom(A));
    }
  }
}
