package oracle.jdeveloper.deploy;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

/**
 * Factory which creates archive entries for the files
 *  found by recursing through directories.
 */
public class ArchiveEntryFactory
{
	/**
	 * Either the caller's list or a private one; entries are appended to it, never copied, so the
	 * caller sees additions directly.
	 */
	private final List _packets;
	private Logger _logger = Logger.getLogger(ArchiveEntryFactory.class.getName());
/**
 * Creates a factory collecting into a new list.
 */
public ArchiveEntryFactory() {
  this(null);
}

/**
 * Creates a factory collecting into the given list.
 *
 * @param packets List, or null to use a new list
 */
public ArchiveEntryFactory(final List packets) {
	if (packets != null) {
	  _packets = packets;
  }
	else {
		_packets = new ArrayList();
	}
}
/**
 * Method getPackets.
 *
 * @return List
 */
public List getPackets() {
	return _packets;
}
/**
 * Recurse the file system starting in a directory, and generate an ArchiveEntry for each contained
 *  file, named relative to the directory.
 * @param dir URL
 */
public void recurseInDirectory(final URL dir) {
  if (dir != null) {
	  // The empty prefix makes entry names relative to this directory, for example "a/b.txt" for
	  // dir/a/b.txt.
	  recurseInDirectory("", dir);
  }
}

/**
 * Recurses into each entry of the given path.
 *
 * @param path URLPath
 */
public void recurseInPath(final URLPath path) {
	// Each path entry is walked with an empty prefix, so equal relative names from different
	// entries all end up in the list.
	recurseInDirectories(path.getEntries());
}

/**
 * Recurses into each of the given directories.
 *
 * @param dirs URL[] an array of URLs which reference directories - the contents
 * of which must be collected together.
 */
public void recurseInDirectories(final URL[] dirs) {
  if (dirs != null) {
	  for (int i = 0, c = dirs.length; i < c; i++) {
		  recurseInDirectory("", dirs[i]);
	  }
  }
}

/**
 * Recurses into the given directory. The prefix is prepended to the names
 * of the generated entries.
 *
 * @param prefix String
 * @param dir URL
 */
public void recurseInDirectory(String prefix, URL dir) {
  if (dir == null)
    return;
  final long begin = System.currentTimeMillis();
  if (prefix == null)
    prefix = "";

  // Checked before the listing, so a false answer skips the whole subtree, including every file
  // below it.
  if (!shouldRecurseInto(dir))
    return;

  // A directory URL must end with "/" for its children to resolve beneath it rather than beside
  // it.
  if (!dir.getPath().endsWith("/")) {
	  dir = URLFactory.newDirURL(dir,"/"); // directory URLs must end with a slash
	}

  long startLs = System.currentTimeMillis();
  URLFileSystem.FileInfo[] list = URLFileSystem.ls(dir);
  long lsElapsed = System.currentTimeMillis() - startLs;
  // Only listings slower than 100 ms are logged, and only at FINE.
  if (lsElapsed > /* msecs*/ 100) {
    _logger.log(Level.FINE,String.format("Slow file system: %s (%d)\n",dir,lsElapsed));
  }

  // A null listing, for example from an unreadable directory, adds nothing and raises nothing.
  if (list != null) {
    // Walks the listing backwards, so entries are appended in reverse listing order within each
    // directory.
    for (int i = list.length - 1; i >= 0; --i) {
      final URLFileSystem.FileInfo childFileInfo = list[i];
      final URL childURL = childFileInfo.getURL();
      if (childFileInfo.isDirectory()) {
        String name = URLFileSystem.getFileName(childURL);
        // Subdirectory names extend the prefix, so a file under "x/y" is named "x/y/name".
        String newPrefix = prefix + name + "/";
        recurseInDirectory(newPrefix, childURL);
      }
      else if (shouldAdd(childURL)) {
        String name = URLFileSystem.getFileName(childURL);
        final ArchiveEntry packet = newArchiveEntry(prefix + name, childURL);
        add(packet);
      }
    } // next item in directory listing.
  } // if directory listing was not null.

  final long elapsed = System.currentTimeMillis() - begin;
  _logger.log(Level.FINEST,String.format("%d %s %s\n",elapsed,"ArchiveEntryFactory.recurseInDirectory",dir));
}



/**
 * Implementation method - must return non-null.
 * @param entryName String
 * @param contentURL URL
 * @return ArchiveEntry
 */
protected ArchiveEntry newArchiveEntry(String entryName, URL contentURL) {
	return new ArchiveEntry(entryName, contentURL);
}


/**
 * Null elements are skipped and the result is shrunk to fit; with 5 elements of which 2 are null
 * the result holds 3. A non-ArchiveEntry element stops the inner loop after a stack trace, and the
 * outer loop resumes with the next element, so it is skipped as well.
 */
public static ArchiveEntry[] toArray(Collection archiveEntries) {
  final Iterator iter = archiveEntries.iterator();
  final int n = archiveEntries.size();
  ArchiveEntry[] entries = new ArchiveEntry[n];
  int i = 0;
  while (iter.hasNext()) {
    try {
    for (; iter.hasNext();) {
      ArchiveEntry entry = (ArchiveEntry)iter.next();
      if (entry != null) {
        entries[i++] = entry;
      }
    }
    }
    catch (ClassCastException cce) {
      cce.printStackTrace();
    }
  }
  // shrink the array when nulls or non-entries were skipped
  if (i != n) {
    ArchiveEntry[] entries2 = new ArchiveEntry[i];
    System.arraycopy(entries, 0, entries2, 0, i);
    return entries2;
  }
  return entries;
}

/**
 * Overridable method which allows recursing into all directories without exception.
 * @param url URL the URL of the item(dir) under consideration.
 * @return boolean - true to have it traversed, false to stop traversing now.
 */
protected boolean shouldRecurseInto(URL url) {
  return true;
}

/**
 * Overridable method which allows control of the things being added - performing a filtering function.
 * @param url URL the URL of the item under consideration.
 * @return boolean - true to have it added to the list, false to not add it to the list.
 */
protected boolean shouldAdd(URL url) {
  return true;
}

/**
 * Overridable method which adds an entry to the list.
 * @param entry the entry to add.
 */
protected void add(ArchiveEntry entry) {
  // No duplicate check here; a name may be added twice, and uniqueness is left to the archive that
  // receives the list.
  _packets.add(entry);
}

}
