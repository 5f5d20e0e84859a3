/*
 * Stores a URL under the "location" key of a contributor's HashStructure. The URL constructor
 * builds a fresh hash typed as user specified, while the HashStructure constructor wraps existing
 * data without setting any type.
 */
package oracle.jdeveloper.deploy.contrib;

import java.net.URL;

import oracle.javatools.data.HashStructure;

/**
 * Contributor contributing a URL
 *
 */
public class LocationContributor extends Contributor
{
    private static final String KEY_LOCATION = "location";

    public LocationContributor(HashStructure hash)
    {
    	super(hash);
    }
    
    public LocationContributor(URL url)
    {
    	this(HashStructure.newInstance());
    	setContributorType(ContributorType.USER_SPECIFIED);
        setLocation(url);
    }

    public URL getLocation()
    {
        return _hash.getURL(KEY_LOCATION);
    }

    public void setLocation(URL location)
    {
        _hash.putURL(KEY_LOCATION, location);
    }
}
