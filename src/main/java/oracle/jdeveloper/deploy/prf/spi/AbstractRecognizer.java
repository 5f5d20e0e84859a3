package oracle.jdeveloper.deploy.prf.spi;

import oracle.ide.model.Element;

/**
 *  Abstract class to help subclasses that wish to implement the Recgonizer interface.
 */
public abstract class AbstractRecognizer<Profile> implements Recognizer
{

  /**
   * Construct the abstract class with the specified target profile type. Implementation
   * instances of this class will correspond 1:1 with the passed in type.  
   * @param profileClass The class type being built.
   */
  public AbstractRecognizer(Class<? extends Profile> profileClass)
  {
    // The null check runs only with assertions enabled; without them, a null class fails later in
    // recognize().
    assert profileClass != null;
    profileClass_  = profileClass;
  }

  public Class<? extends Profile> getProfileClass()
  {
    return profileClass_;
  }

  
  /**
   * Returns null without calling recognizeImpl when the requested class or interface is not a
   * supertype of, or the same as, the target profile class.
   */
  public AbstractBuilder recognize(Element element,
                           BuilderContext context, Class classOrIntf)
  {
    if (!classOrIntf.isAssignableFrom(profileClass_)) {
      return null;
    }
    return recognizeImpl(element, context, classOrIntf);
  }

  protected abstract AbstractBuilder recognizeImpl(Element element, BuilderContext context,
                               Class classOrIntf);
  
  /** Target profile class.*/
  protected final Class<? extends Profile> profileClass_;
}
