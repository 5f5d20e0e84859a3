/*
 * Lets a stateful processor answer a request for a plain processor. canProcess looks up a
 * StatefulProcessor for the contributor and representation through Processors, binds it in the
 * cookie and consumes the toolkit context. newProcessor later reads that bound processor from the
 * same cookie and wraps it in a StatefulProcessorAdapter, so it relies on canProcess having
 * succeeded first.
 */
package oracle.jdevimpl.deploy.contrib;

import oracle.jdeveloper.deploy.contrib.ContribException;
import oracle.jdeveloper.deploy.contrib.Contributor;
import oracle.jdeveloper.deploy.contrib.Processors;
import oracle.jdeveloper.deploy.contrib.StatefulProcessor;
import oracle.jdeveloper.deploy.contrib.spi.Processor;
import oracle.jdeveloper.deploy.contrib.spi.providers.AbstractProcessorProvider;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

public class StatefulProcessorAdapterProvider extends AbstractProcessorProvider
{
  @Override
  protected Processor newProcessor(ToolkitContext tkContext, Cookie cookie)
  {
    StatefulProcessor processor = cookie.get(StatefulProcessor.class);

    return new StatefulProcessorAdapter(processor, tkContext, cookie);
  }

  @Override
  protected boolean canProcess(Contributor contributor,
                               Class representationClass,
                               ToolkitContext context,
                               Cookie cookie)
  {
    Processors processors = Processors.getProcessors();
    try
    {
      // Reads the target and context that ProcessorsImpl attached as SpiData to the IDE context,
      // so the stateful lookup uses the same target as the original request.
      Processor.SpiData spi =
        new Processor.SpiData(context.getIdeContext());

      StatefulProcessor processor =
        processors.getStatefulProcessor(contributor,
                                        representationClass,
                                        spi.getTarget(),
                                        spi.getContext());

      cookie.bind(StatefulProcessor.class, processor);
      context.consume();

      return true;
    }
    catch (ContribException ce)
    {
      return false;
    }
  }
}
