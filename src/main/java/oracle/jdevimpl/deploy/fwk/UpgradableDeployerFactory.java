package oracle.jdevimpl.deploy.fwk;

import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.Deployer;
import oracle.jdeveloper.deploy.DeployerFactory;
import oracle.jdeveloper.deploy.common.BatchDeployer;
import oracle.jdeveloper.deploy.common.DynamicDeployer;
import oracle.jdeveloper.deploy.meta.CustomMetaClass;

/**
 * This class implements a dispatcher for {@link DeployerFactory} objects
 * that allows changing the chain winner dynamically at runtime. Factories
 * are kept in an array; {@link #upgradeFactory} adds a newer factory on top,
 * {@link #downgradeFactory} removes the newest one again.
 * 
 * The newest factory is consulted first via
 * {@link CustomMetaClass#newInstance()}. If it creates no deployer, the
 * older factories are consulted in turn. If it returns a
 * {@link BatchDeployer}, the entries for the requested sequence are replaced
 * by the deployer supplied by the older factories.
 */
public class UpgradableDeployerFactory implements DeployerFactory {
    
    // Components
    private CustomMetaClass<DeployerFactory>[] factories_ =
        new CustomMetaClass[0]; // array of deployer factories

    public UpgradableDeployerFactory(CustomMetaClass<DeployerFactory> factory) {
        if (factory != null)
            addFactory(factory);
    }

    /**
     * The search starts with the newest factory, at the last array index.
     */
    public Deployer newDeployer(int deploySequence, DeployShell shell) {
        Deployer deployer = null;
        int currentIndex = factories_.length - 1;

        deployer = searchFactories(currentIndex, deploySequence, shell);
        return deployer;
    }

    private Deployer searchFactories(int currentIndex, int deploySequence,
                                     DeployShell shell) {
        if (currentIndex < 0) {
            return null;
        }

        Deployer deployer = null;

        // A factory that cannot be created is treated like one that returns no deployer, and the
        // search falls through to the next older factory.
        DeployerFactory factory = factories_[currentIndex].newInstance();

        if (factory != null) {
            deployer = factory.newDeployer(deploySequence, shell);
        }

        if (deployer == null) {
            deployer = searchFactories(currentIndex - 1, deploySequence, shell);
        } else if (isBatchDeployer(deployer)) {
            Deployer[] deployers = ((BatchDeployer)deployer).getDeployers();
            // Entries in the batch for this same sequence are turned into placeholders first.
            // Otherwise the newest factory's batch would contain itself for that sequence instead
            // of the older factory's deployer.
            replaceSuperDeployers(deployers, deploySequence);
            for (int i = 0; i < deployers.length; i++) {
                if (isSuperDeployer(deployers[i])) {
                    // Each placeholder is filled from the older factories only. If none of them
                    // supplies a deployer, the SuperDeployer placeholder stays in the batch.
                    Deployer childDeployer =
                        searchFactories(currentIndex - 1, deploySequence,
                                        shell);
                    if (childDeployer != null) {
                        deployers[i] = childDeployer;
                    }
                }
            }
        }

        return deployer;
    }

    boolean isSuperDeployer(Deployer deployer){
        return (deployer == null)?false:(deployer instanceof SuperDeployer);
    }

    /**
     * This method removes the most recently added
     * DeployerFactory factory implementation.
     * @return Factory that was downgraded.
     */
    public CustomMetaClass<DeployerFactory> downgradeFactory() {
        return removeFactory();
    }

    /**
     * This method is used when you have a fixed 
     * DeployerFactory factory implementation and want to hook it on.
     * @param factory
     */
    public void upgradeFactory(CustomMetaClass<DeployerFactory> factory) {
         addFactory(factory);
    }

    private void addFactory(CustomMetaClass<DeployerFactory> factory) {
        CustomMetaClass<DeployerFactory>[] newArray =
          new CustomMetaClass[factories_.length + 1];
        System.arraycopy(factories_, 0, newArray, 0, factories_.length);
        factories_ = newArray;
        // The new factory goes at the end of the array and becomes the first one consulted.
        factories_[factories_.length - 1] = factory;
    }

    private CustomMetaClass<DeployerFactory> removeFactory() {
        // The first factory can never be removed, so at least one always remains.
        Assert.check(factories_.length > 1,
                     "Cannot remove factory. There are more downgrades than upgrades.");
        CustomMetaClass<DeployerFactory> factory =
            factories_[factories_.length - 1];
        CustomMetaClass<DeployerFactory>[] newArray =
            new CustomMetaClass[factories_.length - 1];
        System.arraycopy(factories_, 0, newArray, 0, newArray.length);
        factories_ = newArray;
        return factory;
    }


    private  boolean isDynamicDeployer(Deployer deployer) {
        return deployer instanceof DynamicDeployer;
    }

    private boolean isBatchDeployer(Deployer deployer) {
        return deployer instanceof BatchDeployer;
    }

    private void replaceSuperDeployers(Deployer[] deployers, int deploySequence) {
        boolean found = false;
        for (int i = 0; i < deployers.length; i++) {
            if (isDynamicDeployer(deployers[i]) &&
                ((DynamicDeployer)deployers[i]).getSequenceId() ==
                deploySequence) {
                // Only one entry in a batch may carry the requested sequence ID; a second match
                // fails the assertion.
                if (found) {
                    Assert.fail("Batch deployer cannot split a single sequence into duplicate sequences");
                }
                deployers[i] = new SuperDeployer(deploySequence);
                found = true;
            }
        }
    }
}
