package oracle.jdevimpl.deploy.stripe;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.DeploymentModule;
import oracle.jdeveloper.deploy.DeploymentModuleEvent;
import oracle.jdeveloper.deploy.DeploymentModuleIO;
import oracle.jdeveloper.deploy.DeploymentModuleListener;
import oracle.jdevimpl.deploy.res.StripeArb;

/**
 *  Abstract implementation of generic IO capabilities. This class maintains an
 *  immediate-write cache of what is to be written out to a specific
 *  workingArchive. When commit() is invoked, the cached data is written out
 *  to the archive by commitImpl(). When an entry is read within
 *  the context of the workingArchive, if it does not exist within the cache,
 *  then it is read out of the workingArchive. The cache is only a view of the
 *  workingArchive within this particular implementation, so care must be taken
 *  regarding the shared use of this particular workingArchive resource.
 *
 */
public abstract class AbstractModuleIO
  implements DeploymentModuleIO{

    protected URL url_;

    /** The deployment workingArchive. */
    protected DeploymentModule archive_;

    /**
     * responsible of constructing IO streams
     */
    protected StreamProviderFactory providerFactory_;

    /**
     * Output providers whose streams are open and not yet closed; commit and release clear this
     * set, which is what makes a later close of a dirty stream fail.
     */
    HashSet<OutputStreamProvider> openedOutputStreamProviders_ = new HashSet<OutputStreamProvider>();
    /**
     * This is the core cache structure that holds all modified data
     * associated with a particular DeploymentModule. First, we check for newly
     * modified data here. Then, we check the workingArchive.
     *
     * The map is <String path, OutputStreamProvider output>.  OutputStreamProvider output
     * represents data that has been modified since the workingArchive was opened
     */
    HashMap<String, OutputStreamProvider> modifiedEntries_ =
        new HashMap<String, OutputStreamProvider>();

    /**
     * The cached modifications as the last commit wrote them, kept for rollback: entries written
     * through streams have no URL of their own.
     */
    HashMap<String, OutputStreamProvider> committedEntries_ =
        new HashMap<String, OutputStreamProvider>();

    /**
     * Mapping of output providers to list of input providers that
     * point to the output providers stream.  If any input streams
     * are open on the stream, we cannot finalize any
     * changes that have been declared, and we cannot remove the
     * provider element from the modifiedEntries mapping.
     * In order to determine whether an input stream is still open, we
     * check if there are any pointers in the pinnedProviders_ cache.
     *
     * When an input stream is accessed to read from one of the providers,
     * it is placed in this mapping and registered as a valid state change
     * listener.  When the stream change event occurs, we remove the input
     * provider.
     *
     * Usage: HashMap<OutputStreamProvider output, List<InputStreamProvider> input>
     */
    HashMap<OutputStreamProvider, ArrayList<InputStreamProvider>> pinnedProviders_ =
        new HashMap<OutputStreamProvider, ArrayList<InputStreamProvider>>();

    /** The change listener for removed entries. */
    ModuleListener moduleListener_ = null;

    static class CouchedException extends RuntimeException{
        CouchedException(Exception e){
            super(e);
        }
    }

    /**
     * Constructs a new AbstractModuleIO with the default
     * StreamProviderFactory implementation.
     *
     * @see StreamProviderFactory
     */
    public AbstractModuleIO(){
        this(new URLStreamProviderFactory());
    }

    /**
     * Constructs a new AbstractModuleIO with the inputted
     * StreamProviderFactory.
     */
    public AbstractModuleIO(StreamProviderFactory streamProviderFactory){
        setStreamProviderFactory(streamProviderFactory);
    }

    /**
     * Sets the deployment workingArchive, discarding any cached changes and
     * listening to the new archive for removed entries.
     *
     * @param archive the deployment workingArchive.
     */
    @Override
    public void setArchive(final DeploymentModule archive)
        throws IOException{
        if (archive_ != null){
            archive_.removeChangeListener(moduleListener_);
            moduleListener_ = null;
        }//if
        rollback();
        archive_ = archive;
        //register the workingArchive to handle delete events
        moduleListener_ = new ModuleListener(this);
        archive_.addChangeListener(moduleListener_);
    }

    /**
     * Accessor for the underlying archive
     */
    public DeploymentModule getArchive(){
        return archive_;
    }

    @Override
    public void commit() throws IOException {
        try{
            // Open output streams are invalidated even when commitImpl throws, so streams opened
            // before a commit can never add entries afterwards.
            commitImpl();
            releaseAllBut(committedEntries_, modifiedEntries_);
            committedEntries_ = new HashMap<String, OutputStreamProvider>(modifiedEntries_);
            Assert.println("Archive committed. "+getURL());
        } finally {
            // Invalidate all the currently open output streams
            invalidateOpenOutputStreams();
        }//finally
    }

    /**
     * Check whether this entry has been modified.
     * @param entry to query for modifications
     */
    public boolean isModified(ArchiveEntry entry){
        // Looks up by entry name, so any entry with the same name counts as modified.
        return modifiedEntries_.get(entry.getName())!=null;
    }

    /**
     *  Forget the currently open output streams, so that closing a modified
     *  one afterwards fails with an {@link IOException}.
     */
    protected void invalidateOpenOutputStreams() {
        openedOutputStreamProviders_.clear();
    }

    /**
     * Remove the cached modifications of this path, releasing them unless a reader pins them or
     * the last commit wrote from them.
     */
    protected void purgeModifications(String path) throws IOException {
        OutputStreamProvider provider = modifiedEntries_.remove(path);
        if (provider != null && pinnedProviders_.get(provider) == null && committedEntries_.get(path) != provider)
            provider.release();
    }

    /**
     * Commit any changes to the workingArchive.
     */
    public abstract void commitImpl() throws IOException;

    /**
     * Discards the modifications cached since the last commit; those it wrote stay readable.
     */
    @Override
    public void rollback() throws IOException {
        releaseAllBut(modifiedEntries_, committedEntries_);
        modifiedEntries_ = new HashMap<String, OutputStreamProvider>(committedEntries_);
    }

    /**
     * Releases the providers of from that keep does not hold and no reader pins; a pinned one is
     * released when its last reader closes.
     */
    private void releaseAllBut(HashMap<String, OutputStreamProvider> from,
                               HashMap<String, OutputStreamProvider> keep) throws IOException {
        for (OutputStreamProvider provider : from.values())
            if (keep.get(provider.getEntry().getName()) != provider && pinnedProviders_.get(provider) == null)
                provider.release();
    }
    
    /**
     * Determine whether or not the workingArchive is considered Read Only, and
     * therefore, all actions that attempt to alter workingArchive contents
     * are doomed to fail.
     */
    public abstract boolean isArchiveReadOnly();

    /**
     * Construct an OutputStreamProvider for the specified entry
     */
    OutputStreamProvider getOutputStreamProvider(ArchiveEntry entry){
        StreamProviderFactory factory =  getStreamProviderFactory();
        return factory.createTempOutputProvider(entry);
    }

    /**
     * Construct an InputStreamProvider for the specified OutputStreamProvider
     */
    InputStreamProvider getInputStreamProvider(OutputStreamProvider provider){
        StreamProviderFactory factory =  getStreamProviderFactory();
        return factory.createInputProvider(provider);
    }

    /**
     * Construct a read-only provider for the original contents of the
     * specified entry
     */

    OutputStreamProvider getInputOnlyStreamProvider(ArchiveEntry entry){
        StreamProviderFactory factory =  getStreamProviderFactory();
        return factory.createOriginalReadOnlyProvider(entry);
    }

    public StreamProviderFactory getStreamProviderFactory(){
        return providerFactory_;
    }

    public void setStreamProviderFactory(StreamProviderFactory factory){
        providerFactory_ = factory;
    }

    /**
     * Create the OutputStream for the workingArchive, and cache it for
     * implementation specific writing.
     */
    synchronized OutputStream openOutputStream(ArchiveEntry entry)
        throws IOException {
        OutputStreamProvider provider = getOutputStreamProvider(entry);
        openedOutputStreamProviders_.add(provider);
        // The listener routes the close of this stream into outputStreamClosed.
        provider.addChangeListener(new StreamCloseListener(provider));
        return provider.getOutputStream();
    }//openOutputStream

    synchronized void outputStreamClosed(OutputStreamProvider output)
        throws IOException{
        String entryName = output.getEntry().getName();
        if (output.isDirty()){
            // A dirty stream closed after commit or release is no longer in the open set; its data
            // is dropped and the close fails.
            if (!openedOutputStreamProviders_.contains(output)) {
                output.release();
                throw new IOException(StripeArb.getString(StripeArb.MODULEIO_ARCHIVE_COMMITTED_STREAM_INVALIDATED));
            }
            //check if old output stream exists for this node in cache
            //NOTE, if the node is already present in the cache, then
            //then its output stream is already closed, so we don't need to
            //do that again.
            OutputStreamProvider oldProvider =
                modifiedEntries_.get(entryName);
            //if old provider exists and is neither pinned nor committed, then release it
            if (oldProvider != null &&
                pinnedProviders_.get(oldProvider) == null &&
                committedEntries_.get(entryName) != oldProvider)
              oldProvider.release();
            // CLOSED is the status StreamCloseListener waits for before calling here.
            Assert.check(output.getStatus()==MonitoredStream.CLOSED);
            modifiedEntries_.put(entryName, output);
        }
        else{
            // A stream closed without writing leaves any earlier cached modification in place.
            output.release();
        }
      openedOutputStreamProviders_.remove(output);
    }//outputStreamClosed

    /**
     *  Open an InputStream for the entry, reading the cached modification
     *  if one exists and the original archive content otherwise.
     */
    synchronized InputStream openInputStream(ArchiveEntry entry)
        throws IOException {
        OutputStreamProvider provider =
            modifiedEntries_.get(entry.getName());
        //We need to get the stream resource from the original archive
        if (provider == null) {
            // For input only now we need a different "provider" so whenever
            // we release some IO we won't release a stream that's actually
            // from inside of a archive ZipEntry
            provider = getInputOnlyStreamProvider(entry);
        }
        // Get a new input provider for each request
        InputStreamProvider newProvider = getInputStreamProvider(provider);
        // Opened before it is pinned, so a failed open leaves nothing registered.
        InputStream in = newProvider.getInputStream();
        ArrayList<InputStreamProvider> currentStreams;
        // Every reader is pinned under its source provider, so the provider stays alive until all
        // readers close.
        currentStreams = pinnedProviders_.get(provider);
        if (currentStreams == null) {
            currentStreams = new ArrayList<InputStreamProvider>();
            pinnedProviders_.put(provider, currentStreams);
        }
        currentStreams.add(newProvider);
        newProvider.addChangeListener(new StreamCloseListener(newProvider, provider));
        return in;
    }//openInputStream

    synchronized void inputStreamClosed(StreamProvider inputProvider,
                                        StreamProvider outputProvider)
        throws IOException{
        ArrayList<InputStreamProvider> streams =
            pinnedProviders_.get(outputProvider);
        // Assumes the provider is pinned; a second close event for the same reader after its list
        // was removed would throw NullPointerException here.
        streams.remove(inputProvider);
        if (streams.size() == 0) {
            pinnedProviders_.remove(outputProvider);
            //if this is an original, then we need to close the stream
            String entryName = outputProvider.getEntry().getName();
            // The source is released only if it is neither the current cached modification nor the
            // committed one: either an original read-only provider or a replaced one.
            if (modifiedEntries_.get(entryName) != outputProvider &&
                committedEntries_.get(entryName) != outputProvider)
                outputProvider.release();
        }
        inputProvider.release();
    }//inputStreamClosed

    @Override
    public URL getURL(){
        return url_;
    }
    @Override
    public void setURL(URL url){
        url_ = url;
    }
    @Override
    public void load() throws IOException{
        load(getURL());
    }
    @Override
    public void load(URL url)  throws IOException{
        //This discards the cached changes of the working copy
        rollback();
    }
    @Override
    public OutputStream getOutputStream(ArchiveEntry entry) throws IOException{
        if (this.isArchiveReadOnly()) throw new IOException(StripeArb.format(StripeArb.MODULEIO_CANNOT_WRITE_TO_LOCATION,getURL()));
        return openOutputStream(entry);
    }//getOutputStream
    @Override
    public InputStream getInputStream(ArchiveEntry entry) throws IOException{
        return openInputStream(entry);
    }//getInputStream

    @Override
    public void release() throws IOException{
        IOException e=null;
        try{
            //release input streams FIRST
            /* given we are not keeping a pin count for output providers,
            we must release input streams FIRST so that
            the output providers are released properly due to a state change
            event on the input stream.*/
            ArrayList<InputStreamProvider> isProviders = new ArrayList<InputStreamProvider>();
            for( OutputStreamProvider key: pinnedProviders_.keySet()){
                for ( InputStreamProvider isp : pinnedProviders_.get(key)){
                    isProviders.add(isp);
                }
            }
            for( InputStreamProvider isp: isProviders){
                try{
                    isp.getInputStream().close();
                }catch(IOException exc){
                    // Only the first IOException is kept and rethrown after every release has been
                    // attempted.
                    e=e==null?exc:e;
                }
            }
            Assert.check(pinnedProviders_.size()==0,
                             "Output streams still open: "+pinnedProviders_.size());
            // Open output streams are closed before the cached modifications are released, as
            // closing a written one caches its provider; closing a stream removes its provider from
            // the set, so iterate a copy
            for( OutputStreamProvider provider : new ArrayList<OutputStreamProvider>(openedOutputStreamProviders_)){
                try {
                    provider.getOutputStream().close();
                }catch(IOException exc){
                    e=e==null?exc:e;
                }
            }
            // Cached modifications are released even though they were not committed, and so are
            // the committed ones they replaced.
            releaseAllBut(committedEntries_, modifiedEntries_);
            for( OutputStreamProvider provider : modifiedEntries_.values()){
                try {
                    Assert.check(provider.getStatus()==MonitoredStream.CLOSED,
                            "Expected output stream to be closed");
                    provider.release();
                } catch(IOException exc){
                    e=e==null?exc:e;
                }
            }
        } finally {
            if (e!=null){
                throw e;
            }
        }
    }//release

    class ModuleListener
        implements DeploymentModuleListener {
      final AbstractModuleIO moduleIO;
        ModuleListener(final AbstractModuleIO moduleIO){
          this.moduleIO = moduleIO;
        }

        @Override
        public void moduleChanged(final DeploymentModuleEvent event){
          // ENTRY_REMOVED events drop any cached modification for the removed entry's name.
          if (event.getType()==DeploymentModuleEvent.ENTRY_REMOVED){
            ArchiveEntry entry = event.getArchiveEntry();
            try {
              moduleIO.purgeModifications(entry.getName());
            } catch (IOException exc) {
              throw new CouchedException(exc);
            }
          }
        }
      }

    class StreamCloseListener
        extends Object
        implements ChangeListener{
        OutputStreamProvider output_;
        InputStreamProvider input_;
        StreamCloseListener(OutputStreamProvider output){
            super();
            output_ = output;
            input_=null;
        }
        StreamCloseListener(InputStreamProvider input,
                            OutputStreamProvider output){
            super();
            output_ = output;
            input_ = input;
        }
        @Override
        public void stateChanged(ChangeEvent e) {
            MonitoredStream st = (MonitoredStream)e.getSource();
            // Only CLOSED is acted on; other state changes are ignored.
            if ( st.getStatus() == MonitoredStream.CLOSED ) try{
                if (input_!=null){
                    inputStreamClosed(input_,output_);
                }else{
                    outputStreamClosed(output_);
                }
            }catch(IOException exc){
                // stateChanged cannot throw IOException, so it is wrapped in an unchecked
                // CouchedException.
                throw new CouchedException(exc);
            }
        }//stateChanged
    }//StreamCloseListener

}
