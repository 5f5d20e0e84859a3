package oracle.jdeveloper.deploy.prf.spi;

import javax.ide.util.MetaClass;

import oracle.jdevimpl.deploy.prf.spi.RecognizersImpl;

/**
 *  Class for globally add/remove Recognizer instances from the system. 
 */
public abstract class Recognizers
{
  /**
   * @return The Recognizers instance to register/unregister Recognizers.
   */
  public static synchronized Recognizers getRecognizers()
  {
    // Lazy singleton guarded by the class lock; package code may preset instance_ before the first
    // call.
    if (instance_ == null) {
      instance_ = new RecognizersImpl(); 
    }
    return instance_;
  }
  
  public abstract void register(MetaClass<Recognizer> recognizerClass);
  
  public abstract void unregister(MetaClass<Recognizer> recognizerClass);
    
  static Recognizers instance_ = null;
}
