package oracle.jdeveloper.deploy;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.cmd.DeployCommand;

/**
 * Creates a {@link DeployShell} by delegating to the
 * {@link oracle.jdeveloper.deploy.spi.DeployShellFactory} found for an element.
 *
 * @see ToolkitFactory
 */
public class DeployShellFactory implements ToolkitFactory
{

  /**
   * Created lazily on first use and never reset.
   */
  private static DeployShellFactory instance_ = null;

  /**
   * Synchronized so that concurrent first callers all get the same instance.
   */
  public static synchronized DeployShellFactory getInstance()
  {
    if (instance_ == null)
    {
      instance_ = new DeployShellFactory();
    }

    return instance_;
  }

  /**
   * @deprecated The sequence is no longer stored in the shell itself.
   */
  @Deprecated
  public DeployShell create( int deploySequenceId,
                             Context context,
                             DeployShell parentShell )
    throws DeployException
  {
    // The sequence and parent are handed on through the SpiData bound to the context rather than
    // as arguments, then the element-based create does the work.
    oracle.jdeveloper.deploy.spi.DeployShellFactory.SpiData spi = oracle.jdeveloper.deploy.spi.DeployShellFactory.SpiData.getInstance(context);
    spi.setSequence(deploySequenceId);
    spi.setParentShell(parentShell);
    return create(context.getElement(),context);
  }


  /**
   * 
   * @param command the command creating the shell. 
   * @param context the context creating the shell
   * @param parentShell the parent shell 
   * @return the created shell 
   */
  public DeployShell create( DeployCommand command, Context context, DeployShell parentShell ) 
    throws DeployException
  {
    // The command and parent shell are stored in the context's SpiData before the shell is built,
    // so the spi factory can read them.
    oracle.jdeveloper.deploy.spi.DeployShellFactory.SpiData spi = oracle.jdeveloper.deploy.spi.DeployShellFactory.SpiData.getInstance(context);
    spi.setDeployCommand(command);
    spi.setParentShell(parentShell);
    
    return create(command,context);
  }


  public DeployShell create( Element forElement, Context context)
    throws DeployException
  {
    // Picks the spi DeployShellFactory that matches this element and context; the created shell
    // comes entirely from it.
    oracle.jdeveloper.deploy.spi.DeployShellFactory factory = ToolkitFactory.Utils.narrowBuildFirst(forElement, context, oracle.jdeveloper.deploy.spi.DeployShellFactory.class);
    return factory.createShell(forElement, context);
  }

}
