package oracle.jdevimpl.deploy.hook;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.util.MetaClass;

import oracle.jdeveloper.deploy.spi.profilesupport.ProfileSupport;

/**
 * Reads and registers the toolkits for the {@code profile-support-class}
 * extension hook.
 *
 * <p>If a third party needs to register a ProfileSupport, then they can use
 * this handler or they can use the ProfileSupportHandler which provides more
 * flexibility for providing arguments for construction of the ProfileSupport.
 */
public class ProfileSupportClassHandler extends ProfileSupportBase {
    /**
     * Element name for the profile support class.
     */
    static final ElementName EN_PROFILE_SUPPORT =
        e ("profile-support-class");

    @Override
    public void end (ElementEndContext context) {
        // The element text is the class name of the ProfileSupport; it is trimmed like the child
        // elements of profile-support.
        String text = context.getText();
        assert (text != null);

        MetaClass <ProfileSupport> mc = makeMetaClass (context, text.trim());
        // A MetaClass is registered rather than an instance, so the providers receive the class
        // reference through a single MetaClass argument.
        registerToolkits (new Class [] { MetaClass.class }, new Object [] { mc });
    }
}
