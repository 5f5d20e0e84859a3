package oracle.jdeveloper.deploy.tk.spi;

import oracle.jdevimpl.deploy.tk.spi.ToolkitProvidersImpl;

/**
 *  Used to register toolkit providers. Toolkit providers are used to
 *  determine if elements support toolkits and to provide the toolkit.
 *  To register a toolkit provider.
 *
 *  <ul>
 *  <li>Create the provider by extending AbstractToolkitProvider.</li>
 *  <li>Override the create method.</li>
 *  <li>Create an instance of the provider.</li>
 *  <li>Call the register method.</li>
 *  </ul>
 */

public abstract class ToolkitProviders {

  /**
   * Lazily creates the one shared ToolkitProvidersImpl; synchronized so concurrent first calls
   * cannot create two instances.
   */
  public static synchronized ToolkitProviders getToolkitProviders() {
    if(instance_ == null)
      instance_ = new ToolkitProvidersImpl();
    return instance_;
  }


  /**
   *  Registers new toolkit providers.
   */
  public abstract void register(String scope, ToolkitProvider tkp);

  /**
   *  Unregisters toolkit providers.
   */
  public abstract void unregister(String scope, ToolkitProvider tkp);

  /**
   *  Unregisters toolkit providers.
   */
  public abstract void unregister(ToolkitProvider tkp);

  /**
   * Package-private and filled only on first getToolkitProviders call.
   */
  static ToolkitProviders instance_ = null;
}
