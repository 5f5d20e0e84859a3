package oracle.jdeveloper.deploy.contrib.spi;

import oracle.ide.Context;
import oracle.jdeveloper.deploy.contrib.Contributor;
import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 * SPI extensions to {@link oracle.jdeveloper.deploy.contrib.Processor}.
 * <p>
 * This interface is implemented by {@link Toolkit Toolkits} that wish to allow
 * a type of contribution to be processed.
 * <p>
 * This interface also provides the {@code SpiData} class which should be used
 * to access the specific data passed to the {@code Toolkit} during processing.
 */
public interface Processor<T> extends oracle.jdeveloper.deploy.contrib.Processor<T>,
  Toolkit
{

  /**
   * Provides convenient access to standard {@code Processor} data in the
   * current {@link oracle.ide.Context Context}.
   */
  static class SpiData
  {

    /**
     * Keys are built from Class.toString, so each begins with "interface " followed by the fully
     * qualified name of Processor.
     */
    protected final String
  	TARGET = Processor.class + ".target",
        REPRESENTATION = Processor.class + ".representation",
        CONTRIBUTOR = Processor.class + ".contributor",
	CACHED_PROCESSOR = Processor.class + ".cachedProcessors";
    

    
    protected Context ctx;
    

    public SpiData(Context context)
    {
      this.ctx = context;
    }
    

    /**
     * The {@code Context} of this {@code Processor}
     * @return the {@code Context}
     */
    public Context getContext()
    {
      return this.ctx;
    }
    

    /**
     * The representation class this {@code Processor} should perform
     * processing against.
     * @return the representation class
     */
    public Class getRepresentationClass()
    {
      // Returns null if no representation class has been set.
      return (Class) this.ctx.getProperty(this.REPRESENTATION);
    }
    
    
    /**
     * Returns the previous value so callers can restore it after a nested processing step.
     */
    public Class setRepresentationClass(Class representationClass)
    {
      Class old = getRepresentationClass();
      this.ctx.setProperty(this.REPRESENTATION, representationClass);
      return old;
    }
    

    /**
     * The contributor which we are processing.
     * @return the contributor
     */
    public Contributor getContributor()
    {
      return (Contributor) this.ctx.getProperty(this.CONTRIBUTOR);
    }
    
    
    public Contributor setContributor(Contributor contributor)
    {
      Contributor old = getContributor();
      this.ctx.setProperty(this.CONTRIBUTOR, contributor);
      return old;
    }
      
    
    /**
     * An explicitly set target takes precedence, even a null one; otherwise the context's selected
     * element is used.
     */
    public Object getTarget()
    {
      if (this.ctx.containsProperty(this.TARGET))
      {
        return this.ctx.getProperty(this.TARGET);
      }
      else
      {
        return this.ctx.getElement();
      }
    }
    
    /**
     * Once set, even to null, the target overrides the context element until the property is
     * removed.
     */
    public void setTarget(Object target)
    {
      this.ctx.setProperty(this.TARGET, target);
    }
    

    @Deprecated
    public void setCachedProcessor(oracle.jdeveloper.deploy.contrib.StatefulProcessor processor)
    {
      this.ctx.setProperty(this.CACHED_PROCESSOR, processor);
    }
    

    /**
     * Returns null when no processor was cached under this context.
     */
    @Deprecated
    public oracle.jdeveloper.deploy.contrib.StatefulProcessor getCachedProcessor()
    {
      return (oracle.jdeveloper.deploy.contrib.StatefulProcessor)this.ctx.getProperty(this.CACHED_PROCESSOR);
    }
      
      
  }//SpiData

}
