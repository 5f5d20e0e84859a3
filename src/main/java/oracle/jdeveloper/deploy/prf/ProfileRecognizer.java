package oracle.jdeveloper.deploy.prf;

import oracle.ide.Context;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdevimpl.deploy.prf.ProfileRecognizerImpl;

/**
 * Provides methods that "recognize" types of {@link Profile} as well as providing factory
 * interfaces to create {@link Profile} classes.
 * <p>
 * The two primary methods that effect the behavior of this class are:
 * <ul>
 *   <li> {@link #recognize} </li>
 *   <li> {@link #createBuilder} </li>
 * </ul>
 */
public abstract class ProfileRecognizer
{
  /**
   * Return the types of profiles that can be recognized/created for the specified Context.
   * @return The types or the empty list  
   * @see #createBuilder
   * @see #narrow
   */
  public abstract Class<? extends Profile>[] recognize(Context cx);

  /**
   * Similar to {@link #recognize} but will check if the provided Context can produce a 
   * Profile that is of the specified type. This method is more restrictive than the profile 
   * instances that can be built by {@link #createBuilder}. That is, {@link #recognize} can 
   * return things like abstract types or base types, this method will only confirm/deny 
   * recognition for types asked for specifically. 
   * <p>
   * A typical implementation of {@link #recognize} would call this method for each 
   * profile type and then call {@link #narrow} on the resulting array.
   * @param profileType The specific profile type.
   * @return The profileType or the empty list.
   * @see #createBuilder
   * @see #recognize
   * @see #narrow
   */
  public abstract Class<? extends Profile>[] recognize(Context cx, Class profileType)
    throws ProfileException;
  
  /**
   * Given an array of types, remove redundant entries. There is redundancy when:
   * <p>
   * X.class.isAssignableFrom(Y.class) and Y.class.isAssignableFrom(X.class)
   * @param profileTypes The input array
   * @return The same array with redundancies removed maintaining the original order.
   */
  public abstract Class<? extends Profile>[]
    narrow(Class<? extends Profile>[] profileTypes);


  /**
   * Returns a builder that is capable of building or configuring instances of 
   * {@link Profile} for this Context. The type of profile built for this context can only
   * be determined by first calling the {@link #recognize} method. It is not guaranteed 
   * that the instance returned by {@link Builder#getProfile} is of any one type returned 
   * from {@link #recognize} and may be related but more specialized class or the same
   * specific class. 
   * @return Non-null builder
   * @see #recognize
   * @see #createBuilder(Context, Class)
   */
  public abstract ProfileBuilder createBuilder(Context context);
  
  /**
   * Similar to the {@link #createBuilder(Context)} method except restricts the builder
   * to only creating / configuring profiles of the profileType requested.
   * <p>
   * Note: This method always returns a builder, and doesn't do any error checking, it
   * will only return profiles of the given type when {@link ProfileBuilder#buildAllProfiles}
   * is called, but will not check to see if a profile of the given type exists.
   * 
   * @return Returns a non-null builder or throws an exception
   * @see #recognize
   * @see #createBuilder(Context)
   * @throws ProfileException 
   *           If the builder cannot be constructed.
   */
  public  abstract ProfileBuilder createBuilder(Context context, Class profileType)
      throws ProfileException;
   
  /**
   * @return The profile recognizer for the executing process.
   */
  public static synchronized ProfileRecognizer getProfileRecognizer()
  {
    // Lazy singleton guarded by the class lock. A subclass in this package may set instance_ first
    // to replace the default implementation.
    if (instance_ == null) {
      instance_ = new ProfileRecognizerImpl(); 
    }
    return instance_;
  }
  
  /**
   * Only meant to be accessed via sub-classes
   */ 
  protected ProfileRecognizer()
  {
  } 
  
  
  static ProfileRecognizer instance_ = null;
}
