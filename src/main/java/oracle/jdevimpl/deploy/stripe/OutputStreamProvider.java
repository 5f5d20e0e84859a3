/*
 * Provider that hands out a monitored output stream for an entry and can reopen what was written
 * as a plain input stream.
 */
package oracle.jdevimpl.deploy.stripe;

import java.io.IOException;
import java.io.InputStream;

interface OutputStreamProvider extends StreamProvider {
    MonitoredOutputStream getOutputStream() throws IOException;
    InputStream getRawInputStream() throws IOException;
}
