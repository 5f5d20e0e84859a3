package oracle.jdeveloper.deploy.spi.providers;

import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.ProfileFactory;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * An "abstract" toolkit provider for {@link Profile}s.  The
 * convenience of this class is that you need only provide the
 * <ul>
 * <li>{@link #canCreate(ToolkitContext, Cookie)} method:
 * answers if the Service Provider supports the toolkit for an element</li>
 * <li>{@link #createProfile(String, Cookie)} method: creates a Profile instance
 * with the passed name.</li>
 * </ul>
 * </p>
 * This provider can produce a {@link ProfileFactory}.
 *
 * @see ProfileFactory
 */
public abstract 
class AbstractProfileFactoryProvider extends AbstractToolkitProvider {
  /**
   * Null constructor.
   */
  protected AbstractProfileFactoryProvider() {
    // Registers under the implementation class so ProfileFactory requests can reach this provider.
    super(DefaultProfileFactory.class);
  }
  
  /**
   * Return a toolkit that can create a Profile from an element.
   *
   * @param tkContext The context to use while building the toolkit.
   * @return The constructed toolkit.  Return null if one cannot be
   * constructed.
   * @see ToolkitContext#getElement()
   * @see ToolkitContext#getIdeContext()
   */
  public AbstractToolkitBuilder create(final ToolkitContext tkContext) {
    // One cookie per create call carries state from canCreate to every createProfile call of the
    // built factory.
    final Cookie cookie = new Cookie();
    // Only the toolkit context is given; the subclass reads the element from it if it needs one.
    if (!canCreate(tkContext, cookie))
      return null;
    
    return new AbstractToolkitBuilder(this, tkContext) {
      @Override
      protected Toolkit build() {
        // Goes through createProfileFactory so subclasses can return their own ProfileFactory
        // subclass sharing the same cookie.
        return AbstractProfileFactoryProvider.this.createProfileFactory(cookie);
      }
    };
  }
  
  /**
   * Creates an instance of {@link ProfileFactory}.
   * 
   * Override this method if your sub-class of {@code AbstractToolkitProvider}
   * should create its own subclass of {@link ProfileFactory}.
   * 
   * @param cookie The cookie in which to store information to pass to the
   * {@link #createProfile(String, Cookie)} method.
   * @return The instance of the {@link ProfileFactory}.
   */
  protected Toolkit createProfileFactory(Cookie cookie) {
    return new DefaultProfileFactory(cookie);
  }

  /**
   * Return a truth value telling if the SPI provider supports creating a
   * profile for the element.
   *
   * @param tkContext  The toolkit context.
   * @param cookie     The cookie in which to store information to pass to the
   * {@link #createProfile(String, Cookie)} method.
   * @return The truth value.
   */
  protected abstract boolean canCreate(ToolkitContext tkContext, Cookie cookie);

  /**
   * Return a new Profile instance.
   *
   * @param name   The name that will be used if the Profile is written to
   * external storage.
   * @param cookie The cookie.
   * @return The instantiated profile object.
   */
  protected abstract Profile createProfile(String name, Cookie cookie);

  /**
   * Implementation of {@code ProfileFactory}.
   */
  protected class DefaultProfileFactory implements ProfileFactory {
    /**
     * The cookie.
     */
    protected final Cookie cookie_;
    
    /**
     * The private constructor means only this provider, through createProfileFactory, makes
     * instances; subclasses still see cookie_.
     */
    private DefaultProfileFactory(Cookie cookie) {
      cookie_ = cookie;
    }
    
    /**
     * Create a new profile.
     * @param name The name of the new profile.
     * @return The new profile.
     */
    public Profile create(String name) {
      // Every factory made from one create call passes the same cookie to createProfile.
      return AbstractProfileFactoryProvider.this.createProfile(name, cookie_);
    }
  }
}
