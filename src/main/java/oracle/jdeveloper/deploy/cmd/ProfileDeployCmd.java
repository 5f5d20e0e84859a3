package oracle.jdeveloper.deploy.cmd;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.PlatformDeployable;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.shell.ShellAdapter;

/**
 * The base class for a deployment command whose deployment element is
 * a deployment profile.
 */
public abstract class ProfileDeployCmd extends DeployCommand {

  /**
   * Constructs a ProfileDeployCmd with a command ID, type, and
   * deployment sequence.
   * 
   * @param cmdId The command ID
   * @param type One or more of {@link Command#CONTEXT_MENU},
   *          {@link Command#DOCUMENT}, {@link Command#IDE}
   * @param sequence One of {@link DeploymentConstants#PACKAGING_SEQUENCE},
   *          {@link DeploymentConstants#DEPLOYMENT_SEQUENCE},
   *          {@link DeploymentConstants#UNDEPLOYMENT_SEQUENCE}, or
   *          {@link DeploymentConstants#VALIDATION_SEQUENCE}
   */
  public ProfileDeployCmd(int cmdId, int type, int sequence) {
    super(cmdId, type, sequence);
  }
  
  /**
   * Constructing from a HashStructure; only used by implementation.
   * 
   * @param hash
   */
  public ProfileDeployCmd(HashStructure hash) {
    super(hash);
  }
  
  /**
   * @return ProfileDeployCmdState.class
   */
  @Override
  protected Class<? extends DeployCommandState> getStateClass() {
    return ProfileDeployCmdState.class;
  }
  
  /**
   * Returns the profile deployed by this command.
   * 
   * @return The profile, or null if not set.
   */
  public Profile getProfile() {
    return state().getProfile();
  }
  
  public String getProfileName() {
    return state().getProfileName();
  }
  
  public void setProfile(Profile profile) {
    state().setProfile(profile);
    Context ctx = getContext();
    if (ctx != null) {
      Object deployElement = ShellAdapter.getInstance(ctx).getDeployElement();
      // Updates the context only when the element differs, which avoids redundant writes.
      if (deployElement == null || !deployElement.equals(getProfile())) {
        ShellAdapter.getInstance(ctx).setDeployElement(getProfile());
      }
    }
  }

  /**
   * Sets the {@link Context} of the command. If the context's element is
   * a profile, it becomes this command's profile.
   * 
   * @param context The new context.
   */
  public void setContext( Context context ) {
    // Works on a copy; super.setContext copies it once more.
    Context ctx = new Context( context );
    Element element = ctx.getElement();
    if ( element instanceof Profile ) {
      setProfile( (Profile) element );
    }

    // ensure consistency between deploy element and profile
    ShellAdapter.getInstance(ctx).setDeployElement(getProfile());

    super.setContext(ctx);
  }
  
  /**
   * @return whether the {@link #getProfile() profile} and the context have been set.
   */
  @Override
  protected boolean isReady() {
    // Both a profile and a context are required; the platform is optional.
    return getProfile() != null && getContext() != null;
  }
  
  protected ProfileDeployCmdState state() {
    // Assumes the state came from a ProfileDeployCmdState state class, which any subclass's
    // getStateClass must return.
    return (ProfileDeployCmdState) super.state();
  }
  
  @Override
  public oracle.jdeveloper.deploy.Runnable createRunnable() throws DeployException {
    return super.createRunnable();
  }
  
  @Override
  public String getLongLabel() {
    return getShortLabel();
  }
  
  /**
   * Gets the platform. If a platform isn't set, and if the profile
   * is a {@link PlatformDeployable}, then the platform from the
   * profile is used.
   * 
   * @return The platform, if any.
   */
  @Override
  public Platform getPlatform() {
    Platform platform = super.getPlatform();
    // A stored platform takes precedence; the profile's platform is used only as a fallback and is
    // not stored.
    if (platform == null) {
      Profile profile = getProfile();
      if (profile instanceof PlatformDeployable) {
        return ((PlatformDeployable) profile).getPlatform();
      }
    }
    return platform;
  }
  
  public static class ProfileNotFoundException extends CommandInstantiationException {
    public ProfileNotFoundException(String msg) {
      super(msg, null);
    }
  }
  
}
