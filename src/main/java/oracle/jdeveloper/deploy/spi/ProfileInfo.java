package oracle.jdeveloper.deploy.spi;

import oracle.ide.Context;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.ProfileType;
import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 * The <code>ProfileInfo</code> interface is the abstraction for a collection
 * of annotations about a {@link Profile} which are static to any instance of
 * that {@code Profile}.  It is also the API abstraction used to determine 
 * if a particular {@code Profile} is supported, and thus also provides the
 * ability to create a {@code Profile}.
 */
public interface ProfileInfo extends Toolkit, ProfileType {

    /**
     * The <code>SpiData</code> class provides a set of keys for retrieving 
     * data from an {@link oracle.ide.Context}.  This data is communicated
     * from the client to the service provider publisher through the {@code
     * Context}.
     */
    public static class SpiData {

        /**
         * All values are read from and written to this context, so every helper over one context
         * shares them.
         */
        final Context context;

        /**
         * Protected so subclasses can add their own keys; other callers go through getInstance.
         */
        protected SpiData(final Context context) {
            this.context = context;
        }

        public static SpiData getInstance(final Context context) {
            return new SpiData(context);
        }

        /**
         * Package-private so other classes in this package can reach the same context properties
         * by key.
         */
        static final String PROFILE_CLASS_KEY =
            SpiData.class.getName() + ".profileClass";
            
        static final String MATCH_SUBTYPES_KEY =
            SpiData.class.getName() + ".matchSubtypes";
        
        static final String PROFILE_ID_KEY =
            SpiData.class.getName() + ".profileId";
        
        /**
         * Public id a client may pass to setProfileId. It is prefixed with the class name, like
         * the keys, so an ordinary profile id is unlikely to equal it.
         */
        public static final String PROFILE_ID_ALL =
            SpiData.class.getName() + ".ALLPROFILES";

        public Class<? extends Profile> getProfileClass() {
            return (Class<? extends Profile>)
                context.getProperty(PROFILE_CLASS_KEY); 
        }
    
        public void setProfileClass
        (Class<? extends Profile> profileClass) { 
            context.setProperty(PROFILE_CLASS_KEY, profileClass); 
        }
        
        /**
         * Stored through the context's boolean accessors rather than as an object property.
         */
        public boolean matchSubTypes() {
            return context.getBoolean(MATCH_SUBTYPES_KEY);
        }
        
        public void setMatchSubTypes(final boolean match) {
            context.setBoolean(MATCH_SUBTYPES_KEY,match);
        }

        public void setProfileId(final String profileId) {
            context.setProperty(PROFILE_ID_KEY, profileId);
        }
        
        public String getProfileId() {
            return (String)context.getProperty(PROFILE_ID_KEY);
        }
    }
}
