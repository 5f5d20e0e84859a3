/*
 * Base for toolkit providers: recognize() turns a request away unless the requested class or
 * interface is a supertype of the provider's own toolkit class, then hands the context to
 * create(). The default create() forwards to the deprecated three-argument create(), which returns
 * null, so a subclass overrides one of them to produce a builder. buildDelegate() obtains a
 * toolkit of the same class from the registered providers through the SPI registry.
 */
package oracle.jdeveloper.deploy.tk.spi;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBBuilder;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBContext;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBRecognizer;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;

/**
 *  Abstract base class for toolkit providers.
 */

public abstract class AbstractToolkitProvider
  implements OBRecognizer<Element,Toolkit,Context>
           , ToolkitProvider {

  public AbstractToolkitProvider(Class<? extends Toolkit> tkClass) {
    assert(tkClass!=null);
    tkClass_ = tkClass;
  }

  public Class<? extends Toolkit> getToolkitClass() {
    return tkClass_;
  }

  public final OBBuilder<Element,Toolkit,Context> recognize(Element element,
                                                            OBContext<Element,Toolkit,Context> context, Class classOrIntf) {
    // Example: a request for Toolkit matches a provider built with ProfileInfo.class, while a
    // ProfileInfo request is refused by a provider built with Toolkit.class.
    if(!classOrIntf.isAssignableFrom(tkClass_))
      return null;
    final ToolkitContext tkContext = (ToolkitContext)context;
    return create(tkContext);
  }

  protected final Class<? extends Toolkit> tkClass_;


  /**
   *  {@inheritDoc}
   *  This base implementation delegates to the deprecated
   *  create(Element, ToolkitContext, Class) using the context's element and
   *  requested toolkit class.
   */
  public AbstractToolkitBuilder create(ToolkitContext tkContext) {
    final Element element = tkContext.getElement();
    final Class classOrIntf = tkContext.getToolkitClass();
    return create(element, tkContext, classOrIntf);
  }

  @Deprecated
  protected AbstractToolkitBuilder create(final Element element,
                                          final ToolkitContext tkContext,
                                          Class classOrIntf) {
    return null;
  }

  protected Toolkit buildDelegate(final ToolkitContext tkContext)
    throws ToolkitBuildException {
    final SpiToolkitRegistry reg = tkContext.getSpiToolkitRegistry();
    final AbstractToolkitBuilder bldrs[];
    bldrs = reg.createBuilder(tkContext.getElement(), getToolkitClass());
    // Only the first narrowed builder's toolkit is used.
    return reg.narrow(bldrs)[0].getToolkit();
  }
}
