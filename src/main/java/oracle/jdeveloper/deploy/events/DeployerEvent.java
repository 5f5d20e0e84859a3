package oracle.jdeveloper.deploy.events;

/**
 * This is a "super" type for all deployer events. A DeployerEvent acts as
 * a common parent type for all events generated on the deployment process.
 */
public interface DeployerEvent
{
}
