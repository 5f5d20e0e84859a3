package oracle.jdeveloper.deploy.spi;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 * The <code>PRofileReader</code> interface is the abstraction for a toolkit
 * which can enumerate all the {@link Profile}s which are found on an
 * {@link oracle.ide.Context} AND whose {@link oracle.jdeveloper.deploy.ProfileType} 
 * accepts it.
 **/
public interface ProfileReader extends Toolkit {

    /**
     * Returns an iterator over the {@link Profile} objects of this reader.
     */
    Iterator<Profile> iterator();
    
    /**
     * Returns the same profiles that iterator() walks, gathered into a list.
     */
    List<Profile> getAllProfiles();
    
    /**
     * A set, so each profile name appears once even if several profiles share it.
     */
    Set<String> getProfileNames();

    Profile getProfileByName(final String profileName);
    

    /**
     * The <code>SpiData</code> class contains keys for retrieving data from an
     * {@link oracle.ide.Context} which is passed between the client and the
     * service provider publisher.
     */
    public static class SpiData {
    
        private static final String CONTEXT_ELEMENT_KEY =
            SpiData.class.getName() + ".contextElement";
            
        final Context context;

        /**
         * Package-private; code outside this package obtains one through getInstance.
         */
        SpiData(final Context context) {
            this.context = context;
        }

        public static SpiData getInstance(final Context context) {
            return new SpiData(context);
        }
        
        /**
         * Gives back the element that setContextElement stored.
         */
        public Element getContextElement() {
            return (Element)context.getProperty(CONTEXT_ELEMENT_KEY);
        }

        public void setContextElement(final Element e) { 
            context.setProperty(CONTEXT_ELEMENT_KEY, e);
        }
    }

}
