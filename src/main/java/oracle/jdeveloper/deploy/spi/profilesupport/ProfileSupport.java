package oracle.jdeveloper.deploy.spi.profilesupport;

/**
 * The <code>ProfileSupport</code> interface is the abstraction for
 * a Set of toolkits, all related to the presentation of and
 * configuration of a particular profile type.  When the support
 * is requested, that is to say .  Thus it falls to the service
 * provider to underwrite the cost of those objects which the 
 * ProfileSupport register.  In addition, checking
 * that the service provider is capable of installing the Support
 * is the responsibility of the consumer.  That is to say, it is
 * defined to be the case that this Support is null if the 
 * ProfileFactory, Info, and Recognizer are null when
 * the caller attempts to access this Support
 */
public interface ProfileSupport {

    /**
     * Any getter may return null. The support counts as absent when the factory, info and
     * recognizer are all null.
     */
    ProfileInfo getProfileInfo();
    
    ProfileFactory getProfileFactory();

    ProfileRecognizer getRecognizer();

    ProfileHashIO getHashIO();

    CommandFactory getCommandFactory();

}
