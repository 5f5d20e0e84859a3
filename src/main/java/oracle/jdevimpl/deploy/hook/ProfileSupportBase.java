/*
 * Registers five toolkit providers for one profile-support definition, each built from the same
 * constructor argument types and values. The profile-support-class handler calls registerToolkits
 * with a MetaClass, and the profile-support handler calls it with a ProfileSupport instance once
 * that element ends. Each provider class wraps the same arguments, so all five toolkits resolve
 * against the same definition.
 */
package oracle.jdevimpl.deploy.hook;

import oracle.jdeveloper.deploy.spi.DeployCommandFactory;
import oracle.jdeveloper.deploy.spi.HashProfileReader;
import oracle.jdeveloper.deploy.spi.HashProfileWriter;
import oracle.jdeveloper.deploy.spi.ProfileFactory;
import oracle.jdeveloper.deploy.spi.ProfileInfo;
import oracle.jdeveloper.deploy.spi.ProfileRecognizer;
import oracle.jdeveloper.deploy.tk.spi.ToolkitProvider;
import oracle.jdevimpl.deploy.spi.profilesupport.PSCommandFactoryProvider;
import oracle.jdevimpl.deploy.spi.profilesupport.PSHashProfileIOProvider;
import oracle.jdevimpl.deploy.spi.profilesupport.PSProfileFactoryProvider;
import oracle.jdevimpl.deploy.spi.profilesupport.PSProfileInfoProvider;
import oracle.jdevimpl.deploy.spi.profilesupport.PSProfileRecognizerProvider;

/**
 * Base class for handling profile-support extension hook.
 */
public class ProfileSupportBase extends BaseElementVisitor {
    /**
     * Registers toolkits for the already instantiated profile-support instance.
     * 
     * @param argTypes  argument types. Non-null.
     * @param args      argument objects. Non-null.
     */
    protected static void registerToolkits (Class[] argTypes, Object[] args) {
        // Only args is checked; argTypes must pair with args by position for makeToolkitProvider
        // to match a constructor.
        assert (args != null);

        ToolkitProvider tkProvider =
            makeToolkitProvider (PSProfileInfoProvider.class, argTypes, args, null);
        registerToolkit (ProfileInfo.class.getName(), tkProvider);

        tkProvider =
            makeToolkitProvider (PSProfileFactoryProvider.class, argTypes, args, null);
        registerToolkit (ProfileFactory.class.getName(), tkProvider);

        tkProvider =
            makeToolkitProvider (PSHashProfileIOProvider.class, argTypes, args, null);
        // One hash I/O provider is registered under both the reader and the writer interface
        // names, so both lookups reach the same provider.
        registerToolkit (HashProfileReader.class.getName(), tkProvider);
        registerToolkit (HashProfileWriter.class.getName(), tkProvider);

        tkProvider =
            makeToolkitProvider (PSCommandFactoryProvider.class, argTypes, args, null);
        registerToolkit (DeployCommandFactory.class.getName(), tkProvider);

        tkProvider =
            makeToolkitProvider (PSProfileRecognizerProvider.class, argTypes, args, null);
        registerToolkit (ProfileRecognizer.class.getName(), tkProvider);
    }
}
