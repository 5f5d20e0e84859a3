/*
 * Wraps a StatefulProcessor as a DefaultProcessor so it can be driven like a plain processor: each
 * processImpl call first initializes the delegate's state, then runs it on the visitor, and then
 * releases the state.
 */
package oracle.jdevimpl.deploy.contrib;

import oracle.jdeveloper.deploy.StateException;
import oracle.jdeveloper.deploy.contrib.ContribException;
import oracle.jdeveloper.deploy.contrib.Processor;
import oracle.jdeveloper.deploy.contrib.StatefulProcessor;
import oracle.jdeveloper.deploy.contrib.spi.DefaultProcessor;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

public class StatefulProcessorAdapter extends DefaultProcessor
{
  public StatefulProcessorAdapter(StatefulProcessor delegate,
                                  ToolkitContext tkContext, Cookie cookie)
  {
    super(tkContext, cookie);
    this.delegate = delegate;
  }

  final StatefulProcessor delegate;

  @Override
  protected void processImpl(Processor.Visitor visitor, Cookie cookie)
  {
    try
    {
      // Initialize the delegate state.
      delegate.initializeState();

      delegate.process(visitor);
    }
    catch (StateException e)
    {
      // A StateException thrown by initializeState or process is rethrown as a ContribException.
      throw new ContribException("Failed to initialize state", e);
    }
    finally
    {
      // Runs after success and after a failed initialization or a failed process alike, so the
      // delegate's state is released on every path.
      delegate.releaseState();
    }
  }
}
