/*
 * Front end of the builder framework: createBuilder asks the subclass's newOBStager for a stager
 * over a recognized entity, a context and a requested class, and the recognize methods return that
 * stager's types. The three-argument createBuilder throws UnrecognizedTargetException when the
 * stager reports no types, while the two-argument form, which requests Object.class, returns the
 * stager unchecked. The framework also keeps a registry of build listeners by class, each entry
 * either exact or covering subtypes, which OBContext queries for every build event.
 */
package oracle.jdeveloper.deploy.meta.pattern.builder;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile Framework.
 */
public abstract class OBFramework<R, O, C>
{
  BuildListenerSupport blsSupport_ = new BuildListenerSupport();

  public OBFramework()
  {
  }

  public OBStager<R, O, C> createBuilder(final R recognize,
                                         final C context)
  {
    // Skips the empty-types check, so an unrecognized entity yields a stager whose types() is
    // empty rather than an exception.
    return createBuilder_(recognize, context, Object.class);
  }

  /**
   * Recognize the type of builder for the recognized entity.
   * If not recognized an exception is thrown.
   * @throws OBFramework.UnrecognizedTargetException If no type
   * is recognized.
   * @param classOrIntf The class extends OBBuilder requested for the object.
   * Most general if classOrIntf==Object.class.
   */
  public OBStager<R, O, C> createBuilder(final R recognize,
                                         final C context,
                                         final Class classOrIntf)
  {
    OBStager<R, O, C> builder = createBuilder_(recognize, context, classOrIntf);

    if (builder.types().length == 0)
    {
      String msg = recognize + " not recognized in given context.";
      // The requested class is named only when it narrows the request, since Object.class is the
      // most general case.
      if (classOrIntf != Object.class)
      {
        msg += " Requested: " + classOrIntf.getName();
      }

      throw new UnrecognizedTargetException(msg);
    }

    return builder;
  }

  private OBStager<R, O, C> createBuilder_(final R recognize,
                                           final C context,
                                           final Class classOrIntf)
  {
    return newOBStager(this, recognize, context, classOrIntf);
  }

  protected abstract OBStager<R, O, C> newOBStager(OBFramework<R, O, C> framework,
                                                   final R recognize,
                                                   final C context,
                                                   final Class classOrIntf);

  /**
   * Recognize the types of Profile for the recognized entity.
   * @throws OBFramework.UnrecognizedTargetException If no type
   * is recognized.
   * @param classOrIntf The class extends OBBuilder requested for the object.
   */
  public Class[] recognize(final R recognize,
                           final C context,
                           final Class classOrIntf)
  {
    OBStager<R, O, C> builder = createBuilder(recognize, context, classOrIntf);

    return builder.types();
  }

  public Class[] recognize(final R recognize,
                           final C context )
  {
    // Goes through the unchecked two-argument createBuilder, so this form can return an empty
    // array instead of throwing.
    OBStager<R, O, C> builder = createBuilder(recognize, context);

    return builder.types();
  }

  public void addBuildListener(Class classOrIntf,
                               OBListener listener)
  {
    blsSupport_.add(classOrIntf, listener, true);
  }

  public void addBuildListener(Class classOrIntf,
                               OBListener listener,
                               boolean subType)
  {
    blsSupport_.add(classOrIntf, listener, subType);
  }

  public boolean removeBuildListener(Class classOrIntf,
                                     OBListener listener)
  {
    return blsSupport_.remove(classOrIntf, listener);
  }

  public List<OBListener> getBuildListeners(Class clazz)
  {
    return blsSupport_.getBuildListeners(clazz);
  }

  public abstract List<OBRecognizer<R, O, C>> getRecognizers(Class clazz);

  /**
   * Read once at class load from the system property named after this class plus .timingThreshold,
   * with a default of 10. OBSpiRecognizer passes it as the threshold when it stops timing each
   * recognizer call. A non-integer value makes parseInt throw during class initialization.
   */
  static final int TIMING_THRESHOLD =
    Integer.parseInt(System.getProperty(OBFramework.class.getName() +
                                        ".timingThreshold", "10"));

  public static class UnrecognizedTargetException
    extends OBException
  {
    UnrecognizedTargetException(String msg)
    {
      super(msg);
    }
  }

  /**
   * Build listener
   */
  class BLS
  {
    Class cls;
    OBListener listener;
    boolean subClass;

    BLS(Class clazz,
        OBListener listener,
        boolean subClass)
    {
      cls = clazz;
      this.listener = listener;
      this.subClass = subClass;
    }
  }

  class BuildListenerSupport
  {
    BuildListenerSupport(){}

    private ArrayList<BLS> buildListeners_ = new ArrayList<BLS>();

    synchronized void add(Class clazz,
                          OBListener listener,
                          boolean subType)
    {
      // A listener may be registered only once per class; the same listener under a different
      // class is a separate entry, and the subType flag plays no part in this test.
      if (getIndexOfListener(clazz, listener) >= 0)
      {
        throw new AssertionError("Duplicate listener. Already added " +
                               clazz.getName());
      }

      buildListeners_.add(new BLS(clazz, listener, subType));
    }

    int getIndexOfListener(final Class c,
                           final OBListener l)
    {
      int sz = buildListeners_.size();

      for (int i = 0; i < sz; i++)
      {
        BLS bls = buildListeners_.get(i);

        // Class and listener are both compared by identity, not by equals.
        if (bls.cls == c)
        {
          if (bls.listener == l)
          {
            return i;
          }
        }
      }

      return -1;
    }

    synchronized boolean remove(Class clazz,
                                OBListener listener)
    {
      int i = getIndexOfListener(clazz, listener);

      if (i >= 0)
      {
        buildListeners_.remove(i);

        return true;
      }

      return false;
    }

    synchronized ArrayList<OBListener> getBuildListeners(Class profileClass)
    {
      ArrayList<OBListener> ret = new ArrayList<OBListener>();

      int sz = buildListeners_.size();

      for (int i = 0; i < sz; i++)
      {
        BLS bls = buildListeners_.get(i);

        // For profileClass X, an entry for a supertype of X matches only when it was added with
        // subClass true, while an entry for X itself matches either way, through the else branch.
        // Results keep registration order, and a listener registered under two matching classes
        // appears twice.
        if ((bls.subClass) && bls.cls.isAssignableFrom(profileClass))
        {
          ret.add(bls.listener);
        }
        else if (bls.cls == profileClass)
        {
          ret.add(bls.listener);
        }
      }

      return ret;
    }
  }
}
