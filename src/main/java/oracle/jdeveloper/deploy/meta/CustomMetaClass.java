package oracle.jdeveloper.deploy.meta;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;

import oracle.ide.util.Assert;

/**
 * Creates instances of the class named by a MetaClass, always through the same constructor
 * arguments, and can keep the last instance in a weak cache.
 */
public class CustomMetaClass<T> {

  /**
   * Volatile so a cache entry written by one thread is seen by others; weak so the cached instance
   * can be collected once nobody else holds it. Two threads racing on an empty cache may each
   * create an instance, and the last write wins.
   */
  private volatile WeakReference<T> ref;
  final MetaClass<T> metaClass;
  final Class[] argTypes;
  final Object[] args;
  /**
   * True only when the system property "<this class name>.instanceCache" is set to "true". In that
   * case getInstance and getInstanceEx create a new instance on every call.
   */
  static final boolean cachingDisabled =
    Boolean.getBoolean(CustomMetaClass.class.getName() + ".instanceCache");

  /**
     * Construct a new CustomMetaClass instance with the specified MetaClass,
     * argument types and constructor arguments.
     *
     * @param metaClass
     * @param argTypes
     * @param args
     */

  public CustomMetaClass(MetaClass<T> metaClass, Class[] argTypes,
                         Object[] args) {
    this.metaClass = metaClass;
    this.argTypes = argTypes;
    this.args = args;
  }
  
  /**
     * Construct a new CustomMetaClass with the specified template class and 
     * constructor arguments. 
     * @see CustomMetaClass#CustomMetaClass(Class, Class[], Object[])
     * @uicons custom class
     */
  
  public CustomMetaClass(Class template, Object[] args) {
    // Argument types come from the runtime classes of args, and the constructor lookup must match
    // them exactly. For example, an Integer argument yields Integer.class, so a constructor taking
    // int is not found.
    this(template, makeArgTypes(args), args);
  }
  
  /**
     * Construct a new CustomMetaClass with the specified template class, 
     * argument types, and constructor arguments. 
     * @see CustomMetaClass#CustomMetaClass(MetaClass, Class[], Object[])
     * @uicons custom class
     */
  
  public CustomMetaClass(Class template, Class[] argTypes, Object[] args) {
    this(makeMetaClass(template.getClassLoader(), template.getName()),  
         argTypes, args);
  }
  
  /**
     * Construct a new CustomMetaClass with the specified MetaClass and 
     * arguments. The argument types will be determined by the types
     * of the arguments.
     * @see CustomMetaClass#CustomMetaClass(MetaClass, Class[], Object[])
     * @uicons custom class
     */
  
  public CustomMetaClass(MetaClass<T> metaClass, Object[] args) {
    this(metaClass, makeArgTypes(args), args);
  }
  
  /**
     * Construct a new CustomMetaClass that creates instances of the no-arg
     * constructor of the class represented by the specified MetaClass.
     *
     * @see CustomMetaClass#CustomMetaClass(MetaClass, Class[], Object[])
     * @uicons custom class
     */
  public CustomMetaClass(MetaClass<T> metaClass) {
    this(metaClass, new Class[0], new Object[0]);
  }
  
  /**
     * Construct a new CustomMetaClass with the specified class name, classloader,
     * argument types, and constructor arguments. 
     * @see CustomMetaClass#CustomMetaClass(MetaClass, Class[], Object[])
     * @uicons custom class
     */
  
  public CustomMetaClass(ClassLoader classLoader, String className, 
                         Class[] argTypes, Object[] args) {
    this(makeMetaClass(classLoader, className), argTypes, args);
  }
  
  /**
     * Construct a new CustomMetaClass with the specified class name, classloader,
     * and arguments. The argument types will be determined by the types
     * of the arguments.
     * @see CustomMetaClass#CustomMetaClass(MetaClass, Class[], Object[])
     * @uicons custom class
     */
  
  public CustomMetaClass(ClassLoader classLoader, String className,
                         Object[] args) {
    this(makeMetaClass(classLoader, className), args);
  }
  
  /**
     * Construct a new CustomMetaClass that creates instances of the no-arg
     * constructor of the named class.
     *
     * @see CustomMetaClass#CustomMetaClass(MetaClass, Class[], Object[])
     * @uicons custom class
     */
  public CustomMetaClass(ClassLoader classLoader, String className) {
    this(makeMetaClass(classLoader, className));
  }
  
  /**
     * Get a new instance of the class represented by this CustomMetaClass using
     * the arguments supplied in the constructor, propagating
     * exceptions resulting from class resolution and reflective operations. 
     * A new instance is returned each time the method is invoked.
     * @see MetaClass#toClass()
     * @see CustomMetaClass#getInstance()
     * @return a new instance of the class represented by this CustomMetaClass.
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @uicons custom class
     */
  public T newInstanceEx() throws ClassNotFoundException,
                                  InstantiationException,
                                  IllegalAccessException,
                                  NoSuchMethodException,
                                  InvocationTargetException {
    Class<T> clazz = metaClass.toClass();
    Constructor<T> ctor;
    // getDeclaredConstructor also finds non-public constructors. No conversion or widening of
    // argTypes is done.
    ctor = clazz.getDeclaredConstructor(argTypes);
    // The previous accessible flag is restored in the finally block, even when the constructor
    // throws.
    boolean access = ctor.isAccessible();
    try {
      ctor.setAccessible(true);
      return ctor.newInstance(args);
    } finally {
      ctor.setAccessible(access);
    }
  }
  
  /**
     * Get a new instance of the class represented by this MetaClass using
     * the arguments supplied in the constructor, catching
     * any exceptions that might occur. If an exception occurs, the exception
     * will be printed and null will be returned.  
     * A new instance is returned each time the method is invoked.
     * @see CustomMetaClass#newInstanceEx()
     * @uicons custom class
     */
  public T newInstance() {
    // The five checked exceptions are logged, and null is returned. Runtime exceptions still
    // propagate to the caller.
    try {
      return newInstanceEx();
    } catch (ClassNotFoundException e) {
      printInstantiationError(e);
    } catch (InstantiationException e) {
      printInstantiationError(e);
    } catch (IllegalAccessException e) {
      printInstantiationError(e);
    } catch (NoSuchMethodException e) {
      printInstantiationError(e);
    } catch (InvocationTargetException e) {
      printInstantiationError(e);
    }

    return null;
  }

  /**
     * Get a weakly cached instance of the class represented by this 
     * CustomMetaClass, using the arguments supplied in the constructor.  If
     * no instance exists, one is created using the same restrictions and run-time 
     * behavior as CustomMetaClass.newInstance().
     * @return an instance, or null if no exists and one could not be created
     * @see CustomMetaClass#newInstance()
     * @uicons custom class
     */
  public T getInstance() {
    if (cachingDisabled)
      return newInstance();
    // Read the reference once into a local so the instance cannot be collected between the check
    // and the return. If creation fails, a reference to null is stored, so the next call tries
    // again.
    T ret = ref == null ? null : ref.get();
    if (ret == null) {
      ret = newInstance();
      ref = new WeakReference<T>(ret);
    }
    return ret;
  }
  
  /**
     * Get a weakly cached instance of the class represented by this 
     * CustomMetaClass, using the arguments supplied in the constructor.  If
     * no instance exists, one is created using the same restrictions and 
     * run-time behavior as CustomMetaClass.newInstanceEx().
     * @return an instance
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @see CustomMetaClass#getInstance()
     * @see CustomMetaClass#newInstanceEx()
     * @uicons custom class
     */
  
  public T getInstanceEx() throws ClassNotFoundException,
                                  InstantiationException,
                                  IllegalAccessException,
                                  NoSuchMethodException,
                                  InvocationTargetException {
    if (cachingDisabled)
      return newInstanceEx();
    // Same caching as getInstance. If newInstanceEx throws, ref is left unchanged.
    T ret = ref == null ? null : ref.get();
    if (ret == null) {
      ret = newInstanceEx();
      ref = new WeakReference<T>(ret);
    }
    return ret;
  }
  
  /**
   * A null array or a null element causes a NullPointerException, because each element's
   * getClass() is called.
   */
  private static Class[] makeArgTypes(Object[] args) {
    Class[] ret = new Class[args.length];
    int sz = args.length;
    for (int i = 0; i < sz; i++) {
      ret[i] = args[i].getClass();
    }
    return ret;
  }

  private static MetaClass makeMetaClass(ClassLoader classLoader,
                                         String className) {
    return new MetaClass(classLoader, className);
  }


  public MetaClass<T> getMetaClass() {
    return metaClass;
  }

  /**
   * Returns the field itself, so changing the array changes later instantiation and equals.
   */
  public Class[] getArgTypes() {
    return argTypes;
  }

  public Object[] getArgs() {
    return args;
  }
  
  /**
     * convenience method that calls MetaClass.toClass();
     * @see MetaClass#toClass()
     * @return the class represented by the metaclass
     * @throws ClassNotFoundException
     */
  public Class<T> toClass() throws ClassNotFoundException {
    return metaClass.toClass();
  }
  
    /**
     * convenience method that calls MetaClass.getClassName();
     * @see MetaClass#getClassName()
     * @return the class name of the represented class
     */
  public String getClassName() {
    return metaClass.getClassName();
  }

  /**
     * convenience method that calls MetaClass.getClassLoader();
     * @see MetaClass#getClassLoader()
     * @return the classloader of the represented class
     */
  public ClassLoader getClassLoader() {
    return metaClass.getClassLoader();
  }
  
  /**
     * Returns true if the meta class, argument types, and constructor arguments
     * are all the same.
     * @param obj
     * @return true if all the data values are the same.
     */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CustomMetaClass)) {
      return false;
    }
    CustomMetaClass cmc = (CustomMetaClass)obj;
    // Arguments are compared element by element with their own equals.
    return metaClass.equals(cmc.metaClass) && Arrays.equals(argTypes, cmc.argTypes) &&
            Arrays.equals(args, cmc.args);
  }

  /**
   * Hashes the values that equals compares, so equal instances hash alike.
   */
  public int hashCode() {
    return metaClass.hashCode() ^ Arrays.hashCode(argTypes) ^ Arrays.hashCode(args);
  }

  /**
   * Reports the failure twice: to java.util.logging at SEVERE and through Assert.
   */
  private void printInstantiationError(Exception e) {
    Logger.getLogger(CustomMetaClass.class.getName()).log(Level.SEVERE, "Unable to instantiate "+metaClass.getClassName(), e);
    Assert.printStackTrace("Unable to instantiate " + metaClass + ":" +
                           e);
  }
  
  /**
   * Returns true if the class name of <code>to</code> matches the name of
   * <code>from</code> or of one of its superclasses or interfaces.
   * 
   * @param to the MetaClass object.
   * @param from the Class object.
   * @return true if a class or interface named like <code>to</code> is an ancestor of <code>from</code>.
   */
  public static boolean isAssignable(MetaClass to, Class from) {
      // Only names are compared, so a class with the same name from another class loader also
      // counts.
      String mcName = to.getClassName();
      // Matching is done by class name only
      if (isMatchingAncestorName(mcName, from)) {
        return true;
      }
      return false;
  }
  
  /**
   * @return true if <code>mcName</code> matches <code>start</code>'s classname or (superclass or interface) ancestor classname. 
   */
  private static boolean isMatchingAncestorName(String mcName, Class<?> start) {
    // The walk ends at Object or at an interface's null superclass. As a result, a MetaClass
    // naming java.lang.Object never matches.
    if (start == null || start == Object.class) {
        return false;
    }
    if (mcName.equals(start.getName())) {
      return true;
    }
    if (isMatchingAncestorName(mcName, start.getSuperclass())) {
      return true;
    }
    // Superclasses are searched before direct interfaces. The interfaces of each superclass are
    // reached through the recursive call.
    for (Class<?> i: start.getInterfaces()) {
      if (isMatchingAncestorName(mcName, i)) {
        return true;
      }
    }
    return false;
  }
}
