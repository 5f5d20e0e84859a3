/*
 * Adapts the generic staging framework to the profile builder interface. Each public method
 * delegates to the matching inherited OBStager operation and rethrows any OBException as a
 * ProfileException or BuildException, keeping the original as the cause. newOBContext makes the
 * framework create BuilderContextImpl instances during staging, so recognizers it invokes receive
 * a BuilderContext. Instances are created through the framework's newOBStager hook in
 * ProfileRecognizerImpl.
 */
package oracle.jdevimpl.deploy.prf;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBContext;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBException;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBFramework;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBRecognizer;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBStager;
import oracle.jdeveloper.deploy.prf.BuildException;
import oracle.jdeveloper.deploy.prf.ProfileBuilder;
import oracle.jdeveloper.deploy.prf.ProfileException;
import oracle.jdevimpl.deploy.prf.spi.BuilderContextImpl;

/**
 * The default ProfileBuilder.
 */
public class ProfileBuilderImpl 
  extends OBStager<Element, Profile, Context>
  implements ProfileBuilder
{

  /**
   * Package-private, so callers obtain a builder from ProfileRecognizerImpl.createBuilder rather
   * than constructing one.
   */
  ProfileBuilderImpl(OBFramework<Element, Profile, Context> impl, 
                     Element element, 
                     Context context, 
                     Class parm)
  {
    super(impl, element, context, parm);
  } 
 
  /**
   * {@inheritDoc}
   */
  @Override
  public Class<? extends Profile>[] profileTypes() throws ProfileException
  {
    try {
      return super.types();
    } catch (OBException ex) { 
      throw new ProfileException("Unable to narrow profiles", ex);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Class<? extends Profile>[] narrowProfileTypes() throws ProfileException 
  {
    try {
      return super.narrow();
    } catch (OBException ex) { 
      throw new ProfileException("Unable to narrow profiles", ex);
    }      
  }
  
  /**
   * Factory hook that makes every context created while staging a BuilderContextImpl, whose own
   * child factory keeps that type at nested levels.
   */
  @Override
  protected OBContext<Element, Profile, Context> newOBContext(OBFramework<Element, Profile, Context> recognizer, Context userContext, 
                                                              List<OBRecognizer<Element, Profile, Context>> recognizers, int rSize, 
                                                              OBContext<Element, Profile, Context> parent) 
  {
    return new BuilderContextImpl(recognizer, userContext, recognizers, rSize, parent);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T extends Profile> T buildProfile(Class<T> profileClass) throws BuildException 
  {
    try {
      // The cast is unchecked, so a result of the wrong class surfaces as a ClassCastException
      // where the caller assigns the returned value.
      return (T) super.build(profileClass);
    } catch (OBException ex) { 
      throw new BuildException("Unable to build profile (" + profileClass.getName() + ")", ex);
    }      
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Profile[] buildAllProfiles() throws BuildException 
  {
    try {
      List<Profile> profiles = super.buildAll();
      // The array is sized to the list, so an empty build yields an empty array rather than null.
      return profiles.toArray(new Profile[profiles.size()]);
    } catch (OBException ex) {
      throw new BuildException("Profile build error", ex);
    }      
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Profile[] buildNarrowProfiles() throws BuildException 
  {
    try {
      // As in buildAllProfiles, the narrowed list is copied into an exactly sized array.
      List<Profile> profiles = super.narrowBuild();
      return profiles.toArray(new Profile[profiles.size()]);
    } catch (OBException ex) {
      throw new BuildException("Narrow profile build error", ex);
    }      
  }
}
