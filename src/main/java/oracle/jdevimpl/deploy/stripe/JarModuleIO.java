/*
 * Persists a deployment archive as one JAR file and loads a JAR back as archive entries.
 * commitImpl copies the archive's compression settings into a JarIO subclass, which reads each
 * entry's content back through this module IO and then writes the JAR. load works from a temporary
 * copy of the JAR, and release deletes every such copy. JarModuleIOFactory supplies this IO for
 * "Persistence.FILE".
 */
package oracle.jdevimpl.deploy.stripe;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.jar.Manifest;

import oracle.ide.net.JarIndex;
import oracle.ide.net.JarIndexEntry;
import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.DeploymentModuleIO;
import oracle.jdeveloper.deploy.DeploymentModuleIOFactory;
import oracle.jdevimpl.deploy.fwk.JarIO;

public class JarModuleIO extends AbstractModuleIO {

    public static class DeploymentModuleJarIO extends JarIO {
		
		AbstractModuleIO moduleIO_;
		
        public DeploymentModuleJarIO(AbstractModuleIO moduleIO) {
        	moduleIO_ = moduleIO;
        }
        
		@Override
		protected InputStream openInputStream(ArchiveEntry entry)
				throws IOException {
			return moduleIO_.openInputStream(entry);
		}

		@Override
		protected boolean canAddEntry(ArchiveEntry entry) {
			// Only entries whose name ModelUtil.hasLength accepts are written; a null entry never
			// is.
			return entry != null && ModelUtil.hasLength(entry.getName());
		}
	}

    public static class JarModuleIOFactory implements DeploymentModuleIOFactory {

    	public DeploymentModuleIO create(String archiveName) {
            if ("Persistence.FILE".equals(archiveName)) {
                return new JarModuleIO();
            }
            return null;
        }
    }

	/**
	 * Reused by every commit, so the compression settings are set again each time.
	 */
	DeploymentModuleJarIO jarIO_ = new DeploymentModuleJarIO(this);

    @Override
	public void commitImpl() throws IOException {
    	jarIO_.setCompressed(archive_.isCompressed());
    	jarIO_.setCompressionLevel(archive_.getCompressionLevel());
    	jarIO_.write(archive_, getURL(), archive_.getPrintWriter());
	}

	/** Copies of the loaded JARs, which release removes. */
	private final ArrayList<URL> loadedCopies_ = new ArrayList<URL>();

	/**
	 * Adds an entry for each file of the JAR at url; its manifest is merged into the archive's.
	 * The entries read a copy taken now, so a commit may rewrite the JAR at url.
	 */
	@Override
	public void load(URL jar) throws IOException {
		super.load(jar);
		// Without a JAR index, only super.load runs and no entries are added.
		if (JarUtil.getJarIndex(jar) == null)
			return;
		// The copy is registered before it is written, so release deletes it even if copying
		// fails.
		final URL url = URLFileSystem.createTempFile(URLFileSystem.getName(jar), ".jar", null);
		loadedCopies_.add(url);
		URLFileSystem.copy(jar, url);
		JarIndex index = JarUtil.getJarIndex(url);
		index.visit(new JarIndex.Visitor() {
			@Override
			public boolean visit(JarIndexEntry entry) {
				String name = entry.getName();
				// Directory entries and the manifest are skipped; the manifest is merged below
				// instead.
				if (!name.endsWith("/") && !MANIFEST.equals(name))
					archive_.addContents(new ArchiveEntry(name, URLFactory.newJarURL(url, name)));
				return true;
			}
		});
		if (index.exists(MANIFEST))
			try (InputStream in = index.openInputStream(MANIFEST)) {
				archive_.mergeManifest(new Manifest(in));
			}
	}

	@Override
	public void release() throws IOException {
		try {
			super.release();
		} finally {
			// Runs even when super.release throws; clearing the list keeps a second release from
			// deleting the files again.
			for (URL copy : loadedCopies_)
				URLFileSystem.delete(copy);
			loadedCopies_.clear();
		}
	}

	private static final String MANIFEST = "META-INF/MANIFEST.MF";

	@Override
	public boolean isArchiveReadOnly() {
		return false;
	}


}
