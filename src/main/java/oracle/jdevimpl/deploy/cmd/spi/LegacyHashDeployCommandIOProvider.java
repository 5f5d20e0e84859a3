/*
 * Converts deploy commands to and from hash form by reflection and saved state. canRead accepts a
 * hash only if it names a command class, and it stores the hash and the class name in the Cookie
 * for read. canWrite accepts every command and stores it for write and getDisplayable. Each read
 * or write must therefore follow its matching can-method on the same Cookie.
 */
package oracle.jdevimpl.deploy.cmd.spi;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.cmd.DeployCommandState;
import oracle.jdeveloper.deploy.cmd.spi.HashDeployCommandWriter;
import oracle.jdeveloper.deploy.cmd.spi.providers.AbstractHashDeployCommandIOProvider;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * This provider is used to support reading and writing legacy deployment
 * command meta data.
 */
public class LegacyHashDeployCommandIOProvider extends AbstractHashDeployCommandIOProvider
{

	// keys used in Cookie to hold command configuration data
	private final static String DEPLOY_CMD_HASH ="deployCommandHashStructure";
	private final static String DEPLOY_CMD_CLASSNAME ="deployCommandClassName";
	private final static String DEPLOY_CMD ="deployCommand";

	@Override
	protected boolean canRead(Element element, HashStructure hash, ToolkitContext tkContext, Cookie cookie)
	{
		// A hash with no stored command class name is not a command this provider can read.
		String className = DeployCommandState.getCommandClassName(hash);
		if (className != null)
		{
			cookie.put(DEPLOY_CMD_HASH, hash);
			cookie.put(DEPLOY_CMD_CLASSNAME, className);
			return true;
		}

		return false;
	}

	@Override
	protected DeployCommand read(Element element, Cookie cookie)
	{
		try
		{
			HashStructure hash =
				(HashStructure)cookie.get(DEPLOY_CMD_HASH);

			String className =
				(String)cookie.get(DEPLOY_CMD_CLASSNAME);

			// The named class is loaded through this provider's class loader and must have a
			// public constructor taking a HashStructure, which receives the stored hash; for
			// example, a stored name x.MyCommand becomes new x.MyCommand(hash).
			Class<?> cl = getClass().getClassLoader().loadClass(className);
			Constructor ctor = cl.getConstructor(HashStructure.class);
			DeployCommand cmd = (DeployCommand)ctor.newInstance( hash );
			return cmd;
		}
		catch (InstantiationException e)
		{
			// Each reflection failure is passed to commandInstantiationException, and if that call
			// returns, read yields null.
			commandInstantiationException(e);
		}
		catch (IllegalAccessException e)
		{
			commandInstantiationException(e);
		}
		catch (InvocationTargetException e)
		{
			commandInstantiationException(e);
		}
		catch (NoSuchMethodException e)
		{
			commandInstantiationException(e);
		}
		catch (ClassNotFoundException e)
		{
			commandInstantiationException(e);
		}
		return null;
	}

	@Override
	protected boolean canWrite(Element element, DeployCommand cmd, ToolkitContext tkContext, Cookie cookie)
	{
		cookie.put(DEPLOY_CMD, cmd);
		return true;
	}

	@Override
	protected void write(HashStructure hash, Element element, Cookie cookie)
	{
		DeployCommand cmd = (DeployCommand)cookie.get( DEPLOY_CMD );
		DeployCommandState state = cmd.getState();
		// The command's state writes itself into the hash supplied by the caller.
		state.saveTo(hash);
	}

	@Override
	protected HashDeployCommandWriter.HashDisplayable getDisplayable(Element element,
	                                                                 Cookie cookie)
	{
		DeployCommand cmd = (DeployCommand)cookie.get( DEPLOY_CMD );
		return createDisplayable( cmd );
	}
}
