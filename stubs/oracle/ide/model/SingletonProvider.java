/*
 * Stand-in for the host IDE's API (oracle.ide.model.SingletonProvider): the host's registry of service singletons; this host registers none.
 */
package oracle.ide.model;

public final class SingletonProvider
{
  private SingletonProvider()
  {
  }

  public static Object find(Class<?> type)
  {
    return null;
  }
}
