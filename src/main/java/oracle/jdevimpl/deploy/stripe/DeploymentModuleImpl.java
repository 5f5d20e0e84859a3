package oracle.jdevimpl.deploy.stripe;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.Archive;
import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeploymentModule;
import oracle.jdeveloper.deploy.DeploymentModuleEvent;
import oracle.jdeveloper.deploy.DeploymentModuleIO;
import oracle.jdeveloper.deploy.DeploymentModuleIOFactory;
import oracle.jdeveloper.deploy.DeploymentModuleListener;
import oracle.jdeveloper.deploy.StateException;
import oracle.jdevimpl.deploy.logging.DeployLogOutputStream;

/**
 * Implementation of a Deployment Module that can be used as a temporary workspace for carrying
 * content for creating and installing contents into a target mapped workspace.
 */
public class DeploymentModuleImpl extends DeploymentModule {
	
    DeploymentModuleIO io_;
    Logger logger_;
    TagSupport tagSupport_ = new TagSupport();
    HashStructure properties_ = HashStructure.newInstance();

    boolean initialized = false;
    boolean released = false;
	
	private DeploymentModuleImpl () {};

    /**
     * Builds the module, binds it to its I/O object, announces creation, then copies any source
     * archive and adds the initial tags; because listeners are empty at this point, the created
     * and tag events reach nobody. A null logger falls back to the shared
     * "oracle.jdeveloper.deploy" logger.
     */
    public DeploymentModuleImpl(Archive archive, DeploymentModuleIO moduleIO, Logger logger, Object[] initialTags) {
    	logger_ = logger == null ? Logger.getLogger("oracle.jdeveloper.deploy") : logger;
        io_ = moduleIO;
        try {
        	// A failure to bind the archive to the I/O object is only printed, so construction
        	// still completes with an I/O object that may not know this module.
        	io_.setArchive(this);
        }
        catch (IOException e) {
        	e.printStackTrace();
        }
        fireModuleCreated();
        // The source archive copies itself into this module, so its entries and state are present
        // before any caller sees the module.
        if (archive != null)
        	archive.copyTo(this);
        tagSupport_.add(initialTags);
        // Both flags are set only here; the private constructor used by copyTo leaves them at
        // their defaults.
        initialized = true;
        released = false;
    }

    public void addContents(ArchiveEntry cdaPacket) {
    	assertNotReleased(this);
    	super.addContents(cdaPacket);
        fireEntryAdded(cdaPacket);
    }

    public ArchiveEntry removeEntry(String entryName) {
    	assertNotReleased(this);
    	ArchiveEntry entry = super.removeEntry(entryName);
    	if (entry != null)
    		fireEntryRemoved(entry);
    	return entry;
    }
    
    /**
     * Rename an archive entry
     * @param fromName - name to be changed
     * @param toName - new name
     * @return - the new archive entry or null if it didn't exist
     */
    public ArchiveEntry renameEntry(String fromName, String toName) {
    	assertNotReleased(this);
        // Copies the bytes of the old entry into a new one and removes the old entry only after
        // the copy succeeds, so a failed copy leaves the original untouched.
        final int READ_BLOCK_SIZE = 2048;

        // Renaming to the same name returns null rather than the entry, the same result as a
        // missing source.
        if (fromName.equals(toName))
            return null;

        ArchiveEntry from = getEntryByName(fromName);
        if (from == null)
            return null;

        ArchiveEntry to = new ArchiveEntry(toName, null);
        // An entry already stored under toName is replaced, so the returned entry is the stored one.
        removeEntry(toName);
        InputStream in = null;
        OutputStream out = null;
        try {
            // The target entry is registered before its stream is opened, so the I/O object can
            // resolve it; on an IOException it is removed again so no half-copied entry remains.
            addContents(to);
            in = openInputStream(from);
            out = openOutputStream(to);
            byte[] buffer = new byte[READ_BLOCK_SIZE];
            int count;
            do {
                count = in.read(buffer);
                // read returns -1 at end of stream and 0 is a legal count, so only negative values
                // end the loop.
                if (count >= 0)
                    out.write(buffer, 0, count);
            }
            while (count >= 0);
        }
        catch (IOException e) {
            removeEntry(toName);
            return null;
        }
        finally {
            // Streams are closed on every path, including the early return from the catch block.
            DeploymentModule.close(in, out);
        }

        removeEntry(fromName);
        return to;
    }
	
    /**
     * Create an instance of the deployment module using a specific I/O protocol.  The I/O module class
     * must have been registered previously using <code>addModuleIOFactoryImpl</code>.
     * @see #addModuleIOFactoryImpl(DeploymentModuleIOFactory)
     * @deprecated - use other creation method that allows logger and tags etc
     */
    @Deprecated
	public static DeploymentModuleImpl create(String moduleIO) {
		return create(null, moduleIO, null, null);
	}
	
	public static DeploymentModuleImpl create(final Archive archive, final String moduleIO, 
			final Logger logger, final Object[] initialTags) {
        DeploymentModuleIOFactory factory = getModuleIOFactory();
        // The default factory is a static field, so this check never fails here; a null result
        // from factory.create is not checked and would fail inside the constructor.
        Assert.check(factory != null, "Could not find any I/O modules for this deployment");
        return new DeploymentModuleImpl(archive, factory.create(moduleIO), logger, initialTags);
	}

	
	@Override
	public void commit() throws DeployException {
	    assertNotReleased(this);
		// Listeners hear the will-commit event even when the I/O commit then fails; the committed
		// event is sent only on success.
		fireModuleWillCommit();
		try {
			io_.commit();
		}
		catch (IOException e) {
			throw new DeployException(e);
		}
		fireModuleCommitted();
	}

	@Override
	public void rollback() throws DeployException {
	    assertNotReleased(this);
		// As with commit, the rolled-back event is sent only when the I/O rollback does not throw.
		fireModuleWillRollback();
		try {
			io_.rollback();
		}
		catch (IOException e) {
			throw new DeployException(e);
		}
		fireModuleRolledback();
	}

	@Override
	public void load() throws IOException {
		io_.load();
	}

	
	public OutputStream openOutputStream(ArchiveEntry entry) throws IOException {
	    assertNotReleased(this);
	    return io_.getOutputStream(entry);
	}
	
	public InputStream openInputStream(ArchiveEntry entry) throws IOException {
	    assertNotReleased(this);
	    return io_.getInputStream(entry);
	}
	
	public Logger getLogger() {
		return logger_;
	}
	
	public PrintWriter getPrintWriter() {
		// Every plain line written through this writer is logged at Level.INFO; println flushes it.
		DeployLogOutputStream os = new DeployLogOutputStream(logger_);
		os.setCurrentLevel(Level.INFO);
	    PrintWriter writer = new PrintWriter(os, true);
	    return writer;
	}
	
	public DeploymentModule[] getContainedModules() {
		// This module never contains nested modules, so the result is always empty.
		return new DeploymentModule[0];
	}
    
	private static void assertNotReleased(DeploymentModuleImpl module) {
		if (module.released)
			throw new IllegalStateException("Deployment Module has already been released");
	}
	
    /**
     * Closes every InputStream or OutputStream in the array, ignoring close failures and other
     * object types, then rethrows t if one was given so the first error is kept.
     */
    public static void close(Throwable t, Object[] streams) throws Throwable {
        for (int i = 0; i < streams.length; i++) {
            Object obj = streams[i];
            if (obj instanceof InputStream) {
                try {
                    ((InputStream) obj).close();
                }
                catch (IOException ignored) {
                }
            }
            else if (obj instanceof OutputStream) {
                try {
                    ((OutputStream) obj).close();
                }
                catch (IOException ignored) {
                }
            }
        }
        if (t != null)
            throw t;
    }
    
    /**
     * Passing null for t means nothing is rethrown; any Throwable is discarded.
     */
    public static void close(Object[] streams) {
    	try {
    		close(null, streams);
    	}
    	catch (Throwable t) {
    		
    	}
    }
    
    final EventListenerList listeners_ = new EventListenerList();
    
    public void addChangeListener(DeploymentModuleListener listener) {
        synchronized (listeners_) {
            listeners_.add(DeploymentModuleListener.class, listener);
        }
    }
    
    public void removeChangeListener(DeploymentModuleListener listener) {
        synchronized (listeners_) {
            listeners_.remove(DeploymentModuleListener.class, listener);
        }
    }

    void fireModuleCreated() {
    	DeploymentModuleEvent event = new DeploymentModuleEvent(this, DeploymentModuleEvent.MODULE_CREATED);
    	fireEvent(event);
    }
    
    void fireModuleWillCommit() {
    	DeploymentModuleEvent event = new DeploymentModuleEvent(this, DeploymentModuleEvent.MODULE_WILL_COMMIT);
    	fireEvent(event);
    }
    
    void fireModuleCommitted() {
    	DeploymentModuleEvent event = new DeploymentModuleEvent(this, DeploymentModuleEvent.MODULE_COMMITTED);
    	fireEvent(event);
    }
 
    void fireModuleWillRollback() {
    	DeploymentModuleEvent event = new DeploymentModuleEvent(this, DeploymentModuleEvent.MODULE_WILL_ROLLBACK);
    	fireEvent(event);
    }
    
    void fireModuleRolledback() {
    	DeploymentModuleEvent event = new DeploymentModuleEvent(this, DeploymentModuleEvent.MODULE_ROLLEDBACK);
    	fireEvent(event);
    }
    
    void fireEntryAdded(ArchiveEntry entry) {
    	DeploymentModuleEvent event = new DeploymentModuleEvent(this, DeploymentModuleEvent.ENTRY_ADDED, entry);
    	fireEvent(event);
    }

    void fireEntryRemoved(ArchiveEntry entry) {
    	DeploymentModuleEvent event = new DeploymentModuleEvent(this, DeploymentModuleEvent.ENTRY_REMOVED, entry);
    	fireEvent(event);
    }
    
    void fireTagAdded(Object tag) {
    	DeploymentModuleEvent event = new DeploymentModuleEvent(this, DeploymentModuleEvent.TAG_ADDED, tag);
    	fireEvent(event);
    }

    void fireTagRemoved(Object tag) {
    	DeploymentModuleEvent event = new DeploymentModuleEvent(this, DeploymentModuleEvent.TAG_REMOVED, tag);
    	fireEvent(event);
    }

    private void fireEvent(DeploymentModuleEvent event) {
    	// Listeners run while the listener lock is held, so a listener that adds or removes
    	// listeners from another thread can deadlock.
    	synchronized (listeners_) {
    		for (DeploymentModuleListener listener : listeners_.getListeners(DeploymentModuleListener.class)) {
    			listener.moduleChanged(event);
    		}
        }
    }

    static DefaultModuleIOFactoryImpl defaultModuleIOFactory_ = new DefaultModuleIOFactoryImpl();


    /**
     * Add a DeploymentModuleIOFactory to the list of factories 
     * 
     * @param factory DeploymentModuleIOFactory implementation
     */
    public static void addModuleIOFactoryImpl(final DeploymentModuleIOFactory factory) {
    	defaultModuleIOFactory_.add(factory);
    }
    
    /**
     * Returns a factory class that can be used to create deployment workspace.  Use <code>addModuleIOFactoryImpl</code> 
     * to add factory objects to the default factory that are added here.
     *  
     * @return the default module IO factory
     * @see DeploymentModuleIOFactory
     */
    public static DeploymentModuleIOFactory getModuleIOFactory() {
        return defaultModuleIOFactory_;
    }
    
    /**
     * Any failure during release is swallowed, so callers cannot tell whether the module was
     * released.
     */
    public void releaseState() throws StateException {
    	try {
        	release();
    	}
    	catch (Exception e) {
    		
    	}
    }

    @Override
	public void release() throws DeployException {
    	try {
    		io_.release();
    		// The released flag is set only after the I/O release succeeds; a failed release
    		// leaves the module usable.
    		released = true;
    	}
    	catch (IOException e) {
    		throw new DeployException(e);
    	}
    }

	public URL getURL() {
		return io_.getURL();
	}

	public void setURL(URL targetURL) throws IOException {
		io_.setURL(targetURL);
	}

	public void setModuleIO(String moduleIO) {
        DeploymentModuleIOFactory factory = getModuleIOFactory();
        Assert.check(factory != null, "Could not find any I/O modules for this deployment");
		// Replacing the I/O object drops the old one without releasing it.
		io_ = factory.create(moduleIO);
        Assert.check(io_ != null, "Could not find any I/O modules for this deployment");
    	try {
    	io_.setArchive(this);
    	}
        catch (IOException e) {
        	e.printStackTrace();
        }
	}
	
    public void addTag(Object tag) {
    	tagSupport_.add(tag);
    }
    
    public Object[] getTags() {
    	return tagSupport_.getTags();
    }
    
    public Object removeTag(Object tag) {
    	return tagSupport_.remove(tag);
    }

	public HashStructure getProperties() {
		return properties_;
	}

	public Object copyTo(Object target) {
		DeploymentModuleImpl copy = target != null ? 
				(DeploymentModuleImpl)target : new DeploymentModuleImpl();
		copyToImpl(copy);
		return copy;
	}
	
    protected void copyToImpl(DeploymentModuleImpl copy) {
    	super.copyTo(copy);
    	// Properties are copied, while the logger is shared with a copy that has none of its own.
    	copy.properties_ = properties_.copyTo(null);
    	tagSupport_.copyTo(copy.tagSupport_);
    	if (copy.logger_ == null)
    		copy.logger_ = this.logger_;
    }

    public DeploymentModuleIO getModuleIO() {
    	return io_;
    }
    
	/**
	 * Set the module's id.
	 * 
	 * @param id the module id
	 */
	public void setModuleId(String id) {
		properties_.putString("MODULE_ID", id);
	}

	/**
	 * Get the module's id.
	 */
	public String getModuleId() {
		return properties_.getString("MODULE_ID");
	}



	/**
     * Default implementation that returns an instance based on the first non-null
     * implementation when processed in reverse order.  This allows customizations
     * to override existing definitions by simply adding new additions to the end
     * of the list.
     * 
     * @see DeploymentModuleIOFactory
     */
    static class DefaultModuleIOFactoryImpl extends ArrayList<DeploymentModuleIOFactory> implements DeploymentModuleIOFactory {

		public DeploymentModuleIO create(String moduleIO) {
			for (int i = size() - 1; i >= 0; i--) {
				DeploymentModuleIO io = get(i).create(moduleIO);
				if (io != null)
					return io;
			}
			return null;
		}

    }

	class TagSupport {
		
		/**
		 * A TreeSet orders tags by natural ordering, so every tag must be Comparable and mutually
		 * comparable with the others; a duplicate tag is stored once and fires no added event.
		 */
		TreeSet<Object> tags_ = new TreeSet<Object>();

		TagSupport() {
			
		}

		TagSupport(TagSupport source) {
			for (Object o : source.tags_)
				add(o);
		}

		void add(Object tag) {
			if (tags_.add(tag))
				fireTagAdded(tag);
		}

		void add(Object[] tags) {
			if (tags == null)
				return;
			for (Object tag : tags)
				add(tag);
		}

		Object[] getTags() {
			return tags_.toArray();
		}

		Object remove(Object tag) {
			boolean removed = tags_.remove(tag);
			if (removed) {
				fireTagRemoved(tag);
				return tag;
			}
			return null;
		}
		
	    public Object copyTo(Object target) {
	    	TagSupport copy = target == null ? new TagSupport() : (TagSupport)target;
			copyToImpl(copy);
			return copy;
		}
		
	    protected void copyToImpl(TagSupport copy) {
	    	// Replaces the target's set without firing tag events on the target.
	    	copy.tags_ = new TreeSet<Object>(tags_);
	    }

	}

    
    
}
