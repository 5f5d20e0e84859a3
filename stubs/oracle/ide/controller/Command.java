/*
 * Stand-in for the host IDE's API (oracle.ide.controller.Command): an action of the host, with the
 * context it runs in.
 */
package oracle.ide.controller;

import oracle.ide.Context;

public abstract class Command
{
  private Context context_;

  /** The id and type name the command to the host's menus, which a headless host has none of. */
  protected Command(int id, int type)
  {
  }

  public Context getContext()
  {
    return context_;
  }

  public void setContext(Context context)
  {
    context_ = context;
  }
}
