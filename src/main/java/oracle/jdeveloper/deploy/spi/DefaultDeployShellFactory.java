/*
 * Singleton factory that builds DeployShell instances and runs every registered Configurator on
 * each new shell before returning it. The parent shell is read from the context through
 * DeployShellFactory.SpiData. With a parent, the result is a child shell that is given the context
 * if there is one. Without a parent, it is a root shell built on the context with the
 * "oracle.jdeveloper.deploy" logger. The configurator list is guarded by its own monitor, so
 * registration never interleaves with a configure pass.
 */
package oracle.jdeveloper.deploy.spi;

import java.util.ArrayList;
import java.util.logging.Logger;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;

public class DefaultDeployShellFactory
  implements DeployShellFactory
{
  @Deprecated
  public DeployShell create(int deploySequenceId, Context context, DeployShell parent)
    throws DeployException
  {
    // Works on a new Context built from the given one, and records the parent there so createShell
    // can read it back from that context.
    context = new Context(context);
    SpiData spi = SpiData.getInstance(context);
    spi.setParentShell(parent);
    return createShell(context.getElement(), context);
  }
  
  /**
   * Creates the single instance on first call. The method is synchronized on the class, so
   * concurrent first calls still get one object.
   */
  public static synchronized DefaultDeployShellFactory getInstance()
  {
    if (instance_ == null) {
      instance_ = new DefaultDeployShellFactory();
    }
    return instance_;
  }
  
  @Override
  public DeployShell createShell(Element element, Context context)
    throws DeployException
  {
    SpiData spi = SpiData.getInstance(context);
    DeployShell parent = spi.getParentShell();
    try
    {
      DeployShell newShell;
      if (parent != null)
      {
        newShell = new DeployShell(parent);
        if (context != null) {
          newShell.setContext(context);
        }
      }
      else
      {
        // A root shell has no parent to take a context from, so it requires a non-null context.
        Assert.check(context != null, "Root DeployShell cannot be created with a null Context");
        
        Logger deployLogger = Logger.getLogger("oracle.jdeveloper.deploy");
        newShell = new DeployShell(context, deployLogger);
      }
      // Configurators run in registration order. A DeployException from any of them skips the
      // rest, and the exception is printed and rethrown.
      configure(newShell);
      return newShell;
    }
    catch (DeployException e)
    {
      e.printStackTrace();
      throw e;
    }
  }
  
  public void registerConfigurator(Configurator configurator)
  {
    synchronized (this.configurators_)
    {
      this.configurators_.add(configurator);
    }
  }
  
  public boolean unregisterConfigurator(Configurator configurator)
  {
    synchronized (this.configurators_)
    {
      return this.configurators_.remove(configurator);
    }
  }
  
  private void configure(DeployShell shell)
    throws DeployException
  {
    synchronized (this.configurators_)
    {
      // If a configurator registers or unregisters on this same thread while the loop runs, the
      // list changes during iteration and ArrayList throws ConcurrentModificationException.
      for (Configurator c : this.configurators_) {
        c.configure(shell);
      }
    }
  }
  
  private DefaultDeployShellFactory() {}
  
  private static DefaultDeployShellFactory instance_ = null;
  /**
   * Duplicates are allowed: a configurator registered twice runs twice, and unregister removes one
   * occurrence.
   */
  final ArrayList<Configurator> configurators_ = new ArrayList<>();
  
  /**
   * Hook run on every shell that createShell builds, after the parent or context is set and before
   * the shell is returned.
   */
  public static abstract interface Configurator
  {
    public abstract void configure(DeployShell shell)
      throws DeployException;
  }
}
