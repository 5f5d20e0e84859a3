/*
 * Toolkit contract for writing a Profile into a HashStructure. SpiData passes the Profile through
 * a context property keyed by its own class name.
 */
package oracle.jdeveloper.deploy.spi;

import oracle.ide.Context;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.tk.Toolkit;

public abstract interface HashProfileWriter
  extends Toolkit
{
  public abstract void write(HashStructure hash);
  
  public static class SpiData
  {
    private static final String PROFILE = SpiData.class.getName() + ".profile";
    final Context c_;
    
    public static SpiData getInstance(Context c)
    {
      return new SpiData(c);
    }
    
    SpiData(Context c)
    {
      this.c_ = c;
    }
    
    /**
     * Returns null when no profile has been set on this context.
     */
    public Profile getProfile()
    {
      return (Profile)this.c_.getProperty(PROFILE);
    }
    
    public void setProfile(Profile p)
    {
      this.c_.setProperty(PROFILE, p);
    }
  }
}
