/*
 * Toolkit contract for writing a Dependable into a given HashStructure, with SpiData carrying the
 * Dependable through a property of a Context.
 */
package oracle.jdeveloper.deploy.spi;

import oracle.ide.Context;
import oracle.ide.model.Dependable;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.tk.Toolkit;

public abstract interface HashDependableWriter
  extends Toolkit
{
  public abstract void write(HashStructure hash);
  
  public static class SpiData
  {
    /**
     * The Dependable must be set on the same context before write runs.
     */
    private static final String DEPENDABLE = SpiData.class.getName() + ".Dependable";
    final Context c_;
    
    /**
     * Each call creates a new wrapper around the context, and the Dependable is stored in the
     * context, not in the wrapper.
     */
    public static SpiData getInstance(Context c)
    {
      return new SpiData(c);
    }
    
    SpiData(Context c)
    {
      this.c_ = c;
    }
    
    public Dependable getDependable()
    {
      return (Dependable)this.c_.getProperty(DEPENDABLE);
    }
    
    public void setDependable(Dependable p)
    {
      this.c_.setProperty(DEPENDABLE, p);
    }
  }
}
