package oracle.jdeveloper.deploy.spi.providers;

import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.ProfileFactory;
import oracle.jdeveloper.deploy.spi.ProfileInfo;
import oracle.jdeveloper.deploy.spi.ProfileRecognizer;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 *  Abstract ToolkitProvider implementation for ProfileRecognizer.
 *  Specializations of this class must implement the following abstract methods :
 *    protected abstract boolean recognize(Element elem, ToolkitContext ctx,
 *                                         Cookie cookie);
 *    protected abstract ProfileInfo getProfileInfo(Cookie cookie);
 *    protected abstract ProfileFactory getProfileFactory(Cookie cookie);
 */

public abstract class AbstractProfileRecognizerProvider
        extends AbstractToolkitProvider {

    /**
     * Constructs a new AbstractProfileRecognizerProvider instance.
     */
    public AbstractProfileRecognizerProvider() {
        super(ProfileRecognizer.class);
    }

    /**
     * Lets subclasses register under a subtype of ProfileRecognizer instead of the base interface.
     */
    public AbstractProfileRecognizerProvider(Class<? extends ProfileRecognizer> clazz) {
        super(clazz);
    }

    public AbstractToolkitBuilder create(ToolkitContext tkContext) {
        final Element element = tkContext.getElement();
        // A fresh Cookie per create call carries state from recognize() to the later
        // getProfileInfo() and getProfileFactory() calls for this one element.
        final Cookie cookie = new Cookie();
        boolean supported = recognize(element, tkContext, cookie);
        // Returning null tells the registry this provider does not handle the element.
        if (!supported)
            return null;
        return new AbstractToolkitBuilder(this, tkContext) {
            protected Toolkit build() {
                // A new recognizer is built on each build call, but every one reads the same
                // cookie captured when create ran.
                return new ProfileRecognizer() {
                    public ProfileInfo getProfileInfo() {
                        // Resolved lazily on each call, so nothing is computed unless the caller
                        // asks for it.
                        return AbstractProfileRecognizerProvider.this.getProfileInfo(cookie);
                    }

                    public ProfileFactory getProfileFactory() {
                        return AbstractProfileRecognizerProvider.this.getProfileFactory(cookie);
                    }
                };
            }
        };
    }

    /**
     * This method is called by "create(ToolkitContext tkContext)" then it
     * must give information about the target element.
     * If the passed-in element is not supported then the method must return false
     * to cancel the create() execution.
     * If you want to pass information from recognize() to the getProfileInfo()
     * and getProfileFactory() methods, then you should pass an object in 
     * parameter, and you can set it.
     *
     * @param elem    the target element
     * @param tkContext
     * @param cookie
     * @return true if the target element is supported
     */
    protected abstract boolean recognize(Element elem, final ToolkitContext tkContext,
                                         final Cookie cookie);

    /**
     * This is the actual builder for ProfileInfo toolkit. The passed cookie
     * can give you access to information memorized by the recognize()
     * method
     * @param cookie
     * @return a ProfileInfo toolkit
     */
    protected abstract ProfileInfo getProfileInfo(final Cookie cookie);

    /**
     * This is the actual builder for getProfileFactory toolkit. The passed cookie
     * can give you access to information memorized by the recognize()
     * method
     * @param cookie
     * @return a ProfileFactory toolkit
     */
    protected abstract ProfileFactory getProfileFactory(final Cookie cookie);
}
