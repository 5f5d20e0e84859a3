/*
 * Declares a toolkit that writes contributor configuration into a HashStructure; SpiData stores
 * the contributor to write as a property of an IDE Context and reads it back.
 */
package oracle.jdeveloper.deploy.contrib.spi;

import oracle.ide.Context;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.contrib.Contributor;
import oracle.jdeveloper.deploy.tk.Toolkit;

public interface HashContributorWriter extends Toolkit
{
    public void write(HashStructure configuration);

  class SpiData
  {
    final Context c_;

    public SpiData(Context context)
    {
      this.c_ = context;
    }

    final static String CONTRIBUTOR = SpiData.class.getName() +
      ".contributor";
    public Contributor getContributor()
    {
      return (Contributor)c_.getProperty(CONTRIBUTOR);
    }

    /**
     * Reads the contributor back from the context, so setContributor must have been called on the
     * same context first.
     */
    public String getContributorType()
    {
      return getContributor().getContributorType();
    }

    public void setContributor(Contributor contributor)
    {
      c_.setProperty(CONTRIBUTOR, contributor);
    }
  }

}
