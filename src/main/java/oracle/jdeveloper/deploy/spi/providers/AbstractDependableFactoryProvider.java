package oracle.jdeveloper.deploy.spi.providers;

import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.DependableFactory;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * An "abstract" toolkit provider for {@link DependableFactory}s.  The
 * convenience of this class is that you need only provide the
 * <ul>
 * <li>{@link #canCreate(Element, ToolkitContext, Cookie)} method: answers if
 * the Service Provider supports the toolkit for an element</li>
 * <li>{@link #createDependables(Element, Cookie)} method: creates the
 * Dependables for an element</li>
 * </ul>
 * </p>
 * This provider can produce a {@link DependableFactory}.
 *
 * @see oracle.jdeveloper.deploy.tk.Toolkit
 * @see DependableFactory
 */
public abstract class AbstractDependableFactoryProvider
  extends AbstractToolkitProvider {
  /**
   * Null constructor.
   */
  public AbstractDependableFactoryProvider() {
    // Registers this provider for requests for DependableFactory toolkits.
    super(DependableFactory.class);
  }
  
  /**
   * Return a toolkit that can produce a dependable factory.
   *
   * @param tkContext The context to use while building the toolkit.
   * @return The constructed toolkit.  Return null if one cannot be
   * constructed.
   * @see ToolkitContext#getElement()
   * @see ToolkitContext#getIdeContext()
   */
  public AbstractToolkitBuilder create(final ToolkitContext tkContext) {
    // One cookie per create call carries whatever canCreate found on to createDependables for the
    // same element.
    final Cookie cookie = new Cookie();
    if (canCreate(tkContext.getElement(), tkContext, cookie)) {
      return new AbstractToolkitBuilder(this, tkContext) {
          @Override
          protected Toolkit build() {
            // The element is taken from the builder's context at build time, not captured from
            // tkContext, so it follows whatever context the builder holds.
            return new DefaultDependableFactory(getBuilderContext().
                                                  getElement(), cookie);
          }
          // Narrowing must use the provider's type, so a subclass overriding getTypeForNarrow
          // changes which builders survive a narrow.
          @Override
          public Class getTypeForNarrow() {
            return AbstractDependableFactoryProvider.this.getTypeForNarrow();
          }
        };
    }
    
    // Null tells the registry this provider does not handle the element.
    return null;
  }

  /**
   * Return the type of element (subclass) an {@code AbstractDependableFactoryProvider}
   * should work on.
   *
   * @return The requested type. The default type is {@code Element}.
   */
  protected Class getTypeForNarrow() {
    // The default narrows to any Element; subclasses return a subclass to compete only for more
    // specific elements.
    return Element.class;
  }


  /**
   * Return a truth value telling if the SPI provider supports creating
   * Dependable objects for the given element.
   *
   * @param e      The element.
   * @param tkContext  The ToolkitContext
   * @param cookie The cookie in which to store information to pass to the
   * {@link #createDependables(Element, Cookie)}.
   * @return The truth value.
   */
  protected abstract boolean canCreate(Element e, ToolkitContext tkContext,
                                       Cookie cookie);

  /**
   * Create Dependables.
   *
   * @param e      The element.
   * @param cookie The cookie that may contain information from previous
   * calls.
   * @return An array of dependables.
   */
  protected abstract Dependable[] createDependables(Element e, Cookie cookie);

  /**
   * Each call to createDependables forwards to the provider with the element and cookie fixed when
   * the toolkit was built.
   */
  class DefaultDependableFactory implements DependableFactory {
    Element e_;
    Cookie c_;
    
    DefaultDependableFactory(Element e, Cookie c) {
      e_ = e;
      c_ = c;
    }
    
    public Dependable[] createDependables() {
      return AbstractDependableFactoryProvider.
        this.createDependables(e_, c_);
    }
  }
}
