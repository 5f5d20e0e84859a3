package oracle.jdevimpl.deploy.stripe;

import java.io.IOException;

/**
 * Provider is used to access archive meta-data that should only be loaded upon request.  This
 * contains the InputStream for the archive's meta-data.
 */
interface InputStreamProvider extends StreamProvider {
    
	/**
	 * Returns the input stream used to access the meta-data image
	 */
    MonitoredInputStream getInputStream() throws IOException;

}
