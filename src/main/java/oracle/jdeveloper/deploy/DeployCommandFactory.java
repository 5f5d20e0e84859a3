package oracle.jdeveloper.deploy;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.cmd.DeployCommandState;
import oracle.jdeveloper.deploy.cmd.spi.HashDeployCommandReader;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;

/**
 * Factory for creating {@link DeployCommand}s.
 */
public class DeployCommandFactory
    implements ToolkitFactory
{
    /**
     * Get a singleton instance of the factory.
     * @return the factory
     */
    public static synchronized DeployCommandFactory getInstance()
    {
        if (instance_ == null)
        {
            instance_ = new DeployCommandFactory();
        }
        return instance_;
    }

    /**
     * Create the default command for the given context.
     * @param element context element
     * @param context context used for creation
     * @return default command
     * @throws CreationException if an error occurs
     */
    public DeployCommand create(Element element, Context context)
        throws CreationException
    {
        // Defaults to the command identifier "Deployment.defaultDeployment".
        return create(element, context, "Deployment.defaultDeployment");
    }

    public DeployCommand create(Context context)
        throws CreationException
    {
        return create(context.getElement(), context, "Deployment.defaultDeployment");
    }

    public DeployCommand create(Context context, Object command)
        throws CreationException
    {
        return create(context.getElement(), context, command);
    }

    /**
     * Create the named command for the given context.
     * @param element context element
     * @param context context used for creation
     * @param command command identifier
     * @return requested command
     * @throws CreationException if an error occurs
     */
    public DeployCommand create(Element element, Context context, Object command)
        throws CreationException
    {
        // A copy is made so that setting the command parameter does not change the caller's
        // context.
        Context ctx = new Context(context);

        // set command name as creation parameter
        oracle.jdeveloper.deploy.spi.DeployCommandFactory.SpiData spi =
            new oracle.jdeveloper.deploy.spi.DeployCommandFactory.SpiData(ctx);
        spi.setCommand(command);

        DeployCommand deployCommand = null;
        try
        {
            oracle.jdeveloper.deploy.spi.DeployCommandFactory factory =
                ToolkitFactory.Utils.narrowBuildFirst(element, ctx,
                                                      oracle.jdeveloper.deploy.spi.DeployCommandFactory.class);
            // Only the first matching factory is used.
            deployCommand = factory.createCommand();
        }
        catch (ToolkitBuildException e)
        {
            String msg = String.format("Cannot create deploy command for %s",
                                       command);
            throw new CreationException(msg, e);
        }
        return deployCommand;
    }

    public DeployCommand create(HashStructure hash, Context context)
        throws CreationException
    {
        // A copy is made so that binding the hash does not change the caller's context.
        Context ctx = new Context(context);
        new HashDeployCommandReader.SpiData(ctx).setHashStructure(hash);
        try
        {
            HashDeployCommandReader reader =
                ToolkitFactory.Utils.narrowBuildFirst(ctx.getElement(), ctx,
                                                      HashDeployCommandReader.class);
            return reader.read();
        }
        catch (ToolkitBuildException e)
        {
            String className = DeployCommandState.getCommandClassName(hash);
            String msg = String.format("Cannot create deploy command for %s", className);
            throw new CreationException(msg, e);
        }
    }

    /**
     * Default deploy command creation error. 
     */
    @SuppressWarnings("serial")
    public class CreationException extends ToolkitBuildException
    {
        /**
         * A non-static inner class, so each instance holds a reference to the factory instance.
         */
        CreationException(String msg, ToolkitBuildException e)
        {
            super(msg, e);
        }
    }

    private static DeployCommandFactory instance_ = null;
}
