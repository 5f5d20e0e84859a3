/*
 * Holds recognizer classes as MetaClass descriptors and turns them into fresh recognizer instances
 * on demand. register and unregister work under the list's own lock and throw
 * IllegalStateException on a duplicate or absent entry. getAllRecognizers instantiates each entry
 * under the same lock, passing OBRecognizer implementations through unchanged and wrapping the
 * others in an adapter. ProfileRecognizerImpl calls it each time the framework asks for
 * recognizers.
 */
package oracle.jdevimpl.deploy.prf.spi;

import java.util.ArrayList;
import java.util.List;

import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBBuilder;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBContext;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBRecognizer;
import oracle.jdeveloper.deploy.prf.spi.BuilderContext;
import oracle.jdeveloper.deploy.prf.spi.Recognizer;
import oracle.jdeveloper.deploy.prf.spi.Recognizers;

/**
 * The default Recognizers.
 */
public class RecognizersImpl extends Recognizers
{

  public void register(Class<? extends Recognizer> recognizerClass)
  {
    // Builds a MetaClass from the class's loader and name so both overloads share one list;
    // duplicates are found by MetaClass equality through contains.
    register(new MetaClass<Recognizer>(recognizerClass.getClassLoader(), recognizerClass.getName()));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void register(MetaClass<Recognizer> recognizerClass)
  {
    synchronized(recognizers_)
    {
      // The check and the add happen in one synchronized block, so two concurrent registrations of
      // the same class cannot both pass the check.
      if (recognizers_.contains(recognizerClass))
      {
        throw new IllegalStateException("Recognizer " + recognizerClass.getClassName() + " already registered");
      }
      recognizers_.add(recognizerClass);
    }
  }

  public void unregister(Class<? extends Recognizer> recognizerClass)
  {
    unregister(new MetaClass<Recognizer>(recognizerClass.getClassLoader(), recognizerClass.getName()));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized void unregister(MetaClass<Recognizer> recognizerClass)
  {
    // The list lock is the one shared with register and getAllRecognizers; the method-level lock
    // on this does not exclude those methods.
    synchronized(recognizers_) 
    {
      if (!recognizers_.contains(recognizerClass))
      {
        throw new IllegalStateException("Recognizer " + recognizerClass.getClassName() + " not registerd");
      }
      recognizers_.remove(recognizerClass);
    }
  }

  /**
   * Keeps registration order, which is the order in which getAllRecognizers returns instances.
   */
  ArrayList<MetaClass<Recognizer>> recognizers_ = new ArrayList<MetaClass<Recognizer>>();

  public List<OBRecognizer<Element, Profile, Context>> getAllRecognizers()
  {
    ArrayList<OBRecognizer<Element, Profile, Context>> newList = new ArrayList<OBRecognizer<Element, Profile, Context>>();
    synchronized(recognizers_) 
    {
      for (MetaClass<Recognizer> rc : recognizers_)
      {
        try
        {
          // A new instance is created for each entry on every call, so recognizer instances are
          // not reused across calls.
          Recognizer r = rc.newInstance();
          if (r instanceof OBRecognizer)
          {
            newList.add((OBRecognizer< Element, Profile, Context>) r);
          }
          else
          {
            newList.add(new RecognizerPatternAdapter(r));
          }
        }
        catch (Exception e)
        {
          // A failing entry is printed and skipped, so the returned list can be shorter than the
          // registry, or empty.
          e.printStackTrace();
        }
      }
    }
    return newList;
  }

  // Adapts a Recognizer to the OBRecognizer interface
  private class RecognizerPatternAdapter implements OBRecognizer<Element, Profile, Context>
  {
    /**
     * Wrapped plain Recognizer; recognize casts the framework context to BuilderContext, which
     * holds because the context factories in this package produce BuilderContextImpl.
     */
    final Recognizer recognizer_;

    RecognizerPatternAdapter(Recognizer recognizer)
    {
      recognizer_ = recognizer;
    }

    public OBBuilder<Element, Profile, Context> recognize(Element obj, OBContext<Element, Profile, Context> parent, Class parm)
    {
      return recognizer_.recognize(obj, (BuilderContext) parent, parm);
    }
  };

}
