package oracle.jdeveloper.deploy.prf;

import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.prf.spi.BuilderContext;

/**
 * Responsible for building and/or configuring a {@link Profile} instance.
 */
public interface Builder
{
  
  /**
   * Return profile being created. The class implementing this method should
   * contain an empty constructor and delay the {@link Profile#configure} 
   * call till the build method is called.
   */
  Profile getProfile();
  
  /**
   * Get BuilderContext passed in via the {@link ProfileRecognizer#recognize}
   * method.
   */
  BuilderContext getBuilderContext();
  
  /**
   * Return the profile class this builds. 
   * @see #getProfile
   */  
  Class getProfileClass();
}
