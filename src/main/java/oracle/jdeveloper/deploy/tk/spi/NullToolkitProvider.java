/*
 * Registers under the base Toolkit type but inherits create(), which always returns null.
 */
package oracle.jdeveloper.deploy.tk.spi;

import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 *  Contains no implementation.
 */

public class NullToolkitProvider
  extends AbstractToolkitProvider {

  public NullToolkitProvider() {
    super(Toolkit.class);
  }
}
