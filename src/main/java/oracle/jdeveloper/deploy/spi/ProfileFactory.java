package oracle.jdeveloper.deploy.spi;

import oracle.ide.Context;
import oracle.ide.model.DataContainer;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 * The <code>ProfileFactory</code> interface is the abstraction for a
 * toolkit which can validate and verify the data of a
 * <code>Profile</code> before creating one.  It will never see a
 * partially build <code>Profile</code>.  During validation 
 * it is acceptable to store the validated data for usage in its creation.
 * Usage of the <code>SpiData</code> class is recommended The 
 * <code>SpiData</code> helper class provides type safe access to SPI data
 *
 * @see oracle.jdeveloper.deploy.spi.ProfileFactory.SpiData
 */
public interface ProfileFactory extends Toolkit {

    /**
     * Creates a new profile implementing the <code>Profile</code> interface
     * as specified by the {@link oracle.ide.Context}.
     */
    Profile create(String id);

    /**
     * Prpovides a set of keys for retrieving data from an
     * {@link oracle.ide.Context}.
     */
    public static class SpiData {

        /**
         * Stores values on the context and holds no copy, so two helpers built over the same
         * context read and write the same data.
         */
        DataContainer dataContainer;

        final Context context;

        private SpiData(final Context context) {
            this.context = context;
        }

        /**
         * Wraps the given context in a new helper on every call. Nothing is cached here, so all
         * state lives in the context.
         */
        public static SpiData getInstance(final Context context) {
            return new SpiData(context);
        }

        /**
         * Keys are prefixed with this class's name, so they do not collide with other context
         * properties. That includes the same-named keys of ProfileInfo.SpiData, which carry a
         * different class name.
         */
        private static final String PROFILE_CLASS_KEY =
            SpiData.class.getName() + ".profileClass";
            
        private static final String DATA_CONTAINER_KEY =
            SpiData.class.getName() + ".dataContainer";
        
        private static final String PROFILE_ID_KEY =
            SpiData.class.getName() + ".profileId";

        /**
         * Returns null when no class has been set under this key.
         */
        public Class<? extends Profile> getProfileClass() { 
            return (Class<? extends Profile>) 
                context.getProperty(PROFILE_CLASS_KEY); 
        }
    
        public void setProfileClass
        (Class<? extends Profile> profileClass) { 
            context.setProperty(PROFILE_CLASS_KEY, profileClass); 
        }
        
        /**
         * Returns null when no id has been set.
         */
        public String getProfileId() {
            return (String)context.getProperty(PROFILE_ID_KEY);
        }
        
        public void setProfileId(final String id) {
            context.setProperty(PROFILE_ID_KEY, id);
        }
        
        public void setDataContainer(final DataContainer dataContainer) {
            context.setProperty(DATA_CONTAINER_KEY, dataContainer);
        }
        
        public DataContainer getDataContainer() {
            return (DataContainer) context.getProperty(DATA_CONTAINER_KEY);
        }
    }

}
