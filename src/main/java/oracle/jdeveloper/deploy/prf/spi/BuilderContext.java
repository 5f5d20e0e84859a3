package oracle.jdeveloper.deploy.prf.spi;

import oracle.ide.Context;

/**
 * Context information that can be passed from Recognizer to Builder.
 */
public interface BuilderContext
{
  
  /**
   * @return The {@link Context} object passed into 
   *   {@link SpiProfileRecognizer#createBuilder(oracle.ide.model.Element, Context, Class)}. 
   */
  public Context getIdeContext();
   
  
  /**
   * @return Non-null profile recognizer
   */
  public SpiProfileRecognizer getProfileRecognizer();

  
  /**
   * Marks this context as consumed.
   */
  public void consume();
    
  
}
