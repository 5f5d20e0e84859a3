package oracle.jdeveloper.deploy.prf;

import oracle.jdeveloper.deploy.Profile;

/**
 * A ProfileBuilder instance should only be considered alive for a brief moment in time.
 * During its lifetime it can be used to:
 * <ul>
 *  <li> 
 *    Query what profiles can be built for its context. The method {@link #profileTypes} 
 *    and {@link #narrowProfileTypes} 
 *  </li>
 *  <li> 
 *    Build a particular profile by class. The method {@link #buildProfile}
 *  </li>
 *  <li> 
 *    Build all profiles for its context. The method {@link #buildAllProfiles}
 *  </li>
 * </ul>
 * Different JDeveloper panels likely maintain references to different ProfileBuilders. 
 * After any change to a project that would effect the state of any profile, the panel can call 
 * {@link ProfileRecognizer#createBuilder(Context)} to get a builder for all the profiles in the 
 * project, or {@link ProfileRecognizer#createBuilder(Context, Class)} to get a builder for
 * a single profile type.
 * <p>
 * Instances of ProfileBuilder are not thread safe.
 */
public interface ProfileBuilder
{
  /**
   * Return the types of all profiles that can be built for this context. This method 
   * will not generate profiles. It uses lightweight analysis to determine what can be 
   * built.
   * 
   * @see #narrowProfileTypes
   * @see #buildAllProfiles
   */
  Class<? extends Profile>[] profileTypes() throws ProfileException;

  /**
   * Similar to {@link #profileTypes}, but removes redundant interface/class types.
   * @see ProfileRecognizer#narrow
   * @see #profileTypes
   */
  Class<? extends Profile>[] narrowProfileTypes() throws ProfileException;

  /**
   * Builds a profile of the specified type for this builder's context. Only profiles
   * available via {@link #profileTypes} are guaranteed to be built successfully.
   */
  <T extends Profile> T buildProfile(Class<T> profileType) throws BuildException;

  /**
   * Build all profiles for this builder's context. To find out the types of all profiles
   * that can be built, use {@link #profileTypes}.
   */
  Profile[] buildAllProfiles() throws BuildException;
  
  /**
   * Similar to {@link #buildAllProfiles} but only builds the non-reduandent profiles.
   * <p>
   * WARNING: This method can return profiles that don't have a type assignable to the
   * types returned by {@link #profileTypes} and doesn't fall under its context. For
   * example: Profile A is derived from profile B, for context a1 you might get an A
   * instance but {@link #profileTypes} would only return the class for A because A
   * was created from b1's recognized type. For context c1, however, where no A was 
   * recognizable, you'd just get a B instance since it still needs to be created.
   * @see #buildAllProfiles
   * @see #profileTypes
   * @see #buildProfile
   */
  Profile[] buildNarrowProfiles() throws BuildException;
  
}
