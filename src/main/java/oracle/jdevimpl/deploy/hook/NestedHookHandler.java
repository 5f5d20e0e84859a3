package oracle.jdevimpl.deploy.hook;

import java.util.HashMap;

import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ElementVisitorFactory;

import oracle.ide.Ide;
import oracle.ide.util.Assert;
import oracle.javatools.util.ModelUtil;

/**
 * The NestedHookHandler handles hooks requested by custom
 * deployment extensions under the hook extension tag "hook-handler".
 * 
 * Within a custom deployment descriptor, the usage of the hook handler
 * is similar to this:
 * 
 * <code>
 *   &lt;<i>prefix</i>:<b>hook-handler</b> headless="true" tag-name="depreg-handler"
 *                   handler-class="foo.bar.goo.DeploymentRegistrationHandler"
 *                   namespace="http://deploy.example/deployment/3/ce"/&gt;
 * </code>
 *  
 * Each registered handler class is instantiated and returned as the
 * visitor for the element name built from the given namespace and tag-name.
 */

public class NestedHookHandler extends BaseElementVisitor
implements ElementVisitorFactory {
    static final ElementName EN_HOOK_HANDLER = e("hook-handler");

    private final HashMap<ElementName, ElementVisitor> visitors_ =
        new HashMap<ElementName, ElementVisitor>();
  
    private final ElementVisitor parent_;
  
  
    public NestedHookHandler(ElementVisitor parent) {
        parent_ = parent;
    }
  
    public void start(ElementStartContext context) {
        String tagName = context.getAttributeValue("tag-name");
        String namespace = context.getAttributeValue("namespace");
        boolean headless =
            Boolean.parseBoolean(context.getAttributeValue("headless"));
        // Handlers that are not headless are skipped when the IDE runs without a UI, so their tags
        // have no visitor.
        boolean createUI = Ide.getIdeArgs().getCreateUI();
    
        // register the hook handler if it is marked headless or
        // the IDE is running with a UI
        if (headless || createUI)
            addHookHandler(context, tagName, namespace);
    }
  
    private void addHookHandler(ElementStartContext context, String tagName,
                              String namespace) {
        // Logs when tag-name is absent. The element is then ignored rather than rejected.
        Assert.println(!ModelUtil.hasLength(tagName),
                     "Missing tag-name in deployment hook-handler: " +
                     context.getExtensionSourceURI());

        if (ModelUtil.hasLength(tagName)) {
            tagName = tagName.trim();
            if (ModelUtil.hasLength(namespace))
                namespace = namespace.trim();
        
            String className = context.getAttributeValue("handler-class");
            // The namespace may be null or empty. It is trimmed only when it has length.
            ElementName en = new ElementName(namespace, tagName);
        
            if (en != null &&
                ModelUtil.hasLength(className)) {
                className = className.trim();
                // Load or instantiation failures are only printed, and no visitor is registered
                // for that tag. A later handler with the same element name replaces the earlier
                // one in the map.
                try {
                    Class hookClass = Class.forName(className);
                    ElementVisitor visitor = (ElementVisitor)hookClass.newInstance();
                    visitors_.put(en, visitor);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for element names no handler was registered for.
     */
    public ElementVisitor getVisitor(ElementName name) {
        return visitors_.get(name);
    }
}
