package oracle.jdeveloper.deploy.spi.providers;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.ProfileReader;
import oracle.jdeveloper.deploy.spi.ProfileWriter;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * An "abstract" toolkit provider for {@link Profile}s.  The
 * convenience of this class is that you need only provide the
 * <ul>
 * <li>{@link #canRead(Element, ToolkitContext, Cookie)} method:
 * answers if the {@code Service Provider} supports the toolkit for an 
 * element being read.</li>
 * <li>{@link #canWrite(Element, ToolkitContext, Cookie)} method:
 * answers if the {@code Service Provider} supports the toolkit for an
 * element being written.</li>
 * <li>{@link #iterator(Element, Cookie)} method: iterate over the Profiles for
 * an element.</li>
 * <li>{@link #getAllProfiles(Element, Cookie)} method: get all the
 * the profiles for an element.</li>
 * <li>{@link #getProfileNames(Element, Cookie)} method: get the names of the
 * profiles for an element.</li>
 * <li>{@link #getProfileByName(String, Element, Cookie)} method: get a
 * particular named profile for an element.</li>
 * <li>{@link #removeAll(Element, Cookie)} method: remove all the
 * profiles of a particular type.</li>
 * <li>{@link #remove(Profile, Element, Cookie)} method: remove the passed
 * profile.</li> 
 * <li>{@link #removeByName(String, Element, Cookie)} method: remove
 * a profile with the given name.</li>
 * <li>{@link #write(Profile, Element, Cookie)} method: write the passed
 * profile.</li>
 * </ul>
 * </p>
 * This provider can produce a {@link ProfileReader} or a
 * {@link ProfileWriter} based on the
 * {@link ToolkitContext#getToolkitClass()}.
 *
 * @see oracle.jdeveloper.deploy.tk.Toolkit
 * @see ProfileReader
 * @see ProfileWriter
 */
public abstract 
class AbstractProfileIOProvider extends AbstractToolkitProvider {
  /**
   * Null constructor.
   */
  public AbstractProfileIOProvider() {
    // Registers under the implementation class, which implements both ProfileReader and
    // ProfileWriter, so either request can reach this provider.
    super(DefaultProfileIO.class);
  }
  
  /**
   * Return a toolkit that can read or write profiles for an element.
   *
   * @param tkContext The context to use while building the toolkit.
   * @return The constructed toolkit.  Return null if one cannot be
   * constructed.
   * @see ToolkitContext#getElement()
   */
  public AbstractToolkitBuilder create(final ToolkitContext tkContext) {
    Element element = tkContext.getElement();
    Class classOrIntf = tkContext.getToolkitClass();
    Cookie c = null;
    // A request for a supertype of ProfileReader takes the read branch; the writer check runs only
    // when this one does not match.
    if (classOrIntf.isAssignableFrom(ProfileReader.class)) {
      c = new Cookie();
      // Refusal returns null at once; canWrite is not tried as a fallback.
      if (!canRead(element, tkContext, c))
        return null;
    }
    else if (classOrIntf.isAssignableFrom(ProfileWriter.class)) {
      c = new Cookie();
      if (!canWrite(element, tkContext, c))
        return null;
    }
    
    // If the requested class matches neither interface, c stays null; with assertions on this
    // fails, otherwise a builder with a null cookie is returned.
    assert(c != null);
    // Final copy so the anonymous builder can capture the cookie.
    final Cookie cookie = c;
    
    return new AbstractToolkitBuilder(this, tkContext) {
        @Override
        protected Toolkit build() {
          // The same DefaultProfileIO type serves reading and writing; only the cookie filled by
          // canRead or canWrite differs.
          return new DefaultProfileIO(element, cookie);
        }
      };
  }

  /**
   * Return a truth value telling if the SPI provider supports reading
   * Profiles for an element.
   *
   * @param e      The element.
   * @param tkContext The toolkit context.
   * @param cookie The cookie in which to store information to pass to other
   * methods.
   * @return The truth value.
   */
  protected abstract boolean canRead(Element e, ToolkitContext tkContext,
                                     Cookie cookie);
  
  /**
   * Return a truth value telling if the SPI provider supports writing
   * Profiles for the element.
   *
   * @param e      The element.
   * @param tkContext The toolkit context.
   * @param cookie The cookie in which to store information to pass to other
   * methods.
   * @return The truth value.
   */
  protected abstract boolean canWrite(Element e, ToolkitContext tkContext,
                                      Cookie cookie);
  
  /**
   * Iterate through stored profiles.
   *
   * @param e      The element.
   * @param cookie The cookie in which information can be found.
   * @return The iterator.
   */
  protected abstract Iterator<Profile> iterator(Element e, Cookie cookie);

  /**
   * Return a list of all the profiles.
   *
   * @param e      The element.
   * @param cookie The cookie in which information can be found.
   * @return The list.
   */
  protected abstract List<Profile> getAllProfiles(Element e, Cookie cookie);

  /**
   * Return a particular named profile.
   *
   * @param name   The name of the profile.
   * @param e      The element.
   * @param cookie The cookie in which information can be found.
   * @return The profile.
   */
  protected abstract Profile getProfileByName(String name, Element e, Cookie cookie);

  /**
   * Return the names of the stored profiles.
   *
   * @param e      The element.
   * @param cookie The cookie in which information can be found.
   * @return The set of names.
   */
  protected abstract Set<String> getProfileNames(Element e, Cookie cookie);
  
  /**
   * Removes the argument profile.
   *
   * @param p      The profile to remove.
   * @param e      The element.
   * @param cookie The cookie in which information can be found.
   * @return True if the argument profile was removed.
   * @see #removeByName(String, Element, Cookie)
   * @see #removeAll(Element, Cookie)
   */
  protected abstract boolean remove(Profile p, Element e, Cookie cookie);
  
  /**
   * Removes all profiles from the element.
   *
   * @param e      The element.
   * @param cookie The cookie in which information can be found.
   * @see #remove(Profile, Element, Cookie)
   * @see #removeByName(String, Element, Cookie)
   */
  protected abstract void removeAll(Element e, Cookie cookie);
  
  /**
   * Removes a profile with the given name.
   *
   * @param name   The name of the profile.
   * @param e      The element.
   * @param cookie The cookie in which information can be found.
   * @return True if removed.
   * @see #remove(Profile, Element, Cookie)
   * @see #removeAll(Element, Cookie)
   */
  protected abstract boolean removeByName(String name, Element e, Cookie cookie);
  
  /**
   * Adds or replaces the given profile based on its name.  If a profile of the
   * same name already exists, the provided one must replace it.
   *
   * @param p      The profile.
   * @param e      The element.
   * @param cookie The cookie in which information can be found.
   * @return True if the profile was successfully written.
   * @see #getAllProfiles(Element, Cookie)
   */
  protected abstract boolean write(Profile p, Element e, Cookie cookie);

  /**
   * Implementation of {@code ProfileReader} and {@code ProfileWriter}.
   */
  class DefaultProfileIO
    implements ProfileReader,
               ProfileWriter {
    /**
     * Element and cookie are fixed at build time, so an instance works on one element; each method
     * forwards to the provider without caching.
     */
    Element element_;
    Cookie cookie_;
    
    DefaultProfileIO(Element element,
                     Cookie cookie) {
      element_ = element;
      cookie_ = cookie;
    }
    
    public Iterator<Profile> iterator() {
      return AbstractProfileIOProvider.this.iterator(element_, cookie_);
    }
    
    public List<Profile> getAllProfiles() {
      return AbstractProfileIOProvider.this.getAllProfiles(element_, cookie_);
    }
    
    public Set<String> getProfileNames() {
      return AbstractProfileIOProvider.this.getProfileNames(element_, cookie_);
    }
    
    /**
     * Lookup by name is left to the provider; what an unknown name returns depends on the
     * subclass.
     */
    public Profile getProfileByName(String name) {
      return 
        AbstractProfileIOProvider.this.getProfileByName(name, element_, cookie_);
    }
    
    public void removeAll() {
      AbstractProfileIOProvider.this.removeAll(element_, cookie_);
    }
    
    public boolean remove(Profile profile) {
      return
        AbstractProfileIOProvider.this.remove(profile, element_, cookie_);
    }
    
    public boolean removeByName(String name) {
      return 
        AbstractProfileIOProvider.this.removeByName(name, element_, cookie_);
    }
    
    /**
     * Whether an existing profile of the same name is replaced is up to the provider's write.
     */
    public boolean write(Profile profile) {
      return AbstractProfileIOProvider.this.write(profile, element_, cookie_);
    }
  }
}
