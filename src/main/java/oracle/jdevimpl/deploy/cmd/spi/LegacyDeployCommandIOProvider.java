/*
 * Stores deploy commands in the legacy layout. Under one key in the properties HashStructure of a
 * PropertyStorage element, or of a DataElement whose data is PropertyStorage, sit two parallel
 * lists: one holds a definition hash for each command and the other holds display descriptions.
 * write appends to both lists, and removal clears or removes the same index in both, so a position
 * in one list refers to the same command in the other. canRead and canWrite bind the
 * ToolkitContext into the Cookie, and later reads and writes take the IDE context and the toolkit
 * registry from that binding. Commands are rebuilt by placing a definition hash in reader SPI data
 * and building a HashDeployCommandReader through the toolkit factory.
 */
package oracle.jdevimpl.deploy.cmd.spi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.javatools.data.PropertyStorage;
import oracle.jdeveloper.deploy.ToolkitFactory;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.cmd.spi.HashDeployCommandReader;
import oracle.jdeveloper.deploy.cmd.spi.HashDeployCommandWriter;
import oracle.jdeveloper.deploy.cmd.spi.providers.AbstractDeployCommandIOProvider;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.DataElement;
import oracle.jdeveloper.deploy.tk.ToolkitBuilder;
import oracle.jdeveloper.deploy.tk.ToolkitRegistry;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * This provider is used to support reading and writing legacy deployment
 * command meta data.
 */
public class LegacyDeployCommandIOProvider extends AbstractDeployCommandIOProvider
{

	// key in main HashStructure where data for all commands lives
	static final String LEGACY_DATA_KEY =
			"oracle.jdeveloper.deploy.cmd.DeployCommandsConfiguration";

	// key in data HashStructure that points to a ListStructure of command definitions
	static final String LEGACY_COMMAND_DEFINITIONS = "commandDefinitions";

	// key in data HashStructure that points to a ListStructure of HashDisplayables (step descriptions)
	static final String LEGACY_COMMAND_LIST = "commandList";

	/**
	 * Returns the element's own properties when it is PropertyStorage, or else the properties of
	 * its data when that is PropertyStorage. It returns null for any other element, which is how
	 * canRead and canWrite reject it.
	 */
	HashStructure getHashStructure(Element element)
	{
		HashStructure possibleHash = null;
		if (element instanceof PropertyStorage)
		{
			PropertyStorage ps = (PropertyStorage)element;
			possibleHash = ps.getProperties();
		}
		else if (element instanceof DataElement && element.getData() instanceof PropertyStorage)
		{
			    	possibleHash = ((PropertyStorage)element.getData()).getProperties();
		}

		return possibleHash;
	}

	@Override
	protected boolean canRead(Element element, ToolkitContext tkContext, Cookie cookie)
	{
		boolean legacyElement = false;

		// this HashStructure was found using legacy use of PropertyStorage
		HashStructure possibleHash = getHashStructure(element);
		// Any element with a properties hash is accepted, even one with no legacy command data
		// yet, so that write can create the lists later.
		if (possibleHash != null)
		{
			cookie.bind(ToolkitContext.class, tkContext);
			legacyElement = true;
		}

		return legacyElement;
	}

	@Override
	protected boolean canWrite(Element element, ToolkitContext tkContext, Cookie cookie)
	{
		boolean legacyElement = false;

		// this HashStructure was found using legacy use of PropertyStorage
		HashStructure possibleHash = getHashStructure(element);
		if (possibleHash != null)
		{
			cookie.bind(ToolkitContext.class, tkContext);
			legacyElement = true;
		}

		return legacyElement;
	}

	@Override
	protected Iterator<DeployCommand> iterator(Element element, Cookie cookie)
	{
		// A missing definitions list yields an empty iterator without creating any structure in
		// the element.
		ListStructure list = getDeployCommandDefinitions(element, false);
		if (list == null)
			return Collections.<DeployCommand>emptyList().iterator();

		return new DeployCommandIterator(
				new HashDeployCommandReaderIterator(list, element, cookie));
	}

	/**
	 * With create set, the legacy data hash is made on demand; otherwise null means the element
	 * holds no legacy commands.
	 */
	synchronized HashStructure getDeployCommands(Element element, boolean create)
	{
		HashStructure hash = getHashStructure(element);
		if (create)
			return hash.getOrCreateHashStructure(LEGACY_DATA_KEY);
		return hash.getHashStructure(LEGACY_DATA_KEY);
	}

	synchronized ListStructure getDeployCommandDefinitions(Element element, boolean create)
	{
		HashStructure hash = getDeployCommands(element, create);
		if (hash == null)
			return null;
		if (create)
			return hash.getOrCreateListStructure(LEGACY_COMMAND_DEFINITIONS);
		return hash.getListStructure(LEGACY_COMMAND_DEFINITIONS);
	}

	synchronized ListStructure getDisplayableList(Element element, boolean create)
	{
		HashStructure hash = getDeployCommands(element, create);
		if (hash == null)
			return null;
		if (create)
			return hash.getOrCreateListStructure(LEGACY_COMMAND_LIST);
		return hash.getListStructure(LEGACY_COMMAND_LIST);
	}

	@Override
	protected List<DeployCommand> getAllCommands(Element element, Cookie cookie)
	{
		// Drains the iterator, so each command is read by its own reader in list order.
		ArrayList<DeployCommand> list = new ArrayList<DeployCommand>();
		Iterator<DeployCommand> iter = iterator(element, cookie);
		while (iter.hasNext())
		{
			list.add(iter.next());
		}
		return list;
	}

	@Override
	protected List<Displayable> getDisplayables(Element element, Cookie cookie)
	{
		ArrayList<Displayable> displayables = new ArrayList<Displayable>();
		ListStructure displayableList = getDisplayableList(element, false);
		if (displayableList != null)
		{
			Iterator<HashStructure> displayableIter = displayableList.iterator();
			while (displayableIter.hasNext())
			{
				displayables.add(new HashDeployCommandWriter.HashDisplayable(
						displayableIter.next()));
			}
		}
		return displayables;
	}

	@Override
	protected DeployCommand getCommandAt(int index, Element element, Cookie cookie)
	{
		ListStructure list = getDeployCommandDefinitions(element, false);
		assert index >= 0 && index < list.size();
		// Each call builds a new reader for the stored definition at that position.
		HashStructure hash = (HashStructure)list.get(index);
		HashDeployCommandReader reader = getReader(hash, element, cookie);
		return reader.read();
	}

	protected HashDeployCommandReader getReader(HashStructure hash, Element element, Cookie cookie)
	{
		// Needs the ToolkitContext bound by canRead or canWrite; the cookie supplies the IDE
		// context that the reader is built in.
		Context context = cookie.get(ToolkitContext.class).getIdeContext();
		HashDeployCommandReader.SpiData spi = new HashDeployCommandReader.SpiData(context);
		spi.setHashStructure( hash.copyTo(null) );
		HashDeployCommandReader reader =
			ToolkitFactory.Utils.narrowBuildFirst(element, context, HashDeployCommandReader.class);
		return reader;
	}

	@Override
	protected void removeAll(Element element, Cookie cookie)
	{
		ListStructure displayableList = getDisplayableList(element, false);
		if (displayableList != null)
		{
			// Clearing happens only when the display list exists, and then both lists are cleared
			// together to keep them aligned.
			displayableList.clear();
			ListStructure commandDefinitions = getDeployCommandDefinitions(element, false);
			assert commandDefinitions != null;
			commandDefinitions.clear();
		}
	}

	@Override
	protected int count(Element element, Cookie cookie)
	{
		// The count comes from the display list, which write, removeAll and removeCommandAt change
		// in step with the definitions list.
		ListStructure list = getDisplayableList(element, false);
		return list == null ? 0 : list.size();
	}

	@Override
	protected void removeCommandAt(int index, Element element, Cookie cookie)
	{
		ListStructure displayableList = getDisplayableList(element, false);
		// A missing list, or an index at or past the end of the display list, raises
		// IndexOutOfBoundsException; otherwise the same index is removed from both lists. For
		// example, with three commands, removeCommandAt(1) drops the second display entry and the
		// second definition, and the third entry of each list moves to index 1.
		if (displayableList != null && displayableList.size() > index)
		{
			displayableList.remove(index);
			ListStructure commandDefinitions = getDeployCommandDefinitions(element, false);
			assert commandDefinitions != null && index < commandDefinitions.size();
			commandDefinitions.remove(index);
		}
		else
		{
			throw new IndexOutOfBoundsException();
		}
	}

	@Override
	protected boolean write(DeployCommand command, Element element, Cookie cookie)
	{
		// Uses the ToolkitContext bound by canWrite, and the command is set into writer SPI data
		// on the IDE context before the writer is built.
		ToolkitContext tkContext = cookie.get(ToolkitContext.class);

		Context ideContext = tkContext.getIdeContext();
		HashDeployCommandWriter.SpiData spi = new HashDeployCommandWriter.SpiData(ideContext);
		spi.setCommand(command);

		ToolkitRegistry reg = tkContext.getMainToolkitRegistry();
		ToolkitBuilder builder = reg.getBuilder(element, ideContext, HashDeployCommandWriter.class);

		// assuming that there is only one
		HashDeployCommandWriter writer = (HashDeployCommandWriter)builder.narrowBuildToolkits()[0];

		// get the HashStructure representation of the DeployCommand
		HashStructure hash = HashStructure.newInstance();
		writer.write( hash );

		// add to command definitions list
		ListStructure defnList = getDeployCommandDefinitions(element, true);
		defnList.add(hash);

		// add the legacy HashDisplayable
		HashDeployCommandWriter.HashDisplayable displayable = writer.getDisplayable();
		ListStructure dispList = getDisplayableList(element, true);
		dispList.add(displayable.getHashStructure());

		return true;
	}

	/**
	 * Turns each reader from the inner iterator into a command by calling read as the caller
	 * advances.
	 */
	final class DeployCommandIterator implements Iterator<DeployCommand>
	{

		final HashDeployCommandReaderIterator readerIter;

		DeployCommandIterator(HashDeployCommandReaderIterator iterator)
		{
			readerIter = iterator;
		}

		@Override
		public boolean hasNext()
		{
			return readerIter.hasNext();
		}

		@Override
		public DeployCommand next()
		{
			return readerIter.next().read();
		}

		@Override
		public void remove()
		{
			// Removal is refused here so that commands are removed only through removeCommandAt,
			// which also trims the display list.
			throw new UnsupportedOperationException(
					"Cannot remove using iterator. Use removeCommandAt() instead.");
		}
	}

	/**
	 * Walks the definitions list and returns a reader for each definition from getReader; lastKey
	 * remembers the definition returned by the last call to next.
	 */
	final class HashDeployCommandReaderIterator implements ToolkitFactory, Iterator<HashDeployCommandReader>
	{

		final Iterator iter;

		// the builder element
		final Element element;

		// the Cookie containing a ToolkitContext that helps read the
		// deployment configuration HashStructure and return readers
		final Cookie cookie;

		HashStructure lastKey = null;

		HashDeployCommandReaderIterator(ListStructure
		                                deployCommandDefinitions,
		                                Element element, Cookie cookie)
		{
			assert deployCommandDefinitions != null;

			this.iter = deployCommandDefinitions.iterator();
			this.element = element;
			this.cookie = cookie;
		}

		@Override
		public boolean hasNext()
		{
			boolean b = iter.hasNext();
			// Once the iterator is exhausted, lastKey is cleared, so remove then fails with
			// IllegalStateException.
			if (!b)
				lastKey = null;
			return b;
		}

		@Override
		public HashDeployCommandReader next()
		{
			lastKey = (HashStructure)iter.next();
			return getReader(lastKey, element, cookie);
		}

		@Override
		public void remove()
		{
			// remove is allowed only after next has returned a definition.
			if (lastKey != null)
				iter.remove();
			else
				throw new IllegalStateException("Nothing to remove");
		}
	}
}
