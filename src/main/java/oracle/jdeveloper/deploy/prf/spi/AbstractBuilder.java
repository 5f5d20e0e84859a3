package oracle.jdeveloper.deploy.prf.spi;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBBuilder;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBContext;
import oracle.jdeveloper.deploy.prf.Builder;

/**
 *  Clients can trivially create implementation types of this by overriding the
 * {@link #build} method.
 */
public abstract class AbstractBuilder extends OBBuilder<Element,Profile,Context> 
  implements Builder
{
  /**
   * Create a normal builder.
   */
  public AbstractBuilder(Class<? extends Profile> profileClass, BuilderContext builderContext)
  {
    // The cast succeeds only when the BuilderContext implementation is also an OBContext; any
    // other implementation fails here with ClassCastException.
    super(profileClass,  (OBContext<Element,Profile,Context>) builderContext);
  }
  
  /**
   * Convenience constructor taking the profile class from the recognizer.
   */
  public AbstractBuilder(AbstractRecognizer abs, BuilderContext builderContext)
  {
    super(abs.getProfileClass(), (OBContext<Element,Profile,Context>) builderContext);
  }


  // implement Builder
  public Class getProfileClass()
  {
    return super.getObjectClass();
  }

  /**
   * Final and synchronized so the object is read under the builder's lock and subclasses cannot
   * change it; they override build() instead.
   */
  public final synchronized Profile getProfile()
  {
    return super.getObject();
  }

  public BuilderContext getBuilderContext()
  {
    // The cast assumes the context stored by the super constructor is the BuilderContext passed
    // in.
    return (BuilderContext)super.getContext();
  }

  @Override
  protected abstract Profile build();
}
