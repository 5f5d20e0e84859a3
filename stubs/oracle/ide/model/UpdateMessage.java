/*
 * Stand-in for the host IDE's API (oracle.ide.model.UpdateMessage): a change told to observers.
 */
package oracle.ide.model;

import oracle.javatools.data.HashStructureAdapter;

public class UpdateMessage
{
  private UpdateMessage()
  {
  }

  /** Tells the subject's observers that its attributes changed from the old ones. */
  public static void fireAttributeChanged(HashStructureAdapter subject, Attributes oldAttributes)
  {
    if (subject instanceof Subject)
      ((Subject)subject).notifyObservers(subject, new UpdateMessage());
  }
}
