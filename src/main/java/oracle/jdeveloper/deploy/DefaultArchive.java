package oracle.jdeveloper.deploy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.Deflater;

import oracle.ide.ProductInformation;
import oracle.ide.Version;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.deploy.CdaPacket;
import oracle.jdevimpl.deploy.CdaPacketFactory;
import oracle.jdevimpl.deploy.fwk.JarIO;

/**
 * A default implementation of Archive.
 *  Interacts with the low-level jar IO to generate the output.
 *
 * @see Archive
 * @see ArchiveEntry
 */


public class DefaultArchive implements Archive {
private Manifest _manifest;

/**
 * Sorted and deduplicated by entry name alone, so a second entry with an existing name is never
 * stored.
 */
private final TreeSet _cdaPackets;
/**
 * Names are added on recalculation and removed when their entry is removed or renamed.
 */
private final SortedSet _missingEntryNames;

private final boolean    _forceRewrite;
  
private boolean _includeManifest;

/**
 * Defaults to uncompressed.
 */
private boolean _compressed;



private int _compressionLevel;

/** Whether name collisions are recorded. */
private boolean _reportNameCollisions;

private ArrayList<ArchiveEntry[]> _nameCollisions;



/**
 * Only a cache of the last hasContents result.
 */
private transient boolean _hasContents;

/**
 * Set whenever a new entry is stored, so that the next getMissingEntryNames rescans the entries.
 */
private transient boolean _recalcMissingEntryNames;


protected DefaultArchive(boolean forceRewrite) {
  _manifest = new Manifest();
  _includeManifest = true;
  _compressed = false;
  _compressionLevel = Deflater.DEFAULT_COMPRESSION;
  
  _reportNameCollisions = true;
  _hasContents = false;
  _recalcMissingEntryNames = false;
  _cdaPackets = new TreeSet(
      Archive.ARCHIVE_ENTRY_NAME_COMPARATOR);
  _missingEntryNames = new TreeSet();
  
  final Attributes mainAttributes  = _manifest.getMainAttributes();
  // Manifest.write emits nothing unless the manifest has a Manifest-Version main attribute.
  mainAttributes.put(new Attributes.Name("Manifest-Version"), "1.0");
  
  _forceRewrite = forceRewrite;
}

/** Creates an archive whose manifest names this product as its creator. */
public static DefaultArchive create(boolean isMakeJar, boolean forceRewrite) {
  DefaultArchive archive = new DefaultArchive(forceRewrite);
  archive.setIncludeManifest(isMakeJar);
  archive.setCreatedBy(getJarFileCreatedBy());
  return archive;
}

protected static String getJarFileCreatedBy() {
  final ProductInformation product = ProductInformation.getProductInformation();
  return product.getName() + " " + Version.VER;
}


public Manifest getManifest() {
  return _manifest;
}

public String getManifestAsString() throws IOException {
  // Returns null when the manifest is excluded, even though the manifest object itself still
  // exists.
  if (_manifest != null && (isIncludeManifest())) {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    _manifest.write(out);
    return out.toString();
  }
  return null;
}

public void setCreatedBy(String attrValue) {
  setMainAttribute("Created-By", attrValue);
}

public String getMainAttribute(String attrName) {
  if (!ModelUtil.hasLength(attrName))
    return null;

  final Attributes mainAttributes = _manifest.getMainAttributes();
  return mainAttributes.getValue(attrName);
}

	/**
	 * Set a main attribute in this. If you want to remove an
	 * attribute, set 'attrValue' to null. The connected manifest file
	 * is unchanged until this is written to disk.
	 * 
	 * @param attrName the name of the attribute
	 * @param attrValue the new value (or null if it is being removed)
	 */
	public void setMainAttribute(final String attrName, final String attrValue) {
		// A null or empty name is ignored silently, since Attributes.Name rejects it.
		if (!ModelUtil.hasLength(attrName))
			return;

		final Attributes mainAttributes = _manifest.getMainAttributes();
		final Attributes.Name name = new Attributes.Name(attrName);
		if (attrValue != null) {
			mainAttributes.put(name, attrValue);
		} else {
			mainAttributes.remove(name);
		}
	}

public void setMainClass(String attrValue) {
  setMainAttribute(Attributes.Name.MAIN_CLASS.toString(), attrValue);
}

public void setCompressed(boolean flag) {_compressed = flag;}

public void setCompressionLevel(int level) {_compressionLevel = level;}

public boolean isCompressed() {return _compressed;}

public int getCompressionLevel() {return _compressionLevel;}

public boolean isIncludeManifest() {
  return _includeManifest;
}

public void setIncludeManifest(boolean flag) {
  _includeManifest = flag;
}

@Deprecated
public void setReportNameCollisions(boolean flag) {
  _reportNameCollisions = flag;
}

public ArrayList<ArchiveEntry[]> getCollisions( ) {
  return _nameCollisions;
}

public void mergeManifest(Manifest manifest) {
  if (manifest == null)
    return;

  // Main attributes from the source overwrite equal-named ones here.
  final Attributes target = _manifest.getMainAttributes();
  final Attributes source = manifest.getMainAttributes();

  for (Object sourceKey : source.keySet()) {
    target.put(sourceKey, source.get(sourceKey));
  }

  final Map curEntries = _manifest.getEntries();
  final Map newEntries = manifest.getEntries();

  Object key;

  Attributes newAttributes;
  Attributes curAttributes;

  Iterator iter2;

  for (final Iterator iter = newEntries.keySet().iterator(); iter.hasNext();) {
    key = iter.next();
    newAttributes = (Attributes)newEntries.get(key);
    if (!curEntries.containsKey(key)) {
      // The source Attributes object is shared rather than copied, so later changes to either
      // manifest show in both.
      curEntries.put(key, newAttributes);
    }
    else {
      curAttributes = (Attributes)curEntries.get(key);

      for (iter2 = newAttributes.keySet().iterator(); iter2.hasNext();) {
        Object key2 = iter2.next();
        Object value2 = newAttributes.get(key2);
        curAttributes.put(key2, value2);
      }
    }
  }
}

/**
 * Method mergeManifest.
 *
 * @param manifestURL the url for the file to be merged.
 */
public void mergeManifest(final URL manifestURL) throws IOException {
  if (manifestURL == null)
    return;

  InputStream in = null;
  try {
  in = URLFileSystem.openInputStream(manifestURL);
  // Manifest.read merges into the existing manifest, overwriting attributes with the same name.
  _manifest.read(in);
  }
  finally {
    if (in != null) {
      try {
        in.close();
      }
      catch (final Exception e) {
        e.printStackTrace();
      }
    }
  }
}

public void addContents(Collection cdaPackets, String entryNamePrefix) {
  // A null or empty prefix adds the entries unchanged.
  if ( (entryNamePrefix == null) || (entryNamePrefix.length() == 0)) {
    addContents(cdaPackets);
    return;
  }
  // prefixed copies are created; the incoming entries are left unchanged.
  int entryNamePrefixLen = entryNamePrefix.length();
  // The buffer is reset to the prefix length for each entry, so the prefix is reused and never
  // repeated; "lib/" + "a.jar" gives "lib/a.jar".
  StringBuffer sb = new StringBuffer(entryNamePrefix);

  // A HashSet drops entries with the same name before they reach the archive, so such collisions
  // inside one call are never reported.
  HashSet newCdaPackets = new HashSet();

  ArchiveEntry cdaPacket;
  ArchiveEntry newCdaPacket;

  Iterator iter = cdaPackets.iterator();
  while (iter.hasNext()) {
    cdaPacket = (ArchiveEntry)iter.next();
    sb.setLength(entryNamePrefixLen);
    sb.append(cdaPacket.getName());
    newCdaPacket = new ArchiveEntry(sb.toString(), cdaPacket.getURL());
    newCdaPackets.add(newCdaPacket);
  }
  addContents(newCdaPackets);
}


public void addContents(Collection cdaPackets) {
  ArchiveEntry cdaPacket;

  Iterator iter = cdaPackets.iterator();
  while (iter.hasNext()) {
    cdaPacket = (ArchiveEntry)iter.next();
    addContents(cdaPacket);
  }
}


public void addContents(ArchiveEntry cdaPacket) {
  if ((cdaPacket == null) || (cdaPacket.getName() == null))
    return;

  // A new name is stored only if it is absent; for a present name the existing entry is kept
  // unchanged.
  if (!_cdaPackets.contains(cdaPacket)) {
    _cdaPackets.add(cdaPacket);
    _recalcMissingEntryNames = true;
  }
  else if (_reportNameCollisions) {

    // The first element of the tail set is the stored entry whose name equals the new one.
    final SortedSet existingSet = _cdaPackets.tailSet(cdaPacket);
    final ArchiveEntry existing = (ArchiveEntry)existingSet.first();

    // Entries with the same name and an equal URL are not recorded as collisions.
    if (! URLFileSystem.equals(existing.getURL(),cdaPacket.getURL()) && existing != null) {
      if (_nameCollisions == null)
        _nameCollisions = new ArrayList();

      // Looks for an earlier collision reported under the same name and URL, returning if one is
      // found and otherwise recording the new pair.
      Iterator iter = _nameCollisions.iterator();
      ArchiveEntry[] cdaPair;
      while (iter.hasNext()) {
        cdaPair = (ArchiveEntry[])iter.next();
        final ArchiveEntry alreadyReportedConflict = cdaPair[0];
        if (! ModelUtil.areEqual(alreadyReportedConflict.getName(),cdaPacket.getName()))
          continue;
        if (URLFileSystem.equals(alreadyReportedConflict.getURL(),cdaPacket.getURL())) {
          return; // already reported.
        }
      }// next previous name-collider could exist.

      // The new entry comes first in each pair, followed by the entry that was kept.
      cdaPair = new ArchiveEntry[] {
          cdaPacket, existing};
      _nameCollisions.add(cdaPair);
    } // report only once if a conflict exists with distinct content items.
  } // name collision detection is ON
}

public boolean containsEntry(final String entryName) {
  for (final Iterator<ArchiveEntry> iter = _cdaPackets.iterator(); iter.hasNext();) {
    final ArchiveEntry packet = iter.next();
    // The set is ordered by name but is scanned linearly here. A null entryName throws
    // NullPointerException.
    if (entryName.equals(packet.getName()))
      return true;
  } 
  return false;
}

public ArchiveEntry removeEntry(final String entryName) {
  for (final Iterator<ArchiveEntry> iter = _cdaPackets.iterator(); iter.hasNext();) {
    final ArchiveEntry packet = iter.next();
    if (entryName.equals(packet.getName())) {
      // Removing through the iterator keeps the set's iteration valid.
      iter.remove();
      _missingEntryNames.remove(entryName);
      return packet;
    }
  } 
  return null;
}

public void addContents(ArchiveEntry[] cdaPackets) {
  addContents(Arrays.asList(cdaPackets));
}

private void addDirectoryTree(URL dir, String entryNamePrefix) {

  ArchiveEntryFactory aef = new ArchiveEntryFactory();

  aef.recurseInDirectory(dir);

  addContents(aef.getPackets(), entryNamePrefix);
}

public void addDirectoryTrees(URL[] dirs, String entryNamePrefix) {
  if (dirs != null) {
    for (int i = 0, c = dirs.length; i < c; i++) {
      addDirectoryTree(dirs[i], entryNamePrefix );
    }//for
  }// dirs are defined.
}


/**
 * @deprecated use getArchiveEntries
 * @see #getArchiveEntries()
 */
@Deprecated
public CdaPacket[] getCdaPackets() {
  // The array copy relies on each stored element also being a CdaPacket; otherwise it throws
  // ArrayStoreException.
  final ArchiveEntry[] archiveEntries = CdaPacketFactory.toArray(_cdaPackets);
  final CdaPacket[] cdaPackets = new CdaPacket[archiveEntries.length];
  System.arraycopy(archiveEntries, 0, cdaPackets, 0, archiveEntries.length);
  return cdaPackets;
}

public SortedSet getMissingEntryNames() {

  // Only adds names; removeEntry takes a removed entry's name out.
  if (_recalcMissingEntryNames) {
    ArchiveEntry cdaPacket;

    for (final Iterator iter= _cdaPackets.iterator(); iter.hasNext();) {
      cdaPacket = (ArchiveEntry)iter.next();
      if (cdaPacket.getURL() == null) {
        _missingEntryNames.add(cdaPacket.getName());
      }
    }

    _recalcMissingEntryNames = false;
  }

  return Collections.unmodifiableSortedSet(_missingEntryNames);
}

public boolean hasContents() {

  getMissingEntryNames();

  // The archive counts as having contents when at least one entry has a URL; an empty archive
  // gives 0 == 0, so false.
  _hasContents = _cdaPackets.size() != _missingEntryNames.size();

  return _hasContents;
}


public synchronized boolean writeJarFile(URL outputURL,
                                            PrintWriter printWriter)
      throws IOException {
  return writeJarFile(this, outputURL, printWriter, _forceRewrite, _compressed);
}


/**
 * Static and synchronized on the class, so every archive writes one at a time.
 */
public static synchronized boolean writeJarFile(
    Archive archive, URL outputURL,
    PrintWriter printWriter, boolean forceRewrite,
    boolean isCompressed) throws IOException {

 final JarIO _jarIO = new JarIO(isCompressed);
  _jarIO.setCompressionLevel(archive.getCompressionLevel());
  _jarIO.write(archive, outputURL, printWriter, forceRewrite);

  return true;
}  // writeJarFile.



public Iterator<ArchiveEntry> getArchiveEntries() {
  return _cdaPackets.iterator();
}
public Object copyTo(final Object t) {
  final DefaultArchive archive;
  if (t != null) {
    archive = (DefaultArchive)t;
  }
  else {
    archive = new DefaultArchive(false);
  }
  // Runs after the cast, so a wrong type already fails with ClassCastException; a null argument
  // gets a new archive here.
  Assert.check(t == null || t instanceof DefaultArchive,
      "Object passed to copyTo is not a DefaultArchive");

  copyToImpl(archive);
  return archive;
}

protected void copyToImpl(DefaultArchive t) {
  t._compressed = this._compressed;
  t._compressionLevel = this._compressionLevel;
  t._includeManifest = this._includeManifest;
  t._reportNameCollisions = this._reportNameCollisions;
  // The manifest is copied, so later edits on either archive stay apart.
  t._manifest = new Manifest(_manifest);
  for (final Iterator i = this.getArchiveEntries(); i.hasNext(); ) {
    // Entries are added to whatever the target already holds; names already present keep the
    // target's entry.
    t.addContents((ArchiveEntry)i.next());
  }// across all packets in this instance.
}// copyToImpl

public ArchiveEntry getEntryByName(final String name) {
  for (final Object e : _cdaPackets) {
    if (((ArchiveEntry) e).getName().equals(name))
      return (ArchiveEntry) e;
  }
  return null;
}

public ArchiveEntry renameEntry(final String oldname, final String newname) {
  // Renaming to the same name returns null, just as for a missing entry.
  if (oldname.equals(newname))
    return null;

  final ArchiveEntry entry = getEntryByName(oldname);
  if (entry == null)
    return null;

  final ArchiveEntry newEntry = new ArchiveEntry(newname, entry.getURL());
  // An entry already stored under newname is replaced, so the returned entry is the stored one.
  removeEntry(newname);
  addContents(newEntry);
  removeEntry(oldname);
  return newEntry;
}
} // DefaultArchive
