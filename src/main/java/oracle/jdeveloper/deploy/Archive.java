package oracle.jdeveloper.deploy;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.jar.Manifest;

import oracle.javatools.util.Copyable;

/**
 * Archive represents a set of contents to be written to a JAR file.
 * 
 * <p>Similar to a jar, an Archive contains a manifest,
 * and a list of entries, each of which has
 * (1) a name, which becomes the corresponding jar entry name, and
 * (2) a URL specifying from where the content for that jar entry should be read.</p>
 * 
 * @see DefaultArchive
 * @see oracle.javatools.util.Copyable
 */
public interface Archive extends Copyable {
  /**
   * Returns the manifest associated with this archive.
   * @return the manifest.
   */
  public abstract Manifest getManifest();

  /**
   * Returns the manifest as a string.
   * @return the manifest as a string, or null
   * if this does not exist or is not included.
   * @throws IOException
   */
  public abstract String getManifestAsString() throws IOException;

  /**
   * Sets the Created-By main attribute of the manifest.
   * @see #setMainAttribute
   */
  public abstract void setCreatedBy(String attrValue);
  
  /**
   * Gets the value of the designated main attribute
   * @param attrName the attribute name.
   * @return the value for that attribute, or null
   */
  public abstract String getMainAttribute(String attrName);

  /**
   * Sets the value of the designated main attribute in the manifest.
   * @param attrName the attribute name.
   * @param attrValue the new value, or null to remove the attribute.
   */
  public abstract void setMainAttribute(String attrName,
                                        String attrValue);

  /**
   * Sets the Main-Class main attribute of the manifest.
   * @see #setMainAttribute
   */
  public abstract void setMainClass(String attrValue);

  /**
   * Controls whether this archive is written in compressed form.
   * @param compressed true to use a compressed form.
   * @see java.util.zip.Deflater
   */
  public abstract void setCompressed(boolean compressed);

  /**
   * Sets the compression level.
   * @param level a compression level as used by java.util.zip.Deflater
   * @see java.util.zip.Deflater
   */
  public abstract void setCompressionLevel(int level);

  /**
   * Determines whether or not a manifest is associated with this archive.
   * When writing a jar to an output file, this flag gives the ability to exclude
   *  the manifest.
   * @return true to include a manifest in the output file.
   */
  public abstract boolean isIncludeManifest();

  /**
   * Determines whether or not a manifest is associated with this archive.
   * @param include true if the manifest is to be dumped to the output, false to exclude.
   */
  public abstract void setIncludeManifest(boolean include);

  /**
   * Controls whether entries added under an already used name, but with
   *  different content, are recorded as name collisions.
   * @param flag - true to do name collision checking, else skip this.
   */
  public abstract void setReportNameCollisions(boolean flag);

  /**
   * Merges the attributes of the given manifest into the manifest
   *  associated with this Archive.  Existing values are overwritten.
   *
   * @param manifest the manifest to merge, may be null.
   */
  public abstract void mergeManifest(Manifest manifest);

  /**
   * Merges the manifest identified by URL into
   *  the manifest associated with this Archive.
   *
   * @param manifestURL - the url for the file containing the manifest.
   * @throws IOException - if the manifest cannot be read.
   */
  public abstract void mergeManifest(URL manifestURL) throws IOException;

  /**
   * Adds the given entries, with each entry name prefixed.
   *
   * @param cdaPackets Collection of ArchiveEntry
   * @param entryNamePrefix for instance "ejb/beans/"
   */
  public abstract void addContents(Collection cdaPackets,
                                   String entryNamePrefix);

  /**
   * Adds the given entries.
   *
   * @param cdaPackets Collection of ArchiveEntry
   */
  public abstract void addContents(Collection cdaPackets);

  /**
   * Adds a single entry.
   *
   * @param cdaPacket ArchiveEntry
   */
  public abstract void addContents(ArchiveEntry cdaPacket);


	/**
	 * Determines whether there is any content (stream) entered under the specified name.
	 * @param name the name we are checking for
	 * @return true if we have content for this name.
	 */
	public abstract boolean containsEntry(final String name);

	  /**
	   * Removes the content entered under the specified name.
	   * @param name the name we are interested in removing
	   * @return the ArchiveEntry object that was removed or NULL
	   */
	  public abstract ArchiveEntry removeEntry(final String name);

	/**
	 * Adds the given entries.
	 *
	 * @param cdaPackets ArchiveEntry[]
	 */
  public abstract void addContents(ArchiveEntry[] cdaPackets);

  /**
   * Method addDirectoryTrees.
   * @param dirs URL[] an array of directories to be used as a basis for constructing data
   * @param entryNamePrefix String a prefix to be used when naming the entries.
   */
  public abstract void addDirectoryTrees(URL[] dirs,
                                         String entryNamePrefix);

  /**
   * Returns the entries of this archive.
   *
   * @return an iterator over the ArchiveEntry objects
   */
  public abstract Iterator<ArchiveEntry> getArchiveEntries();

  /**
   * Gets the names of the entries which lack any content URL.
   * @return the sorted set of names of entries without content.
   */
  public abstract SortedSet getMissingEntryNames();

  /**
   * Returns whether any entry with content has been entered for this instance.
   * @return false for an empty archive.
   * @see #getMissingEntryNames
   */
  public abstract boolean hasContents();

  /**
   * @return true to write a compressed form.
   */
  public abstract boolean isCompressed();

  /**
   * Gets the level of compression.
   * @return the compression level.
   */
  public abstract int getCompressionLevel();

  /**
   * Obtains an entry for the name specified.
   * @param name the name specified for the desired entry.
   * @return the specified ArchiveEntry object or NULL
   */
  public abstract ArchiveEntry getEntryByName(final String name);

  /**
   * Provides the ability to rename a file.
   * @param name  the name of the item we are interested in renaming
   * @param newname the new name.
   * @return the new ArchiveEntry object that was created or NULL
   */
  public abstract ArchiveEntry renameEntry(final String name, String newname);

/** Size of the buffer used for copying content. */
  public static final int BUFFER_SIZE = 8192;  
/**
 * Sort the entries by name.
 */
public static final Comparator ARCHIVE_ENTRY_NAME_COMPARATOR =
    new Comparator() {
        // Compares by name only, so two entries with the same name and different URLs count as
        // equal; a TreeSet built on this keeps only the first one added under a name. A null name
        // throws NullPointerException here.
        public int compare(final Object lhs, final Object rhs) {
            final String s1 = ((ArchiveEntry)lhs).getName();
            final String s2 = ((ArchiveEntry)rhs).getName();
            // Plain String ordering is case-sensitive and by UTF-16 code unit, so "B.class" sorts
            // before "a.class".
            return s1.compareTo(s2);
        }
    };
}
