/*
 * Stand-in for the host IDE's API (oracle.ide.config.EnvironOptions): environment options kept in
 * the preferences; the encoding defaults to the platform's.
 */
package oracle.ide.config;

import java.nio.charset.Charset;

public class EnvironOptions
{
  private final Preferences preferences_;

  private EnvironOptions(Preferences preferences)
  {
    preferences_ = preferences;
  }

  public static EnvironOptions getInstance(Preferences preferences)
  {
    return new EnvironOptions(preferences);
  }

  public String getEncoding()
  {
    return preferences_.getProperties().getString("encoding", Charset.defaultCharset().name());
  }
}
