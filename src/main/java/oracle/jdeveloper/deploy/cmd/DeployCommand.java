package oracle.jdeveloper.deploy.cmd;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.model.Attributes;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeployShellFactory;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.DeploymentOptions;
import oracle.jdeveloper.deploy.ProgressEvent;
import oracle.jdeveloper.deploy.ProgressListener;
import oracle.jdeveloper.deploy.ProgressState;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.shell.ShellAdapter;
import oracle.jdevimpl.deploy.fwk.RunnableImpl;

/**
 * Defines a command that can be issued to deploy an element.
 */
public abstract class DeployCommand extends Command
  implements Element {

  /**
   * The status of the command.
   */
  public static enum Status { NOT_READY, READY, DEPLOYING, SUCCESS, FAILED};
  
  /**
   * Defines a callback object that is informed of the progress of the
   * deployment command.
   */
  public static interface Callback {
    /**
     * Called when deployment starts.
     * 
     * @param shell The deployment shell
     */
    public void start(DeployShell shell);
    
    /**
     * Called when the deployment is finished
     * 
     * @param shell The deployment shell
     */
    public void finished(DeployShell shell);
    
    /**
     * Called when an exception occurs
     * 
     * @param e The exception
     * @param shell The deployment shell
     */
    public void exception(Exception e, DeployShell shell);
  }
  
  /**
   * Default callback implementation which does nothing.
   */
  public static class DefaultCallback implements Callback {
    /**
     * {@inheritDoc}
     */
    @Override
    public void start(DeployShell shell) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finished(DeployShell shell) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void exception(Exception e, DeployShell shell) {
    }
  }
  
  /**
   * Tags passed to fireCallbackMethod to pick which Callback method runs; the values only need to
   * differ from one another.
   */
  private static final int START_CALLBACK = 0;
  private static final int EXCEPTION_CALLBACK = 1;
  private static final int FINISHED_CALLBACK = 2;
  
  /**
   * Instantiates a DeployCommand. This command will have an empty context and no
   * deployment options. If additional information is required before running 
   * the command, this information must be supplied: for instance,
   * <ul>
   * <li> A Platform in which to run the deployment
   * <li> An element <i>of the type required by the specific DeployCommand</i> upon 
   * which to run the deployment.
   * <li> A real context, minimally containing the element, but often containing 
   * other information that allows the user to act on that information.
   * </ul>
   * Information supplied to the DeployCommand after instantiation is stored along 
   * with the commmand if it is serialized.
   * 
   * @param commandId The command id
   * @param commandType One of {@link oracle.ide.controller.Command#CONTEXT_MENU},
   *          {@link oracle.ide.controller.Command#DOCUMENT}, or
   *          {@link oracle.ide.controller.Command#IDE}, or a bitwise combination of
   *          these values.
   * @param sequenceId The sequence id. Currently, must be the pre-defined
   *          {@link DeploymentConstants#PACKAGING_SEQUENCE},
   *          {@link DeploymentConstants#DEPLOYMENT_SEQUENCE},
   *          {@link DeploymentConstants#UNDEPLOYMENT_SEQUENCE} or
   *          {@link DeploymentConstants#VALIDATION_SEQUENCE}
   */
  public DeployCommand( int commandId, int commandType, int sequenceId ) {
    super(commandId, commandType);
    // newState() calls the overridable getStateClass(), so subclasses must answer it without
    // relying on their own fields, which are not yet set here.
    state_ = newState();
    
    // The sequence is stored by name, so sequenceId must be one that DeploymentManager can name.
    state_.setDeploySequence(sequenceId);
    state_.setCommandId(commandId);
    state_.setCommandType(commandType);
  }

  /**
   * Instantiates a DeployCommand from a serialized HashStructure.
   * 
   * @param hash The structure to read.
   */
  public DeployCommand(HashStructure hash) {
    // Command id and type are read from the hash before any state object exists, because the
    // superclass constructor must run first.
    super(DeployCommandState.getCommandId(hash), DeployCommandState.getCommandType(hash));
    state_ = newState(hash);
  }
  
  /**
   * Returns the sequence number supplied to the constructor
   * 
   * @return sequence
   */
  public int getSequenceId() {
    return state_.getDeploySequence();
  }
  
  /**
   * Sets the callback that this command will use while deploying. If not
   * supplied or set to null, the deployment command will not fire callback
   * methods.
   * 
   * @param callback The command callback.
   */
  public void setCallback(Callback callback) {
    callback_ = callback;
  }
  
  /**
   * Returns the status of this command.
   * 
   * @return The command status
   */
  public synchronized Status getStatus() {
    // Status is recomputed on every read so a command that becomes ready (or stops being ready) is
    // reported without an explicit set.
    updateStatus();
    return status_;
  }

  /**
   * Potentially updates the status of this command
   */
  protected void updateStatus() {
    // Only the two pre-run states are recomputed; DEPLOYING, SUCCESS and FAILED stay until
    // something sets them again.
    if (status_ == Status.NOT_READY || status_ == Status.READY) {
      if (isReady()) {
        setStatus(Status.READY);
      }
      else {
        setStatus(Status.NOT_READY);
      }
    }
  }

  /**
   * Instantiates and returns a state object for this command. This method 
   * can be overridden within the {@link DeployCommand} subtype 
   * to instantiate custom state object types. This is only
   * necessary if a custom state subtype is defined, and the
   * override definition should always return an instance of the
   * specific subtype returned by {@link #getState()}.
   * 
   * @return the new state
   */
  protected DeployCommandState newState() {
    Class<? extends DeployCommandState> stateClass = getStateClass();
    try {
      // Needs a public no-argument constructor on the state class; failures surface as
      // CommandInstantiationException.
      return stateClass.newInstance();
    }
    catch (InstantiationException e) {
      commandInstantiationException(e);
    }
    catch (IllegalAccessException e) {
      commandInstantiationException(e);
    }
    // Reached only if commandInstantiationException returned, which it never does because it
    // always throws.
    return null;
  }

  /**
   * Instantiates and returns a state object for this command. The state is
   * read from the given HashStructure, usually before any particular command 
   * has been executed. This method can be overridden within the
   * {@link DeployCommand} subtype 
   * to instantiate custom state object types. This is only
   * necessary if a custom state subtype is defined, and the
   * override definition should always return an instance of the
   * specific subtype returned by {@link #getState()}.
   * 
   * @return the new state
   */
  protected DeployCommandState newState(HashStructure hash) {
    Class<? extends DeployCommandState> stateClass = getStateClass();
    try {
      // The state class must have a public constructor taking exactly one HashStructure.
      Constructor ctor = stateClass.getConstructor(HashStructure.class);
      return (DeployCommandState) ctor.newInstance(hash);
    }
    catch (NoSuchMethodException e) {
      commandInstantiationException(e);
    }
    catch (InstantiationException e) {
      commandInstantiationException(e);
    }
    catch (IllegalAccessException e) {
      commandInstantiationException(e);
    }
    catch (InvocationTargetException e) {
      // Exceptions thrown inside the state constructor arrive wrapped here and are wrapped again.
      commandInstantiationException(e);
    }
    return null;
  }

  /**
   * Returns the class of the command state object. This class must
   * have a constructor taking a single HashStructure argument and a 
   * default constructor.
   * <p>
   * This method is not used directly but may be used via the 
   * {@link #newState()} and {@link #newState(HashStructure)} methods.
   * 
   * @return the class of the state object
   */
  protected abstract Class<? extends DeployCommandState> getStateClass();

  /**
   * Sets the status. This method may be overriden to handle status
   * changes differently in subclasses.
   * 
   * @param status The new status
   */
  protected synchronized void setStatus(Status status) {
    status_ = status;
  }
  
  /**
   * Returns whether this command is ready for execution.
   * <p>
   * This method is called to update the status. It could be overridden
   * in a subclass to check criteria that depend on the execution
   * context particular to that subclass.
   * 
   * @return True if the command is ready, false otherwise.
   */
  protected abstract boolean isReady();
  
  /**
   * Executes this command. Asynchronous commands are run off in
   * individual threads; synchronous commands are run off in this
   * thread.
   * <p>
   * This method has a return type so that it can be used in
   * menu command delegation. Asynchronous commands always return zero;
   * synchronous commands return zero on success and a non-zero value
   * if the deployment finished with an exception.
   */
  public int doit() throws Exception {
    
    // Built before the thread starts so a not-ready command throws IllegalStateException in the
    // caller's thread.
    oracle.jdeveloper.deploy.Runnable runner = createRunnable();
    
    if (!isSynchronous()) {
      new Thread(runner).start();
      // The outcome of an asynchronous run is only visible through the Callback or getStatus.
      return 0;
    } 
    runner.run();
    
    // Only FINISHED_WITH_EXCEPTION maps to 1; every other final state counts as success.
    return runner.getState() != ProgressState.FINISHED_WITH_EXCEPTION ? 0 : 1;
  }

  /**
   * Creates and returns an executable instance of this command's actions.
   * 
   * @return The Runnable object to execute.
   */
  public oracle.jdeveloper.deploy.Runnable createRunnable() throws DeployException {
    
    // getStatus refreshes the status first, so a command that has just become ready passes this
    // check.
    if (getStatus() != DeployCommand.Status.READY) {
      throw new IllegalStateException("Command not in ready state");
    }

    // This command needs to set up a shell, add deployment
    // options, and add a progress listener.

    DeployShellFactory shellFactory = getDeployShellFactory();

    // Only an assert; with assertions off a null context goes on to the shell factory.
    assert getContext() != null;
    final DeployShell shell = 
      shellFactory.create(getSequenceId(), getContext(), null);

    // get the command deployment options
    HashStructure hash =
      getDeploymentOptions(DeploymentOptions.class).getHashStructure();
    // The options are copied so that shell overrides and later changes made during the run do not
    // touch the stored command state.
    HashStructure copy = hash.copyTo(HashStructure.newInstance());

    // apply shell options if necessary
    ShellAdapter shellAdapter = ShellAdapter.getInstance(shell);
    HashStructure shellOptionsHash =
      shellAdapter.getDeploymentOptionsHash();
    // In the chain the copy comes first and the shell's options second, so the structure at index
    // 0 is the one that takes precedence.
    if (shellOptionsHash != null) {
      copy = 
        HashStructure.newChainForOverriding(new HashStructure[] {
          copy, shellOptionsHash});
    }
    shellAdapter.setDeploymentOptions(copy);
    
    // allow subclasses to prepare or cleanup shell
    prepare(shell);
    
    // set the platform, if any
    if (getPlatform() != null) {
      // Set once more after prepare(), so the platform still applies when a subclass overrides
      // prepare without calling super.
      shellAdapter.setPlatform(getPlatform());
    }
    
    DeploymentProgressShellAdapter dpsa =
      new DeploymentProgressShellAdapter(shell);
    // The runnable is cached in the shell's root under "Deployment.runnableObject"; a shell that
    // already has one reuses it, and its listener is added to that runnable.
    RunnableImpl runner = dpsa.initRunnableIfNeeded(getSequenceId(), shell);

    // Display details are taken from the command each time, even when the runnable is reused.
    runner.setIcon(getIcon());
    runner.setLongLabel(getLongLabel());
    runner.setShortLabel(getShortLabel());
    runner.setTooltipText(getToolTipText());

    runner.addProgressListener(new ProgressListener() {
        
      // Tracks per run whether an exception event came before the finish, so FAILED is not
      // overwritten with SUCCESS.
      private boolean exception = false;
        
      public void handleEvent(ProgressEvent dpe) {
        if (dpe.getType().equals(ProgressEvent.START_EVENT_TYPE)) {
          // Order inside each branch: status first, then the subclass hook, then the external
          // callback.
          setStatus(DeployCommand.Status.DEPLOYING);
          fireCallbackMethod(START_CALLBACK, shell, null);
        }
        if (dpe.getType().equals(ProgressEvent.EXCEPTION_EVENT_TYPE)) {
          exception = true;
          setStatus(DeployCommand.Status.FAILED);
          // Assumes the data of an exception event is an Exception; anything else raises
          // ClassCastException inside the listener.
          Exception e = (Exception) dpe.getData();
          DeployCommand.this.exception(e, shell);
          fireCallbackMethod(EXCEPTION_CALLBACK, shell, e);
        }
        if (dpe.getType().equals(ProgressEvent.FINISH_EVENT_TYPE)) {
          // SUCCESS is set only when no exception event was seen; either way finished() and the
          // finish callback still run.
          if (!exception) {
            setStatus(DeployCommand.Status.SUCCESS);
          }
          finished(shell);
          fireCallbackMethod(FINISHED_CALLBACK, shell, null);
        }
      }
    });

    return runner;
  }

  /**
   * Does nothing when no callback is set. Callbacks run while holding a lock shared by all
   * commands, so callbacks from concurrent deployments never overlap.
   */
  private void fireCallbackMethod(int type, DeployShell shell, Exception e) {
    if (callback_ == null) {
      return;
    }
    // Because callbackLock is static, a callback that blocks holds up the callbacks of every other
    // command.
    synchronized (callbackLock) {
      switch(type) {
      case START_CALLBACK:
        callback_.start(shell);
        break;
      case EXCEPTION_CALLBACK:
        callback_.exception(e, shell);
        break;
      case FINISHED_CALLBACK:
        callback_.finished(shell);
        break;
      }
    }
  }
  
  /**
   * Subclasses ShellAdapter only to reach getRoot() and keep the runnable inside the shell.
   */
  private class DeploymentProgressShellAdapter extends ShellAdapter {

    public DeploymentProgressShellAdapter( DeployShell shell ) {
      super( shell );
    }

    public RunnableImpl initRunnableIfNeeded(int deploySequence, DeployShell shell) {
      // The key must match the key passed to put below.
      RunnableImpl runner = (RunnableImpl) getRoot().get("Deployment.runnableObject");
      if (runner == null) {
        runner = new RunnableImpl(deploySequence, shell) {
            protected void deploy(DeployShell dsh) throws Exception {
              try {
                DeployCommand.this.deploy(dsh);
              } catch (Exception e) {
                // The message is logged to the shell's logger and the exception is rethrown so the
                // runnable still reports the failure.
                printUnwrappedExceptionMessage(e, shell.getLogger());
                throw e;
              }
            }
          };
        getRoot().put("Deployment.runnableObject", runner);
      }
      return runner;
    }

  }
  
  /**
   * Called before deployment occurs. This method can be overridden
   * to perform any other setup or cleanup specific to this command.
   * 
   * @param shell
   */
  protected void prepare(DeployShell shell) {
    // Also called from createRunnable, which sets the platform itself afterwards, so this is
    // repeated work when nothing is overridden.
    Platform p = getPlatform();
    if (p != null) {
      ShellAdapter.getInstance(shell).setPlatform(p);
    }
  }
  
  /**
   * The task to perform; by default, this calls
   * {@link DeploymentManager#deploy(int, DeployShell)} using the sequence
   * id and shell passed in. In most situations, with the sequence and
   * the deployment options properly set, subclass deployments can rely
   * on this method, and this method does not need to be overridden.
   * 
   * @param shell
   * @throws Exception
   */
  protected void deploy(DeployShell shell) throws Exception {
    int sequenceId = getSequenceId();
    // The work runs in whichever thread runs the Runnable, which is the caller's thread only for
    // synchronous commands.
    DeploymentManager.deploy(sequenceId, shell);
  }

  /**
   * Called when an exception occurs in the deployment. This method is
   * called before {@link Callback#exception(Exception, DeployShell)}.
   * 
   * @param e The exception
   * @param shell The deploy shell
   */
  protected void exception(Exception e, DeployShell shell) {
  }
  
  /**
   * Called after deployment has finished, after
   * {@link #exception(Exception, DeployShell)} if an exception occurred,
   * and before {@link Callback#finished(DeployShell)}.
   * 
   * @param shell The deploy shell
   */
  protected void finished(DeployShell shell) {
  }
  
  /**
   * Returns a DeployShellFactory for creating a DeployShell.
   * Subclass may return a factory instance varied at runtime. The default
   * implementation returns {@link DeployShellFactory#getInstance()}.
   * 
   * @return a DeployShellFactory instance.
   */
  protected DeployShellFactory getDeployShellFactory() {
    // Subclasses can override this to supply a different factory at run time.
    return DeployShellFactory.getInstance();
  }
  
  /**
   * Returns the internal state object
   * 
   * @return The internal state
   */
  protected DeployCommandState state() {
    return state_;
  }
  
  /**
   * Convenience method to return a short label for the command.
   * Label is typically used to programmatically identify the command.
   * It can also be used as a label when this command is associated 
   * with a {@link Displayable}.
   */
  public abstract String getShortLabel();

  /**
   * Convenience method to return the tooltip text, which by default
   * is the short label.
   */
  public String getToolTipText() {
    // Subclasses with more specific text override this.
    return getShortLabel();
  }

  /**
   * Convenience method to return a long label, which may
   * include more verbose information.
   */
  public String getLongLabel() {
    return getShortLabel();
  }
  

  /**
   * Convenience methods for Elements
   */
  public boolean mayHaveChildren() {
    return false;
  }
  
  public Iterator<Element> getChildren() {
    // Returns null rather than an empty iterator, in line with mayHaveChildren being false.
    return null;
  }

  public Attributes getAttributes() {
    return null;
  }
  
  public Icon getIcon() {
    return null;
  }
  
  /**
   * Provides a snapshot of the state of this command. Comparable to
   * Java Beans "bean info", the returned state is "immutable" in the
   * sense that a client can retrieve and cache the state object, 
   * and this state object will not change to reflect
   * more recent changes to this command's state if those changes 
   * were made after this method was called.
   * <p>
   * Note that a client should not use 
   * this state to alter this command's state. Use the relevant setter
   * methods to alter this command's state.
   * 
   * @return a command state object
   */
  public DeployCommandState getState() {
    // Returns a copy, so changes made to the command later do not show in it, and changes made to
    // it do not affect the command.
    return (DeployCommandState) state().copyTo(null);
  }

  /**
   * Returns whether this command is designated to run synchronously.
   * 
   * @return True if synchronous; false otherwise.
   */
  public boolean isSynchronous() {
    // Read in doit() to decide between a new thread and the caller's thread.
    return syncDeploy_;
  }
  
  /**
   * Sets whether this command is run synchronously. The default is
   * <code>false</code>.
   * 
   * @param sync
   */
  public void setSynchronous(boolean sync) {
    syncDeploy_ = sync;
  }
  
  /**
   * Sets the internal state
   * 
   * @param state The new state
   */
  public void setState(DeployCommandState state) {
    // Replaces the state object as a whole; a state of the wrong subtype will fail the casts made
    // in subclasses.
    state_ = state;
  }
  
  /**
   * The platform to use for deployment. If null, the platform to use
   * is done via other heuristics. However, a profile may support deploying
   * to multiple platforms, and in such cases the current platform may be
   * supplied here. In other cases, the current platform would be 
   * properly derived based on the deployment element, without explicitly
   * being set.
   * 
   * @param platform The current platform
   */
  public void setPlatform(Platform platform) {
    // A null platform removes the stored entry.
    state().setPlatform(platform);
  }
  
  public Platform getPlatform() {
    return state().getPlatform();
  }
  
  public void setContext( final Context originalContext ) {
    final Context context = 
      new Context( originalContext );
    ShellAdapter contextAdapter = ShellAdapter.getInstance(context);
    DeploymentOptions options = contextAdapter.getDeploymentOptions();
    Platform platform = contextAdapter.getPlatform();
    // A platform in the context wins over the command's; otherwise the command's platform is
    // pushed into the copied context.
    if (platform != null) {
      setPlatform(platform);
    } else if (getPlatform() != null) {
      contextAdapter.setPlatform(getPlatform());
    }
    if (options != null) { 
      // Options are merged into the stored set of the same class, not put in as a reference.
      setDeploymentOptions( options );
    }
    super.setContext(context);
  }
  
  /**
   * Retrieves the deployment options of a particular type
   * 
   * @param <T> The type of the class; either {@link DeploymentOptions} or a derived
   *          class
   * @param optionsClass The type of class; either {@link DeploymentOptions} or a derived
   *          class
   * @return The deployment options of that class.
   */
  public <T extends DeploymentOptions> T getDeploymentOptions( Class<T> optionsClass ) {
    return state().getDeploymentOptions(optionsClass);
  }
  
  /**
   * Sets (copies) deployment options of a particular type. Currently
   * replaces a deployment options class with the same class
   * 
   * @param options The deployment options
   */
  public <T extends DeploymentOptions> void setDeploymentOptions( T options ) {
    state().setDeploymentOptions(options);
  }

  /**
   * Creates a DeployCommand from a HashStructure. The class that created 
   * the hash is
   * read from the HashStructure, and then used to determine which DeployCommand 
   * instantiate.
   * 
   * @param hash The HashStructure
   * @return The DeployCommand instance.
   * @deprecated For internal use only.
   */
  @Deprecated
  public static DeployCommand create( HashStructure hash ) {
    try {
      String className = DeployCommandState.getCommandClassName(hash);
      // The class name comes from the hash; that class must have a public HashStructure
      // constructor and be a DeployCommand, or the cast fails.
      Class<?> cl = Class.forName(className);
      Constructor ctor = cl.getConstructor(HashStructure.class);
      return (DeployCommand) ctor.newInstance(hash);
    }
    catch (InstantiationException e) {
      commandInstantiationException(e);
    }
    catch (IllegalAccessException e) {
      commandInstantiationException(e);
    }
    catch (InvocationTargetException e) {
      commandInstantiationException(e);
    }
    catch (NoSuchMethodException e) {
      commandInstantiationException(e);
    }
    catch (ClassNotFoundException e) {
      commandInstantiationException(e);
    }
    // Never reached, because each catch throws.
    return null;
  }

  private static void commandInstantiationException(Exception e) {
    // Always throws; callers' trailing "return null" exists only to satisfy the compiler.
    throw new CommandInstantiationException("Could not read command", e);
  }
  
  /**
   * Exception thrown when a command can't be instantiated
   */
  public static class CommandInstantiationException extends RuntimeException {
    CommandInstantiationException(String msg, Exception e) {
      super(msg, e);
    }
  }

  /// Fields
  private static Object callbackLock = new Object();
  private Callback callback_;
  /**
   * Starts as NOT_READY; getStatus moves it to READY once isReady holds.
   */
  private Status status_ = DeployCommand.Status.NOT_READY;
  private DeployCommandState state_;
  private boolean statefulDeployment_ = false;
  private boolean syncDeploy_ = false;
}
