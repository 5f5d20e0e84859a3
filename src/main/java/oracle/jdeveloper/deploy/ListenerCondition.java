package oracle.jdeveloper.deploy;

/**
 * The logic to determine if a listener should be fired.
 */
public interface ListenerCondition
{

    /**
     * Test to determine if the listener should be fired
     * 
     *  @param event the DeployEvent
     *  @return true if the listener should be fired
     */
    boolean shouldFire(DeployEvent event);
}
