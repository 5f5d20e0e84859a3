package oracle.jdeveloper.deploy.meta.pattern.builder;

abstract public class OBBuilder<R, O, C>
{
  protected final Class objectClass_;
  final protected OBContext<R, O, C> context_;
  private O object_;

  public OBBuilder(final Class objectClass, final OBContext<R, O, C> context)
  {
    objectClass_ = objectClass;
    context_ = context;
  }

  public Class getObjectClass()
  {
    return objectClass_;
  }

  /**
   * @return the type to narrow.
   */
  public Class getTypeForNarrow()
  {
    return getObjectClass();
  }

  abstract protected O build();

  public final synchronized O getObject()
  {
    // Synchronized so that concurrent callers share one built object. If build returns null, the
    // exception leaves object_ null, and the next call tries again.
    if (object_ == null)
    {
      buildObject();
    }
    return object_;
  }

    private void buildObject() {
        Class objectClass = getObjectClass();
        if (objectClass == null)  
        {
            throw new OBException("Null Profile class");
        }
        buildEvent(false, objectClass, null);
        
        O object = build();
        if (object == null)
        {
            throw new OBException("Null Object built");
        }
    // An object that is not an instance of the declared class is rejected, even though build
    // returned it, and is not kept, so the next call builds again.
    if (!objectClass.isAssignableFrom(object.getClass())) {
            throw new IllegalStateException(String.format("Returned object %s is not a type of %s",
                                                        object.getClass().getName(), objectClass.getName()));
        }
        object_ = object;
        buildEvent(true, objectClass, object_);        
    }
    
    // Hook for build notifications; currently does nothing.
    private void buildEvent(boolean built, Class objectClass, O object)
    {
    }

  public OBContext<R, O, C> getContext()
  {
    return context_;
  }
}
