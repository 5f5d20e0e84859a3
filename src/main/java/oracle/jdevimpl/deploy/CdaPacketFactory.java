package oracle.jdevimpl.deploy;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.ArchiveEntryFactory;

/**
 *  Dedicated to creating usage specific CDA entry packets.
 */

public class CdaPacketFactory
  extends ArchiveEntryFactory {

  public CdaPacketFactory() {
    // Starts with no packet list.
    super(null);
  }

  public CdaPacketFactory(List packets) {
    super(packets);
  }

  /**
   * Returns the non-null ArchiveEntry elements as CdaPackets, in iteration order. Example: five
   * elements with one null and one String give a three-element array.
   */
  public static CdaPacket[] toArray(final Collection cdaPacketCollection) {
    final Iterator iter = cdaPacketCollection.iterator();
    final int n = cdaPacketCollection.size();
    // Sized for the whole collection. If anything is skipped the array is trimmed below.
    final CdaPacket[] cdaPackets = new CdaPacket[n];
    int i = 0;
    // Elements of the wrong type are reported and skipped
    while(iter.hasNext()) {
      // The inner loop resumes from the iterator after a bad cast, so one wrong-typed element is
      // skipped rather than aborting the copy; the outer loop restarts it.
      try {
        while(iter.hasNext()) {
          final ArchiveEntry entry = (ArchiveEntry) iter.next();
          final CdaPacket cdaPacket = entry == null || entry instanceof CdaPacket ? (CdaPacket) entry :
            new CdaPacket(entry.getName(), entry.getURL());
          if(cdaPacket != null)
            cdaPackets[i++] = cdaPacket;
        }
      } catch(ClassCastException e) {
        e.printStackTrace();
      }
    }
    // Copies into an exact-length array so no trailing nulls are returned.
    if(i != n) {
      CdaPacket cdaPackets2[] = new CdaPacket[i];
      System.arraycopy(cdaPackets, 0, cdaPackets2, 0, i);
      return cdaPackets2;
    }
    return cdaPackets;
  }

  /**
   * Makes the base factory produce CdaPacket instances instead of plain entries.
   */
  protected ArchiveEntry newArchiveEntry(final String entryName, final URL packetURI) {
    return new CdaPacket(entryName, packetURI);
  }
}
