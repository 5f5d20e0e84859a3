package oracle.jdevimpl.deploy.stripe;

import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.ArchiveEntry;

/**
 * Base methods fail through Assert and return null; subclasses override the kinds of provider they
 * support.
 */
abstract class StreamProviderFactory {
    /**
     * Policy to apply for the persistence of a StreamProvider at Release.
     */
    public enum PersistencePolicy {
        /**
         * Will delete the data
         */
        DELETE_ON_RELEASE,
        /**
         * Will persist the data
         */
        PERSIST_ON_RELEASE;
    }

    /**
     * Provider over the entry's existing data, which is never written.
     */
    OutputStreamProvider createOriginalReadOnlyProvider(
        ArchiveEntry entry)
    {
        Assert.fail("Could not create readonly OutputStreamProvider");
        return null;
    }

    OutputStreamProvider createTempOutputProvider(ArchiveEntry entry)
    {
        Assert.fail("Could not create temporary OutputStreamProvider");
        return null;
    }

    InputStreamProvider createInputProvider(OutputStreamProvider provider)
    {
        Assert.fail("Not a recognized OutputStreamProvider");
        return null;
    }
}
