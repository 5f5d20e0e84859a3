/*
 * Stand-in for the host IDE's API (oracle.ide.Version): the version of the running host.
 */
package oracle.ide;

public final class Version
{
  public static final String VER = "1.0";

  private Version()
  {
  }
}
