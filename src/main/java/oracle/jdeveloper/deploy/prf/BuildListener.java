package oracle.jdeveloper.deploy.prf;

import oracle.jdeveloper.deploy.Profile;

/**
 * Allows clients to be notified of {@link #preBuild} and {@link #postBuild} events.
 */
public interface BuildListener 
{
  /**
   * Invoked before any profile builtin is complete. The notification order of this
   * method is undefined.
   */
  void preBuild(Class<? extends Profile> profileClass, Builder builder);
  
  /**
   * Invoked after any profile is building is complete and will not be modified any
   * further. The notification order of this method is undefined.
   */
  void postBuild(Profile profile, Builder builder);
  
}
