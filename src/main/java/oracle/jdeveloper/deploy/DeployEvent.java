package oracle.jdeveloper.deploy;

import java.util.EventObject;

/**
 * Describes events delivered to {@link DeployListener}s. Provides
 * information such as the source deployer, the current sequence for the
 * deployer which can be either a timed event, or tag deployment top
 * notification, as well as the overall application deployment sequence.
 */
public class DeployEvent extends EventObject
{
    /**
     * Both sequence values are formatted by DeploymentManager.getDeploymentSequenceName in
     * toString.
     */
    int originalDeploySequence_;
    int currentDeploySequence_;
    DeployShell shell_;

    protected DeployEvent(int originalSequence, int currentSequence, DeployShell shell,
                          Deployer deployer)
    {
        // The deployer becomes the EventObject source, which getDeployer casts back, so it must
        // not be null; EventObject rejects a null source.
        super(deployer);
        originalDeploySequence_ = originalSequence;
        currentDeploySequence_ = currentSequence;
        shell_ = shell;
    }

    /**
     * Create a new DeployEvent.
     * @param originalSequence The original top-level sequence for the application deployment process.
     * @param currentSequence The event sequence for the deployer, which can either be a timed event,
     * or a tag deployment top/end notice.
     * @param shell The deployment shell containing the target.
     * @param deployer The deployer originating the event.
     * @see DeployEvent
     */
    public static DeployEvent create(int originalSequence, int currentSequence,
                                     DeployShell shell, Deployer deployer)
    {
        return new DeployEvent(originalSequence, currentSequence, shell, deployer);
    }

    /**
     * Get the original application deployment sequence.
     * @return The original application deployment sequence
     */
    public int getOriginalSequence()
    {
        return originalDeploySequence_;
    }

    /**
     * Set the original application deployment sequence.
     * @param originalDeploySequence The original application deployment sequence
     */
    public void setOriginalSequence(int originalDeploySequence)
    {
        this.originalDeploySequence_ = originalDeploySequence;
    }

    /**
     * Get the current deployment sequence. This is broadcast from deployers in the
     * form of timed events, or tag deployment top/end notifications.
     * @return The current deployment sequence
     */
    public int getCurrentSequence()
    {
        return currentDeploySequence_;
    }

    /**
     * Set the current deployment sequence. This is broadcast from deployers in the
     * form of timed events, or tag deployment top/end notifications.
     * @param currentDeploySequence The current deployment sequence.
     */
    public void setCurrentSequence(int currentDeploySequence)
    {
        this.currentDeploySequence_ = currentDeploySequence;
    }

    /**
     * Get the deployment shell being processed. The deployment shell contains the target being
     * processed.
     * @return The deployment shell being processed.
     */
    public DeployShell getShell()
    {
        return shell_;
    }

    /**
     * Set the current shell being processed. 
     * @param shell The deployment shell being processed.
     */
    public void setShell(DeployShell shell)
    {
        this.shell_ = shell;
    }

    /**
     * Get the source deployer. This represents the deployer originating the event.
     * @return The source deployer.
     */
    public Deployer getDeployer()
    {
        return (Deployer)getSource();
    }

    /**
     * Generate an XML representation of this deploy event.
     * @return The XML representation of this deploy event.
     */
    public String toString()
    {
        // Values are inserted without XML escaping, so the deployer's toString text appears as is.
        return "<deployEvent original=\"" +
            DeploymentManager.getDeploymentSequenceName(originalDeploySequence_) +
            "\" current=\"" +
            DeploymentManager.getDeploymentSequenceName(currentDeploySequence_) +
            "\"><deployer>" + getSource().toString() + "</deployer></deployEvent>";
    }
}
