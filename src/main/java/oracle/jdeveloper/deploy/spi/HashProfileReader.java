/*
 * Toolkit contract for reading a Profile out of a HashStructure and reporting a name. SpiData
 * supplies the source structure through a context property, which has to be set before read runs.
 */
package oracle.jdeveloper.deploy.spi;

import oracle.ide.Context;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.tk.Toolkit;

public abstract interface HashProfileReader
  extends Toolkit
{
  public abstract Profile read();
  
  public abstract String getName();
  
  public static class SpiData
  {
    final Context c_;
    
    SpiData(Context c)
    {
      this.c_ = c;
    }
    
    public static SpiData getInstance(Context c)
    {
      return new SpiData(c);
    }
    
    /**
     * The key is prefixed with this nested class's name, so it stays separate from the key used by
     * HashDependableReader's SpiData.
     */
    static final String HASH_STRUCTURE = SpiData.class.getName() + ".hashStructure";
    
    public HashStructure getHashStructure()
    {
      return (HashStructure)this.c_.getProperty(HASH_STRUCTURE);
    }
    
    public void setHashStructure(HashStructure hash)
    {
      this.c_.setProperty(HASH_STRUCTURE, hash);
    }
  }
}
