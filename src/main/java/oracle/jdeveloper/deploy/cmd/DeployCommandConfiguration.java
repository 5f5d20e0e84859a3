package oracle.jdeveloper.deploy.cmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.ToolkitFactory;
import oracle.jdeveloper.deploy.cmd.spi.DeployCommandReader;
import oracle.jdeveloper.deploy.cmd.spi.DeployCommandWriter;

/**
 * Reads and writes deployment commands configured for an element.
 */
public class DeployCommandConfiguration implements ToolkitFactory {
  
  final Element element_;
  final Context context_;
  
  private DeployCommandConfiguration(Element element, Context context) {
    this.element_ = element;
    this.context_ = context;
  }
  
  /**
   * Returns an instance of the reader/writer. An IDE context will be created for
   * the element.
   *
   * @param element The element we're interested in.
   * @return An instance
   */
  public static DeployCommandConfiguration getInstance(Element element) {
    // Builds an IDE context from the element alone.
    return getInstance(element, Context.newIdeContext(element));
  }

  /**
   * Returns an instance of the reader/writer. The Context will be used when,
   * for example, reading in commands appropriate to the context.
   *
   * @param element The element we're interested in.
   * @param context The context we're interested in.
   * @return An instance
   */
  public static DeployCommandConfiguration getInstance(Element element, Context context) {
    return new DeployCommandConfiguration(element, context);
  }
  
  private synchronized DeployCommandReader[] getReaders() {
    // Built lazily and cached; writes clear the cache so later reads see the change.
    // With no reader for the element, there are none.
    if (readers_ == null) {
      readers_ = 
        ToolkitFactory.Utils.buildOrNull(
          element_, context_, DeployCommandReader.class, new DeployCommandReader[0]);
    }
    return readers_ == null ? new DeployCommandReader[0] : readers_;
  }
  
  private synchronized DeployCommandWriter[] getWriters() {
    // Writers are never invalidated, so the set built first is kept for the life of this object.
    // With no writer for the element, there are none.
    if (writers_ == null) {
      writers_ = 
        ToolkitFactory.Utils.buildOrNull(
          element_, context_, DeployCommandWriter.class, new DeployCommandWriter[0]);
    }
    return writers_ == null ? new DeployCommandWriter[0] : writers_;
  }
  
  private synchronized void invalidateReaders() {
    readers_ = null;
  }
  
  /**
   * Adds a command to the configuration.
   *
   * @param deployCommand The command to add.
   * @throws DeployCommandException If no writer accepts the command.
   */
  public void addCommand(DeployCommand deployCommand) throws DeployCommandException {
    for (DeployCommandWriter w : getWriters()) {
      // The first writer that accepts the command wins; later writers are not tried.
      if (w.write(deployCommand)) {
        invalidateReaders();
        return;
      }
    }
    throw new DeployCommandException( "No DeployCommand writer found" );
  }
  
  /**
   * Returns the command at a specific index
   *
   * @param index The index requested
   * @return The DeployCommand, or null if the index does not identify a deploy
   * command
   */
  public DeployCommand getCommandAt(int index) {
    DeployCommand p = null;
    for (DeployCommandReader r : getReaders()) {
      // The reader whose commands hold this index is given it less the counts of earlier readers.
      if (index < r.count()) {
        p = r.getCommandAt(index);
        break;
      }
      index -= r.count();
    }
    return p;
  }
  
  /**
   * Removes a command with a particular index. The index specified here
   * must be the same index in the range 
   * <code>[0,{@link #getCommands()}.length-1]</code> as used in 
   * {@link #getCommandAt(int)}, determined via {@link #iterator()}. 
   *
   * @param index The index
   */
  public void removeCommand(int index) {
    for (DeployCommandWriter w : getWriters()) {
      // Each writer is given the index less the counts of earlier writers; an index beyond every
      // writer's count removes nothing.
      if (index < w.count()) {
        w.removeCommandAt(index);
        invalidateReaders();
        return;
      }
      index -= w.count();
    }
  }

  /**
   * Returns the list of displayable objects.
   *
   * @return A list of {@link Displayable} instances.
   */
  public List<Displayable> getDisplayables() {
    List<Displayable> displayables = new ArrayList<Displayable>();
    for (DeployCommandReader r : getReaders()) {
      displayables.addAll(r.getDisplayables());
    }
    return displayables;
  }

  /**
   * Returns the entire set of commands, without having written anything to the
   * configuration.
   *
   * @return The set of commands
   */
  public DeployCommand[] getCommands() {
    List<DeployCommand> commands = new ArrayList<DeployCommand>();
    for (DeployCommandReader r : getReaders()) {
      commands.addAll(r.getAllCommands());
    }
    return commands.toArray(new DeployCommand[0]);
  }

  /**
   * Assigns new commands to the configuration. Will replace all commands
   * currently within configuration.
   * 
   * @param commands The new commands to set for the element and context.
   */
  public void setCommands(DeployCommand[] commands) {
    for (DeployCommandWriter w : getWriters()) {
      // All writers are cleared before anything is written, so commands that no writer accepts are
      // silently dropped.
      w.removeAll();
    }
    invalidateReaders();
    for (DeployCommand p : commands) {
      for (DeployCommandWriter w : getWriters()) {
        if (w.write(p)) {
          invalidateReaders();
          break;
        }
      }
    }
  }
  
  /**
   * Returns an iterator over the deploy commands supported for the element
   * represented by this class.
   * 
   * @return An iterator over {@link DeployCommand} instances.
   */
  public Iterator<DeployCommand> iterator() {
    // Takes the readers as they are now; a later write does not alter an iterator that already
    // exists.
    DeployCommandReader[] readers = getReaders();
    return new DeployCommandIterator(readers);
  }
  
  private static class DeployCommandIterator implements Iterator {
    
    // Attribute(s)
    final DeployCommandReader[] readers_;

    int index_ = 0;
    DeployCommand command_ = null;
    boolean read_ = false;
    boolean resetIter_ = true;
    Iterator<DeployCommand> iter_ = null;

    // Constructor(s)
    
    DeployCommandIterator(DeployCommandReader[] readers) {
      readers_ = readers;
    }

    // Method(s)
    
    public boolean hasNext() {
      if (!read_) {
        // read() is called at most once before each next(), so hasNext can be called repeatedly
        // without skipping.
        read_ = read();
      }
      return read_;
    }
    
    public Object next() {
      if (!hasNext()) {
        // Throws IllegalStateException rather than NoSuchElementException when the iteration is
        // done.
        throw new IllegalStateException( "Iteration error" );
      }
      DeployCommand t = command_;
      command_ = null;
      this.read_ = false;
      return t;
    }
    
    /**
     * Removal does nothing.
     */
    public void remove() {
    }
    
    boolean read() {
      // Goes through the readers in order; a reader with no commands is skipped by moving to the
      // next one.
      while (index_ < readers_.length) {
        if (resetIter_) {
          iter_ = readers_[index_].iterator();
          resetIter_ = false;
        }
        if (iter_.hasNext()) {
          command_ = iter_.next();
          return true;
        }
        ++index_;
        resetIter_ = true;
      }
      return false;
    }
  }
  
  private volatile DeployCommandReader[] readers_;
  private volatile DeployCommandWriter[] writers_;
}
