package oracle.jdevimpl.deploy.stripe;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.jar.Manifest;

import oracle.ide.net.JarIndex;
import oracle.ide.net.JarIndexEntry;
import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;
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
			// Entries with a null or empty name are never written into the jar.
			return entry != null && ModelUtil.hasLength(entry.getName());
		}
	}

    public static class JarModuleIOFactory implements DeploymentModuleIOFactory {

    	public DeploymentModuleIO create(String archiveName) {
            // Only the name "Persistence.FILE" yields a jar I/O object; any other name returns
            // null so another factory can answer.
            if ("Persistence.FILE".equals(archiveName)) {
                return new JarModuleIO();
            }
            return null;
        }
    }

	DeploymentModuleJarIO jarIO_ = new DeploymentModuleJarIO(this);

    @Override
	public void commitImpl() throws IOException {
    	// Compression settings are read from the archive on each commit, so changes made before a
    	// commit take effect.
    	jarIO_.setCompressed(archive_.isCompressed());
    	jarIO_.setCompressionLevel(archive_.getCompressionLevel());
    	jarIO_.write(archive_, getURL(), archive_.getPrintWriter());
	}

	/**
	 * Adds an entry for each file of the JAR at url; its manifest is merged into the archive's.
	 */
	@Override
	public void load(final URL url) throws IOException {
		super.load(url);
		JarIndex index = JarUtil.getJarIndex(url);
		if (index == null)
			return;
		index.visit(new JarIndex.Visitor() {
			@Override
			public boolean visit(JarIndexEntry entry) {
				String name = entry.getName();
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

	private static final String MANIFEST = "META-INF/MANIFEST.MF";

	@Override
	public boolean isArchiveReadOnly() {
		return false;
	}


}
