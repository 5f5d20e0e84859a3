/*
 * Stand-in for the host IDE's API (javax.ide.util.MetaClass): a class named by an extension, loaded
 * through the extension's class loader only when it is first needed.
 */
package javax.ide.util;

import java.lang.reflect.InvocationTargetException;

public class MetaClass<T>
{
  private final ClassLoader loader_;
  private final String className_;

  public MetaClass(ClassLoader loader, String className)
  {
    loader_ = loader;
    className_ = className;
  }

  public ClassLoader getClassLoader()
  {
    return loader_;
  }

  public String getClassName()
  {
    return className_;
  }

  @SuppressWarnings("unchecked")
  public Class<T> toClass() throws ClassNotFoundException
  {
    ClassLoader loader = loader_ != null ? loader_ : Thread.currentThread().getContextClassLoader();
    return (Class<T>)Class.forName(className_, true, loader != null ? loader : MetaClass.class.getClassLoader());
  }

  public T newInstance() throws ClassNotFoundException, IllegalAccessException, InstantiationException
  {
    try
    {
      return toClass().getDeclaredConstructor().newInstance();
    }
    catch (NoSuchMethodException | InvocationTargetException e)
    {
      InstantiationException ie = new InstantiationException(className_);
      ie.initCause(e);
      throw ie;
    }
  }

  /** Two meta classes are equal when they name the same class in the same class loader. */
  @Override
  public boolean equals(Object o)
  {
    return o instanceof MetaClass && className_.equals(((MetaClass<?>)o).className_) &&
           loader_ == ((MetaClass<?>)o).loader_;
  }

  @Override
  public int hashCode()
  {
    return className_.hashCode();
  }

  @Override
  public String toString()
  {
    return className_;
  }
}
