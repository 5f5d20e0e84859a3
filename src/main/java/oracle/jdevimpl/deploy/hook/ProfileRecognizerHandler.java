/*
 * Registers each recognizer-class child of profile-recognizers with the global Recognizers
 * registry, one at a time as each element ends. Each is registered as a MetaClass built from the
 * element's trimmed text and the class loader taken from the parse context.
 */
package oracle.jdevimpl.deploy.hook;

import java.util.Collection;
import java.util.LinkedHashSet;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.util.MetaClass;

import oracle.jdeveloper.deploy.prf.spi.Recognizer;
import oracle.jdeveloper.deploy.prf.spi.Recognizers;

public class ProfileRecognizerHandler extends BaseElementVisitor {
  static final ElementName EN_PROFILE_RECOGNIZERS =
    e("profile-recognizers");
  
  Collection<MetaClass<Recognizer>> recognizers_ =
    new LinkedHashSet<MetaClass<Recognizer>>();
  final DeploymentHookHandler deploymentHook_;

  ProfileRecognizerHandler(DeploymentHookHandler deploymentHook) {
    this.deploymentHook_ = deploymentHook;
  }
  
  private RecognizerClassHandler recognizerClassHandler =
    new RecognizerClassHandler();
  
  public void start(ElementStartContext context) {
    // The same inner handler instance handles every recognizer-class child; it keeps no state
    // between elements.
    context.registerChildVisitor(e("recognizer-class"), 
                                 recognizerClassHandler);
  }

  private class RecognizerClassHandler extends ElementVisitor {
    public void end(ElementEndContext context) {
      String recognizerClass = context.getText().trim();
      ClassLoader cl = ElementVisitor.getClassLoader(context);
      // Only the loader and class name are recorded here; the class is not loaded, so a wrong name
      // goes unnoticed at this point.
      MetaClass<Recognizer> mc =
        new MetaClass<Recognizer>(cl, recognizerClass);
      // register each recognizer class with the global registry as it is read
      Recognizers prRegistry =
        Recognizers.getRecognizers();
      prRegistry.register(mc);
    }
    
    boolean classExists(String className, ClassLoader cl) {
      try {
        cl.loadClass(className);
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
        return false;
      }
      return true;
    }
  }
}
