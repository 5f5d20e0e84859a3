/*
 * Profile-specific context handed to recognizers while a builder is staged. It extends the
 * framework OBContext and exposes the IDE Context through getIdeContext. It also overrides the
 * factory hooks so that child contexts are BuilderContextImpl and SPI recognizers are
 * SpiProfileRecognizerImpl bound to a context. This keeps valid the cast to BuilderContext made by
 * the recognizer adapter in RecognizersImpl.
 */
package oracle.jdevimpl.deploy.prf.spi;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBContext;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBFramework;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBRecognizer;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBSpiRecognizer;
import oracle.jdeveloper.deploy.prf.spi.BuilderContext;
import oracle.jdeveloper.deploy.prf.spi.SpiProfileRecognizer;

/**
 * The default implementation of the BuilderContext.
 */
public class BuilderContextImpl 
  extends OBContext<Element, Profile, Context>
  implements BuilderContext
{

  public BuilderContextImpl(
                            OBFramework<Element, Profile, Context> recognizer,
                            Context context,
                            List<OBRecognizer<Element, Profile, Context>> recognizers,
                            int rsize,
                            OBContext<Element, Profile, Context> parent) 
  {
    super(recognizer, context, recognizers, rsize, parent);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Context getIdeContext()
  {
    return super.getContext();
  }

  /**
   * Child contexts keep this concrete type, which keeps the casts in newSpiRecognizer and in the
   * recognizer adapter valid at every nesting depth.
   */
  @Override
  protected OBContext<Element, Profile, Context> newOBContext(
    OBFramework<Element, Profile, Context> recognizer, 
    Context ctx, 
    List<OBRecognizer<Element, Profile, Context>> newList, int lastContextIndex, 
                                                              OBContext<Element, Profile, Context> obContext) 
  {
    return new BuilderContextImpl(recognizer, ctx, newList, lastContextIndex, obContext);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SpiProfileRecognizer getProfileRecognizer()
  {
    // A new SPI recognizer bound to this context is created on each call; none is cached.
    return new SpiProfileRecognizerImpl(this);
  }
  
  @Override
  protected OBSpiRecognizer<Element, Profile, Context> newSpiRecognizer(OBContext<Element, Profile, Context> context)
  {
    // The cast holds for contexts created by the newOBContext hooks here and in
    // ProfileBuilderImpl; a context of any other OBContext subclass would throw
    // ClassCastException.
    return new SpiProfileRecognizerImpl((BuilderContextImpl) context);
  }  
  
  // Made public so that consume() is reachable through this class
  @Override public void consume() 
  {
    super.consume();
  }
  
}
