/*
 * Gives deployment code one key/value API over either a DeployShell or, when there is no shell, a
 * bare IDE Context. Reads try the shell first and fall back to the context's properties. Writes
 * and removals go to the shell when one exists, and to the context otherwise. Each basic access
 * synchronizes on lock_, so adapters over the same shell or context serialize with each other.
 * Typed accessors store the deploy element, platform, flags and options hash under ShellConstants
 * keys. The methods that call shell_ directly (root, child shells, logger, deploy exception,
 * isDeploying) need the shell-based constructor.
 */
package oracle.jdeveloper.deploy.shell;

import java.util.logging.Logger;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeploymentOptions;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.spi.ProgressObject;

public class ShellAdapter
  implements ShellConstants
{
  protected final DeployShell shell_;
  protected final Context context_;
  /**
   * This is the monitor used by find, get, put, remove and getOrCreateDeploymentOptions. It is the
   * wrapped shell, or the context when there is no shell.
   */
  protected final Object lock_;
  
  public ShellAdapter(DeployShell shell)
  {
    shell_ = shell;
    // The shell must already carry a context, because find and get fall back to it.
    context_ = shell_.getContext();assert (context_ != null);
    lock_ = shell_;
  }
  
  public ShellAdapter(Context context)
  {
    // In context-only mode shell_ stays null, so getRoot, newChildShell, the logger,
    // deploy-exception and isDeploying methods throw NullPointerException.
    shell_ = null;
    context_ = context;
    lock_ = context_;
  }
  
  public DeployShell getShell()
  {
    return shell_;
  }
  
  public ProgressObject getDeploymentProgressObject()
  {
    // Looks the progress object up through the root shell's adapter under the runnable-object key,
    // not in this shell. It needs a shell.
    return (ProgressObject)getRoot().get("Deployment.runnableObject");
  }
  
  public static ShellAdapter getInstance(DeployShell shell)
  {
    return new ShellAdapter(shell);
  }
  
  public static ShellAdapter getInstance(Context context)
  {
    return new ShellAdapter(context);
  }
  
  /**
   * Differs from get only in calling shell_.find instead of shell_.get. Both fall back to the
   * context property when the shell yields null.
   */
  public Object find(String key)
  {
    Object o = null;
    synchronized (lock_)
    {
      if (shell_ != null)
      {
        o = shell_.find(key);
        if (o == null) {
          o = context_.getProperty(key);
        }
      }
      else
      {
        o = context_.getProperty(key);
      }
    }
    return o;
  }
  
  /**
   * Returns the stored value only if it is a Boolean. A missing key, or a value of another type
   * such as the String "true", yields def.
   */
  public Boolean findFlag(String key, boolean def)
  {
    Object o = find(key);
    if ((o instanceof Boolean)) {
      return (Boolean)o;
    }
    return def;
  }
  
  public Object get(String key)
  {
    Object o = null;
    synchronized (lock_)
    {
      if (shell_ != null)
      {
        o = shell_.get(key);
        if (o == null) {
          o = context_.getProperty(key);
        }
      }
      else
      {
        o = context_.getProperty(key);
      }
    }
    return o;
  }
  
  public void put(String key, Object value)
  {
    synchronized (lock_)
    {
      if (shell_ != null) {
        shell_.put(key, value);
      } else {
        context_.setProperty(key, value);
      }
    }
  }
  
  public Object remove(String key)
  {
    synchronized (lock_)
    {
      if (shell_ != null) {
        return shell_.remove(key);
      }
      // Without a shell, the old value is read before it is removed so the caller still gets it
      // back.
      Object value = context_.getProperty(key);
      context_.removeProperty(key);
      return value;
    }
  }
  
  public ShellAdapter getRoot()
  {
    // Goes through newAdapter, so a subclass that overrides newAdapter gets its own adapter type
    // back.
    return newAdapter(shell_.getRoot());
  }
  
  public ShellAdapter newChildShell()
  {
    // The new shell is built with this shell as its parent. The Context overload also gives the
    // child its own context.
    return newAdapter(new DeployShell(shell_));
  }
  
  public ShellAdapter newChildShell(Context context)
  {
    DeployShell shell = new DeployShell(shell_);
    shell.setContext(context);
    return newAdapter(shell);
  }
  
  protected ShellAdapter newAdapter(DeployShell shell)
  {
    return getInstance(shell);
  }
  
  public Context getContext()
  {
    return context_;
  }
  
  public Element getDeployElement()
  {
    // A deploy element stored under the key takes precedence. Otherwise the context's current
    // element is used.
    Element e = (Element)find(KEY_DEPLOY_ELEMENT);
    if (e == null) {
      e = getContext().getElement();
    }
    return e;
  }
  
  public void setDeployElement(Element element)
  {
    put(KEY_DEPLOY_ELEMENT, element);
  }
  
  public boolean isProfileBasedDeployment()
  {
    // True only when the deploy element actually in use is a Profile. A null element gives false.
    return getDeployElement() instanceof Profile;
  }
  
  public void setLogger(Logger logger)
  {
    shell_.setLogger(logger);
  }
  
  public Logger getLogger()
  {
    return shell_.getLogger();
  }
  
  public Platform getPlatform()
  {
    return (Platform)find(KEY_PLATFORM);
  }
  
  public void setPlatform(Platform platform)
  {
    put(KEY_PLATFORM, platform);
  }
  
  public Profile getProfile()
  {
    if (isProfileBasedDeployment()) {
      return (Profile)getDeployElement();
    }
    return null;
  }
  
  public void setProfile(Profile p)
  {
    // A profile is stored as the deploy element, so setting one replaces any other element.
    // getProfile returns null once a non-Profile element is set.
    setDeployElement(p);
  }
  
  public DeployException getDeployException()
  {
    return shell_.getDeployException();
  }
  
  public void setDeployException(DeployException e)
  {
    shell_.setDeployException(e);
  }
  
  public boolean isDeploying(int sequence)
  {
    return shell_.isDeploying(sequence);
  }
  
  public boolean isDeploying(int[] sequences)
  {
    return shell_.isDeploying(sequences);
  }
  
  public boolean isHeadlessDeployment()
  {
    // An explicit headless flag takes precedence. If it is absent, the deployment counts as
    // headless when the IDE was started without creating a UI.
    return findFlag("Deployment.flag.isHeadless", !Ide.getIdeArgs().getCreateUI()).booleanValue();
  }
  
  public void setPrintTimeMessages(boolean value)
  {
    put("Deployment.printTimeMessages", Boolean.valueOf(value));
  }
  
  public boolean getPrintTimeMessages()
  {
    // Time messages print by default when the flag is unset.
    return findFlag("Deployment.printTimeMessages", Boolean.TRUE).booleanValue();
  }
  
  public boolean isSuppressDeploymentStartFinishMessage()
  {
    return findFlag("Deployment.suppressDeploymentStartFinishMessage", Boolean.FALSE).booleanValue();
  }
  
  public void setSuppressDeploymentStartFinishMessage(boolean value)
  {
    put("Deployment.suppressDeploymentStartFinishMessage", Boolean.valueOf(value));
  }
  
  public void setStatefulDeployment(boolean stateful)
  {
    put("Deployment.stateful", Boolean.valueOf(stateful));
  }
  
  public boolean isStatefulDeployment()
  {
    return findFlag("Deployment.stateful", false).booleanValue();
  }
  
  public void setDeploymentOptions(DeploymentOptions options)
  {
    // Stores the result of copyTo(null) on the options' hash under the options key.
    // getDeploymentOptionsHash reads the stored structure back.
    put("Deployment.deploymentOptions", options.getHashStructure().copyTo(null));
  }
  
  public void setDeploymentOptions(HashStructure hash)
  {
    put("Deployment.deploymentOptions", hash.copyTo(null));
  }
  
  public <T extends DeploymentOptions> T getDeploymentOptions(Class<T> optionsClass)
  {
    // Passes the stored hash, which is null if none was set, to DeploymentOptions.create.
    return DeploymentOptions.create(getDeploymentOptionsHash(), optionsClass);
  }
  
  public <T extends DeploymentOptions> T getOrCreateDeploymentOptions(Class<T> optionsClass)
  {
    // The check and the install run under lock_, so two threads sharing this lock cannot both
    // install defaults. The nested find and put take the same monitor again, which Java monitors
    // allow.
    synchronized (lock_)
    {
      HashStructure hash = getDeploymentOptionsHash();
      if (hash == null)
      {
        // Defaults of the base DeploymentOptions class are stored whatever optionsClass is asked
        // for. The requested type is then built over that hash.
        DeploymentOptions dflt = DeploymentOptions.getDefault(DeploymentOptions.class);
        setDeploymentOptions(dflt);
      }
      assert (null != getDeploymentOptionsHash());
      
      return DeploymentOptions.create(getDeploymentOptionsHash(), optionsClass);
    }
  }
  
  public DeploymentOptions getDeploymentOptions()
  {
    return getDeploymentOptions(DeploymentOptions.class);
  }
  
  public DeploymentOptions getOrCreateDeploymentOptions()
  {
    return getOrCreateDeploymentOptions(DeploymentOptions.class);
  }
  
  public HashStructure getDeploymentOptionsHash()
  {
    return (HashStructure)find("Deployment.deploymentOptions");
  }
}
