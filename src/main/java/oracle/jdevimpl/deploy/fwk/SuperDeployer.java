package oracle.jdevimpl.deploy.fwk;

import oracle.jdeveloper.deploy.common.DynamicDeployer;

/**
 * Placeholder for the deployer of a specific deployment sequence ID inside a
 * Batch Deployer. The UpgradableDeployerFactory replaces it with the deployer
 * supplied by an earlier factory.
 */
public class SuperDeployer
    extends DynamicDeployer {
    /**
     * The sequence ID is what UpgradableDeployerFactory matches when replacing batch entries.
     */
    public SuperDeployer(int deploySequence) {
        super(deploySequence);
    }
}
