package oracle.jdeveloper.deploy;

/**
 * Marker interface for objects that can be deployed. For every Deployable
 * object there must be one or more {@link DeployerFactory DeployerFactory}
 * that can create a {@link Deployer Deployer} for it.
 */
public interface Deployable { }
