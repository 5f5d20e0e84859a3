/*
 * Toolkit contract for producing an array of Dependables. Its SpiData reuses the deploy
 * DependableFactory parameter holder for inputs carried in a Context.
 */
package oracle.jdeveloper.deploy.spi;

import oracle.ide.Context;
import oracle.ide.model.Dependable;
import oracle.jdeveloper.deploy.tk.Toolkit;

public abstract interface DependableFactory
  extends Toolkit
{
  public abstract Dependable[] createDependables();
  
  public static class SpiData
    extends oracle.jdeveloper.deploy.DependableFactory.Parms
  {
    public SpiData(Context c)
    {
      super(c);
    }
  }
}
