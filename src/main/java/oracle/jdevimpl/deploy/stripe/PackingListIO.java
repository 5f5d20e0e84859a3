/*
 * Commits an archive as a packing list: an XML file giving each entry's name and URL. It is
 * written, together with copies of any modified entries, into a temporary directory beside the
 * output, then handed to a jar or directory writer chosen by OutputType. Unmodified entries keep
 * pointing at their existing URLs, and modified ones point inside the output location. The finally
 * block closes the writer and removes the temporary files. The factory maps two module IO names to
 * the two output types.
 */
package oracle.jdevimpl.deploy.stripe;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.ide.config.EnvironOptions;
import oracle.ide.config.Preferences;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.Archive;
import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.DefaultArchive;
import oracle.jdeveloper.deploy.DeploymentModuleIO;
import oracle.jdeveloper.deploy.DeploymentModuleIOFactory;
import oracle.jdevimpl.deploy.fwk.ArchiveIO;

/**
 * IO implementation for packing-list archives.
 * <br>
 * When saving, unmodified entries are referenced by their existing URLs,
 * while modified entries are copied and referenced at the output location.
 */
public class PackingListIO extends AbstractModuleIO {

    /**
     * Name under which the XML list is stored in the written archive; subclasses can override it.
     */
    protected String getPackingListEntryName() {
        return "packingList.xml";
    }

    public enum OutputType {
        JAR_PACKING_LIST,
        DIRECTORY_PACKING_LIST,
    }

    public PackingListIO(OutputType outputType)
    {
        outputType_ = outputType;
        // A null outputType fails with NullPointerException at this switch, before the default
        // branch is reached.
        switch (outputType) {
        case JAR_PACKING_LIST:
            impl_ = new JarModuleIO.DeploymentModuleJarIO(this);
            break;
        case DIRECTORY_PACKING_LIST:
            impl_ = new DirectoryModuleIO.DeploymentModuleDirectoryIO(this);
            break;
        default:
            throw new IllegalArgumentException("Should specify a valid OutputType");
        }
    }

    public void commitImpl() throws IOException {
        URL outputLocation = getURL();
        URL persistedOutputLocation = null;
        String packingListEntryName = getPackingListEntryName();
        ArrayList<URL> modifiedFiles = new ArrayList<URL>();
        OutputStreamWriter writer = null;
        try {
            URL outputParentDir = URLFileSystem.getParent(outputLocation);
            // will not fail if the path exists
            URLFileSystem.mkdirs(outputParentDir);
            // A temp file reserves a unique name, for example with the prefix "app.jar_contents"
            // for an output named app.jar. It is then deleted and recreated as a directory, so the
            // working directory never collides with an earlier one.
            persistedOutputLocation =
                    URLFileSystem.createTempFile(URLFileSystem.getName(outputLocation) +  "_contents" /* prefix */,
                                                 ".tmp", /* suffix */
                                                 outputParentDir);
            ArchiveIO.recursiveDelete(persistedOutputLocation);
            persistedOutputLocation = URLFactory.newDirURL(persistedOutputLocation, "");
            URLFileSystem.mkdirs(persistedOutputLocation);

            // The list file itself lives inside the working directory and is recorded in
            // modifiedFiles so the cleanup below removes it.
            URL packingListURL = URLFileSystem.createTempFile("_packingList", ".xml", persistedOutputLocation);
            modifiedFiles.add(packingListURL);

            // The system property overrides the IDE's encoding option. The chosen name is used
            // both for the writer and in the XML declaration, so the declared encoding and the
            // actual one match.
            String encoding = System.getProperty("deployment.moduleio.packinglist.encoding");
            if (encoding == null) {
                EnvironOptions eo = EnvironOptions.getInstance(Preferences.getPreferences());
                encoding = eo.getEncoding();
            }
            writer = new OutputStreamWriter(URLFileSystem.openOutputStream(packingListURL), encoding);
            writer.write(xmlHead1 + encoding + xmlHead2 + "\n");
            // Holds only the files that are physically written: copies of modified entries plus
            // the list itself.
            Archive packingListArchive =
                DefaultArchive.create(archive_.isIncludeManifest(), false);

            Iterator<ArchiveEntry> iter = archive_.getArchiveEntries();
            while (iter.hasNext()) {
                ArchiveEntry entry = iter.next();
                ArchiveEntry packingListEntry = entry;

                // A modified entry is copied into the working directory, but its list URL points
                // to where it will sit in the output. For entry "WEB-INF/web.xml", that is a jar
                // URL into the output for JAR_PACKING_LIST, and a plain URL under the output
                // directory otherwise.
                if (isModified(entry)) {
                    // entry must be serialized in the packing list archive
                    URL fileURL = URLFactory.newURL(persistedOutputLocation, entry.getName());
                    modifiedFiles.add(fileURL);
                    InputStream in = archive_.openInputStream(entry);
                    URLFileSystem.copy(in, fileURL);
                    packingListArchive.addContents(new ArchiveEntry(entry.getName(), fileURL));
                    URL packingListEntryURL = null;

                    if (outputType_ == OutputType.JAR_PACKING_LIST) {
                        packingListEntryURL = URLFactory.newJarURL(outputLocation, entry.getName());
                    } else {
                        packingListEntryURL = URLFactory.newURL(outputLocation, entry.getName());
                    }

                    packingListEntry = new ArchiveEntry(entry.getName(), packingListEntryURL);
                } else if (entry.getURL() == null) {
                    archive_.getPrintWriter().println("Warning: Skipping entry " +
                            entry.getName() + ". No content.");
                    continue;
                }

                // Names and URLs are escaped through xmlText so reserved characters cannot break
                // the element structure.
                writer.write("  <entry>\n");
                writer.write("    <name>" + xmlText(packingListEntry.getName()) + "</name>\n");
                writer.write("    <url>" + xmlText(packingListEntry.getURL().toExternalForm()) + "</url>\n");
                writer.write("  </entry>\n");
            }

            // write archive closing tag
            writer.write("</archive>\n");
            // Closed before impl_.write, so the list file is complete when it is copied into the
            // output.
            writer.close();

            // The list entry is added only to the archive that gets written, not to the source.
            packingListArchive.addContents(new ArchiveEntry(packingListEntryName,
                                                            packingListURL));

            // Writes the packing-list archive, made of the modified copies and the list, to the
            // output location in jar or directory form.
            impl_.write(packingListArchive, outputLocation,
                        archive_.getPrintWriter());
            Assert.println("Packing list archive commited to " + outputLocation);
        } finally {
            try {
                // On success the writer is already closed, and closing a Writer a second time has
                // no effect.
                if (writer != null)
                    writer.close();
            } catch (IOException e) {
                // Open only when the commit already failed, and that failure is the one reported.
            }
            // Each deletion failure is printed to the archive's print writer rather than thrown,
            // so it cannot replace the commit's own outcome.
            if (outputType_ == OutputType.JAR_PACKING_LIST) {
                for (URL url : modifiedFiles) {
                    try {
                        URLFileSystem.deleteEx(url);
                    } catch (Throwable t) {
                        archive_.getPrintWriter().println("Could not remove " + url.toString() + ":" + t.getMessage());
                    }
                }
            }
            // Still null only when the commit failed before the working location was created.
            if (persistedOutputLocation != null) {
                ArchiveIO.recursiveDelete(persistedOutputLocation);
            }
        }
    }

    /**
     * Copies an entry's content into the directory under the entry's name and returns a new entry
     * pointing at the copy.
     */
    protected ArchiveEntry copyToOutputLocation(ArchiveEntry entry,
                                                URL directory)
            throws IOException {
        InputStream in = getInputStream(entry);

        URL newUrl = URLFactory.newURL(directory, entry.getName());

        URLFileSystem.copy(in, newUrl);
        return new ArchiveEntry(entry.getName(),
                                newUrl);
    }

    /**
     * Packing-list archives can always be saved.
     */
    public boolean isArchiveReadOnly()
    {
        return false;
    }

    public static class PackingListIOFactory implements DeploymentModuleIOFactory {
        public PackingListIOFactory()
        {
            super();
        }

        @Override
        public DeploymentModuleIO create(String moduleIO) {
            if ("Persistence.PackingList.FILE".equals(moduleIO)) {
                return new PackingListIO(OutputType.JAR_PACKING_LIST);
            } else if ("Persistence.PackingList.DIRECTORY".equals(moduleIO)) {
                return new PackingListIO(OutputType.DIRECTORY_PACKING_LIST);
            } else {
                return null;
            }
        }
    }

    /** The text with the characters that XML reserves written as references. */
    private static String xmlText(String text) {
        // "&" is replaced first so the ampersands introduced by the later replacements are not
        // escaped again; "a<b&c" becomes "a&lt;b&amp;c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The XML declaration is split here so the encoding name can be placed between the two parts;
     * the second part also opens the archive element.
     */
    protected final String xmlHead1 = "<?xml version = '1.0' encoding = '";
    protected final String xmlHead2 = "' ?>\n<archive xmlns=\"http://xmlns.oracle.com/jdeveloper/1013/jdev-deployment/packinglist\">";
    /**
     * Jar or directory writer chosen by the constructor; it receives the finished packing-list
     * archive.
     */
    final ArchiveIO impl_;
    final OutputType outputType_;
}
