/*
 * Finds processors that turn a Contributor's content into a requested representation class. Each
 * lookup builds a Context from the caller's, attaches the target, the representation and the
 * contributor to it as Processor.SpiData, and asks ToolkitFactory.Utils.narrowBuildFirst for the
 * first provider that builds the wanted processor type. A ToolkitBuildException is rethrown as a
 * ContribException that names the representation and the contributor type. The overloads without a
 * target use the context's element as the target.
 */
package oracle.jdevimpl.deploy.contrib;

import oracle.ide.Context;
import oracle.jdeveloper.deploy.ToolkitFactory;
import oracle.jdeveloper.deploy.contrib.ContribException;
import oracle.jdeveloper.deploy.contrib.Contributor;
import oracle.jdeveloper.deploy.contrib.Processors;
import oracle.jdeveloper.deploy.contrib.StatefulProcessor;
import oracle.jdeveloper.deploy.contrib.spi.Processor;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;

public class ProcessorsImpl extends Processors
  implements ToolkitFactory
{
  /**
   * The SPI data is attached to a new Context built from the caller's, and that new context is the
   * one the lookup searches.
   */
  private Context setupContext(Object target, Context context,
                               Contributor contributor,
                               Class<?> representation)
  {
    Context ctx = new Context(context);
    Processor.SpiData parms = new Processor.SpiData(ctx);
    parms.setTarget(target);
    parms.setRepresentationClass(representation);
    parms.setContributor(contributor);
    return ctx;
  }


  /**
   * The caller chooses the processor subtype through processorClass, and the match is returned
   * under the base Processor type.
   */
  public <T extends Processor>
  Processor getProcessorImpl(Contributor contributor,
                             Class<?> representation,
                             Context context,
                             Class<T> processorClass)
    throws ContribException
  {
    try
    {
      // Like getProcessor, this searches a copy of the context that carries contributor and
      // representation as SPI data, with the context's element as the target.
      Context ctx = setupContext(context.getElement(), context, contributor, representation);
      Processor<?> processor =
        ToolkitFactory.Utils.narrowBuildFirst(ctx, processorClass);

      return processor;

    }
    catch (ToolkitBuildException te)
    {
      String msg =
        String.format("A Processor that supports %s could not be found for " +
                      "Contributor %s.", representation.getName(),
                      contributor.getContributorType());
      throw new ContribException(msg, te);
    }
  }

  /**
   * Returns a Processor for the given Contributor and target object that will process the content of the Contributor into the specified representation.
   */
  public <R> oracle.jdeveloper.deploy.contrib.Processor<R>
  getProcessor(Contributor contributor, Class<R> representation, Object target,
               Context context)
  {
    try
    {
      // The lookup narrows to the SPI Processor type, and the result is returned as the public
      // contrib Processor.
      Context ctx = setupContext(target, context, contributor, representation);
      Processor processor =
        ToolkitFactory.Utils.narrowBuildFirst(ctx, Processor.class);

      return processor;

    }
    catch (ToolkitBuildException te)
    {
      String msg =
        String.format("A Processor that supports %s could not be found for " +
                      "Contributor %s.", representation.getName(),
                      contributor.getContributorType());
      throw new ContribException(msg, te);
    }
  }

  public <R> oracle.jdeveloper.deploy.contrib.Processor<R>
  getProcessor(Contributor contributor,
                      Class<R> representation,
                      Context context)
  {
    // The context's element serves as the target.
    return getProcessor(contributor, representation, context.getElement(),
                        context);
  }

  public <R> StatefulProcessor<R>
  getStatefulProcessor(Contributor contributor, Class<R> representation,
                       Context context)
  {
    return getStatefulProcessor(contributor, representation,
                                context.getElement(), context);
  }

  /**
   * The same lookup, narrowed to the SPI StatefulProcessor. StatefulProcessorAdapterProvider calls
   * this from canProcess, where the ContribException thrown on failure becomes a false answer.
   */
  public <R> StatefulProcessor<R>
  getStatefulProcessor(Contributor contributor, Class<R> representation,
                       Object target, Context context)
  {
    try
    {
      Context ctx = setupContext(target, context, contributor, representation);
      oracle.jdeveloper.deploy.contrib.spi.StatefulProcessor processor =
        ToolkitFactory.Utils.narrowBuildFirst(ctx,
                                              oracle.jdeveloper.deploy.contrib.spi.StatefulProcessor.class);
      return processor;
    }
    catch (ToolkitBuildException te)
    {
      String msg =
        String.format("A StatefulProcessor that supports %s could not be " +
                      "found for Contributor %s.",
                      representation.getName(),
                      contributor.getContributorType());
      throw new ContribException(msg, te);
    }

  }

}
