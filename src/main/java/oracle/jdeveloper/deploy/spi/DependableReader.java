/*
 * Toolkit contract for reading Dependables, either one by one through an iterator or as a complete
 * list.
 */
package oracle.jdeveloper.deploy.spi;

import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Dependable;
import oracle.jdeveloper.deploy.tk.Toolkit;

public abstract interface DependableReader
  extends Toolkit
{
  public abstract Iterator<Dependable> iterator();
  
  public abstract List<Dependable> getAllDependables();
}
