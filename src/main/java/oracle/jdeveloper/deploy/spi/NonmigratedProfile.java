/*
 * A Profile built over a HashStructure whose getHashStructure simply delegates to Profile. It
 * comes with a per-context boolean flag for enabling such profiles.
 */
package oracle.jdeveloper.deploy.spi;

import oracle.ide.Context;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.Profile;

public class NonmigratedProfile
  extends Profile
{
  private static final String KEY = NonmigratedProfile.class.getName() + ".enabled";
  
  public NonmigratedProfile(HashStructure hash)
  {
    super(hash);
  }
  
  @Override
  public HashStructure getHashStructure()
  {
    return super.getHashStructure();
  }
  
  public static void enableInContext(Context context)
  {
    context.setBoolean(KEY, true);
  }
  
  public static boolean isEnabledInContext(Context context)
  {
    // Reads the flag that enableInContext sets under a key derived from this class name. Nothing
    // in this class clears it.
    return context.getBoolean(KEY);
  }
}
