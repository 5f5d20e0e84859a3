package oracle.jdeveloper.deploy.prf.spi;

import oracle.ide.Context;
import oracle.ide.model.Element;

/**
 * Creates and narrows builders for elements.
 */
public interface SpiProfileRecognizer
{

  /**
   * Corresponds to ProfileRecognizer.createBuilder(Context). See that method
   * for details.
   */
  public abstract AbstractBuilder[] createBuilder(Element element, Class classOrIntf);
  
  /**
   * Corresponds to ProfileRecognizer.createBuilder(Context, Class). See that method
   * for details.
   */
  public abstract AbstractBuilder[] createBuilder(Element element, Context context, Class classOrIntf);
  
  
  
  /**
   * Remove redundant builders 
   * @return The subset of builders.
   */
  public abstract AbstractBuilder[] narrow(AbstractBuilder[] builders);   
}
