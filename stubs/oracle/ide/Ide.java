/*
 * Stand-in for the host IDE's API (oracle.ide.Ide): the host's command ids and start-up arguments.
 * This host runs headless: it creates no user interface.
 */
package oracle.ide;

import java.util.ArrayList;
import java.util.List;

public final class Ide
{
  private static final List<String> cmdNames_ = new ArrayList<String>();
  private static final IdeArgs ideArgs_ = new IdeArgs();

  private Ide()
  {
  }

  /** Command ids are positive, given out in order of first request. */
  public static synchronized int findOrCreateCmdID(String name)
  {
    int index = cmdNames_.indexOf(name);
    if (index < 0)
    {
      cmdNames_.add(name);
      index = cmdNames_.size() - 1;
    }
    return index + 1;
  }

  public static synchronized String findCmdName(int id)
  {
    return id > 0 && id <= cmdNames_.size() ? cmdNames_.get(id - 1) : null;
  }

  public static IdeArgs getIdeArgs()
  {
    return ideArgs_;
  }

  public static final class IdeArgs
  {
    public boolean getCreateUI()
    {
      return false;
    }
  }
}
