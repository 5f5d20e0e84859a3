package oracle.jdeveloper.deploy;

import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.meta.PlatformType;
import oracle.jdeveloper.deploy.shell.ShellAdapter;

/**
 * Condition for executing a listener when a profile is deploying.
 *
 */
public class ProfileListenerCondition implements ListenerCondition
{
    /**
     * 0 matches any sequence; null class and null type match any profile and any platform.
     */
    int id_ = 0;
    Class<? extends Profile> clazz_ = null;
    PlatformType type_ = null;
    
    /**
     * Create condition
     * 
     * @param deploymentSequenceId 0 for any sequence or a specific sequence
     * @param profileClass - the profile class or null for all profile classes
     * @param platformType - the platform type or null for all platform types
     */
    public ProfileListenerCondition(
        int deploymentSequenceId,
        Class<? extends Profile> profileClass,
        PlatformType platformType )
    {
        id_ = deploymentSequenceId;
        clazz_ = profileClass;
        type_ = platformType;
    }
    
    /**
     * Tests the sequence id, profile class and platform type
     * against this condition.
     */
    public boolean shouldFireImpl( int deploymentSequenceId, Profile profile, DeployShell shell )
    {
        boolean fire = true;
        // Sequence mismatch matters only when id_ is nonzero.
        if( deploymentSequenceId != id_ && id_ != 0 )
            fire = false;
        else if( fire && clazz_ != null )
        {
            // Subclasses of clazz_ also match.
            if( !clazz_.isAssignableFrom( profile.getClass() ) )
                fire = false;
        }
        
        if( fire && type_ != null )
        {
            Platform platform = ShellAdapter.getInstance( shell ).getPlatform();
            // A missing platform cannot satisfy a required platform type.
            if( platform == null  && type_ != null )
            {
                fire = false;
            } else {
                fire = platform.getType() == type_;
            }
        }

        return fire;
    }

   public boolean shouldFire(DeployEvent event) {
        ShellAdapter adapter = ShellAdapter.getInstance( event.getShell() );
        // No current profile means no firing, whatever the condition.
        if(adapter.getProfile() == null) {
            // Listeners should not fire when there is no current profile
            return false;    
        } else {
            DeployShell shell = event.getShell();
            // Assumes the deploy element is a Profile; anything else throws ClassCastException.
            Profile profile = (Profile)adapter.getDeployElement();
            int currentSequence = event.getCurrentSequence();
            if(profile == null) {
                return false;
            }
            return shouldFireImpl(currentSequence, profile, shell);
        }
   }
}
