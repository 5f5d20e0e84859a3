package oracle.jdevimpl.deploy.hook;

import javax.ide.extension.ElementContext;
import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementVisitor;
import javax.ide.util.MetaClass;

import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.ToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitProviders;
import oracle.jdevimpl.deploy.tk.spi.LazyToolkitProvider;

/**
 * Additional functionality to the ElementVisitor. This class provides
 * static helper methods to register toolkits, etc.
 * 
 */
 public class BaseElementVisitor extends ElementVisitor {
      /**
       * Registers the given ToolkitProvider against the Toolkit
       */
      protected static void registerToolkit(ToolkitProvider provider) {
        // Both overloads write to the same process-wide provider registry, so registration order
        // across hooks decides which provider is seen first.
        final ToolkitProviders tkProviders = ToolkitProviders.getToolkitProviders();
        // Registering under the Toolkit class name makes this provider the default for the base
        // Toolkit lookup key.
        tkProviders.register(Toolkit.class.getName(), provider);
      }
      
      /**
       * Registers the given ToolkitProvider against the interface or class
       * specified by intf
       */
      protected static void registerToolkit(String intf, ToolkitProvider provider) {
        final ToolkitProviders tkProviders = ToolkitProviders.getToolkitProviders();
        tkProviders.register(intf, provider);                
      }
    
      /**
       * Creates a lazy toolkit provider
       * @see LazyToolkitProvider
       */
      protected static ToolkitProvider makeToolkitProvider(Class<? extends ToolkitProvider> tkProvider,
          Class[] argTypes, Object[] args, String rule) {
        // The provider class is only named here; argTypes and args must line up one to one for the
        // lazy construction to match a constructor.
        return new LazyToolkitProvider(tkProvider, argTypes, args, rule);
      }
      
      protected static final ElementName e(String name) {
        return DeploymentHookHandler.e(name);
      }
    
      /**
       * Creates a meta class using the extract class loader of the given context.
       */
      protected static MetaClass makeMetaClass(ElementContext context, String className) {
        final ClassLoader cl = getClassLoader(context);
        return new MetaClass(cl, className);
      }
    
      /**
       * Creates a meta class using the extract class loader of the given context.
       * The class name is obtained from the text of the given element.
       */
      protected static MetaClass makeMetaClass(ElementEndContext context) {
        String className = context.getText();
        // The element text must be a non-blank class name; with assertions off an empty name
        // passes through and fails only when the MetaClass is resolved.
        assert ModelUtil.hasLength(className) && ModelUtil.hasLength(className.trim());
        // Trimming drops the surrounding whitespace and newlines that XML element text usually
        // carries.
        className = className.trim();
        
        return makeMetaClass(context, className);
      }

      /**
       * Creates a meta class for the given type.
       */
      protected static <T> MetaClass<T> makeMetaClass(Class<T> c) {
          // Uses the class's own loader so the MetaClass resolves to exactly this Class; a
          // bootstrap class gives a null loader here.
          return new MetaClass(c.getClassLoader(), c.getName());
      }
 }
