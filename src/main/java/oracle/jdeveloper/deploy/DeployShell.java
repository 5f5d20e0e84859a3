package oracle.jdeveloper.deploy;

import java.io.PrintWriter;
import java.util.logging.Logger;

import oracle.ide.Context;
import oracle.ide.util.Assert;
import oracle.ide.util.Namespace;
import oracle.jdevimpl.deploy.logging.DeployLogOutputStream;

/**
 * <p>
 * <code>DeployShell</code> holds values that are shared during a deployment,
 * such as the <code>Context</code>, the logger and any deployment exception.
 * </p>
 * <p>
 *   This object extends  {@link oracle.ide.util.Namespace}  to simplify
 *   binding data which can be inherited from a parent shell.
 *
 * @see Deployer
 * @see DeploymentManager#getDefaultDeployShell
 */
public final class DeployShell extends Namespace {

  // == CONSTRUCTORS =======================================================


  /**
     * Create a root deploy shell
     * @param context the owning deployment context
     * @param logger the log provider for this context
     */
  public DeployShell(Context context, Logger logger) {
    // A root shell binds the context and logger directly; child shells reach them through find on
    // the parent.
    setContext(context);
    setLogger(logger);
  }


  /**
     * Create a child deploy shell
     * @param parent the parent shell
     */
  public DeployShell(DeployShell parent) {
    // A child starts with no bindings of its own. Values put here shadow the parent's without
    // changing them.
    super(parent);
  }


  // == PUBLIC ACCESSORS ===================================================

  public DeployShell getRoot() {
    return (DeployShell)super.getRoot();
  }
  

  /**
   * Only Boolean.TRUE counts; a missing key, a null or a non-Boolean value gives false. Unlike
   * findFlag, this looks only at this shell's own bindings.
   */
  public boolean getFlag(String key) {
    return Boolean.TRUE.equals(get(key));
  }
  
  /**
   * Same test as getFlag, but the lookup also falls through to parent shells.
   */
  public boolean findFlag(String key) {
    return Boolean.TRUE.equals(find(key));
  }
  

  // == DATA MEMBERS =======================================================

  private static final String CONTEXT_KEY = Context.class.getName();
  /**
   * These keys are shared by every shell in a tree; renaming one breaks lookups of values put by
   * parents.
   */
  private static final String DEPLOY_LOGGER_KEY = "Deploy.Logger";
  private static final String DEPLOY_EXCEPTION_KEY = "Deploy.Exception";
  /** {@link SequenceStack}  used to store an array of int representing the deploy sequenceStack*/
  static final String SEQUENCE_STACK_KEY = "Deployment.SequenceStack";


  // == PUBLIC METHODS =====================================================


    public void put(String key, Object value) {super.put(key,value);}
  
  
  /**
     * Set the <code>Context</code> that this <code>DeployShell</code> operates on.
     *
     * @param context the owning context for the current DeployShell
     * @see #getContext
     */
  public void setContext(Context context) {put(CONTEXT_KEY,context);}


  /**
     * Get the <code>Context</code> that this <code>DeployShell</code> operates on.
     *
     * @return the owning deployable context for the current DeployShell
     * @see #setContext
     */
  public Context getContext() {
    // Uses find so a child shell inherits the context bound on its root.
    return (Context)find(CONTEXT_KEY);
  }

  /**
   * Set the deployment logger
   * @param logger the logger to use
   * @see Logger
   */
  public void setLogger(Logger logger)
  {
      put(DEPLOY_LOGGER_KEY,logger);
  }
  
  public Logger getLogger()
  {
      // Uses find so child shells log through the root's logger unless they override it.
      return (Logger)find(DEPLOY_LOGGER_KEY);
  }
  
  /**
     * Get the <code>PrintWriter</code> for logging deployment progress.
     *
     * @return a PrintWriter representing the shell log
     * @deprecated Use getLogger
     */
  @Deprecated
  public PrintWriter getLog() {
      
    // The stack trace is printed only when the system property deployment.deprecated is true.
    Assert.printStackTrace(Boolean.getBoolean("deployment.deprecated"), //NOI18N
      "Use of obsolete method, this will be deleted in Sherman"); //NOI18N
    // here we need to return a wrapper printwriter that wraps the 
    // the Deployment logger. 
    return new PrintWriter( new DeployLogOutputStream(getLogger()), true );
  }

  /**
   * Sets the Exception caused during Deploy operations.
   * @param exception the exception
   * @see oracle.jdeveloper.deploy.DeployException
   *
   */
  public void setDeployException(DeployException exception)
  {
      put(DEPLOY_EXCEPTION_KEY,exception);
  }
  
  /**
   * Gets an existing exception or null
   * @return {@link oracle.jdeveloper.deploy.DeployException}
   */
  public DeployException getDeployException()
  {
      // Uses find, so an exception set on a parent is also seen by its children.
      return (DeployException)find(DEPLOY_EXCEPTION_KEY);
  }

  /**
     * Get the current deployment sequence stack for this <code>DeployShell</code>,
     * creating it on the root shell if none exists yet.
     *
     * @return the SequenceStack 
     */
  @Deprecated
  public SequenceStack getSequenceStack() {
    // The stack is created on the root so that all shells in one tree share a single stack. A
    // stack already bound nearer, on a child, is found first.
    SequenceStack stack = (SequenceStack)find(SEQUENCE_STACK_KEY);
    if (stack == null) {
      stack = new SequenceStack();
      getRoot().put(SEQUENCE_STACK_KEY,stack);
    }
    return stack;
  }


  /**
     * Check if the given deployment sequence is currently being deployed as part of the
     * current deployment stack.
     *
     * @param sequence the sequence to check
     * @return true if this sequence is currently on the SequenceStack
     */
  @Deprecated
  public boolean isDeploying(int sequence) {
    // find returns -1 when the id is absent.
    return getSequenceStack().find(sequence) >= 0;
  }
  
  /**
     * Check if all given sequences are on the stack, in the given order.
     */
  @Deprecated
  public boolean isDeploying(int[] sequenceIds) {
    // Checks for an ordered, not necessarily adjacent, match starting from the bottom of the
    // stack. For a stack [3,5,7,5], ids [5,7] give true and [7,3] give false. An empty ids array
    // gives true.
    SequenceStack stack = getSequenceStack();
    int[] internalSequences = stack.getStack();
    int j = 0;
    for(int i=0; i<sequenceIds.length; i++) {
      boolean found = false;
      for(int k=j; k<internalSequences.length; k++) {
        if (internalSequences[k] == sequenceIds[i]) {
          // The next id is searched only after the position just matched, which enforces the
          // order.
          j = k + 1;
          found = true;
          break;
        }
      }
      if (!found) {
        return false;
      }
    }
    return true;
  }
  

  // == INNER CLASSES ======================================================


  /**
     * Small utility class for a stack of deployment sequence IDs
     */
  public static class SequenceStack {


    // == CONSTRUCTORS =======================================================


    /**
         * Create an empty SequenceStack
         */
    public SequenceStack() {
      super();
    }


    // == PUBLIC METHODS =====================================================


    static final int MAX_STACK_SIZE = 1024;


    /**
         * Push the given sequence ID on the stack
         * @param sequence the depth marker
         */
    public void push(int sequence) {
      // The array grows only when it is full.
      if (len_ == stack_.length) {
        grow();
      }
      stack_[len_] = sequence;
      ++len_;
    }


    /**
         * Pop the current sequence ID off the stack
         * @return the sequence ID
         */
    public int pop() {
      // Popping an empty stack throws ArrayIndexOutOfBoundsException.
      --len_;
      if (len_ < 0) {
        throw new ArrayIndexOutOfBoundsException("DeploySequence stack underflow");
      }
      return stack_[len_];
    }


    private void grow() {
      // At MAX_STACK_SIZE entries, a further push throws instead of growing.
      if (stack_.length == MAX_STACK_SIZE) {
        throw new ArrayIndexOutOfBoundsException("DeploySequence stack overflow");
      }
      // Called only when len_ equals the array length, so capacity doubles, 256 to 512 to 1024,
      // capped at MAX_STACK_SIZE.
      int[] newStack = new int[Math.min(len_ * 2,MAX_STACK_SIZE)];
      System.arraycopy(stack_,0,newStack,0,stack_.length);
      stack_ = newStack;
    }


    /**
         * Find the index of the given sequence ID if present
         * @param sequenceID the ID to seek
         * @return the first index of this ID or -1 if not present
         */
    public int find(int sequenceID) {
      // Scans from the bottom, so the lowest index of a repeated id is returned.
      for (int i = 0; i < len_; ++i) {
        if (stack_[i] == sequenceID) {
          return i;
        }
      }
      return -1;
    }


    public int getLength() {
      return len_;
    }


    /**
     * Returns a copy of the live entries, bottom first; changing it does not affect the stack.
     */
    public int[] getStack() {
      int[] copy = new int[len_];
      System.arraycopy(stack_,0,copy,0,len_);
      return copy;
    }


    // == DATA MEMBERS =======================================================


    int[] stack_ = new int[256];
    int len_ = 0;
  }
}
