/*
 * Adapts a ProfileSupport, wrapped in PS and given either as a MetaClass or as an instance, to the
 * deployment framework's profile recognition. recognize asks the support's recognizer about the
 * IDE context and stores the ToolkitContext in the cookie. getProfileInfo and getProfileFactory
 * read that ToolkitContext back, so they rely on recognize having bound it to the same cookie
 * first. Each then records the profile class from PS in SpiData on a new Context and builds a
 * toolkit of the requested type from the main registry.
 */
package oracle.jdevimpl.deploy.spi.profilesupport;

import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.ProfileFactory;
import oracle.jdeveloper.deploy.spi.ProfileInfo;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileRecognizer;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileSupport;
import oracle.jdeveloper.deploy.spi.providers.AbstractProfileRecognizerProvider;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.ToolkitBuilder;
import oracle.jdeveloper.deploy.tk.ToolkitRegistry;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

public class PSProfileRecognizerProvider
  extends AbstractProfileRecognizerProvider {
    ProfileRecognizer recognizer;
    boolean initialized = false;
    final PS ps;

    /**
     * @param profileSupportClass the {@link MetaClass} of the
     *                            {@link ProfileSupport} to use
     */
    PSProfileRecognizerProvider(MetaClass<ProfileSupport> profileSupportClass) {
        super();
        ps = new PS(profileSupportClass);
    }

    /**
     * @param profileSupport {@link ProfileSupport} object
     */
    PSProfileRecognizerProvider(ProfileSupport profileSupport) {
        super();
        ps = new PS(profileSupport);
    }

    @Override
    protected boolean recognize(Element element, ToolkitContext tkContext,
                                Cookie cookie) {
        // Returns false when PS yields no support or the support has no recognizer; the cookie is
        // then left unbound.
        if (getRecognizer() == null) {
            return false;
        }
        // Needed before recognizing, since the later getProfileInfo and getProfileFactory calls
        // assert that this binding exists.
        cookie.bind(ToolkitContext.class, tkContext);
        return getRecognizer().recognize(tkContext.getIdeContext());
    }

    /**
     * @param cookie the cookie the ToolkitContext was bound to
     * @return a ProfileInfo obj narrowed from a ProfileInfo.Toolkit
     */
    @Override
    protected ProfileInfo getProfileInfo(Cookie cookie) {
        ToolkitContext tkCtx = cookie.get(ToolkitContext.class);
        assert tkCtx != null;
        // The SpiData is attached to this Context, which the builder then receives, so the built
        // toolkit can see the profile class.
        Context context = new Context(tkCtx.getIdeContext());
        ProfileInfo.SpiData spi = ProfileInfo.SpiData.getInstance(context);
        spi.setProfileClass(ps.getProfileClass());
        return getToolkit(tkCtx, context, ProfileInfo.class);
    }

    /**
     * Asks PS for the support on every call, so recognize queries it twice.
     */
    private synchronized ProfileRecognizer getRecognizer() {
        ProfileSupport support = ps.getProfileSupport();
        return support == null ? null : support.getRecognizer();
    }

    /**
     * @param cookie the cookie the ToolkitContext was bound to
     * @return a ProfileFactory obj narrowed from a ProfileFactory.Toolkit
     */
    @Override
    protected ProfileFactory getProfileFactory(Cookie cookie) {
        ToolkitContext tkCtx = cookie.get(ToolkitContext.class);
        assert tkCtx != null;
        Context context = new Context(tkCtx.getIdeContext());
        ProfileFactory.SpiData spi = ProfileFactory.SpiData.getInstance(context);
        spi.setProfileClass(ps.getProfileClass());
        return getToolkit(tkCtx, context, ProfileFactory.class);
    }

    <T extends Toolkit> T getToolkit(ToolkitContext tkc, Context context,
                                     Class<T> tkClass) {
        ToolkitRegistry reg = tkc.getMainToolkitRegistry();
        ToolkitBuilder builder = reg.getBuilder(context, tkClass);
        // Keeps only the first toolkit; an empty result throws ArrayIndexOutOfBoundsException.
        return (T) builder.narrowBuildToolkits()[0];
    }
}
