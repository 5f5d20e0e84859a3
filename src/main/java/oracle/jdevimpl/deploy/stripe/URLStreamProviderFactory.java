/*
 * Creates file-backed stream providers for archive entries. An output provider either writes to a
 * temp file it creates on first use and deletes on release, or, in read-only form, points at the
 * entry's existing URL and refuses output. An input provider reads back whatever its output
 * provider holds. Each provider owns one monitored stream that starts UNDEFINED. Status, listener
 * and dirty queries are forwarded to that stream, and the real stream is opened lazily the first
 * time it is requested.
 */
package oracle.jdevimpl.deploy.stripe;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.event.ChangeListener;

import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdevimpl.deploy.res.StripeArb;

public class URLStreamProviderFactory extends StreamProviderFactory
{
    /**
     * Only URL-based output providers can be read back. Any other kind goes to the base version,
     * which fails its assertion and returns null.
     */
    InputStreamProvider createInputProvider(OutputStreamProvider osp)
    {
        if (osp instanceof URLOutputStreamProvider) {
            return new FileInputStreamProvider((URLOutputStreamProvider) osp);
        }
        return super.createInputProvider(osp);
    }

    /**
     * The temp file is created only when output is first requested, and it is deleted on release.
     */
    OutputStreamProvider createTempOutputProvider(ArchiveEntry entry)
    {
        return new FileOutputStreamProvider(entry);
    }

    OutputStreamProvider createOriginalReadOnlyProvider(
        ArchiveEntry entry)
    {
        // Reuses the entry's own URL, which is never deleted, and refuses all writes.
        return new ReadOnlyOutputStreamProvider(entry);
    }

    /**
     * Returned when no file exists yet, so reading back an unwritten provider reaches end of
     * stream at once.
     */
    static class NullInputStream extends ByteArrayInputStream {
        NullInputStream()
        {
            super(new byte[0], 0, 0);
        }
    }

    /**
     * Base class for all StreamProviders. Will hold the temporary
     * filesystem object to stream in and out.
     */
    static abstract class AbstractStreamProvider implements StreamProvider {
        protected final ArchiveEntry entry_;

        AbstractStreamProvider(ArchiveEntry entry)
        {
            entry_ = entry;
        }

        public ArchiveEntry getEntry()
        {
            return entry_;
        }

        /**
         * Release only calls releaseImpl; this base version closes the stream, and
         * FileOutputStreamProvider's closes an open one before deleting its file.
         */
        public void release() throws IOException
        {
            releaseImpl();
        }

        protected void releaseImpl() throws IOException
        {
            closeStream();
        }

        /**
         * Reports UNDEFINED until the provider's input or output stream is first requested.
         */
        public int getStatus()
        {
            return getStream().getStatus();
        }

        public void addChangeListener(ChangeListener listener)
        {
            getStream().addChangeListener(listener);
        }

        public void removeChangeListener(ChangeListener listener)
        {
            getStream().removeChangeListener(listener);
        }

        /**
         * Get the stream held by the StreamProvider.
         * @return the underlying stream
         */
        abstract MonitoredStream getStream();

        abstract void closeStream() throws IOException;
    }

    static abstract class AbstractInputStreamProvider extends AbstractStreamProvider
        implements InputStreamProvider {
        protected final OutputStreamProvider output_;
        protected final MonitoredInputStream stream_;

        /**
         * The entry comes from the output provider, so both report the same entry. The stream
         * starts with no source and UNDEFINED status.
         */
        AbstractInputStreamProvider(OutputStreamProvider output)
        {
            super(output.getEntry());
            output_    = output;
            stream_    = new MonitoredInputStream();
        }

        MonitoredStream getStream()
        {
            return stream_;
        }

        public boolean isDirty()
        {
            return stream_.isDirty();
        }

    }

    static abstract class AbstractOutputStreamProvider extends AbstractStreamProvider implements OutputStreamProvider {
        protected final MonitoredOutputStream stream_;

        AbstractOutputStreamProvider(ArchiveEntry entry)
        {
            super(entry);
            stream_ = new MonitoredOutputStream();
        }

        MonitoredStream getStream()
        {
            return stream_;
        }

        public boolean isDirty()
        {
            return stream_.isDirty();
        }
    }

    static class FileInputStreamProvider extends AbstractInputStreamProvider implements URLInputStreamProvider {
        FileInputStreamProvider(URLOutputStreamProvider output)
        {
            super(output);
        }

        public MonitoredInputStream getInputStream() throws IOException
        {
            // Only the first call opens the raw input. Once closed, the status is CLOSED, so later
            // calls return the closed stream rather than reopening it.
            if (stream_.getStatus() == UNDEFINED) {
                InputStream input = output_.getRawInputStream();
                stream_.setStreamAndStatus(input, OPEN);
            }
            return stream_;
        }

        public URL getURL()
        {
            // The constructor accepts only a URLOutputStreamProvider, so this cast always holds.
            return ((URLOutputStreamProvider)output_).getURL();
        }

        public void copyTo(URL url) throws IOException
        {
            URLFileSystem.copy(getURL(), url);
        }

        void closeStream() throws IOException
        {
            stream_.close();
        }
    }

    static class FileOutputStreamProvider
        extends AbstractOutputStreamProvider implements URLOutputStreamProvider {
        /**
         * Null until supplied by the constructor or created by the first getOutputStream; it is
         * cleared again after a successful delete on release.
         */
        URL     fileURL_  = null;
        final boolean deleteOnRelease_;

        FileOutputStreamProvider(ArchiveEntry entry)
        {
            this(entry, null, true);
        }

        FileOutputStreamProvider(ArchiveEntry entry, URL url,
                                 boolean deleteOnRelease)
        {
            super(entry);
            deleteOnRelease_ = deleteOnRelease;
            fileURL_ = url;
        }

        public MonitoredOutputStream getOutputStream()
            throws IOException
        {
            // For an entry named "META-INF/MANIFEST.MF", the temp-file prefix becomes
            // "META-INF_MANIFEST_MF", since slashes and dots are both replaced.
            if (stream_.getStatus() == UNDEFINED) {
                if (fileURL_ == null) {
                    String entryName = getEntry().getName();
                    String prefix = entryName.replaceAll("\\/", "_").replaceAll("\\.", "_");
                    fileURL_ = URLFileSystem.createTempFile(prefix, ".tmp", null);
                    Assert.println("Temporary file created " + fileURL_.toExternalForm());
                }
                // A URL passed to the constructor is opened as is, without creating a temp file.
                stream_.setStreamAndStatus(
                    URLFileSystem.openOutputStream(fileURL_), OPEN);
            }
            return stream_;
        }

        public InputStream getRawInputStream()
            throws IOException
        {
            // With no file yet there is nothing to read, so an empty stream is returned.
            if (fileURL_ != null)
                return URLFileSystem.openInputStream(fileURL_);
            return new NullInputStream();
        }
        
        public void releaseImpl() throws IOException
        {
            Assert.println("OutputStream released. URL:" + ( fileURL_ != null ? fileURL_.toExternalForm() : "null" ));
            // Only an OPEN stream is closed. An UNDEFINED one has a null underlying stream, and
            // FilterOutputStream.close would fail flushing it.
            if (getStatus() == OPEN)
                closeStream();
            // Only files this provider owns are deleted. A failed delete is logged, not thrown,
            // and leaves the URL set. After a successful delete, getURL fails its check and
            // getRawInputStream returns an empty stream.
            if (fileURL_ != null && deleteOnRelease_) {
                if(URLFileSystem.delete(fileURL_)) {
                    Assert.println("Deleted " + fileURL_.toExternalForm());
                    fileURL_ = null;
                } else {
                    Assert.println("File could not be deleted. " + fileURL_.toExternalForm());
                }
            }
        }

        void closeStream() throws IOException
        {
            stream_.close();
        }

        public URL getURL()
        {
            // Precondition: output must have been opened, or a URL supplied, before the endpoint
            // is known.
            Assert.check(fileURL_ != null, "Cannot determine URL, OutputStream not opened yet");
            return fileURL_;
        }

        public void copyTo(URL url) throws IOException
        {
            // With no file there is nothing to copy, so a MalformedURLException carrying a
            // localized message is thrown.
            if (fileURL_ == null) {
                throw new MalformedURLException(StripeArb.getString(StripeArb.MODULEIO_COPY_FAILED_STREAM_NOT_OPEN));
            }
            URLFileSystem.copy(fileURL_, url);
        }
    }

    static class ReadOnlyOutputStreamProvider extends FileOutputStreamProvider {
        ReadOnlyOutputStreamProvider(ArchiveEntry entry)
        {
            // deleteOnRelease is false, so the entry's source file survives release.
            super(entry, entry.getURL(), false);
        }

        public MonitoredOutputStream getOutputStream()
            throws IOException
        {
            // Every output request fails, while the inherited getRawInputStream still reads the
            // entry's existing URL.
            throw new IOException(StripeArb.getString(StripeArb.MODULEIO_NO_OUTPUT_TO_READONLY_SOURCE));
        }
    }
}
