/*
 * Stand-in for the host IDE's API (oracle.ide.config.Preferences): the host's preferences, one
 * HashStructure in memory.
 */
package oracle.ide.config;

import oracle.javatools.data.HashStructure;

public class Preferences
{
  private static final Preferences instance_ = new Preferences();
  private final HashStructure properties_ = HashStructure.newInstance();

  public static Preferences getPreferences()
  {
    return instance_;
  }

  public HashStructure getProperties()
  {
    return properties_;
  }
}
