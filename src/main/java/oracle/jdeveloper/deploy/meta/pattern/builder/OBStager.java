package oracle.jdeveloper.deploy.meta.pattern.builder;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.util.Assert;

/**
 * Stages a set of builder for an object being recognized.
 * 
 */
public abstract class OBStager<R,O,C>
{  

  /**
   * Create an OBStager that recognizes objects in a context.
   * 
   * @param recognizer The OBFramework instance
   * @param recognize The object in which objects being recognize are located.
   * @param userContext User context passed on to {@link #newOBContext}.
   * @param type Type passed into the {@link OBFramework#getRecognizers}
   *   method. This is the type of object that should be recognized.
   */
  public OBStager(OBFramework<R,O,C> recognizer, R recognize, 
                    C userContext, Class type)
  {
    recognizer_   = recognizer; 
    recognize_    = recognize; 
    type_         = type ;
    userContext_  = userContext;
    // check that someone has registered for this type somehow
    Assert.println(recognizer.getRecognizers(type_).size() == 0,
      "No recognizers for registered type " + type_.getName());   
  }
  
  /**
   * Called by the context() method to create a OBContext instance.
   */
  abstract protected OBContext<R,O,C> newOBContext(OBFramework<R, O, C> invoker, C userContext, 
                                                      List<OBRecognizer<R, O, C>> recognizers,
                                                      int startIdx, OBContext<R, O, C> passedCtx);
  /**
   * Used only in OBStager itself. Returns the OBContext instance that is shared among 
   * all recognizers. 
   */
  protected synchronized OBContext<R,O,C> context() 
  {
    // Synchronized lazy creation gives every recognizer of this stager the same OBContext. The
    // start index passed is the list size, not zero.
    if (context_ == null) {
      List<OBRecognizer<R,O,C>> recognizers   = recognizer_.getRecognizers(type_);
      // A null passedCtx means this is a fresh context rather than one handed on from another
      // stager.
      context_ = newOBContext(recognizer_, userContext_, recognizers, recognizers.size(), null);
    }
    return context_;
  }
  
  /**
   * Return the object classes of all staged builders.
   */
  public Class[] types()
  {
    // Entry i of the result is the object class of builder i, so the order follows builders() and
    // duplicates are kept.
    List<OBBuilder<R, O, C>> builders = builders();
    Class[] objectClasses  = new Class[builders.size()];
    for (int i=0; i < objectClasses.length; i++) {
      objectClasses[i] = builders.get(i).getObjectClass();
    }
    return objectClasses;
  }
  
  /**
   * Return the set of typesForNarrow for all staged builders. 
   */
  public Class[] typesForNarrow()
  {
    List<OBBuilder<R, O, C>> builders = builders();
    Class[] narrowClasses  = new Class[builders.size()];
    for (int i=0; i < narrowClasses.length; i++) {
      narrowClasses[i] = builders.get(i).getTypeForNarrow();
    }
    return narrowClasses;
  }

  
  /**
   * Return the object associated with the specified class.
   * @param objectClass Must be a value from getObjectClass().
   * @throws OBException If objectClass is not recognized.
   */
  public  <X> X build(Class<X> objectClass)
  {
    List<OBBuilder<R,O,C>> builders = builders();
    for (OBBuilder<R,O,C> b : builders) {
      
      // The class must match exactly by identity; a superclass or interface of a builder's object
      // class does not match and ends in OBException.
      if (b.getObjectClass() == objectClass) {
        // cast compiles but may generate runtime exceptions.
        @SuppressWarnings("unchecked") X object = (X)b.getObject();
        return object;
      }
    }
    throw new OBException("Object class " + objectClass.getName() 
                            + " is unrecognized in this context.");
  }
  
  /**
   * Return the objects of all staged builders.
   */
  public List<O> buildAll()
  {
    List<OBBuilder<R,O,C>> builders = builders();
    ArrayList<O> retList = new ArrayList<O>(builders.size());
    for (int i=0; i < builders.size(); i++) {
      // The assert runs only when assertions are enabled. Otherwise a null object is added to the
      // list as it is.
      assert  builders.get(i).getObject() != null; 
      retList.add(builders.get(i).getObject());
    }
    return retList;
  }

  /**
   * Lazily creates the builders for the recognized object.
   */
  protected List<OBBuilder<R,O,C>> builders()
  {
    // Builders are created once per stager and then reused. This check is not synchronized, unlike
    // context().
    if (builders_ == null) {
      builders_ = context().getSpiRecognizer().createOBBuilder(recognize_, type_);
    }
    return builders_;
  }

  /**
   * Get a list of types for which a builder will be created and narrow the
   * list (remove redundant entries). Entries A and B are redundant if 
   * B.class.isAssignableTo(A.class). No particular order should be assumed.
   */
  protected Class[] narrow()
  {
    // Two classes count as redundant when the target is assignable from the source, so a subtype
    // entry can be dropped in favour of its supertype.
    Narrower<Class> n = new Narrower<Class>()
      {
        @Override
        public boolean isBassignableToA(Class target, Class source)
        {
          return target.isAssignableFrom(source);
        }

        @Override
        public Class[] newArray(int size)
        {
          return new Class[size];
        }
        
      };
    return n.narrow(typesForNarrow());
  }

  
  /**
   * Calls {@link #builders}, then narrows the list (removes redundant entries) for
   * the typesForNarrow return by each builder.
   * @see #narrow
   * @see #narrowBuild
   */
  protected List<OBBuilder<R,O,C>> narrowBuilders()
  {
    List<OBBuilder<R,O,C>> builders = builders();
    Narrower<OBBuilder<R,O,C>> n = new Narrower<OBBuilder<R,O,C>>()
      {
        @Override
        public boolean isBassignableToA(OBBuilder<R,O,C> target, OBBuilder<R,O,C> source)
        {
          // Builders are compared through their narrow types, not their object classes.
          return target.getTypeForNarrow().isAssignableFrom(source.getTypeForNarrow());
        }

        @Override
        public OBBuilder<R,O,C>[] newArray(int size)
        {
          @SuppressWarnings("unchecked") OBBuilder<R,O,C>[] b = new OBBuilder[0];
          return b;
        }
      };
    return n.narrow(builders);
  }

  /**
   * Similar to {@link #narrow} but uses {@link #narrowBuilders}
   * @see #narrow
   * @see #narrowBuilders
   */
  protected List<O> narrowBuild()
  {
    List<OBBuilder<R,O,C>> narrowBuilders = narrowBuilders();
    ArrayList<O> build = new ArrayList<O>(narrowBuilders.size());
    for (int i=0; i < narrowBuilders.size(); i++) {
      build.add(narrowBuilders.get(i).getObject());
    }
    return build;
  }
  
  final OBFramework<R,O,C>  recognizer_;
  private OBContext<R,O,C>      context_    = null;
  protected final R         recognize_;
  protected final Class     type_;
  protected final C         userContext_;
  List<OBBuilder<R,O,C>>    builders_ = null;

}
