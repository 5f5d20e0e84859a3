/*
 * Toolkit contract for storing or removing single Dependables, each reporting a boolean result,
 * and for removing them all.
 */
package oracle.jdeveloper.deploy.spi;

import oracle.ide.model.Dependable;
import oracle.jdeveloper.deploy.tk.Toolkit;

public abstract interface DependableWriter
  extends Toolkit
{
  public abstract boolean write(Dependable dependable);
  
  public abstract boolean remove(Dependable dependable);
  
  public abstract void removeAll();
}
