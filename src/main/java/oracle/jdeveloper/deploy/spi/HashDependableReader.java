/*
 * Toolkit contract for building a Dependable from a HashStructure. SpiData passes that structure
 * in as a property of a Context, so it has to be set on the same context before read is called.
 */
package oracle.jdeveloper.deploy.spi;

import oracle.ide.Context;
import oracle.ide.model.Dependable;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.tk.Toolkit;

public abstract interface HashDependableReader
  extends Toolkit
{
  public abstract Dependable read();
  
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
     * The key is prefixed with this nested class's name. HashProfileReader's SpiData is a
     * different class with a different key, so both can share one context.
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
