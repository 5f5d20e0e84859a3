package oracle.jdevimpl.deploy.fwk;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.ide.net.JarIndex;
import oracle.ide.net.JarIndexEntry;
import oracle.ide.net.URLFileSystem;
import oracle.ide.nulls.NullPrintWriter;
import oracle.jdeveloper.deploy.Archive;
import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdevimpl.deploy.res.FwkArb;

/**
 * Disciplined JAR file utilities.
 * 
 */
public class JarIO extends ArchiveIO{
    /**
     * Size of the copy buffer used both for the CRC pre-pass and for copying entry data, 8192
     * bytes.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    private boolean compressed_;
    /**
     * -1 is the value of Deflater.DEFAULT_COMPRESSION; it is only applied when compressed_ is
     * true.
     */
    private int compressionLevel_ = Deflater.DEFAULT_COMPRESSION;
    
    public JarIO() {
       this(false);
    }
      
    public JarIO(boolean compressed) {
        compressed_ = compressed;                  
    }     
    
    /**
     * @param compressed {@literal true} if zlib deflation is used
     */
    public void setCompressed(boolean compressed) {
        compressed_ = compressed;
    }    
    
    /**
     * Sets the {@link java.util.zip.Deflater} compression level.
     * If not set the default value is {@link Deflater#DEFAULT_COMPRESSION}
     * @param level
     */
    public void setCompressionLevel(int level) {
        // Valid levels run from -1 (default) through 9 (best); the assert only checks this when
        // assertions are enabled.
        assert(level >= Deflater.DEFAULT_COMPRESSION && level <= Deflater.BEST_COMPRESSION);
        compressionLevel_ = level;
    }
      
    /**
     * Writes {@code archive}. If {@code forceWrite} is true the write is done
     * unconditionally. Otherwise the contents of {@code archive} are compared to 
     * the archive file URL {@code target}. If {@code target} is equivalent to
     * {@code archive} nothing is written.
     * 
     * @param archive  the {@link Archive} instance to be serialized to disk
     * @param target   the target archive file URL
     * @param log the {@link PrintWriter} diagnostic sink
     * @param forceWrite {@literal true} if the archive is written unconditionally
     * 
     * {@inheritDoc}
     */
    @Override
    public void write(Archive archive, URL target,
                      PrintWriter log, boolean forceWrite) 
                      throws IOException {
        // Unless forced, the write is skipped when the existing target already matches the
        // archive; a null log is replaced so the comparison can always print.
        if ((!forceWrite)
             && (!needToWriteArchive(archive, target,
				     ( log != null ) ? log : new NullPrintWriter())) )
	    return;
        // The old target is removed before the new stream is opened, so a failure after this point
        // leaves no archive at all.
        removeArchive(target);

        final String ENTRY_MANIFEST_NAME = "META-INF/MANIFEST.MF";
        
        OutputStream     os = null;
        JarOutputStream jos = null;
        
        try {
            if (log == null)
                log = new NullPrintWriter();
    
            // create output stream
            os = new BufferedOutputStream(URLFileSystem.openOutputStream(target));

            // create jar output stream.
            jos = new JarOutputStream(os);
            // The manifest is written before setMethod is called, so it always goes out with the
            // stream's default method, whatever compressed_ says.
            if (archive.isIncludeManifest()) {
               // write out manifest data
                final ZipEntry manifestEntry = new ZipEntry(ENTRY_MANIFEST_NAME);
                jos.putNextEntry(manifestEntry);
                archive.getManifest().write(jos);
                jos.closeEntry();
            }            
            // With STORED, every entry must have its size and CRC set before putNextEntry, or the
            // zip stream rejects the entry.
            jos.setMethod(compressed_ ? JarOutputStream.DEFLATED : JarOutputStream.STORED);
            if (compressed_) {
                // Deflate
                jos.setLevel(compressionLevel_);
            }           
    
            Iterator iter = archive.getArchiveEntries();           
            byte[] buffer = new byte[BUFFER_SIZE];
    
            // The outer loop restarts the inner loop after a FileNotFoundException, so one missing
            // file is logged and skipped while the rest are still written.
            while (iter.hasNext()) {
               
                ArchiveEntry entry = null;
                try {
                    // Every other IOException aborts the whole write, rethrown with a message that
                    // names the failing entry.
                    while (iter.hasNext()) {
                        entry = (ArchiveEntry)iter.next();
                        // Null entries and entries without a URL are skipped silently.
                        if (!canAddEntry(entry))
                            continue;
           
                        JarEntry jarEntry = new JarEntry(entry.getName());
        
                        // stored entries need their size and CRC before the data is written
                        long expectedSize = -1;
                        // Stored entries read their source twice: once here for size and CRC, and
                        // again below for the data. Both reads must return the same bytes.
                        if (!compressed_) {
                            // expectedSize is -1 here, so the pre-pass reads the whole stream with
                            // no size limit.
                            initStoredZipEntry(entry, jarEntry, expectedSize, log);
                        }                    
    
                        // set timestamp for entry.
                        long modTime = URLFileSystem.lastModified(entry.getURL());
                        // A negative lastModified leaves the entry's default timestamp in place.
                        if (modTime >= 0)
                            jarEntry.setTime(modTime);                      
    
                        InputStream in = null;
                        try{
                            // The source is opened before the entry is started, so a missing file
                            // leaves no empty entry behind.
                            in = openInputStream(entry);
                            jos.putNextEntry(jarEntry);
                            int totalSize = 0, size;
                            while ((size = in.read(buffer,0,BUFFER_SIZE)) >= 0) {
                                jos.write(buffer, 0, size);
                                totalSize += size;
                            } //while
                        }
                        finally {
                            if (in != null) {
                                try { 
                                    in.close(); 
                                }
                                catch (Exception e) { 
                                    e.printStackTrace(log); 
                                }
                            }
                        }
                    } //while
                }
                catch (FileNotFoundException fnfe) {
                    log.println(archiveEntryException(archive, fnfe, entry));
                }
                catch (IOException ioe) {
                    throw new IOException(archiveEntryException(archive, ioe, entry));
                }
            } //while (iter.hasNext())
            // Closed here, so a failure to write the end of the JAR fails the write.
            jos.close();
        } //try
        
        finally {
            // Closing jos also closes os; os is closed directly only if jos was never created, or
            // if closing jos fails. A jos already closed above is left as it is.
            if (jos != null)
               forceClose(jos, log,os);
             else if (os != null)
                forceClose(os, log);
        }
    } 
 
    /**
     * Opens an input stream on {@code archiveEntry}.
     * 
     * @param archiveEntry the archive entry whose {@link URL} supplies contents
     * @return the input stream
     * @throws IOException
     */
    protected InputStream openInputStream(ArchiveEntry archiveEntry) throws IOException {
        return URLFileSystem.openInputStream(archiveEntry.getURL());
    }
    
    /**
     * Returns true if {@code archiveEntry} is entered into the archive.
     * 
     * @param archiveEntry the archive entry
     * @return true if {@code archiveEntry} is entered into the archive
     */
    protected boolean canAddEntry(ArchiveEntry archiveEntry) {
        // An entry is added only if it exists and has a URL to read from.
        if ((archiveEntry != null) && (archiveEntry.getURL() != null)) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * Returns true if {@code archive} and the archive file {@code target}
     * are not equivalent, i.e., {@code archive} must be written to disk.
     * <p> 
     * If the timestamp of an archive
     * entry is later than its timestamp in the archive file then write 
     * {@code archive}. False otherwise.
     * 
     * @param archive  the {@link Archive} serialized to disk
     * @param target   the target archive file URL
     * @param log      the diagnostic print sink
     */
    private boolean needToWriteArchive(final Archive archive, 
                                       final URL     target, 
                                       final PrintWriter log) {
        // A missing target, or one that cannot be indexed, always needs a write.
        if (!URLFileSystem.exists(target))
            return true;
        
        try {
            final JarIndex jarIndex = oracle.ide.net.JarUtil.getJarIndex(target);
            if (jarIndex == null)
                return true;

            final Iterator<ArchiveEntry> iter = archive.getArchiveEntries();
            final Map<String, URL> entries = new HashMap<String, URL>();
            
            while (iter.hasNext()) { 
                final ArchiveEntry entry = iter.next();
                // connections.xml, at the root or under WEB-INF/classes, is left out of the
                // comparison, so changes to it alone never trigger a rewrite.
                if ((entry == null) || (entry.getURL() == null)||(entry.getName() == null)||(entry.getName().equals("connections.xml")||(entry.getName().equals("WEB-INF/classes/connections.xml"))))
                    continue;   
                entries.put(entry.getName(), entry.getURL());
            }

            // A one-element array lets the anonymous visitor report its result back to this
            // method.
            final boolean[] needsWrite = {false};
            // Returning false from visit stops the walk at the first difference found. Each
            // matched entry is removed from the map, so whatever remains afterwards is missing
            // from the JAR.
            jarIndex.visit(new JarIndex.Visitor() {
                    private static final int COMPRESSED_ENTRY_LIMIT = 3;
                    private static final String MANIFEST_ENTRY_NAME = "META-INF/MANIFEST.MF";
                    private int checkedCount;
                    @Override
                    public boolean visit(JarIndexEntry entry) {
                        String entryName = entry.getName();
                        // An entry that is newer on disk, or that is missing
                        // from the archive (other than the manifest), requires
                        // the archive to be written.
                        URL url = entries.remove(entryName);
                        if (url != null) {
                            long timestampInJar = jarIndex.getTimestamp(entryName);
                            long timestampOnDisk = URLFileSystem.lastModified(url);
                            if (timestampOnDisk > timestampInJar) {
                                needsWrite[0] = true;
                                return false;
                            } else {
                                // Only the first COMPRESSED_ENTRY_LIMIT entries
                                // are checked for a change of compression.
                                if (checkedCount++ < COMPRESSED_ENTRY_LIMIT) {
                                    // An entry counts as compressed when it is deflated, whether
                                    // or not it shrank.
                                    boolean isCurEntryCompressed = (entry.getMethod() == ZipEntry.DEFLATED);
                                    if (compressed_ != isCurEntryCompressed) {
                                        if (!MANIFEST_ENTRY_NAME.equals(entryName)) {
                                            needsWrite[0] = true;
                                            return false;
                                        } else {
                                            --checkedCount;
                                        }
                                    }
                                }
                            }
                        } else {
                            // A JAR entry not in the archive forces a write, except the manifest,
                            // which is checked separately below.
                            if (!MANIFEST_ENTRY_NAME.equals(entryName)) {
                                needsWrite[0] = true;
                                return false;
                            }
                        }
                        return true;
                    }
                });
            if (needsWrite[0])
                return true;
            
            // Entries of the archive that are missing from the JAR file
            if (!entries.isEmpty())
                return true;
            
            // Check the presence of a manifest between the JAR file
            // and the archive
            boolean curHasManifest = jarIndex.exists("META-INF/MANIFEST.MF");
            if (archive.isIncludeManifest() != curHasManifest)
                return true;
            // Both sides lack a manifest and no other difference was found, so no write is needed.
            if (!archive.isIncludeManifest())
                return false;
            try (final InputStream in = jarIndex.openInputStream("META-INF/MANIFEST.MF")) {
                final Manifest curManifest =  new Manifest(in);
                // Manifests are compared with Manifest.equals, which compares the main attributes
                // and the per-entry attributes.
                if (archive.getManifest().equals(curManifest)) 
                    return false;
                else
                   return true;
            } catch (IOException ie) {
                ie.printStackTrace(log);
             }    
            // A manifest that cannot be read is treated as changed.
            return true;
        }
        catch (IOException ioe) {
            log.println(FwkArb.format(FwkArb.JAR_UTIL_IOEXCEPTION_WHILE_COMPARING_ARCHIVES, ioe.getLocalizedMessage()));
        }
        // Any index failure falls back to writing the archive.
        return true;
    }
    
    /**
     * 
     * @param archive the archive being written
     * @param e the exception encountered
     * @param entry the archive entry being written
     * @return the string version of the log message
     */
    private static String archiveEntryException(Archive      archive,
                                                Exception    e, 
                                                ArchiveEntry entry) {
        if (entry == null)
            return FwkArb.format(FwkArb.JAR_UTIL_WARNING_NULL_JAR_ENTRY_EXCEPTION,e.getClass());
        // The manifest-specific message is used only when the archive includes a manifest and the
        // entry is named like it.
        if ((archive != null)&&(entry.getName() != null)&&(archive.isIncludeManifest())&&(entry.getName().equals("META-INF/MANIFEST.MF")))
            return FwkArb.format(FwkArb.DUPLICATE_MANIFEST_REFERENCES, e.getClass(), entry.getURL());
        if (entry.getURL() != null)
            return FwkArb.format(FwkArb.JAR_UTIL_WARNING_CAUGHT_EXCEPTION, String.format("%s:%s",e.getClass().getName(),e.getMessage()), entry.getURL());
        if (entry.getName() != null)
            return FwkArb.format(FwkArb.JAR_UTIL_WARNING_NO_CONTENT_AVAILABLE, entry.getName());
        return FwkArb.format(FwkArb.JAR_UTIL_WARNING_NULL_JAR_ENTRY_EXCEPTION,e.getClass());
    }

    /**
     * Sets the size and checksum for {@code zipEntry}.
     * 
     * @param archiveEntry the archive entry being written
     * @param zipEntry the staging {@link ZipEntry}
     * @param expectedSize the size
     * @param log the diagnostic sink
     * @throws IOException
     */
    private void initStoredZipEntry(ArchiveEntry archiveEntry, ZipEntry zipEntry, long expectedSize, PrintWriter log) throws IOException{
        InputStream in = null;
        try {
            in = openInputStream(archiveEntry);
            byte[] bytes = new byte[BUFFER_SIZE];
            int bytesRead;
            CRC32 crc = new CRC32();
            long totalSize = 0;            
            while ((bytesRead = in.read(bytes,0,BUFFER_SIZE)) >= 0) {
                crc.update(bytes, 0, bytesRead);
                totalSize += bytesRead;

                // Stop once a non-negative expected size has been reached.
                 if ((expectedSize >= 0)&&(totalSize >= expectedSize))
                    break;
            }

            final long checksum = crc.getValue();
            zipEntry.setCrc(checksum);
            zipEntry.setSize(totalSize);
         }
         finally {
            if (in != null) {
                try { 
                    in.close(); 
                } catch (Exception e) { 
                    e.printStackTrace(log); 
                }
            }
        }
    }
            
    /**
     * Closes the {@link ZipOutputStream}, and {@link OutputStream} if the former
     * cannot close.
     * 
     * @param zipOut the zip output stream
     * @param log    the diagnostic sink
     * @param out    the output stream  
     */
    private static void forceClose(ZipOutputStream zipOut, 
                                  PrintWriter log, OutputStream out) {
        try {
            // If closing the zip stream fails, its exception is not logged; only the fallback
            // close of out is attempted.
            zipOut.close();    
        } catch (IOException ioe) {
            forceClose(out, log);
        }
    }  

    /**
     * Closes the {@link OutputStream}.
     * 
     * @param out the output stream  
     */
    private static void forceClose(OutputStream out, PrintWriter log) {
        if (out != null) {
            try { 
                out.close(); 
            }
            catch (Exception e) { 
                e.printStackTrace(log); 
            }
        }          
    }
}
