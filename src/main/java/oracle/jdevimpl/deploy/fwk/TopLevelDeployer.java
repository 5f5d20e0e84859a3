package oracle.jdevimpl.deploy.fwk;

import java.util.logging.Logger;

import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.Deployer;
import oracle.jdeveloper.deploy.DeploymentConstants;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.shell.ShellAdapter;
import oracle.jdevimpl.deploy.res.FwkArb;

/**
 * This class, which is a {@link SequenceDeployer} wrapper, is primarily 
 * responsible for:
 * 
 * <ol>
 * <li>Changing the deployment sequence ID to the top-level ID (
 *     {@link oracle.jdeveloper.deploy.DeploymentConstants#DEPLOYMENT_SEQUENCE
 *     DEPLOYMENT_SEQUENCE}) as 
 *     defined in the interface {@link oracle.jdeveloper.deploy.DeploymentConstants}.</li>
 * <li>Logging the start of deployment for the first time a package is deployed
 *     for a given {@link oracle.jdeveloper.deploy.DeployShell} object.</li>
 * <li>Logging the end of deployment for the last time a package is deployed
 *     for a given {@link oracle.jdeveloper.deploy.DeployShell} object.</li>
 * </ol> 
 */
public final class TopLevelDeployer extends SequenceDeployer {
    /**
     * Set only by the instance whose prepare call is the outermost one for the shell.
     */
    long  start_ = 0l;
    boolean deployed_ = false;
    private boolean initialized = false;
    private boolean released = false;
    
    
    /**
     * The constructor. 
     * 
     * @param delegate The instance to wrap, normally the top level
     * deployer created by the appropriate package factory.
     */
    public TopLevelDeployer(Deployer delegate) {
        super(DeploymentConstants.DEPLOYMENT_SEQUENCE, delegate);
    }

    protected void deployImpl(int dseq, DeployShell dsh) 
        throws DeployException {
        
        super.deployImpl(dseq, dsh);
        deployed_ = true;
    }
    
    public void prepareImpl(int deploySequenceId, DeployShell shell)
        throws DeployException {
        
        // The counter is stored in the shell, so it is shared by all TopLevelDeployer instances
        // using that shell. Only the outermost prepare prints the start header, and only the
        // matching outermost finish prints the elapsed time.
        Counter c = Counter.findOrCreate(shell);
        ShellAdapter sa =
            ShellAdapter.getInstance(shell);

        // The header is printed before the wrapped deployer is prepared, so it appears ahead of
        // that deployer's own messages.
        if (c.increment() == 1) {
            if (!sa.isSuppressDeploymentStartFinishMessage()) {
            // This is the outermost deployment for this shell.
            // Display a header for the log.
                start_ = System.currentTimeMillis();
                sa.getLogger().info(DeployMessages.deploymentStarted());
                printTargetPlatform(shell);
            }
        }
        
        // Cleared on every prepare, as a stateful run prepares the same instance again.
        deployed_ = false;
        super.prepareImpl(deploySequenceId, shell);
    }
    
    protected void finishImpl(int dseq, DeployShell dsh) {
        super.finishImpl(dseq, dsh);
        Counter c =
            Counter.findOrCreate(dsh);
        ShellAdapter sa =
            ShellAdapter.getInstance(dsh);
        // The decrement happens after the delegate's finish, so nested deployments finish first.
        // The counter is not decremented on cancel.
        if (c.decrement() == 0) {
            if (!sa.isSuppressDeploymentStartFinishMessage()) {
                // The outermost deployment for this shell has finished.
                if (deployed_) {
                    long end = System.currentTimeMillis();
                    sa.getLogger().info(DeployMessages.deploymentElapsed(end -
                                                            start_));
                    sa.getLogger().info(DeployMessages.deploymentFinished());
                }
                else {
                    dsh.getLogger().severe(DeployMessages.deploymentIncomplete());
                }
            }
        }
    }

    protected void cancelImpl(int dseq, DeployShell dsh) {
        super.cancelImpl(dseq, dsh);
        ShellAdapter sa =
            ShellAdapter.getInstance(dsh);
        if (!sa.isSuppressDeploymentStartFinishMessage()) {
            sa.getLogger().severe(DeployMessages.deploymentCanceled());
        }
    }
    
    private void printTargetPlatform(DeployShell dsh) {
        final ShellAdapter sa = ShellAdapter.getInstance(dsh);
        final Platform platform = sa.getPlatform();
        
        final Logger log = dsh.getLogger();
        
        if (platform != null) {
            log.info(FwkArb.format(FwkArb.MESG_TARGET_PLATFORM, platform.getShortLabel(), platform.getLongLabel()));
        } else {
            log.info(FwkArb.getString(FwkArb.MESG_TARGET_PLATFORM_STANDARD_J2EE));
        }
    }
    
    static class Counter {
        static final String TOPLEVELDEPLOYER_KEY = "Deployment._topLevelDeployerCounter";
        
        /**
         * Synchronized on the class so that two threads sharing a shell cannot each create their
         * own counter.
         */
        static synchronized Counter findOrCreate(DeployShell shell) {
            final ShellAdapter sa =
                ShellAdapter.getInstance(shell);
            Counter counter = (Counter) sa.find(TOPLEVELDEPLOYER_KEY);
            
            // If we couldn't find it in the shell, create a new one and
            // place it in the shell. Otherwise return the existing one.
            if (counter == null) {
                counter = new Counter();
                sa.put(TOPLEVELDEPLOYER_KEY, counter);
            }
            
            return counter;
        }
        
        int increment() {
            return ++nesting_;
        }
        
        int decrement() {
            return --nesting_;
        }
        
        /**
         * Increment and decrement are not synchronized; their use relies on the calling order of
         * prepare and finish.
         */
        int nesting_ = 0; 
    }
}
