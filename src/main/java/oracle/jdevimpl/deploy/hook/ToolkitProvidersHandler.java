/*
 * Parses the toolkit-providers hook, in which each provider-class child names a ToolkitProvider
 * class. At the start of a provider-class element, its interface, headless and rule attributes are
 * put into scope data. At its end, the element text is read as the provider class name and wrapped
 * in a LazyToolkitProvider. That provider is registered under the interface name, or without one
 * when that attribute is absent. Registration happens only when the provider is marked headless or
 * the IDE is creating its UI.
 */
package oracle.jdevimpl.deploy.hook;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.util.MetaClass;

import oracle.ide.Ide;
import oracle.ide.util.Assert;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.tk.spi.ToolkitProvider;
import oracle.jdevimpl.deploy.tk.spi.LazyToolkitProvider;

/**
 * Parses and registers toolkit provider classes for the
 * {@code toolkit-providers} extension hook.
 */
class ToolkitProvidersHandler extends BaseElementVisitor {
    /**
     * Element name for the provider hook.
     */
    static final ElementName EN_TOOLKIT_PROVIDERS =
        e ("toolkit-providers");
    
    /**
     * Handler for toolkit-providers' child elements.
     */
    private TkProviderClassHandler tkProviderClassHandler = new TkProviderClassHandler();

    /**
     * Toolkit class key.
     */
    static final String TOOLKIT_CLASS = "toolkit-class";

    /**
     * Headless attribute key. Whether the provider is valid in headless mode.
     */
    static final String HEADLESS = "headless";

    /**
     * Toolkit provider rule key. 
     */
    static final String TOOLKIT_RULE = "rule";

    @Override
    public void start (ElementStartContext context) {
        // Only provider-class children get the inner handler; other child elements are not visited
        // by it.
        context.registerChildVisitor (e ("provider-class"), tkProviderClassHandler); 
    }

    /**
     * Handler for provider-class child element.
     */
    private class TkProviderClassHandler extends ElementVisitor {
        @Override
        public void start (ElementStartContext context) {
            String interfaceClass = context.getAttributeValue ("interface");
            // Attributes are stored only when hasLength accepts them, so end reads each key back
            // from scope data.
            if (ModelUtil.hasLength (interfaceClass)) {
                context.getScopeData().put (TOOLKIT_CLASS, interfaceClass);
            }
            String headless = context.getAttributeValue ("headless");
            if (ModelUtil.hasLength (headless)) {
                // Only headless is trimmed, so " true " still parses as true at end; interface and
                // rule are stored as given.
                context.getScopeData().put (HEADLESS, headless.trim());
            }
            String rule = context.getAttributeValue ("rule");
            if (ModelUtil.hasLength (rule)) {
                context.getScopeData().put (TOOLKIT_RULE, rule);
            }
        }

        @Override
        public void end (ElementEndContext context) {
            // Get the text of the provider-class node
            String tkproviderClass = context.getText().trim();

            // get the toolkit interface class specified on the provider-class node
            String toolkitInterface = (String) context.getScopeData().get (TOOLKIT_CLASS);
            // parseBoolean gives false for null or for any text other than "true" in any case, so
            // an absent headless attribute means false.
            boolean headless = Boolean.parseBoolean ((String) context.getScopeData().get (HEADLESS));
            String rule = (String) context.getScopeData().get (TOOLKIT_RULE);
            
            // The condition is true exactly when rule is null or has no length.
            Assert.println (! ModelUtil.hasLength (rule), "WARNING: Missing 'rule' attribute on toolkit provider-class " +
                            tkproviderClass + "[" + context.getExtension().getID() + "]");

            ClassLoader cl = ElementVisitor.getClassLoader (context);

            MetaClass<ToolkitProvider> mc = new MetaClass<ToolkitProvider> (cl, tkproviderClass);
            // The provider is given a MetaClass holding the class name and the extension's class
            // loader, rather than a loaded Class.
            LazyToolkitProvider provider = new LazyToolkitProvider (mc, null, null, rule);
            
            boolean createUI = Ide.getIdeArgs().getCreateUI();
            // For example, headless="true" in a run without UI gives add true; with headless
            // absent and no UI, add is false and the provider is skipped.
            boolean add = headless || createUI;

            if (add) {
                if (toolkitInterface != null) {
                    registerToolkit (toolkitInterface, provider);
                }
                else {
                    // Without an interface name, the provider is registered through the
                    // single-argument form.
                    registerToolkit (provider);
                    Assert.println (context.getExtension().getID() + ": Missing 'interface' attribute in " +
                                    "toolkit-provider hook.");
                }
            }
        }

        /**
         * Loads className through cl and gives true; a ClassNotFoundException is printed and gives
         * false, while other loading errors propagate to the caller.
         */
        boolean classExists (String className, ClassLoader cl) {
            try {
                cl.loadClass (className);
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
