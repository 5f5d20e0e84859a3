package oracle.jdevimpl.deploy;

import java.net.URL;

import oracle.jdeveloper.deploy.ArchiveEntry;

/**
 * Package location info for an artifact or entry from one or more Cross Deployment Archives.
 */

public class CdaPacket
  extends ArchiveEntry {

  /**
   * Creates a new CdaPacket instance.
   */
  public CdaPacket(String entryPath, URL packetURL) {
    // Entry path within the archive plus the URL of the packet holding it.
    super(entryPath, packetURL);
  }
}
