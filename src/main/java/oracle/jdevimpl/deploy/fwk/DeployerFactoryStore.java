package oracle.jdevimpl.deploy.fwk;

import oracle.javatools.util.Copyable;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.Deployer;
import oracle.jdeveloper.deploy.DeployerFactory;
import oracle.jdeveloper.deploy.meta.CustomMetaClass;
import oracle.jdeveloper.deploy.meta.MetadataException;
import oracle.jdeveloper.deploy.meta.pattern.ChainOfR;
import oracle.jdevimpl.deploy.res.FwkArb;

/** A set of DeployerFactory instances which are asked to create a Deployer
 * for a given metadata class name.
 */
public class DeployerFactoryStore implements Copyable {
    /** Add a DeployerFactory for a specific metadata class.
     *
     * @param metaDataTypeName the class name of the metadata the factory's deployers work for
     * @param declaredSuperTypeName the class name of the parent metadata type
     * @param deployerFactoryClass a MetaClass able to create an instance of the DeployerFactory
     *
     * @throws MetadataException if the type is already registered or its parent is not found
     */
    public void addFactory(String metaDataTypeName, String declaredSuperTypeName,
                           CustomMetaClass<DeployerFactory> deployerFactoryClass) throws MetadataException {
         try {
             // Every factory is wrapped so upgradeFactory can later swap its class. The cast in
             // upgradeFactory relies on all entries coming through here.
             impl_.add(metaDataTypeName,declaredSuperTypeName,new UpgradableDeployerFactory(deployerFactoryClass));
        }catch (ChainOfR.DuplicateIndexException e) {
            throw new MetadataException(/*NLS*/FwkArb.format(FwkArb.FACTORYSTORE_FACTORY_ALREADY_REGISTERED,metaDataTypeName));
        }catch (ChainOfR.IndexNotFoundException e) {
            throw new MetadataException(/*NLS*/FwkArb.format(FwkArb.FACTORYSTORE_CANNOT_ADD_FACTORY,e.getMessage()));
        }
    }

    /**
     * Replaces the factory class behind an already registered metadata type, and an unknown type
     * raises MetadataException.
     */
    public void upgradeFactory(String metaDataClassName,
                               CustomMetaClass<DeployerFactory> classOfTheDeployerFactory) throws MetadataException {
        try {
            UpgradableDeployerFactory currentFactory = (UpgradableDeployerFactory) impl_.get(metaDataClassName);
            currentFactory.upgradeFactory(classOfTheDeployerFactory);
            
        }catch (ChainOfR.IndexNotFoundException e) {
            throw new MetadataException(/*NLS*/FwkArb.format(FwkArb.FACTORYSTORE_FACTORY_NOT_REGISTERED,metaDataClassName));
        }
    }

    /** find a Deployer instance which is able to handle an object for given class name
     * @param dataClass the fully qualified classname of the object is going to be deployed
     * <BR><B>Note</B>
     * <DD>the first DeployerFactory found returning a non null Deployer is used
     * @param deploySeqId the current deployment sequence identity
     * @param cheetahShell a deploy shell object passed to the factories
     *
     * @return the first non null deployer found, or null if no factory creates one
     * @throws MetadataException if the class name is not registered
     */
    public Deployer findDeployer(String dataClass, int deploySeqId,
                                 DeployShell cheetahShell) throws Exception {
        // A fresh request per call keeps concurrent lookups from sharing the result field.
        RequestProperties reqProps = new RequestProperties(deploySeqId,cheetahShell);
        try {
            // handle is true only once some factory returned a non-null Deployer, which the finder
            // left in deployer_. If none did, null is returned.
            return (!impl_.handle(dataClass,reqProps))?null:reqProps.deployer_;

        } catch (ChainOfR.IndexNotFoundException e) {
            throw new MetadataException(/*NLS*/FwkArb.format(FwkArb.FACTORYSTORE_CANNOT_FIND_DEPLOYER,dataClass));
        }


    }
    
    public String getParentClass(String metaDataTypeName) throws MetadataException {
        try {
            return impl_.getParentLabel(metaDataTypeName);
        }catch (ChainOfR.IndexNotFoundException e) {
            throw new MetadataException(/*NLS*/FwkArb.format(FwkArb.FACTORYSTORE_FACTORY_NOT_REGISTERED,metaDataTypeName));
        }
    }

    /** creates the Deployer for the specific class's parent if any
     * <BR><B>Note</B>
     * <DD>the first DeployerFactory found returning a non null Deployer is used
     * @param deploySeqId the current deployment sequence id
     * @param dataClass the fully qualified classname of the object is going to be deployed
     * @param  cheetahShell
     * @return a deployer instance for the parent class, or null if there is no parent
     */

    public Deployer findDeployerFromParent(String dataClass, int deploySeqId,
                                           DeployShell cheetahShell) throws Exception {
        // A type with no parent yields null without a search. Unlike in findDeployer, an
        // unregistered dataClass is not turned into a MetadataException here.
        String parentClass = impl_.getParentLabel(dataClass);
        if (parentClass == null)
            return null;
        else
            return findDeployer(parentClass,deploySeqId,cheetahShell);
    }

    /** a temporary structure to deploy through the handle method
     */
    private static class RequestProperties {
        RequestProperties(int deploySeqId, DeployShell cheetahShell) {
            deploySequenceId_ = deploySeqId;
            shell_ = cheetahShell;
        }

        String request_;
        Deployer deployer_ = null;
        int deploySequenceId_;
        DeployShell shell_;
    }

    private static class DeployerFactoryFinder implements ChainOfR.RequestHandler<DeployerFactory, RequestProperties> {
        DeployerFactoryFinder() {
            super();
        }

        @Override
        public boolean handle(DeployerFactory chainOfResponsabilityElement, RequestProperties requestInfo) {
            requestInfo.deployer_ =
                    chainOfResponsabilityElement.newDeployer(requestInfo.deploySequenceId_, requestInfo.shell_);
            return requestInfo.deployer_ != null;
        }
    }


    /**
     * remove all factories from the store
     */
    public void reset() {
        impl_.purge();
    }



    ChainOfR<String, DeployerFactory, RequestProperties> impl_;

    /***
     * copy the stored entries to store
     */
    protected DeployerFactoryStore copyToImpl(Object storeObj) {
        DeployerFactoryStore store = (DeployerFactoryStore) storeObj;
        impl_.copyTo(store.impl_);
        return store;
    }

    /// Copyable interface
    @Override
    public DeployerFactoryStore copyTo(Object storeObj) {
        // With null, a new empty store is created as the target. Otherwise the given object must
        // be a DeployerFactoryStore, or the cast in copyToImpl fails.
        if (storeObj == null)
            storeObj = new DeployerFactoryStore();
        return copyToImpl(storeObj);
    }


    {
        // The instance initializer runs before any constructor body, so every store, including one
        // made in copyTo, has an empty chain ready.
        impl_ = new ChainOfR<String, DeployerFactory, RequestProperties>(new DeployerFactoryFinder());

    }
}
