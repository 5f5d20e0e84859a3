package oracle.jdeveloper.deploy.contrib.spi;

import oracle.ide.Context;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.contrib.Contributor;
import oracle.jdeveloper.deploy.tk.Toolkit;

/***
 * The standard interface for {@link Toolkit Toolkits} that wish to provide
 * {@link Contributor} reading capabilities.  This interface has built in support for
 * reading configuration data stored as a HashStructure.
 * 
 */
public interface HashContributorReader extends Toolkit
{

    /**
     * Produces a Contributor from the HashStructure stored in the context through SpiData.
     */
    public Contributor read();

    /**
     * Reads and writes the HashStructure as a context property, so reader and caller share data
     * through the Context instead of through arguments.
     */
    static class SpiData
    {
      final Context context;

      public SpiData(Context context)
      {
        this.context = context;
      }
      
      /**
       * Prefixed with the interface name to keep the property key distinct from other context
       * keys.
       */
      final static String KEY_HASHSTRUCTURE = HashContributorReader.class.getName() +
        ".hashStructure";
      
      public HashStructure getHashStructure()
      {
        return (HashStructure) context.getProperty(KEY_HASHSTRUCTURE);
      }
      
      /**
       * Yields whatever type Contributor.getType reports for the stored structure, which may be
       * null if no structure was set.
       */
      public String getType()
      {
        return Contributor.getType(getHashStructure());
      }
      
      public void setHashStructure(HashStructure hash)
      {
        context.setProperty(KEY_HASHSTRUCTURE, hash);
      }
    }
}
