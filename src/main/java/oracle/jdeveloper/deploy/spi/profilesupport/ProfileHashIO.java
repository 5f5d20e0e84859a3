package oracle.jdeveloper.deploy.spi.profilesupport;

import oracle.ide.Context;
import oracle.ide.model.DataContainer;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.Profile;

/**
 * The <code>ProfileHashIO</code> interface is the abstraction for a set of
 * behaviors for interacting with a persistent {@link oracle.javatools.data.HashStructure Hash data
 * model} and non-Hash data model.
 * Implementers of this interface understand both the
 * structure of the HashStructure and DataContainer objects.
 */
public interface ProfileHashIO {

    /**
     * Returns the HashStructure representation of the target profile
     */
    HashStructure toHashStructure
    (Profile profile, Element parent, Context context);
    

    /**
     * <p>Construct a Profile instance from a source hash data model.</p>
     */
    public Profile create(HashStructure hs, DataContainer dc, Context context );

    /**
     * Obtain the name property form the hash model
     */
    public String getName(HashStructure hs);

}
