package oracle.jdeveloper.deploy;

import java.net.URL;

import oracle.ide.util.Assert;
import oracle.javatools.util.ModelUtil;

/**
 * A single content to be entered into a jar.
 *
 * @see java.util.zip.ZipEntry
 */
public class ArchiveEntry implements Comparable
{
	/**
	 * Never null or empty once the constructor's check passes, yet hashCode, equals and compareTo
	 * still guard against null.
	 */
	protected final String entryName;
	/**
	 * Location of content.
	 */
	protected final URL    url;

/**
 * Creates an entry with the given name and content location.
 * The name must not be null or empty.
 */
public ArchiveEntry(String cdaPacketName, URL cdaPacketURL) {
  // Runs before either field is set, so a failed check stops construction before a name-less entry
  // exists.
  Assert.check(ModelUtil.hasLength(cdaPacketName), "ArchiveEntry name cannot be null or empty");
	entryName = cdaPacketName;
	// The URL may be null; such entries are the ones reported as missing by
	// DefaultArchive.getMissingEntryNames.
	url = cdaPacketURL;
}

/**
 * Returns the entry name relative to the archive.
 * @return the entry name relative to the archive.
 */
public String getName() {
	return entryName;
}

/**
 * Returns the specification of the content location.
 * @return the URL for the content location.
 */
public URL getURL() {
  return url;
}

/**
 * The hash code is the hash code of the entry name.
 * @return int
 */

public int hashCode() {
	return entryName == null ? 0 : entryName.hashCode();
}

/**
 * Returns true IFF both entries have equal names.
 * @return true if the names are equal.
 */
public boolean equals(final Object t) {
  // The conditional operator binds looser than &&, so the instanceof result becomes the condition
  // only when entryName is non-null; equality rests on names alone, ignoring the URL, in line with
  // hashCode.
  return t instanceof ArchiveEntry &&
      (entryName != null)? entryName.equals(((ArchiveEntry)t).entryName) : false;
}

/**
 * Returns a debuggable representation of this entry.
 * @return the entry name only as the string representation of this ArchiveEntry,
 * for use in simple messages.
 */
public String toString() {
	return entryName;
}

/**
 * A null name sorts before any non-null name; two null names compare equal.
 */
public int compareTo(final Object t) {
  if (!(t instanceof ArchiveEntry))
    throw new IllegalArgumentException();

  final ArchiveEntry other = (ArchiveEntry)t;
  if (entryName == null)
    return other.entryName == null ? 0 : -1;

  if (other.entryName == null)
    return 1;

  return entryName.compareTo(other.entryName);
}
}
