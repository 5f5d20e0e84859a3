/*
 * Re-declares the protected setters of DefaultProfileSupport as synchronized, so that they and the
 * two overridden getters share the instance lock. When no ProfileFactory or ProfileHashIO has been
 * configured, getProfileFactory and getHashIO build reflection-based ones from the current
 * ProfileInfo. Those fallbacks are built anew on every call and not stored, and they are null
 * while no ProfileInfo is set.
 */
package oracle.jdevimpl.deploy.hook;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.model.DataContainer;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.ProfileCreationException;
import oracle.jdeveloper.deploy.spi.profilesupport.CommandFactory;
import oracle.jdeveloper.deploy.spi.profilesupport.DefaultProfileSupport;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileFactory;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileHashIO;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileInfo;
import oracle.jdeveloper.deploy.spi.profilesupport.ProfileRecognizer;

public class HookProfileSupport extends DefaultProfileSupport {

    /**
     * Each setter here locks on this, the same lock that getProfileFactory and getHashIO hold.
     */
    @Override
    protected synchronized void setCommandFactoryClass(MetaClass<CommandFactory> commandFactoryClass) {
        super.setCommandFactoryClass(commandFactoryClass);
    }

    @Override
    protected synchronized void setFactoryClass(MetaClass<ProfileFactory> factoryClass) {
        super.setFactoryClass(factoryClass);
    }

    @Override
    protected synchronized void setHashIOClass(MetaClass<ProfileHashIO> hashIOClass) {
        super.setHashIOClass(hashIOClass);
    }

    @Override
    protected synchronized void setProfileInfoClass(MetaClass<ProfileInfo> profileInfoClass) {
        super.setProfileInfoClass(profileInfoClass);
    }

    @Override
    protected synchronized void setRecognizerClass(MetaClass<ProfileRecognizer> recognizerClass) {
        super.setRecognizerClass(recognizerClass);
    }

    @Override
    protected synchronized void setProfileInfo(ProfileInfo info) {
        super.setProfileInfo(info);
    }

    @Override
    public synchronized ProfileFactory getProfileFactory() {
        ProfileFactory factory = super.getProfileFactory();
        // The fallback is not stored, so each call without a configured factory returns a new
        // instance, or null when no ProfileInfo is set.
        if (factory == null)
          factory = newProfileFactory();
        return factory;
    }

    @Override
    public synchronized ProfileHashIO getHashIO() {
        ProfileHashIO io = super.getHashIO();
        // As with the factory, the fallback is rebuilt on every call and is null without a
        // ProfileInfo.
        if (io == null)
          io = newProfileHashIO();
        return io;
    }


    /*
     * The following methods build a ProfileHashIO or ProfileFactory on demand
     * when none has been configured. The returned instances use reflection to
     * construct the profile class given by getProfileInfo().
     */
    
    protected ProfileHashIO newProfileHashIO() {
      ProfileInfo info = getProfileInfo();
      // A null ProfileInfo yields null, which getHashIO passes back to its caller.
      if (info == null)
        return null;
      return new ReflectionBasedProfileHashIO(info);
    }
    
    protected ProfileFactory newProfileFactory() {
      ProfileInfo info = getProfileInfo();
      if (info == null)
        return null;
      return new ReflectionBasedProfileFactory(info);
    }
    
    /**
     * An implementation of ProfileFactory that dynamically constructs instances of the
     * profile class returned by the ProfileInfo instance provided upon construction.
     * 
     * The profile class is constructed through its no-arg constructor.
     */
    private static class ReflectionBasedProfileFactory implements ProfileFactory {
      final ProfileInfo profileInfo;
      
      private ReflectionBasedProfileFactory(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
      }
      
      @Override
      @SuppressWarnings("unchecked")
      public Profile create(String name, DataContainer dataContainer,
                            oracle.ide.Context context) {
        Class<Profile> pc = profileInfo.getProfileClass();
        try {
          // getConstructor finds only a public no-arg constructor. The name and data container are
          // set after construction, and the context argument is not used.
          Constructor ctor = pc.getConstructor();
          Profile p = (Profile)ctor.newInstance();
          p.setName(name);
          p.setDataContainer(dataContainer);
          return p;
        } catch (NoSuchMethodException e) {
          // Each reflection failure becomes a ProfileCreationException whose message names the
          // profile class.
          throwProfileCreationException("Unable to get no-arg constructor for " + pc.getName());
        } catch (InstantiationException e) {
          throwProfileCreationException("Unable to instantiate instance of " + pc.getName());
        } catch (IllegalAccessException e) {
          throwProfileCreationException("Illegal access exception for " + pc.getName());
        } catch (InvocationTargetException e) {
          throwProfileCreationException("Invocation target exception for " + pc.getName());
        }
        return null; // can't get here;
      }
      
      private void throwProfileCreationException(String msg) {
        throw new ProfileCreationException(msg);
      }
    }
    
    
    /**
     * An implementation of ProfileHashIO that dynamically constructs Profile instances
     * based on the ProfileInfo class provided upon construction.
     * 
     * The constructed class is constructed using a HashStructure instance which is available
     * from the create(HashStructure hash, ... method.  The profile's name is also obtained from
     * the referenced HashStructure.
     */
    private class ReflectionBasedProfileHashIO implements ProfileHashIO {
      final ProfileInfo profileInfo;
      
      private ReflectionBasedProfileHashIO(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
      }
      
      @Override
      public Profile create(HashStructure hash, DataContainer dataContainer,
                            oracle.ide.Context context) {
        // The profile is built from the hash itself, and only the data container is set
        // afterwards; the context is not used.
        Profile profile = newProfile(hash);
        profile.setDataContainer(dataContainer);
        return profile;
      }

      @Override
      public HashStructure toHashStructure(Profile profile, Element element,
                                           oracle.ide.Context context) {
        // The profile's own hash structure is returned, so a profile made by create() writes back
        // the structure it was built from.
        return profile.getHashStructure();
      }

      @Override
      public String getName(HashStructure hash) {
        // The name is read from the PROFILE_NAME key of the same hash that create() passes to the
        // profile's constructor.
        return hash.getString(Profile.PROFILE_NAME);
      }

      @SuppressWarnings("unchecked")
      private Profile newProfile(HashStructure hash) {
        Class<? extends Profile> clazz = profileInfo.getProfileClass();
        assert clazz != null;
        try {
          java.lang.reflect.Constructor<? extends Profile> ctor =
            clazz.getConstructor(HashStructure.class);
          Profile profile =
            ctor.newInstance(hash);
          return profile;
        } catch (Exception e) {
          throw new ProfileCreationException(e);
        }
      }
    }
}
