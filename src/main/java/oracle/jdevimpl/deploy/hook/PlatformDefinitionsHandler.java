/*
 * Turns each platform child of a platform-definitions element into a Platform registered in the
 * global PlatformRegistry. The same handler instance handles both levels.
 */
package oracle.jdevimpl.deploy.hook;

import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;

import oracle.jdeveloper.deploy.meta.MetadataException;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.meta.PlatformRegistry;
import oracle.jdeveloper.deploy.meta.PlatformType;

/**
 * Handler for the platform-definitions tag.
 * 
 * <code>
 *   &lt;platform-definitions&gt;
 *     &lt;platform type="..." version="..." default="..."
 *               short-label="..." long-label="..."/&gt;
 *     ...
 *   &lt;/platform-definitions&gt;
 * </code>
 * 
 * The platform handler iterates through the list of indicated
 * platform definitions received and populates the relevant
 * PlatformRegistry as it goes.
 */
public class PlatformDefinitionsHandler extends BaseElementVisitor {
    static final String ATTR_PLATFORM_TYPE = "type";
    static final String ATTR_PLATFORM_VERSION = "version";
    static final String ATTR_PLATFORM_ISDEFAULT = "default";
    static final String ATTR_PLATFORM_SHORTLABEL = "short-label";
    static final String ATTR_PLATFORM_LONGLABEL = "long-label";
    static final ElementName EN_PLATFORM_DEFINITIONS = e("platform-definitions");
    static final ElementName EN_PLATFORM =
        e("platform");


    public void start(ElementStartContext context) {
        // This same instance becomes the child visitor, so start() runs again for each platform
        // element.
        if (EN_PLATFORM_DEFINITIONS.equals(context.getElementName()))
            context.registerChildVisitor(EN_PLATFORM, this);
        else if (EN_PLATFORM.equals(context.getElementName())) {
            ElementName name = context.getElementName();

            if (EN_PLATFORM.equals(name)) {
                String type = context.getAttributeValue(ATTR_PLATFORM_TYPE);
                // The type and version attributes are required, but this is checked by assert
                // only.
                assert type != null && !type.isEmpty();
                String version =
                    context.getAttributeValue(ATTR_PLATFORM_VERSION);
                assert version != null && !version.isEmpty();
                // parseBoolean yields true only for "true" in any case; a missing attribute or
                // default="yes" gives false.
                boolean isDefault =
                    Boolean.parseBoolean(context.getAttributeValue(ATTR_PLATFORM_ISDEFAULT));
                String shortLabel =
                    context.getAttributeValue(ATTR_PLATFORM_SHORTLABEL);
                String longLabel =
                    context.getAttributeValue(ATTR_PLATFORM_LONGLABEL);

                // The trimmed type must match a PlatformType constant name exactly, or valueOf
                // throws IllegalArgumentException. The version is not trimmed, and either label
                // may be null.
                PlatformType ptype =
                    PlatformType.valueOf(type.trim());
                Platform platform =
                    new Platform(ptype, version, longLabel, shortLabel);
                // The platform is registered before it is made the default. If setDefaultPlatform
                // fails, the error is printed, the platform stays registered and parsing
                // continues.
                PlatformRegistry.registerPlatform(platform);
                if (isDefault)
                    try {
                        PlatformRegistry.setDefaultPlatform(platform);
                    } catch (MetadataException e) {
                        e.printStackTrace();
                    }

            }
        }
    }
}
