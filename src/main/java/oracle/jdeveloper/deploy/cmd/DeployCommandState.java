package oracle.jdeveloper.deploy.cmd;

import oracle.ide.Ide;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.DeploymentOptions;
import oracle.jdeveloper.deploy.meta.Platform;

/**
 * Main state object for a {@link DeployCommand}.
 * <p>
 * A command's state controls the state of its associated
 * {@link DeployCommand}. The most recent state of a {@link DeployCommand}, 
 * then, is always that referenced by that {@link DeployCommand} instance, 
 * not a state instance returned by a previous call to 
 * {@link DeployCommand#getState}.
 * Once retrieved from its {@link DeployCommand}, however, this state object never changes. 
 * To refresh the state, the client should call {@link DeployCommand#getState}
 * again to retrieve a more recent snaphot.
 * A client cannot use this object, or any of its subobjects, to alter
 * a {@link DeployCommand}'s state.
 * <p>
 * This state object also can be used to persist the state
 * of a {@link DeployCommand}. 
 *
 */
public class DeployCommandState extends HashStructureAdapter {

  //// KEYS
  
  protected static final String COMMAND_CLASS_KEY = "commandClass";
  protected static final String COMMAND_ID_KEY = "command";
  protected static final String COMMAND_TYPE_KEY = "commandType";
  protected static final String DEPLOY_SEQUENCE_KEY = "deploySequence";
  protected static final String DEPLOYMENT_OPTIONS_KEY = "deploymentOptions";
  protected static final String COMMAND_PLATFORM_KEY = "platform";
  
  /**
   * Creates a default state.
   */
  public DeployCommandState() {
    // A new state records its command class so that DeployCommand.create can rebuild the right
    // command later.
    super(HashStructure.newInstance());
    _hash.putString(COMMAND_CLASS_KEY, getCommandClass().getName());
  }

  /**
   * Creates a state from an existing structure
   * @param hash
   */
  public DeployCommandState(HashStructure hash) {
    // Wraps the given structure without copying it, so changes are written back to it.
    super(hash);
  }
  
  /**
   * Returns the command class that corresponds to this state. It is assumed
   * that the command class has both a HashStructure constructor and a default
   * constructor. The default implementation returns {@link DeployCommand}.class.
   * Subclasses creating a state for a subclass of {@code DeployCommand} 
   * should override this method to return the 
   * {@code DeployCommand} class for which the subclass is constructed.
   * @return The command class
   */
  protected Class<? extends DeployCommand> getCommandClass() {
    return DeployCommand.class;
  }
  
  public String getCommandClassName() {
    return getCommandClassName(_hash);
  }

  public static String getCommandClassName(HashStructure hash) {
    return hash.getString(COMMAND_CLASS_KEY);
  }
  
  public int getCommandId() {
    return getCommandId(_hash);
  }
  
  public static int getCommandId(HashStructure hash) {
    String command = hash.getString(COMMAND_ID_KEY);
    // Finds or creates an id for the stored name, so an unknown name yields a new id rather than
    // failing.
    return Ide.findOrCreateCmdID(command);
  }
  
  /*
   * The sequence is stored by name rather than by id, and the id is
   * looked up when read.
   */
  public int getDeploySequence() {
    String sequence = _hash.getString(DEPLOY_SEQUENCE_KEY);
    // The name is turned back into an id on every read, so ids may differ between sessions while
    // the name stays stable.
    return DeploymentManager.getDeploymentSequenceId(sequence);
  }
  
  public int getCommandType() {
    return getCommandType(_hash);
  }
  
  public static int getCommandType(HashStructure hash) {
    return hash.getInt(COMMAND_TYPE_KEY);
  }
  
  public void setDeploySequence(int sequenceId) {
    // Stored by name; the id must be known to DeploymentManager.
    _hash.putString(DEPLOY_SEQUENCE_KEY, DeploymentManager.getDeploymentSequenceName(sequenceId));
  }
  
  public void setCommandId(int cmdId) {
    _hash.putString(COMMAND_ID_KEY, Ide.findCmdName(cmdId));
  }
  
  void setCommandType(int type) {
    _hash.putInt(COMMAND_TYPE_KEY, type);
  }
  
  public void saveTo(HashStructure hash) {
    getHashStructure().copyTo(hash);
  }

  public <T extends DeploymentOptions> void setDeploymentOptions( final T options ) {
	// Ensures there is only one deployment options subtype at one time
    // (no need yet to support mix and match)
	final T preset = getDeploymentOptions((Class<T>) options.getClass());
    // Values are copied into the stored entry; the caller's object is not kept.
    options.copyTo(preset);
  }
  
  //// Helpers
  
  @SuppressWarnings("unchecked")
  public <T extends DeploymentOptions> T
  getDeploymentOptions(Class<T> optionsClass) {
	  return DeploymentOptions.findOrCreate(_hash, optionsClass);
  }
  
  void setPlatform(Platform platform) {
    if (platform == null) {
      // A null platform removes the key, so getPlatform returns null afterwards.
      _hash.remove(COMMAND_PLATFORM_KEY);
      return;
    }
    _hash.putHashStructure(COMMAND_PLATFORM_KEY, Platform.toHashStructure(platform));
  }
  
  Platform getPlatform() {
    HashStructure hash = _hash.getHashStructure(COMMAND_PLATFORM_KEY);
    if (hash == null) {
      return null;
    }
    // A new Platform is built on each call.
    return Platform.fromHashStructure(hash);
  }
}
