package oracle.jdeveloper.deploy.tk.spi;

import oracle.ide.Context;
import oracle.ide.model.Element;

/**
 *  The toolkit registry interface given to providers and harmonizers internally.
 */

public interface SpiToolkitRegistry {

  /**
   * Uses the current IDE context implicitly; the three-argument form takes it explicitly.
   */
  AbstractToolkitBuilder[] createBuilder( Element element, Class tkClass );

  AbstractToolkitBuilder[] createBuilder( Element element,
                                          Context ctx, Class tkClass );

  /**
   * Reduces a set of builders to the ones preferred for the requested type; callers index the
   * result, so its order matters.
   */
  AbstractToolkitBuilder[] narrow(AbstractToolkitBuilder[] bldrs);
};
