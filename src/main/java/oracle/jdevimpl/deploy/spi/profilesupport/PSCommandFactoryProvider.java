/*
 * Creates deploy commands for profiles of the type that a ProfileSupport describes. canCreate
 * first matches the element against the support's profile class name, then requires a
 * CommandFactory and an assignable profile class. It binds the factory, the IDE context and the
 * profile in the cookie, and createCommand passes them to the factory together with the requested
 * command.
 */
package oracle.jdevimpl.deploy.spi.profilesupport;

import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.util.ClassUtils;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.profilesupport.CommandFactory;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileSupport;
import oracle.jdeveloper.deploy.spi.providers.AbstractCommandFactoryProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * An implementation of a CommandFactoryProvider that creates
 * a command using the CommandFactory of a Profile type.
 */
public class PSCommandFactoryProvider extends AbstractCommandFactoryProvider {
    final PS ps;
    
    PSCommandFactoryProvider(ProfileSupport profileSupport) {
        this.ps = new PS(profileSupport);
    }
    
    PSCommandFactoryProvider(MetaClass<ProfileSupport> profileSupportClass) {
        this.ps = new PS(profileSupportClass);
    }
    
    protected boolean canCreate(Object command, Element element, ToolkitContext context,
                                Cookie cookie) {
        String profileClassName = this.ps.getProfileClassName();
        assert profileClassName != null;
        // The match by name comes first; the Class comparison below must also pass.
        boolean ret = ClassUtils.isInstanceOf(element.getClass(), profileClassName);
        if (!ret)
            return false;
        CommandFactory cf = getCommandFactory();
        if (cf == null)
            return false;
        Class profileClass = this.ps.getProfileClass();
        // A class with the same name that is not assignable to the support's Class object is
        // refused here.
        if (!profileClass.isAssignableFrom(element.getClass()))
            return false;
        cookie.bind(CommandFactory.class, cf);
        cookie.bind(Context.class, context.getIdeContext());
        cookie.bind(Profile.class, element);
        return ret;
    }
    
    protected DeployCommand createCommand(Object command, Cookie cookie) {
        CommandFactory cf = cookie.get(CommandFactory.class);
        Context ctx = cookie.get(Context.class);
        Profile profile = cookie.get(Profile.class);
        return cf.create(command, profile, ctx);
    }
    
    private CommandFactory getCommandFactory() {
        // Precondition: getProfileSupport must return a support; PS returns null when creating it
        // failed.
        return this.ps.getProfileSupport().getCommandFactory();
    }
}
