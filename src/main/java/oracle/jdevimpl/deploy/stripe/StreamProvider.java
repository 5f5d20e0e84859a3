/*
 * Monitored stream source tied to one archive entry, which can be released when done.
 */
package oracle.jdevimpl.deploy.stripe;

import java.io.IOException;

import oracle.jdeveloper.deploy.ArchiveEntry;

interface StreamProvider extends MonitoredStream {
    public void release() throws IOException;
    public ArchiveEntry getEntry();
}
