package oracle.jdeveloper.deploy.tk;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdevimpl.deploy.tk.ToolkitRegistryImpl;

/**
 *  Entry point for getting a toolkit builder based on type. These are used to
 *  query the registered toolkit providers.
 *
 *  <ul>
 *  <li>{@link #getInstance()} - get the default toolkit registry instance used
 *                               to obtain toolkit builders.</li>
 *  <li>{@link #getBuilder(Context,Class)} - get a toolkit builder for by
 *                               registered toolkit type.</li>
 *  <li>{@link #getBuilder(Element,Context,Class)} - get a toolkit builder for by
 *                               registered element dependant toolkit type.</li>
 *  <li>{@link #toolkitTypes(Context,Class)} - find all the toolkit types registered.</li>
 *  <li>{@link #toolkitTypes(Element,Context,Class)} - find all the toolkit types registered.</li>
 *  <li>{@link #toolkits(Context,Class)} - find all the toolkit types registered and
 *                               build an instance of the toolkit.</li>
 *  <li>{@link #toolkits(Element,Context,Class)} - find all the toolkit types registered and
 *                               build an instance of the toolkit.</li>
 *  </ul>
 */

public abstract class ToolkitRegistry {

  /**
   * Lazily creates the one shared ToolkitRegistryImpl; synchronized so concurrent first calls
   * cannot create two instances.
   */
  public static synchronized ToolkitRegistry getInstance() {
    if(impl_ == null)
      impl_ = new ToolkitRegistryImpl();
    return impl_;
  }


  /**
   *  Get a toolkit builder.
   */
  public abstract ToolkitBuilder getBuilder( Element element,
                                             Context ctx, Class type )
    throws ToolkitBuildException;

  /**
   *  Get a toolkit builder.
   */
  public abstract ToolkitBuilder getBuilder(Context ctx, Class type)
    throws ToolkitBuildException;

  /**
   *  Get a toolkit builder and build an instance of the toolkit.
   */
  public abstract <T> List<T> toolkits( Element element,
                                        Context ctx, Class<T> type )
    throws ToolkitBuildException;

  /**
   *  Get a toolkit builder and build an instance of the toolkit.
   */
  public abstract <T> List<T> toolkits(Context ctx, Class<T> type)
    throws ToolkitBuildException;

  /**
   *  Get an array of toolkit types registered for this context.
   */
  public abstract Class[] toolkitTypes(Element element,
                                       Context ctx, Class type )
    throws ToolkitBuildException;

  /**
   *  Get an array of toolkit types registered for this context.
   */
  public abstract Class[] toolkitTypes(Context ctx, Class type)
    throws ToolkitBuildException;


  /**
   * Package-private so other classes in this package can read or replace the shared instance;
   * getInstance only fills it when it is null.
   */
  static ToolkitRegistry  impl_ = null;
}
