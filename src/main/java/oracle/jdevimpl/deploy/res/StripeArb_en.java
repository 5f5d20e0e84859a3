package oracle.jdevimpl.deploy.res;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Translatable messages for module I/O during deployment.
 */
public final class StripeArb_en extends ArrayResourceBundle
{
    /**
     * English bundle. The keys must mirror StripeArb exactly, since lookups use StripeArb's
     * constants against this array.
     */
    private static final int BASE = 0;
    public static final int MODULEIO_ARCHIVE_COMMITTED_STREAM_INVALIDATED = BASE; // "Archive already committed, output stream invalidated"
    public static final int MODULEIO_CANNOT_WRITE_TO_LOCATION             = BASE +1; // "Cannot write to location {0}"
    public static final int MODULEIO_COPY_FAILED_STREAM_NOT_OPEN          = BASE +2; // Cannot copy to URL. OutputStream not opened yet
    public static final int MODULEIO_NO_OUTPUT_TO_READONLY_SOURCE         = BASE +3; // Cannot open output stream to source.
    public static final int MODULEIO_ERROR_LISTING_DIRECTORY              = BASE +4; // Error listing directory
    public static final int MODULEIO_LISTING_PATH_TOO_LONG                = BASE +5; // Warning: Deployment will continue.  Directory path exceeds 260 characters. See Release Notes for issues.

    
    /**
     * Six entries, in the same order as the keys. Adding a key to StripeArb requires adding a
     * string at the same index here.
     */
    private static final Object[] contents =
    {
        "Archive already committed, output stream invalidated",
        "Cannot write to location {0}",
        "Cannot copy to URL. OutputStream not opened yet",
        "Cannot open output stream to source.",
        "Error listing directory {0}",
        "Warning: Deployment will continue.  Directory path exceeds 260 characters. See release notes for issues. "
    };


    /** Returns an array containing all the static definitions */
    protected Object[] getContents() { return contents; }

}
