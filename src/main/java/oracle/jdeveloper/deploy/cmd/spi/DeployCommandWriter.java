package oracle.jdeveloper.deploy.cmd.spi;

import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 * Service Provider Interface which supports 
 * direct manipulation of a set of {@link DeployCommand} objects.
 * For example, a implementation of this interface may automatically
 * persist commands into a project or application file in the workspace;
 * another implementation might write the command using a web service
 * protocol.
 *
 */
public interface DeployCommandWriter extends Toolkit {


    /**
     * Clears the DeployCommands in source.
     * After this call, count() is guaranteed to be zero.
     */
    public void removeAll();

    /**
     * Returns the number of DeployCommands in the source.
     * @return a non-negative integer
     */
    public int count();

    /**
     * Removes the DeployCommand at an index in the source
     *
     * <code>
     * DeployCommandWriter writer ...
     * assert index < writer.count()
     * writer.removeCommandAt(index)
     * // count() is one less
     * </code>
     * @param index
     *
     * @throws RuntimeException if index is out of range, as in
     * <code>
     * DeployCommandWriter writer ...
     * assert index >= writer.count()
     * writer.removeCommandAt(index);
     * </code>
     */
    public void removeCommandAt(int index);


    /**
     * Writes out a DeployCommand.
     * @param cmd a none-null deployment command object
     *
     * @return true if cmd could be written by this writer.
     */
    public boolean write(DeployCommand cmd);

}
