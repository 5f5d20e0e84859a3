package oracle.jdevimpl.deploy.stripe;

import java.io.IOException;
import java.net.URL;

/**
 * getURL is the location of the provider's data; copyTo writes that data to the given URL.
 */
interface URLStream {
    /**
     *
     * @return The URL endpoint of the StreamProvider
     */
    public URL getURL();
    void copyTo(URL url) throws IOException;
}
