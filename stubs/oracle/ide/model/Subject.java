/*
 * Stand-in for the host IDE's API (oracle.ide.model.Subject): an object that tells its observers of its changes.
 */
package oracle.ide.model;

public interface Subject
{
  void attach(Observer observer);

  void detach(Observer observer);

  void notifyObservers(Object subject, UpdateMessage change);
}
