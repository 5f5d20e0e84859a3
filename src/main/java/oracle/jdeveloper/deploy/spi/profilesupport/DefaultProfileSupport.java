/*
 * Bundles the five toolkits of one profile type. Each toolkit is either handed in as an instance
 * or built on first request from a MetaClass, then cached. If building fails, the stack trace is
 * printed and the MetaClass is cleared, so that getter returns null from then on without retrying.
 * Setting a MetaClass discards the cached instance so the next request builds from it. All
 * instance getters and setters share the object's lock.
 */
package oracle.jdeveloper.deploy.spi.profilesupport;

import javax.ide.util.MetaClass;

/**
 *  A confoundingly "Default" profile support object which has no such
 *  defaults whatsoever.
 */
public class DefaultProfileSupport
implements ProfileSupport {

    /**
     * Cached toolkit instances; each is either given directly or built on first access from the
     * matching MetaClass below.
     */
    ProfileInfo info;
    
    ProfileFactory factory;
    
    ProfileRecognizer recognizer;
    
    ProfileHashIO hashIO;
    
    CommandFactory commandFactory;
    
    /**
     * Sources for lazily building the instances above; a setter for one of these clears the
     * matching instance, and a failed build clears the MetaClass itself.
     */
    MetaClass<ProfileInfo> infoClass;
    
    MetaClass<ProfileFactory> factoryClass;
    
    MetaClass<ProfileRecognizer> recognizerClass;
    
    MetaClass<ProfileHashIO> hashIOClass;
    
    MetaClass<CommandFactory> commandFactoryClass;

    /**
     * For subclasses, which supply toolkits through the protected setters; until one is set each
     * getter returns null.
     */
    protected DefaultProfileSupport() {
    }

    /**
     * Instances given here are returned unchanged, since the getters only build when a field is
     * null; no MetaClass is set, so a null argument stays null until a setter supplies one.
     */
    public DefaultProfileSupport(final ProfileInfo info,
                                 final ProfileFactory factory,
                                 final ProfileRecognizer recognizer,
                                 final ProfileHashIO hashIO,
                                 final CommandFactory commandFactory) {
        this.info = info;
        this.factory = factory;
        this.recognizer = recognizer;
        this.hashIO = hashIO;
        this.commandFactory = commandFactory;
        return;
    }

    /**
     * Builds the info from infoClass on the first call and caches it, with the lock making
     * concurrent callers share one instance. If newInstance throws, infoClass is cleared, so this
     * call and every later one return null.
     */
    public synchronized ProfileInfo getProfileInfo() {
        if (info == null && infoClass != null) {
            try {
                info = infoClass.newInstance();
            } catch  (Exception e) {
                e.printStackTrace();
                infoClass = null;
            }
        }
        return info;
    }

    /**
     * Same lazy build and cache-or-give-up pattern as getProfileInfo, driven by factoryClass.
     */
    public synchronized ProfileFactory getProfileFactory() {
        if (factory == null && factoryClass != null) {
            try {
                factory = factoryClass.newInstance();
            } catch  (Exception e) {
                e.printStackTrace();
                factoryClass = null;
            }
        }
        return factory;
    }

    protected synchronized void setProfileFactory(final ProfileFactory factory) {
        this.factory = factory;
        return;
    }

    public synchronized ProfileRecognizer getRecognizer() {
        if (recognizer == null && recognizerClass != null) {
            try {
                recognizer = recognizerClass.newInstance();
            } catch  (Exception e) {
                e.printStackTrace();
                recognizerClass = null;
            }
        }
        return recognizer;
    }

    public synchronized ProfileHashIO getHashIO() {
        if (hashIO == null && hashIOClass != null) {
            try {
                hashIO = hashIOClass.newInstance();
            } catch  (Exception e) {
                // Here the MetaClass is cleared before the trace is printed; the outcome matches
                // the other getters.
                hashIOClass = null;
                e.printStackTrace();
            }
        }
        return hashIO;
    }

    protected synchronized void setProfileHashIO(final ProfileHashIO io) {
        hashIO = io;
        return;
    }

    public synchronized CommandFactory getCommandFactory() {
        if (commandFactory == null && commandFactoryClass != null) {
            try {
                commandFactory = commandFactoryClass.newInstance();
                // This call reenters the lock already held, which Java allows, and stores the same
                // instance again.
                setCommandFactory(commandFactory);
            } catch  (Exception e) {
                e.printStackTrace();
                commandFactoryClass = null;
            }
        }
        return commandFactory;
    }

    protected synchronized void setCommandFactory(final CommandFactory factory) {
        commandFactory = factory;
        return;
    }

    /**
     * Replacing the instance leaves infoClass untouched, so passing null here lets the next
     * getProfileInfo rebuild from infoClass.
     */
    protected synchronized void setProfileInfo(final ProfileInfo info) {
        this.info = info;
        return;
    }

    /**
     * Clearing info forces the next getProfileInfo to build from the new MetaClass, even if an
     * instance had been set directly.
     */
    protected synchronized void setProfileInfoClass
    (final MetaClass<ProfileInfo> infoMetaClass) {
    
        infoClass = infoMetaClass;
        info = null;
    }
    
    /**
     * The MetaClass accessors such as this one read their field without taking the lock, unlike
     * the instance getters and all setters.
     */
    protected MetaClass<ProfileInfo> getProfileInfoClass() {
        return infoClass;
    }

    protected synchronized void setFactoryClass
    (final MetaClass<ProfileFactory> factoryClass) {
    
        this.factoryClass = factoryClass;
        factory = null;
    }

    protected MetaClass<ProfileFactory> getFactoryClass() {
        return factoryClass;    
    }

    protected synchronized void setRecognizerClass
    (final MetaClass<ProfileRecognizer> recognizerClass) {
    
        this.recognizerClass= recognizerClass;
        recognizer = null;
    }

    protected MetaClass<ProfileRecognizer> getRecognizerClass() {
        return recognizerClass;
    }
    
    protected synchronized void setHashIOClass
    (final MetaClass<ProfileHashIO> hashIOClass) {
    
        this.hashIOClass = hashIOClass;
        hashIO = null;
    }

    protected MetaClass<ProfileHashIO> getHashIOClass() {
        return hashIOClass;
    }


    /**
     * As with the other class setters, the cached command factory is dropped so the new MetaClass
     * is used on the next request.
     */
    protected synchronized void setCommandFactoryClass
    (final MetaClass<CommandFactory> commandFactoryClass) {

        this.commandFactoryClass = commandFactoryClass;
        commandFactory = null;
    }    
    
    protected MetaClass<CommandFactory> getCommandFactoryClass() {
        return commandFactoryClass;
    }
}
