package oracle.jdevimpl.deploy.fwk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import oracle.jdeveloper.deploy.DefaultArchive;

/**
 * An archive for JAR files.
 * 
 */
public class JarUtil extends DefaultArchive {

    public JarUtil(boolean forced) {
        super(forced);
    }

    /**
     * Creates a new {@code JarUtil} instance.
     * 
     * @param manifest {@literal true} if the {@code JarUtil} has a manifest
     * @param forced {@literal true} if the {@code JarUtil} is forced
     * @return the new {@code JarUtil} instance
     */
    public static JarUtil create(boolean manifest, boolean forced) {
        // The created-by value always comes from getJarFileCreatedBy, whatever the caller passes.
        final JarUtil archive = new JarUtil(forced);               
        archive.setIncludeManifest(manifest);
        archive.setCreatedBy(getJarFileCreatedBy());
        return archive;         
    }
    
    /**
     * Returns the {@link Manifest} instance for {@code applicationFile}.
     * 
     * @param applicationFile the application directory or archive file
     * @return the {@code Manifest} instance
     */
    public static Manifest getManifestFromApplicationFile(File applicationFile) {
        Manifest manifest = null;        
        FileInputStream fis = null;

        if (applicationFile == null)
            return null;

        try {
            if (applicationFile.isDirectory()) {
                // toURI gives a directory path ending in a slash, so the manifest path can be
                // joined by simple concatenation.
                final String path = applicationFile.toURI().getPath();
                final File manifestFile = new File(path + "META-INF/MANIFEST.MF");
                fis = new FileInputStream(manifestFile);
                manifest = new Manifest(fis);
            } else{
                JarFile jar = null;
                try {
                    jar = new JarFile(applicationFile);
                    // getManifest returns null for a JAR file without a manifest.
                    manifest = jar.getManifest();
                } finally {
                    if (jar != null)
                        jar.close();
                }
            }
        } catch (IOException e) {
            // The error is not logged; the manifest read so far is returned.
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }            
        }
        return manifest;
    }    
}
