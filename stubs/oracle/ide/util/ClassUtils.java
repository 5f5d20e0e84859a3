/*
 * Stand-in for the host IDE's API (oracle.ide.util.ClassUtils): class tests by name.
 */
package oracle.ide.util;

public final class ClassUtils
{
  private ClassUtils()
  {
  }

  /**
   * True when the class, one of its superclasses or one of their interfaces has the given name.
   */
  public static boolean isInstanceOf(Class c, String className)
  {
    if (c == null || className == null)
      return false;
    if (c.getName().equals(className))
      return true;
    for (Class i : c.getInterfaces())
      if (isInstanceOf(i, className))
        return true;
    return isInstanceOf(c.getSuperclass(), className);
  }
}
