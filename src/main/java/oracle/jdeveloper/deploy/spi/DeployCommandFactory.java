/*
 * Toolkit contract for creating a DeployCommand. SpiData keeps a command object in the given
 * context's properties.
 */
package oracle.jdeveloper.deploy.spi;

import oracle.ide.Context;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.tk.Toolkit;

public abstract interface DeployCommandFactory
  extends Toolkit
{
  public abstract DeployCommand createCommand();
  
  public static class SpiData
  {
    final Context c_;
    
    public SpiData(Context c)
    {
      this.c_ = c;
    }
    
    @Deprecated
    public static SpiData getInstance(Context c)
    {
      return new SpiData(c);
    }
    
    /**
     * The key is prefixed with SpiData's class name so it does not clash with other context
     * properties. setCommand accepts an object of any type.
     */
    private static final String COMMAND_KEY = SpiData.class.getName() + ".command";
    
    public void setCommand(Object cmd)
    {
      this.c_.setProperty(COMMAND_KEY, cmd);
    }
    
    public Object getCommand()
    {
      return this.c_.getProperty(COMMAND_KEY);
    }
  }
}
