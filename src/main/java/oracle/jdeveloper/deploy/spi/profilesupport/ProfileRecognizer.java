package oracle.jdeveloper.deploy.spi.profilesupport;

import oracle.ide.Context;

/**
 *  Determines whether this provider supports the given {@code Context}.
 */
public interface ProfileRecognizer  {

	/**
	 * Returns true when this provider supports the given context.
	 */
	boolean recognize( Context context );
}
