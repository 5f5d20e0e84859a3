package oracle.jdeveloper.deploy.cmd.spi;

import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Displayable;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 * Provides a mechanism for enumerating and retrieving 
 * an external set of deployment commands. This is not
 * a general purpose reader of DeployCommands; rather
 * it provides access to a specific set of commands.
 * 
 *
 */
public interface DeployCommandReader extends Toolkit {


    /**
     * Retrieves an iterator over the deployment commands
     * to which this reader provides access.

     * @return a valid, non-null iterator
     */
    public Iterator<DeployCommand> iterator();

    /**
     * Returns an unmodifiable List of all DeployCommands;
     * rather than allowing callers to modify the underlying
     * persistent store that contains the list of commands,
     * this API provides the entire list in bulk. 
     *  
     * @return a valid, non-null List of commands
     */
    public List<DeployCommand> getAllCommands();

    /**
     * Returns an unmodifiable List of Displayables; this API
     * allows client to display the commands without having to
     * load them, which may be more efficient. For instance,
     * a menu bar item which calls {@link #getAllCommands} may cause
     * the actual command objects be loaded by the persistent store;
     * this may be expensive if the underlying store is a file.
     * @return a List of Displayables describing the commands
     */
    public List<Displayable> getDisplayables();

    /**
     * Enumeriates the number of commands to which this reader provides access.
     * 
     * @return a non-negative number representing the size of the commands collection.
     */
    public int count();


    /**
     * Retrieves the command at an index in the collection. The valid range for
     * index is limited by the value returned by {@link #count}.
     *
     * <code>
     * assert count() > 0
     * </code>
     *
     * @param index the zero-based index of the desired command from the read collection.
     * @return a valid, non-null DeployCommand
     *
     * @throws RuntimeException if this reader's count() is zero; or
     * if index is out of range, as in
     * <code>
     * DeployCommandReader reader ...
     * assert index >= reader.count()
     * DeployCommand cmd = reader.getCommandAt(index)
     * </code>
     */
    public DeployCommand getCommandAt(int index);

}
