package oracle.jdeveloper.deploy.spi.providers;

import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.DeployCommandFactory;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * An "abstract" toolkit provider for {@link DeployCommandFactory}s.  The
 * convenience of this class is that you need only provide the
 * <ul>
 * <li>{@link #canCreate(Object, Element, ToolkitContext, Cookie)} method:
 * answers if the Service Provider supports the toolkit for a
 * {@code DeployCommand} subclass and element,</li>
 * <li>{@link #createCommand(Object, Cookie)} method: creates the
 * {@code DeployCommand}.</li>
 * </ul>
 * </p>
 * This provider can produce a {@link DeployCommandFactory} for a provided
 * command instance.
 *
 * @see oracle.jdeveloper.deploy.tk.Toolkit
 * @see DeployCommandFactory
 * @see DeployCommandFactory.SpiData
 */
public abstract class AbstractCommandFactoryProvider
  extends AbstractToolkitProvider {
  /**
   * Null constructor.
   */
  public AbstractCommandFactoryProvider() {
    // The class passed here is the toolkit type this provider registers for; create answers
    // requests for DeployCommandFactory.
    super(DeployCommandFactory.class);
  }
  
  /**
   * Return a toolkit that can produce a command factory.
   *
   * @param tkContext The context to use while building the toolkit.
   * @return The constructed toolkit.  Return null if one cannot be
   * constructed.
   * @see ToolkitContext#getElement()
   * @see ToolkitContext#getIdeContext()
   */
  public AbstractToolkitBuilder create(final ToolkitContext tkContext) {
    Element element = tkContext.getElement();
    DeployCommandFactory.SpiData spi =
      DeployCommandFactory.SpiData.getInstance(tkContext.getIdeContext());
    
    // The command object comes from the IDE context's SpiData, not from the element, so one
    // provider can serve different command objects for the same element.
    final Object command = spi.getCommand();
    // A fresh cookie per create call keeps state from canCreate tied to this one builder; it is
    // captured by the factory below and handed to createCommand.
    final Cookie cookie = new Cookie();
    // When canCreate refuses, no builder is made and create returns null, telling the registry
    // this provider does not apply.
    if (canCreate(command, element, tkContext, cookie)) {
      return new AbstractToolkitBuilder(this, tkContext) {
        @Override
        protected Toolkit build() {
          // The factory is built lazily; createCommand runs only when the caller asks, not when
          // the toolkit is built, and may run more than once with the same command and cookie.
          return new DeployCommandFactory() {
              public DeployCommand createCommand() {
                return AbstractCommandFactoryProvider.this.
                  createCommand(command, cookie);
              }
            };
        }
      };
    }
    
    // Null means unsupported, not failure; callers must be ready for it.
    return null;
  }

  /**
   * Return a truth value telling if the SPI provider supports creating a
   * command for the given {@code cmd} instance.
   *
   * @param cmd    The object that may be used to create a
   * {@code DeployCommand}.
   * @param e      The element.
   * @param tkContext The toolkit context.
   * @param cookie The cookie in which to store information to pass to the
   * {@link #createCommand(Object, Cookie)} method.
   * @return The truth value.
   */
  protected abstract boolean canCreate(Object cmd, Element e,
                                       ToolkitContext tkContext,
                                       Cookie cookie);

  /**
   * Create the command instance the SPI provider can handle.
   *
   * @param cmd    The object that will be used to create a
   * {@code DeployCommand}.
   * @param cookie The cookie that may contain information from previous
   * calls.
   * @return The instantiated command.
   */
  protected abstract DeployCommand createCommand(Object cmd, Cookie cookie);
}
