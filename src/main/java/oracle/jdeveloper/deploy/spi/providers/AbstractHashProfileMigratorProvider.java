package oracle.jdeveloper.deploy.spi.providers;

import oracle.ide.model.DataContainer;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.ProfileMigrator;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.SpiToolkitRegistry;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * An "abstract" toolkit provider for {@link oracle.jdeveloper.deploy.Profile}s.  The
 * convenience of this class is that you need only provide the
 * <ul>
 * <li>{@link #canCreate(Element, ToolkitContext, Cookie)} method: answers if
 * the Service Provider supports the toolkit for an element.</li>
 * <li>{@link #migrateProfile(Profile, ToolkitContext, Cookie)} method: Migrates a profile 
 * to the current JDeveloper version.</li>
 * </ul>
 * The passed Profile should be migrated according to the version that created it
 * and/or according to the version specified by the cookie and upgraded to the current
 * JDeveloper version.
 * </p>
 * This provider can produce a {@link ProfileMigrator}.
 *
 * @see oracle.jdeveloper.deploy.tk.Toolkit
 * @see Profile
 */
public abstract
  class AbstractHashProfileMigratorProvider extends AbstractToolkitProvider {
  /**
   * Null constructor.
   */
  public AbstractHashProfileMigratorProvider() {
    // Registers this provider for ProfileMigrator requests.
    super(ProfileMigrator.class);
  }
  
  /**
   * Return a toolkit that can migrate profiles from one version to another.
   *
   * @param tkContext The context to use while building the toolkit.
   * @return The constructed toolkit.  Return null if one cannot be
   * constructed.
   * @see ToolkitContext#getElement()
   * @see ToolkitContext#getIdeContext()
   */
  public AbstractToolkitBuilder create(final ToolkitContext tkContext) {
    Element element = tkContext.getElement();
    
    final Cookie cookie = new Cookie();
    if (canCreate(element, tkContext, cookie)) {
      // The builder is keyed on ProfileMigrator.class rather than this provider, unlike the other
      // providers here.
      return new AbstractToolkitBuilder(ProfileMigrator.class, tkContext) {
        @Override
        protected Toolkit build() {
          // The migrator keeps the builder context so it can look up further migrators for the
          // same element and IDE context.
          return new DefaultHashProfileMigrator(getBuilderContext(), cookie);
        }
      };
    }
    return null;
  }

  /**
   * Return a truth value telling if the SPI provider supports migrating
   * profiles for the element.  By default only {@code DataContainer}s are
   * supported.
   *
   * @param e      The element.
   * @param tkContext The toolkit context.
   * @param cookie The cookie in which to store information to pass to the
   * {@link #migrateProfile(Profile, ToolkitContext, Cookie)} method.
   * @return The truth value.
   */
  protected boolean canCreate(Element e, ToolkitContext tkContext, Cookie cookie) {
    // By default only DataContainer elements are migrated; override to widen or narrow that.
    return e instanceof DataContainer;
  }

  /**
   * Perform the migration.
   * The processed profile should be updated to match the current JDeveloper
   * version.
   *
   * @param profileToMigrate The profile to migrate.
   * @param tkContext The toolkit context.
   * @param cookie The cookie.
   * @return The migrated profile or null.
   */
  protected abstract Profile migrateProfile(Profile profileToMigrate,
                                            ToolkitContext tkContext,
                                            Cookie cookie);

  /**
   * Implementation of {@code ProfileMigrator}.
   */
  protected class DefaultHashProfileMigrator implements ProfileMigrator {
    ToolkitContext tkContext;
    Cookie cookie;
    
    protected DefaultHashProfileMigrator(ToolkitContext tkContext,
                                     Cookie cookie) {
      this.cookie = cookie;
      this.tkContext = tkContext;
    }
    
    /**
     * Migrate the given profile.
     * @param inProgress The profile to migrate.
     * @return The migrated profile
     */
    public Profile migrate(Profile inProgress) {
      // Let the first registered ProfileMigrator toolkit process the profile first, if any
      Profile previousProfile = callDelegate(inProgress);
      // This provider's migration runs after the delegate's, on the delegate's result, so its
      // changes are applied last.
      return migrateProfile(previousProfile, tkContext, cookie);
    }
    
    /**
     * Asks the registry for ProfileMigrator builders for the same element and context, narrows
     * them, and lets the first one migrate; with none, or if building fails, the profile is
     * returned unchanged.
     */
    protected Profile callDelegate(Profile inProgress) {
      try {
        SpiToolkitRegistry reg = tkContext.getSpiToolkitRegistry();
        AbstractToolkitBuilder[] builders =
          reg.createBuilder(tkContext.getElement(),
                            tkContext.getIdeContext(),
                            ProfileMigrator.class);
        builders = reg.narrow(builders);
        if (builders.length == 0)
          return inProgress;
        // Only builders[0] is used; any other narrowed builders are ignored.
        ProfileMigrator delegate = (ProfileMigrator) builders[0].getToolkit();
        return delegate.migrate(inProgress);
      } catch (ToolkitBuildException e) {
        // A build failure is swallowed so this provider's own migration still runs on the
        // unmigrated profile.
        return inProgress;
      }
    }
  }
}
