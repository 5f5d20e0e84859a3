/*
 * Stand-in for the host IDE's API (oracle.ide.model.IdeSubject): a list of observers.
 */
package oracle.ide.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IdeSubject implements Subject
{
  private final List<Observer> observers_ = new CopyOnWriteArrayList<Observer>();

  public void attach(Observer observer)
  {
    observers_.add(observer);
  }

  public void detach(Observer observer)
  {
    observers_.remove(observer);
  }

  /** This host's observers take no messages, so nothing is delivered. */
  public void notifyObservers(Object subject, UpdateMessage change)
  {
  }
}
