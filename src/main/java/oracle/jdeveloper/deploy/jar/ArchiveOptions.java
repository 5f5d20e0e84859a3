package oracle.jdeveloper.deploy.jar;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.zip.Deflater;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.javatools.util.Copyable;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.Archive;
import oracle.jdeveloper.deploy.DefaultLinkedDirtyable;
import oracle.jdeveloper.deploy.res.JarBundle;

/**
 * Options that can be applied to an Archive. 
 */
public class ArchiveOptions extends DefaultLinkedDirtyable implements Copyable 
{
  /**
   * Constructs an ArchiveOptions backed by a new HashStructure, with the
   * manifest enabled.
   */
  public ArchiveOptions()
  {
    // Only this constructor turns the manifest on. The hash constructor keeps whatever the hash
    // holds.
    this(HashStructure.newInstance());
    setHasManifest(true);
  }
  
  /**
   * Constructs an ArchiveOptions with a given HashStructure. The HashStructure
   * value may be obtained from serialized object model or derived from user 
   * input via toolkits.
   *
   * @param hash A HashStructure with required properties.
   */
  public ArchiveOptions(HashStructure hash)
  {
    // The hash is wrapped, not copied, so changes made here are visible to every other holder of
    // it.
    _hash = hash;
  }

  /**
   * Creates a copy of this object.
   * @param target (can be null)
   */
  public Object copyTo(Object target)
  {
    // A non-null target must be an ArchiveOptions, or the cast throws. The target keeps its own
    // hash object, which receives the copied contents.
    ArchiveOptions copy = target != null ? (ArchiveOptions)target :
     new ArchiveOptions(HashStructure.newInstance());
    copyToImpl(copy);
    return copy;
  }

  protected final void copyToImpl(ArchiveOptions copy)
  {
    _hash.copyTo(copy._hash);
  }
  
  /**
   * Returns whether this archive requires compression for its entries
   */
  public boolean isCompressed()
  {
    return _hash.getBoolean(KEY_COMPRESSED);
  }
  
  /**
   * Set whether this archive requires compression for its entries
   * 
   * @param compressed Whether or not compression is required.
   */
  public void setCompressed(boolean compressed)
  {
    // Only a real change is stored and marks the object dirty. Repeating the same value leaves it
    // clean.
    if (isCompressed() != compressed)
    {
      _hash.putBoolean(KEY_COMPRESSED, compressed);
      markDirty(true);
    }
  }
  
  /**
   * Retrieves the level of compression that should be applied (assuming
   * compressed entries are requested), in the range -1..9.
   * Deflater.DEFAULT_COMPRESSION is returned when no level is set.
   * 
   * @see java.util.zip.Deflater
   */
  public int getCompressionLevel()
  {
    // The key check separates "unset" from a stored value, so an unset level reports
    // Deflater.DEFAULT_COMPRESSION (-1).
    if (_hash.containsKey(KEY_COMPRESSION_LEVEL))
    {
      return _hash.getInt(KEY_COMPRESSION_LEVEL);
    }
    else
    {
      // Returning default.
      return Deflater.DEFAULT_COMPRESSION;
    }
  }

  /**
   * Set the compression level that will be used to compress the
   * subsequently added entries. Level 1 offers less compressing but is 
   * fastest in terms of speed. Level 9 yields more compressing but is most 
   * expensive in terms of speed. Level -1 (the default) is a compromise 
   * between speed and compressing.
   * 
   * @param level The compression level in the range -1..9.
   */
  public void setCompressionLevel(int level)
  {
    // The range assert runs only for a new value and only with assertions enabled. For example,
    // setting -1 while unset is a no-op and the key stays absent.
    if (level != getCompressionLevel())
    {
      assert level >= -1 && level <= 9;
      _hash.putInt(KEY_COMPRESSION_LEVEL, level);
      markDirty(true);
    }
  }

  /**
   * Returns whether the archive includes a manifest
   */
  public boolean getHasManifest()
  {
    return _hash.getBoolean(KEY_HAS_MANIFEST);
  }

  /**
   * Sets whether to add a manifest to the archive
   * 
   * @param hasManifest
   *            true if the jar will have a manifest
   */
  public void setHasManifest(boolean hasManifest)
  {
    if (getHasManifest() != hasManifest)
    {
      _hash.putBoolean(KEY_HAS_MANIFEST, hasManifest);
      markDirty(true);
    }
  }
  
  /**
   * Gives the main specified main class, if any for the jar
   * 
   * @return the main Specified class, if one has been requested.
   */
  public String getMainClass()
  {
    return _hash.getString(KEY_MAIN_CLASS);
  }
  
  /**
   * Sets the main class to include into the jar
   * 
   * @param mainClassName
   *            the main class
   */
  public void setMainClass(String mainClassName)
  {
    // Only a change is stored and marks the object dirty.
    if (ModelUtil.areDifferent(getMainClass(), mainClassName))
    {
      _hash.putString(KEY_MAIN_CLASS, mainClassName);
      markDirty(true);
    }
  }

  /**
   * Returns manifests that should be merged.
   *
   */
  public URL[] getAdditionalManifests()
  {
    ListStructure list = _hash.getListStructure(KEY_ADDITIONAL_MANIFESTS);
    if (list == null)
    {
      // Null, not an empty array, means no list was ever stored. Callers must check for it.
      return null;
    }
    return list.toArray(new URL[list.size()]);
  }
  
  /**
   * Sets the additional manifests to merge with the default manifest.
   * 
   * @param additionalManifests The manifests to merge.
   * @see Archive#mergeManifest(java.net.URL)
   */
  public void setAdditionalManifests(URL[] additionalManifests)
  {
    // Arrays.equals treats two nulls as equal but null and an empty array as different. Passing
    // null when nothing is stored is a no-op. Passing null after a list exists leaves an empty
    // list, so the getter then returns an empty array.
    if (!Arrays.equals(getAdditionalManifests(), additionalManifests))
    {
      ListStructure list = _hash.getOrCreateListStructure(
                                   KEY_ADDITIONAL_MANIFESTS);
      // overwrite contents
      list.clear();
      // A null argument leaves an empty list behind.
      if (additionalManifests != null)
        list.addAll(Arrays.asList(additionalManifests));
      
      markDirty(true);
    }
  }
  
  
  /**
   * Applies the jar options to the given archive. If the given archive
   * is null, this method is a no-op.
   * 
   * @param archive the archive to apply options to
   * @exception IOException Thrown in case of error handling the manifest
   *                          merging
   */
  public void applyOptionsTo(Archive archive)
    throws IOException
  {
    if (archive != null)
    {
      archive.setCompressed(isCompressed());
      // The level is applied even when compression is off.
      archive.setCompressionLevel(getCompressionLevel());
      
      boolean includeManifest = getHasManifest();
      archive.setIncludeManifest(includeManifest);
            
      // Additional manifests and the main class apply only when a manifest is included. Otherwise
      // they are ignored.
      if (includeManifest)
      {
        // Merge any user-requested manifests
        URL[] moreManifests = getAdditionalManifests();
        if (moreManifests != null)
        {
          for (URL url : moreManifests)
          {
            try
            {
              archive.mergeManifest(url);
            }
            catch (IOException e)
            {
              // The first failing URL stops the loop, so later manifests are not merged. The new
              // message carries the URL path and the original message.
              String msg = JarBundle.format(
                            "AO_ERROR_MERGING_MANIFEST", 
                            url.getPath(), e.getMessage());
              throw new IOException(msg);
            }
          }
        }

        String mainClass = getMainClass();
        // Set the Main-Class attribute if requested
        if (ModelUtil.hasLength(mainClass))
        {
          archive.setMainClass(mainClass);
        }
      }
    }
  }
  
  /**
   * Returns the hash structure for this object.
   */
  public HashStructure getHashStructure()
  {
    return _hash;
  }
  
  /**
   * Tests if this ArchiveOptions is the same as another
   * @param o another object
   * @return <ol>
   *         <li>true if this object is the same as the other, i.e. the
   *             the underlying hashes are equal
   *         <li>false if the hashes aren't equal, or the other
   *             object is not of the same class
   */
  public boolean equals(Object o)
  {
    // Classes must match exactly, so a subclass instance never equals a base instance.
    return o != null && 
           o.getClass() == getClass() &&
           equalsImpl((ArchiveOptions)o);
  }
  
  public int hashCode()
  {
    return _hash.hashCode();
  }

  protected final boolean equalsImpl(ArchiveOptions opts)
  {
    return _hash.equals(opts._hash);
  }
  
  private final HashStructure _hash;
  /**
   * These names are the keys stored in the hash. Renaming one stops existing data from being read.
   */
  private static String KEY_COMPRESSED = "compressed";
  private static String KEY_COMPRESSION_LEVEL = "compressionLevel";
  private static String KEY_HAS_MANIFEST = "hasManifest";
  private static String KEY_MAIN_CLASS = "mainClass";
  private static String KEY_ADDITIONAL_MANIFESTS = "additionalManifests";
}
