/*
 * Toolkit contract for creating a DeployShell for an element and context. SpiData is a view over a
 * Context that reads and writes the parent shell, deploy sequence and deploy command as context
 * properties, so they must be set on the context before the factory runs. Each getInstance call
 * returns a new view, but all views over one context see the same values, because the values live
 * in the context.
 */
package oracle.jdeveloper.deploy.spi;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.tk.Toolkit;

public abstract interface DeployShellFactory
  extends Toolkit
{
  public abstract DeployShell createShell(Element element, Context context)
    throws DeployException;
  
  public static class SpiData
  {
    final Context c_;
    
    private SpiData(Context c)
    {
      this.c_ = c;
    }
    
    public static SpiData getInstance(Context c)
    {
      return new SpiData(c);
    }
    
    private static final String PARENT_SHELL_KEY = SpiData.class.getName() + ".parentShell";
    private static final String DEPLOY_SEQUENCE_KEY = SpiData.class.getName() + ".deploySequence";
    private static final String DEPLOY_COMMAND_KEY = SpiData.class.getName() + ".deployCommand";
    
    public int getSequence()
    {
      // Throws NullPointerException if no sequence was set, because the stored Integer is unboxed.
      return ((Integer)this.c_.getProperty(DEPLOY_SEQUENCE_KEY)).intValue();
    }
    
    public void setSequence(int seq)
    {
      this.c_.setProperty(DEPLOY_SEQUENCE_KEY, Integer.valueOf(seq));
    }
    
    public DeployCommand getDeployCommand()
    {
      return (DeployCommand)this.c_.getProperty(DEPLOY_COMMAND_KEY);
    }
    
    public void setDeployCommand(DeployCommand cmd)
    {
      this.c_.setProperty(DEPLOY_COMMAND_KEY, cmd);
    }
    
    public DeployShell getParentShell()
    {
      // Null means there is no parent, and DefaultDeployShellFactory then builds a root shell from
      // the context.
      return (DeployShell)this.c_.getProperty(PARENT_SHELL_KEY);
    }
    
    public void setParentShell(DeployShell shell)
    {
      this.c_.setProperty(PARENT_SHELL_KEY, shell);
    }
  }
}
