/*
 * Builds Processor toolkits for a contributor when a subclass agrees to handle it. create takes
 * the contributor and representation class from the Processor SpiData in the IDE context, makes a
 * fresh Cookie and asks canProcess. If canProcess accepts, the returned builder calls newProcessor
 * with the same toolkit context and cookie, so state recorded during the check reaches the new
 * processor.
 */
package oracle.jdeveloper.deploy.contrib.spi.providers;

import oracle.ide.Context;
import oracle.jdeveloper.deploy.contrib.Contributor;
import oracle.jdeveloper.deploy.contrib.spi.Processor;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * Provider class responsible for creating instances of Processor.
 * @see oracle.jdeveloper.deploy.contrib.spi.Processor 
 */
public abstract class AbstractProcessorProvider<T>
  extends AbstractToolkitProvider
{
  public AbstractProcessorProvider()
  {
    super(Processor.class);
  }

  /**
   * Lets subclasses register a more specific toolkit class than Processor.
   */
  protected AbstractProcessorProvider(Class<? extends Toolkit> tkClass)
  {
    super(tkClass);
  }

  @Override
  protected Processor buildDelegate(ToolkitContext tkContext)
                            throws ToolkitBuildException
  {
    // Only narrows the result type by casting, which relies on the registered toolkit class
    // producing a Processor.
    return (Processor) super.buildDelegate(tkContext);
  }

  public AbstractToolkitBuilder create(final ToolkitContext tkContext)
  {
    Context ideContext = tkContext.getIdeContext();
    Processor.SpiData parms = new Processor.SpiData(ideContext);
    Class representationClass = parms.getRepresentationClass();
    Contributor contributor   = parms.getContributor();

    final Cookie cookie = new Cookie();

    if (canProcess(contributor, representationClass, tkContext, cookie))
    {
      return new AbstractToolkitBuilder(this, tkContext)
      {
        @Override
        protected Toolkit build()
        {
          return AbstractProcessorProvider.this.newProcessor(tkContext, cookie);
        }
      };
    }

    // Null means this provider does not handle this contributor and representation class.
    return null;
  }

  protected abstract Processor<T> newProcessor(ToolkitContext tkContext,
                                               Cookie cookie);
  
  protected abstract boolean canProcess(Contributor contributor,
                                        Class<T> representationClass,
                                        ToolkitContext tkContext,
                                        Cookie cookie)
                                 throws ToolkitBuildException;  
}
