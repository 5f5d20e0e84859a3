package oracle.jdeveloper.deploy.spi.providers;

import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.HashProfileReader;
import oracle.jdeveloper.deploy.spi.HashProfileWriter;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * An "abstract" toolkit provider for {@link Profile}s.  A base class for
 * creating SPI clients to process HashStructures in order to read from and write
 * to Profiles.
 * <p>
 * The convenience of this class is that you need only provide the following in
 * your subclass:
 * </p>
 * <ul>
 * <li>{@link #canRead(Element, HashStructure, ToolkitContext, Cookie)} method:
 * answers if the Service Provider supports the toolkit for an 
 * element being read.
 * <li>{@link #canWrite(Element, Profile, ToolkitContext, Cookie)} method:
 * answers if the Service Provider supports the toolkit for an
 * element being written.
 * <li>{@link #read(Element, HashStructure, Cookie)} method: turns the passed
 * HashStructure into a Profile.</li>
 * <li>{@link #write(Element, Profile, HashStructure, Cookie)} method:
 * turns the Profile into a HashStructure</li>
 * <li>{@link #getName(Element, HashStructure, Cookie)} method: returns the name
 * of the Profile whose constructed from the HashStructure.</li>
 * </ul>
 * This provider can produce a {@link HashProfileReader} or a
 * {@link HashProfileWriter}.
 *
 * @see oracle.jdeveloper.deploy.tk.Toolkit
 * @see HashProfileReader
 * @see Profile
 */
public abstract 
class AbstractHashProfileIOProvider extends AbstractToolkitProvider {
  /**
   * Null constructor.
   */
  public AbstractHashProfileIOProvider() {
    // Registers under the implementation class, which implements both HashProfileReader and
    // HashProfileWriter; the other constructor narrows this to one interface.
    super(DefaultHashProfileIO.class);
  }
  
  /**
   * Constructor.
   *
   * @param intf The implemented interface.
   */
  public AbstractHashProfileIOProvider(Class<? extends Toolkit> intf) {
    super(intf);
  }
  
  /**
   * Return a toolkit that can read or write profiles for an element.
   *
   * @param tkContext The context to use while building the toolkit.
   * @return The constructed toolkit.  Return null if one cannot be
   * constructed.
   * @see ToolkitContext#getElement()
   * @see ToolkitContext#getIdeContext()
   */
  public AbstractToolkitBuilder create(final ToolkitContext tkContext) {
    Element element = tkContext.getElement();
    Class classOrIntf = tkContext.getToolkitClass();
    // A request for a supertype of HashProfileReader takes this branch; the writer branch is tried
    // only otherwise.
    if (classOrIntf.isAssignableFrom(HashProfileReader.class)) {
      HashProfileReader.SpiData spi =
        HashProfileReader.SpiData.getInstance(tkContext.getIdeContext());
      // The HashStructure to read comes from the IDE context's SpiData, not from the element.
      final HashStructure hash = spi.getHashStructure();
      // No hash means nothing to read, so canRead is never called.
      if (hash == null)
        return null;
      
      final Cookie cookie = new Cookie();
      if (canRead(element, hash, tkContext, cookie)) {
        return new AbstractToolkitBuilder(this, tkContext) {
            @Override
            protected Toolkit build() {
              return new DefaultHashProfileIO(element, hash, cookie);
            }
          };
      }
    }
    else if (classOrIntf.isAssignableFrom(HashProfileWriter.class)) {
      HashProfileWriter.SpiData spi =
        HashProfileWriter.SpiData.getInstance(tkContext.getIdeContext()); 
      // The profile is not null-checked; canWrite decides whether null is acceptable.
      final Profile profile = spi.getProfile();
      final Cookie cookie = new Cookie();
      if (canWrite(element, profile, tkContext, cookie)) {
        return new AbstractToolkitBuilder(this, tkContext) {
            @Override
            protected Toolkit build() {
              // Writer instances hold no hash; the target HashStructure is supplied to
              // write(HashStructure).
              return new DefaultHashProfileIO(element, profile, cookie);
            }
          };
      }
    }
    
    // Reached when the request matches neither interface or the provider refused.
    return null;
  }

  /**
   * Return a truth value telling if the SPI provider supports reading
   * Profiles for an element.
   *
   * @param e          The element.
   * @param hash       The hash structure representing the profile.
   * @param tkContext  The toolkit context.
   * @param cookie     The cookie in which to store information to pass to the
   * {@link #read(Element, HashStructure, Cookie)} method.
   * @return The truth value.
   */
  protected abstract boolean canRead(Element e, HashStructure hash,
                                     ToolkitContext tkContext,
                                     Cookie cookie);
  
  /**
   * Return a truth value telling if the SPI provider supports writing
   * Profiles for the element.
   *
   * @param e          The element.
   * @param profile    The profile that will be written as a HashStructure.
   * @param tkContext  The toolkit context.
   * @param cookie The cookie in which to store information to pass to the
   * {@link #write(Element, Profile, HashStructure, Cookie)} method.
   * @return The truth value.
   */
  protected abstract boolean canWrite(Element e, Profile profile,
                                      ToolkitContext tkContext,
                                      Cookie cookie);
  
  /**
   * Return a Profile constructed from the information in the passed
   * hash structure.
   *
   * @param e      The element.
   * @param hash   The hash structure.
   * @param cookie The cookie in which information can be found.
   * @return The profile.
   */
  protected abstract Profile read(Element e, HashStructure hash,
                                  Cookie cookie);
  
  /**
   * Return the name of the Profile read by the
   * {@link #read(Element, HashStructure, Cookie)} method.
   *
   * @param e      The element.
   * @param hash   The hash structure.
   * @param cookie The cookie.
   * @return The name.
   */
  protected abstract String getName(Element e, HashStructure hash,
                                    Cookie cookie);
  
  /**
   * Modify the passed hash structure to contain the attributes of the given
   * Profile object.
   *
   * @param e       The element.
   * @param profile The profile.
   * @param hash    The hash structure that should contain the profile's
   * attribute information.
   * @param cookie  The cookie.
   */
  protected abstract void write(Element e, Profile profile, HashStructure hash,
                                Cookie cookie);

  /**
   * Implementation of {@code HashProfileReader} and
   * {@code HashProfileWriter}.
   */
  protected class DefaultHashProfileIO
    implements HashProfileReader, HashProfileWriter {
    /**
     * Exactly one of hash_ and profile_ is set: hash_ for a reader, profile_ for a writer.
     */
    final HashStructure hash_;
    final Element element_;
    final Profile profile_;
    final Cookie cookie_;
    
    DefaultHashProfileIO(Element element, Profile profile, Cookie cookie) {
      hash_ = null;
      element_ = element;
      profile_ = profile;
      cookie_ = cookie;
    }
    
    DefaultHashProfileIO(Element element, HashStructure hash, Cookie cookie) {
      hash_ = hash;
      cookie_ = cookie;
      element_ = element;
      profile_ = null;
    }
    
    /**
     * Returns a Profile corresponding to the HashStructure.
     *
     * @return Returns a Profile or null.
     * @see #getName()
     * @see #write(HashStructure)
     */
    public Profile read() {
      // On a writer instance hash_ is null, so read and getName receive a null hash.
      return 
        AbstractHashProfileIOProvider.this.read(element_, hash_, cookie_);
    }
    
    /**
     * Returns the name of the Profile read from the HashStructure.
     *
     * @return Returns the name.
     * @see #read()
     */
    public String getName() {
      return 
        AbstractHashProfileIOProvider.this.getName(element_, hash_, cookie_);
    }
    
    /**
     * Writes the information of the profile instance into the passed
     * HashStructure.
     *
     * @param hash The HashStructure object.
     * @see #read()
     */
    public void write(HashStructure hash) {
      // On a reader instance profile_ is null and write receives a null profile.
      AbstractHashProfileIOProvider.this.write(element_, profile_, hash, cookie_);
    }
  }
}
