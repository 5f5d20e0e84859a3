/*
 * Gives recognizer extensions a typed view of the framework's SPI recognizer bound to a
 * BuilderContextImpl. The createBuilder overloads ask the inherited createOBBuilder for an
 * element's builders and copy them into AbstractBuilder arrays. narrow reduces a builder array by
 * comparing the classes that each builder reports from getTypeForNarrow.
 */
package oracle.jdevimpl.deploy.prf.spi;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.meta.pattern.builder.Narrower;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBBuilder;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBSpiRecognizer;
import oracle.jdeveloper.deploy.prf.spi.AbstractBuilder;
import oracle.jdeveloper.deploy.prf.spi.SpiProfileRecognizer;

/**
 * Delegates spi extension calls to the recognizers already found through delegation
 * with the framework using predefined rules.
 */
public class SpiProfileRecognizerImpl 
  extends OBSpiRecognizer<Element, Profile, Context> 
  implements SpiProfileRecognizer
{
  
  SpiProfileRecognizerImpl(BuilderContextImpl context) 
  {
    super(context);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public AbstractBuilder[] createBuilder(Element obj, Class parm) 
  {
    List<OBBuilder<Element, Profile, Context>> builders = super.createOBBuilder(obj, parm);
    // toArray into an AbstractBuilder array throws ArrayStoreException if any returned builder is
    // not an AbstractBuilder.
    return builders.toArray(new AbstractBuilder[builders.size()]);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public AbstractBuilder[] createBuilder(Element obj, Context context, Class parm) 
  {
    // Same as the two-argument form, but the caller supplies the Context used for this element.
    List<OBBuilder<Element, Profile, Context>> builders = super.createOBBuilder(obj, context, parm);
    return builders.toArray(new AbstractBuilder[builders.size()]);
  }  

  /**
   * {@inheritDoc}
   */
  @Override
  public AbstractBuilder[] narrow(AbstractBuilder[] builders) 
  {
    return (new Narrower<AbstractBuilder>() {

      // Builders are compared by their reported types: a builder reporting Profile as a and one
      // reporting a Profile subclass as b gives true.
      public boolean isBassignableToA(AbstractBuilder a, AbstractBuilder b) 
      {
        return a.getTypeForNarrow().isAssignableFrom(b.getTypeForNarrow());
      }

      public AbstractBuilder[] newArray(int l) 
      {
        return new AbstractBuilder[l];
      }
    }).narrow(builders);
  }  
  
}
