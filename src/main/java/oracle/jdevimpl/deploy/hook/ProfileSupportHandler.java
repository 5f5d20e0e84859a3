package oracle.jdevimpl.deploy.hook;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ElementVisitorFactory;

import oracle.jdeveloper.deploy.spi.profilesupport.ProfileSupport;

/**
 * Reads and registers the toolkits for the {@code profile-support} extension
 * hook.
 */
public class ProfileSupportHandler extends ProfileSupportBase
                                   implements ElementVisitorFactory  {
    /**
     * Element name for the profile support hook.
     */
    static final ElementName EN_PROFILE_SUPPORT =
        e ("profile-support");

    /**
     * Handler for profile-support child elements.
     */
    private ProfileSupportElementsHandler pseHandler =
        new ProfileSupportElementsHandler();

    /**
     * Handler for profile-info child elements.
     */
    private ProfileInfoHandler psiHandler = new ProfileInfoHandler();
    
    /**
     * The key to store the HookProfileSupport instance in scope data.
     */
    private static final String PROFILE_SUPPORT_KEY = HookProfileSupport.class.getName();

    @Override
    public void start (ElementStartContext context) {
        // Child elements are dispatched through getVisitor, so this handler must be registered
        // before any child is read.
        context.registerVisitorFactory (this);
        // The support instance is stored in scope data so the child handlers can fill it in and
        // end() can read it back under the same key.
        context.getScopeData().put (PROFILE_SUPPORT_KEY, newProfileSupport());
    }

    @Override
    public ElementVisitor getVisitor (ElementName name) {
        // Only profile-info goes to its own handler; every other child name, known or not, falls
        // through to the elements handler.
        if (ProfileInfoHandler.EN_PROFILE_INFO.equals (name)) {
            return psiHandler;
        }
        return pseHandler;
    }

    @Override
    public void end (ElementEndContext context) {
        // By this point the child handlers must have set the profile info and its id, otherwise
        // the asserts below fail when assertions are enabled.
        ProfileSupport ps = (ProfileSupport) context.getScopeData().get (PROFILE_SUPPORT_KEY);
        assert (ps != null);
        assert (ps.getProfileInfo() != null);
        assert (ps.getProfileInfo().getId() != null);
        registerToolkits (new Class [] { ProfileSupport.class }, new Object [] { ps });
    }

    /**
     * Creates a new instance of a ProfileSupport that provides support for hook
     * nodes. Subclasses can override this to provide a subclass.
     * 
     * @return  new ProfileSupport instance. Non-null.
     */
    protected HookProfileSupport newProfileSupport() {
        return new HookProfileSupport();
    }

    /**
     * Handler for the child elements of the profile-support extension element.
     */
    static class ProfileSupportElementsHandler extends ElementVisitor {
        /**
         * Node for profile-info-class
         */
        private static final ElementName EN_PROFILE_INFO_CLASS = e("profile-info-class");
        /**
         * Node for hash-io-class
         */
        private static final ElementName EN_HASH_IO_CLASS = e("hash-io-class");
         /**
         * Node for command-factory-class
         */
        private static final ElementName EN_COMMAND_FACTORY_CLASS = e("command-factory-class");
        /**
         * Node for factory-class
         */
        private static final ElementName EN_FACTORY_CLASS = e("factory-class");
        /**
         * Node for recognizer-class
         */
        private static final ElementName EN_RECOGNIZER_CLASS = e("recognizer-class");

        @Override
        public void end (ElementEndContext context) {
            // This key matches PROFILE_SUPPORT_KEY, so the value is the instance put there by the
            // enclosing handler's start().
            HookProfileSupport ps = (HookProfileSupport) context.getScopeData().get (HookProfileSupport.class.getName());
            assert (ps != null);

            ElementName en = context.getElementName();
            // Text is trimmed so surrounding whitespace in the element body does not become part
            // of the class name.
            String text = context.getText().trim();

            // This check stands apart from the else-if chain that follows; because the names are
            // distinct, at most one branch still matches.
            if (EN_PROFILE_INFO_CLASS.equals (en)) {
              ps.setProfileInfoClass (makeMetaClass (context, text));
            }
            if (EN_COMMAND_FACTORY_CLASS.equals (en)) {
                ps.setCommandFactoryClass (makeMetaClass (context, text));
            }
            else if (EN_HASH_IO_CLASS.equals (en)) {
                 ps.setHashIOClass (makeMetaClass (context, text));
            }
            else if (EN_FACTORY_CLASS.equals (en)) {
                ps.setFactoryClass (makeMetaClass (context, text));
            }
            else if (EN_RECOGNIZER_CLASS.equals (en)) {
                ps.setRecognizerClass (makeMetaClass (context, text));
            }
        }
    }
}
