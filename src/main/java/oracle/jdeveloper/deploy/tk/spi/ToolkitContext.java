package oracle.jdeveloper.deploy.tk.spi;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.tk.ToolkitRegistry;

/**
 *  Provided to toolkit providers from the toolkit registry to determine the
 *  likely applicability of the toolkit provider and requested toolkit type
 *  to the supplied element in the supplied ide context. It is primarily used
 *  to retrieve the element, but may also be used to leverage the SPI toolkit
 *  registry.
 */

public interface ToolkitContext {

  /**
   * The element under test; providers decide applicability from it.
   */
  Element getElement();

  /**
   * The toolkit type that was requested, which may be a supertype of the provider's own class.
   */
  Class getToolkitClass();

  Context getIdeContext();

  /**
   *  Leverage the toolkit registry SPI for building and narrowing toolkits
   *  from other the toolkit providers (e.g. super types).
   */

  SpiToolkitRegistry getSpiToolkitRegistry();

  /**
   *  Get the toolkit registry to ensure consistency across delegated calls.
   */

  ToolkitRegistry getMainToolkitRegistry();

  /**
   *  Mark this element as consumed.
   */

  void consume();
}
