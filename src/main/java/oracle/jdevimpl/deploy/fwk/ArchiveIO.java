package oracle.jdevimpl.deploy.fwk;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;

import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.deploy.Archive;

public abstract class ArchiveIO {


    /** Write or update an <TARGET>Archive</TARGET> to a URL <var>outputURL</var>,
     *  checking for duplicate entries.
     *  @param archive The archive to write.
     */
    public void write(Archive archive, URL outputURL, PrintWriter confirm)
             throws IOException {
        write(archive, outputURL, confirm, true);
    }

    /** Write or update an <TARGET>Archive</TARGET> to a URL <var>outputURL</var>.
     *  @param archive The archive to write.
     *  @param checkDuplicates If true, check for duplicate entries.
     */
    public abstract void write(Archive archive, URL outputURL,
                               PrintWriter confirm, boolean checkDuplicates) throws IOException;

    /**
     * Remove an archive. If the output is a directory or the recreate policy
     * is enabled, the whole output is deleted; otherwise nothing is removed.
     */
    public void removeArchive(URL archiveURL) throws IOException {
        // When the system property deployment.jario.writepolicy is "recreate", the output is
        // deleted whatever its type. Otherwise only a directory output is removed, and a single
        // archive file is left in place.
        if ("recreate".equals(System.getProperty("deployment.jario.writepolicy"))) { // write policy recreate
            recursiveDelete(archiveURL);
        } else if (URLFileSystem.isDirectory(archiveURL)) {
            recursiveDelete(archiveURL); // delete the whole directory
        }
    }

    /**
     * Deletes children before their directory, since a non-empty directory cannot be removed. Jar
     * URLs are deleted as a whole without listing their entries. A missing URL is a no-op, and a
     * null listing counts as empty.
     */
    public static void recursiveDelete(URL url) throws IOException {
        if (URLFileSystem.exists(url)) {
            if (!JarUtil.isJarURL(url)) {
                if (URLFileSystem.isDirectory(url)) {
                    URL[] urls = URLFileSystem.list(url);
                    if (urls != null) {
                        for (URL deleteURL : urls) {
                            recursiveDelete(deleteURL);
                        }
                    }
                }
            }
            URLFileSystem.deleteEx(url);
        }
    }

}
