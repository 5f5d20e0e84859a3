/*
 * Specializes the processor provider for StatefulProcessor toolkits: it registers
 * StatefulProcessor as the toolkit class, narrows buildDelegate's result, and requires
 * newProcessor to return a StatefulProcessor, whose construction may fail with
 * ToolkitBuildException.
 */
package oracle.jdeveloper.deploy.contrib.spi.providers;

import oracle.jdeveloper.deploy.contrib.spi.StatefulProcessor;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * This class implements a provider for toolkits that support the 
 * StatefulProcessor interface.
 * @see oracle.jdeveloper.deploy.contrib.spi.StatefulProcessor
 */
public abstract class
  AbstractStatefulProcessorProvider<T> 
  extends AbstractProcessorProvider<T> 
{
  public AbstractStatefulProcessorProvider()
  {
    // Uses the protected base constructor so StatefulProcessor is registered in place of
    // Processor.
    super(StatefulProcessor.class);
  }

  @Override
  protected StatefulProcessor buildDelegate(ToolkitContext tkContext)
                                     throws ToolkitBuildException
  {
    return (StatefulProcessor) super.buildDelegate(tkContext);
  }

  @Override
  protected abstract StatefulProcessor<T> newProcessor(ToolkitContext tkContext,
                                                       Cookie cookie)
                                            throws ToolkitBuildException;  
}
