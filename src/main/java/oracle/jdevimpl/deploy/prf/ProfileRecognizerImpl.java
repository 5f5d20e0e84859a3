/*
 * Turns an IDE context into profile builders and lists of profile types. An anonymous OBFramework
 * held in impl_ supplies two hooks: it creates ProfileBuilderImpl stagers, and for any requested
 * type it returns every recognizer from the global Recognizers registry. The recognize methods
 * create a builder for the context's element and ask it for profile types. narrow reduces a type
 * array using class assignability.
 */
package oracle.jdevimpl.deploy.prf;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.meta.pattern.builder.Narrower;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBFramework;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBRecognizer;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBStager;
import oracle.jdeveloper.deploy.prf.ProfileBuilder;
import oracle.jdeveloper.deploy.prf.ProfileException;
import oracle.jdeveloper.deploy.prf.ProfileRecognizer;
import oracle.jdeveloper.deploy.prf.spi.Recognizers;
import oracle.jdevimpl.deploy.prf.spi.RecognizersImpl;

/**
 * The default ProfileRecognizer
 */
public class ProfileRecognizerImpl extends ProfileRecognizer 
{
  /**
   * Framework instance used by every call on this recognizer; getRecognizers ignores forType, so
   * each target is offered to all registered recognizers.
   */
  final OBFramework<Element, Profile, Context> impl_ = new OBFramework<Element, Profile, Context>() {

    @Override
    protected OBStager<Element, Profile, Context> newOBStager(OBFramework<Element, Profile, Context> impl,
                                                              Element recognize, Context context, 
                                                              Class parm) 
    {
      return new ProfileBuilderImpl(impl, recognize, context, parm);
    }

    @Override
      public List<OBRecognizer<Element, Profile, Context>> getRecognizers(Class forType) 
    {
      return ProfileRecognizerImpl.this.getAllRecognizers();
    }
    
  }; 
  
  protected List<OBRecognizer<Element, Profile, Context>> getAllRecognizers()
  {
    // The cast requires the global registry to be a RecognizersImpl, otherwise a
    // ClassCastException is thrown; each call yields a new list of newly created recognizer
    // instances.
    return ((RecognizersImpl) Recognizers.getRecognizers()).getAllRecognizers();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public ProfileBuilder createBuilder(Context context) 
  {
    // The element to stage is taken from the context itself, so the element and the context passed
    // to the framework always agree.
    return (ProfileBuilder) impl_.createBuilder(context.getElement(), context);
  }
  
  /**
   * {@inheritDoc}
   */ 
   @Override
   public ProfileBuilder createBuilder(Context context, Class parm) 
   {
     try {
       return (ProfileBuilder) impl_.createBuilder(context.getElement(), context, parm);
     } catch (OBFramework.UnrecognizedTargetException ex) { 
       // The framework's failure to recognize the target is rethrown as a ProfileException that
       // names the requested parm class.
       throw new ProfileException("Could not create builder for " + parm.getName(), ex);
     }
   }

  /**
   * {@inheritDoc}
   */
  @Override
  public Class<? extends Profile>[] recognize(Context ideContext, Class parm) 
    throws ProfileException 
  {
    return createBuilder(ideContext, parm).profileTypes();
  }  
  
  /**
   * {@inheritDoc}
   */  
  @Override
  public Class<? extends Profile>[] recognize(Context ideContext) 
  {
    return createBuilder(ideContext).profileTypes();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Class<? extends Profile>[] narrow(Class<? extends Profile>[] profiles) 
  {
    // Narrower callback: b counts as assignable to a when a.isAssignableFrom(b), so a = Profile
    // and b = a subclass of Profile gives true, while the reverse gives false.
    Narrower<Class> n = new Narrower<Class>() {
      public Class[] newArray(int size) 
      {
        return new Class[size];
      }

      public boolean isBassignableToA(Class a, Class b) 
      {
        return a.isAssignableFrom(b);
      }
    };
    return n.narrow(profiles);
  }  
  
}
