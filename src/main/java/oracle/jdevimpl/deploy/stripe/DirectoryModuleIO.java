/*
 * Persists a deployment archive as an expanded directory tree and loads such a tree back as
 * archive entries. On commit, a fresh DeploymentModuleDirectoryIO does the work in order. It first
 * records the files already under the output directory in directoryMap_. It then writes every
 * entry and strikes each written file from that record. Finally it deletes the files still
 * recorded and creates an empty marker file in the base directory. Subdirectories already holding
 * a marker count as other modules: their marker is deleted, and their files are neither recorded
 * nor deleted.
 */
package oracle.jdevimpl.deploy.stripe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.javatools.util.PlatformUtils;
import oracle.jdeveloper.deploy.Archive;
import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.ArchiveEntryFactory;
import oracle.jdeveloper.deploy.DeploymentModuleIO;
import oracle.jdeveloper.deploy.DeploymentModuleIOFactory;
import oracle.jdevimpl.deploy.fwk.ArchiveIO;
import oracle.jdevimpl.deploy.res.StripeArb;

public class DirectoryModuleIO extends AbstractModuleIO {

	public static final String MODULE_MARKER = ".module_marker";
	
	/**
	 * Read once when the class loads; only the exact value "true" turns on the per-file copy log
	 * in persistFileEntry.
	 */
	private static final String logCopiedFiles = System.getProperty("oracle.jdevimpl.deploy.logCopiedFiles");
	private static final boolean isLogCopiedFiles = "true".equals(logCopiedFiles);
	
	public static class DeploymentModuleDirectoryIO extends ArchiveIO {
		
		protected AbstractModuleIO moduleIO_;
		/**
		 * Maps a directory's URL path to the file paths found there before the write; any path
		 * still listed after all entries are written is deleted.
		 */
		protected Map<String, Set<String>> directoryMap_ = new HashMap<String, Set<String>>();

	    /**
	     * On Windows, a directory of 260 or more path characters that cannot be listed only
	     * triggers a one-time warning; elsewhere, or on a shorter path, the listing failure
	     * throws.
	     */
	    private static final int MAX_PATH = 260;
	    private boolean haveWarnedPathTooLong_ = false; 
		
        public DeploymentModuleDirectoryIO(AbstractModuleIO moduleIO) {
        	moduleIO_ = moduleIO;
        }
        
		/**
		 * Records the existing tree and deletes only nested module markers. A missing,
		 * non-directory or JAR URL is not scanned, so no stale files are deleted afterwards.
		 * Resetting the flag allows one warning per scan.
		 */
		public void removeArchive(URL url) throws IOException {
			if (URLFileSystem.exists(url) && !JarUtil.isJarURL(url) && URLFileSystem.isDirectory(url))  {
				haveWarnedPathTooLong_ = false;
		        recursiveListDirectories(url);
			}
		}
		
        /**
         * Files and JAR URLs join this directory's set, but subdirectories are never recorded, so
         * cleanup deletes only files. An empty set is stored even when listing failed.
         */
        private void recursiveListDirectories(URL url) throws IOException {
        	Set<String> dirList = new HashSet<String>();
            URL[] dirContents = URLFileSystem.list(url);
            if (dirContents != null) {
	            for (URL listURL : dirContents) {
	            	if (JarUtil.isJarURL(listURL) || !URLFileSystem.isDirectory(listURL))
	            		dirList.add(listURL.getPath());
	            	else {
		            	URL moduleMarker = URLFactory.newURL(listURL, MODULE_MARKER);
		            	if (URLFileSystem.exists(moduleMarker)) {
		            		URLFileSystem.delete(moduleMarker);
		            	}
		            	else {
		            		recursiveListDirectories(listURL);
		            	}
	            	}
	            }
            }
            else {
            	// On Windows an over-long path only warns once instead of failing
            	if (!PlatformUtils.isWindows() || url.getPath().length() <= MAX_PATH - 1)
            		throw new IOException(StripeArb.format(StripeArb.MODULEIO_ERROR_LISTING_DIRECTORY, url));
            	else {
	            	if (!haveWarnedPathTooLong_) {
	            		haveWarnedPathTooLong_ = true;
	            		System.err.println(StripeArb.format(StripeArb.MODULEIO_ERROR_LISTING_DIRECTORY, url));
	            		System.err.println(StripeArb.getString(StripeArb.MODULEIO_LISTING_PATH_TOO_LONG));
	            	}
            	}
            }
            String urlPath = url.getPath();
            directoryMap_.put(urlPath, dirList);
        }
        
        /**
         * Returns null when the parent was not recorded, as for a new directory or one inside a
         * nested module; nothing is then struck.
         */
        private Set<String> getDirList(URL entryURL) {
        	URL entryDirURL = URLFileSystem.getParent(entryURL);
        	String entryDirPath = entryDirURL.getPath();
        	Set<String> dirList = directoryMap_.get(entryDirPath);
        	return dirList;
        }
		
		@Override
		public void write(Archive archive, URL outputURL, PrintWriter printWriter, boolean forceRewrite)
				throws IOException {
			URL baseDirURL = URLFactory.newDirURL(outputURL, "");
			removeArchive(baseDirURL);
			URLFileSystem.mkdir(baseDirURL);
			Iterator<ArchiveEntry> iter = archive.getArchiveEntries();
			while (iter.hasNext()) {
				ArchiveEntry entry = iter.next();
				String entryName = entry.getName();
				// A name ending in either separator is a directory entry, which is created rather
				// than copied.
				if (entryName.endsWith("/") || entryName.endsWith("\\")) {
					URL dirURL = URLFactory.newDirURL(baseDirURL, entryName);
					URLFileSystem.mkdir(dirURL);
				}
				else {
					URL fileURL = URLFactory.newURL(baseDirURL, entryName);
					if (persistFileEntry(archive, entry, fileURL, printWriter)) {
                        Set<String> dirList = getDirList(fileURL);
                        if (dirList != null)
                            dirList.remove(fileURL.getPath());
					}
				}
			}
            // Cleanup and the marker come only after every entry succeeded, so an exception
            // anywhere earlier leaves no marker in the base directory.
            removeUnarchivedFiles(printWriter);
			// mark successfully written local directories.
            URL moduleMarker = URLFactory.newURL(baseDirURL, MODULE_MARKER);
            OutputStream markerOut = URLFileSystem.openOutputStream(moduleMarker);
            markerOut.close();
		}
		
		/**
		 * An entry whose URL is a local directory goes to copyDirToUrl, which does nothing here.
		 * Any other entry is copied when the module reports it modified, when either timestamp is
		 * -1, or when the two differ. For example, an unmodified entry with source and target both
		 * at 5000 is not copied. The result is always true.
		 */
		protected boolean persistFileEntry(Archive archive, ArchiveEntry entry, URL fileURL, PrintWriter writer) throws IOException {
            URL entryURL = entry.getURL();
            if ((entryURL != null) && (new File(entryURL.getPath())).isDirectory()) {
                copyDirToUrl(entry, fileURL);
            }
            else {
                boolean isEntryModified = moduleIO_.isModified(entry);
                long entrylastModified = URLFileSystem.lastModified(entryURL);
                long targetLastModified = URLFileSystem.lastModified(fileURL);	            	
                if (isEntryModified || (entrylastModified == -1) || (targetLastModified == -1) 
                		|| (entrylastModified != targetLastModified)) {
                    InputStream in = null;
                    try {
                        in = moduleIO_.getInputStream(entry);
                        copyStreamToUrl(in, fileURL);
                        
                        // Stamping the target with the source's time lets the next commit see
                        // equal timestamps and skip the copy; modified entries and unknown source
                        // times keep the write time.
                        if ((!isEntryModified) && (entrylastModified >= 0))
                        	URLFileSystem.setLastModified(fileURL, entrylastModified);
                        if (isLogCopiedFiles) {
		                    if ((isEntryModified) || (entrylastModified == -1) 
		                        	|| (targetLastModified == -1))
		                    	Assert.println("%%% MODIFIED " + fileURL.toString());
		                    else
		                    	Assert.println("%%% CHANGED " + fileURL.toString());
                        }
                    }
                    catch (FileNotFoundException e) {
    					// A missing source for an unmodified entry is only a warning, and the
    					// entry still counts as written; for a modified entry it fails the write.
    					if (!isEntryModified)
    						writer.println("WARNING: Missing file " + fileURL.getPath());
    					else
    						throw e;
    				}
                    finally {
                        if (in != null)
                            in.close();
                    }
                }
            }
			return true;
		}

        protected void copyDirToUrl(ArchiveEntry ent, URL fileURL) {
        }		
        
        /**
         * The copy buffer is held weakly so the collector can reclaim it between copies; bufSize
         * records its length and, never being reassigned, serves as the lock while bufRef is
         * replaced.
         */
        WeakReference<byte[]> bufRef = new WeakReference<byte[]>(new byte[0]);
        int[] bufSize = new int[]{0};
        final static int MAX_BUF_SIZE = 0x100000;

		protected void copyStreamToUrl(InputStream in, URL fileURL) throws IOException {
            synchronized (bufSize) {
                byte buf[] = bufRef.get();
                // The size is the stream's available count clamped to 1024..0x100000 bytes: 10
                // available gives 1024, and 5,000,000 gives 1,048,576. A live buffer at least that
                // large is reused.
                int size =  Math.min(MAX_BUF_SIZE, Math.max(1024, in.available()));
                if (buf == null || bufSize[0] < size) {
                    buf = new byte[size];
                    bufSize[0] = size;
                    bufRef = new WeakReference<byte[]>(buf);
                }
                OutputStream os = null;
                try {
		            // Parents are created first, so a nested entry needs no directory entry of its
		            // own.
		            URLFileSystem.mkdirs(URLFileSystem.getParent(fileURL));	
	                os = URLFileSystem.openOutputStream(fileURL);
	                int bytes = in.read(buf);
	                while (bytes != -1) {
	                    os.write(buf, 0, bytes);
	                    bytes = in.read(buf);
	                }
                }
                finally {
                    try {
	                    if (os != null)
	                    	os.close();
                    }
                    catch (IOException e) {    	
                    }
                }
            }
		}
		
        private void removeUnarchivedFiles(PrintWriter writer) {
            for (Set<String> s : directoryMap_.values()) {
                Iterator<String> i = s.iterator();
                while (i.hasNext()) {
                    String filePath = i.next();
                    URLFileSystem.delete(URLFactory.newURL(filePath));
                }
            }
        }
	}
	
    public static class DirectoryModuleIOFactory implements DeploymentModuleIOFactory {

        /**
         * Returns null for any other name, so a combining factory can try the next one.
         */
        public DeploymentModuleIO create(String moduleIO) {
            if ("Persistence.DIRECTORY".equals(moduleIO)) {
                return new DirectoryModuleIO();
            }
            return null;
        }
    }

    @Override
	public void commitImpl() throws IOException {
        // A fresh writer per commit starts with an empty directory record and a cleared warning
        // flag.
        DeploymentModuleDirectoryIO ioModule_ = new DeploymentModuleDirectoryIO(this);
		ioModule_.write(archive_, getURL(), archive_.getPrintWriter());
	}

	/**
	 * Adds an entry for each file of the directory at url, but for the commit's markers.
	 */
	@Override
	public void load(URL url) throws IOException {
		super.load(url);
		ArchiveEntryFactory files = new ArchiveEntryFactory() {
			@Override
			protected boolean shouldAdd(URL file) {
				// Only the file name is compared, so markers at any depth, including those of
				// nested modules, are left out.
				return !MODULE_MARKER.equals(URLFileSystem.getFileName(file));
			}
		};
		files.recurseInDirectory(url);
		archive_.addContents(files.getPackets());
	}

	@Override
	public boolean isArchiveReadOnly() {
		return false;
	}

	
}
