/*
 * Supplies toolkit builders that read a Contributor out of a HashStructure or write one into it,
 * while subclasses decide whether to accept a request and do the conversion. create looks at the
 * requested toolkit class: a reader request takes the hash and type from the reader SpiData, and a
 * writer request takes the contributor and type from the writer SpiData. Each request gets a fresh
 * Cookie, which is passed to canRead or canWrite. If the request is accepted, the same Cookie is
 * kept by the built DefaultHashContributorIO, which forwards read and write back to this provider
 * with the same element and cookie. So state a subclass records in the cookie during the check is
 * there again when it reads or writes.
 */
package oracle.jdeveloper.deploy.contrib.spi.providers;

import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.contrib.Contributor;
import oracle.jdeveloper.deploy.contrib.spi.HashContributorReader;
import oracle.jdeveloper.deploy.contrib.spi.HashContributorWriter;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * Provider class responsible for constructing HashContributorReader and
 * HashContributorWriter toolkits.
 * @see oracle.jdeveloper.deploy.contrib.spi.HashContributorReader
 * @see oracle.jdeveloper.deploy.contrib.spi.HashContributorWriter
 */
public abstract class AbstractHashContributorIOProvider
  extends AbstractToolkitProvider
{
  public AbstractHashContributorIOProvider()
  {
    // Registers DefaultHashContributorIO as the toolkit class this provider builds.
    super(DefaultHashContributorIO.class);
  }

  public AbstractToolkitBuilder create(ToolkitContext tkContext)
  {
    final Element element = tkContext.getElement();
    Class classOrIntf = tkContext.getToolkitClass();

    // isAssignableFrom is true when the requested class is HashContributorReader or one of its
    // supertypes, so a requested type that is a supertype of both interfaces takes this reader
    // branch and never reaches the writer branch.
    if (classOrIntf.isAssignableFrom(HashContributorReader.class))
    {
      HashContributorReader.SpiData spi =
        new HashContributorReader.SpiData(tkContext.getIdeContext());
      final HashStructure hash = spi.getHashStructure();
      final String type = spi.getType();
      // Without a hash there is nothing to read, so no builder is offered and canRead is never
      // asked.
      if (hash == null)
        return null;

      final Cookie cookie = new Cookie();
      if (canRead(type, hash, tkContext, cookie))
      {
        return new AbstractToolkitBuilder(this, tkContext)
        {
          @Override
          protected Toolkit build()
          {
            return new DefaultHashContributorIO(element, hash, cookie);
          }
        };
      }
    }
    else if (classOrIntf.isAssignableFrom(HashContributorWriter.class))
    {
      HashContributorWriter.SpiData spi =
        new HashContributorWriter.SpiData(tkContext.getIdeContext());
      final Contributor contributor = spi.getContributor();
      final String type = spi.getContributorType();

      final Cookie cookie = new Cookie();
      if (canWrite(type, contributor, tkContext, cookie))
      {
        return new AbstractToolkitBuilder(this, tkContext)
        {
          @Override
          protected Toolkit build()
          {
            return new DefaultHashContributorIO(element, contributor, cookie);
          }

          // Makes the writer builder report the provider's narrowing type, so a subclass override
          // of getTypeForNarrow also applies to writer toolkits.
          public Class getTypeForNarrow()
          {
            return AbstractHashContributorIOProvider.this.getTypeForNarrow();
          }
        };
      }
    }

    return null;
  }

  public Class getTypeForNarrow()
  {
    return Contributor.class;
  }

  protected abstract boolean canRead(String type, HashStructure hash,
                                     ToolkitContext tkContext, Cookie cookie);
  protected abstract boolean canWrite(String type, Contributor contributor,
                                      ToolkitContext tkContext, Cookie cookie);
  protected abstract Contributor read(Element element, HashStructure hash,
                                      Cookie cookie);
  protected abstract void write(Element element, Contributor contributor,
                                HashStructure hash, Cookie cookie);

  class DefaultHashContributorIO
    implements HashContributorReader, HashContributorWriter
  {
    DefaultHashContributorIO(Element element, HashStructure hash, Cookie cookie)
    {
      this.element = element;
      this.hash = hash;
      this.cookie = cookie;
      this.contributor = null;
    }

    DefaultHashContributorIO(Element element, Contributor contributor, Cookie cookie)
    {
      this.element = element;
      this.hash = null;
      this.cookie = cookie;
      this.contributor = contributor;
    }

    public Contributor read()
    {
      return AbstractHashContributorIOProvider.this.read(element, hash, cookie);
    }

    /**
     * The hash parameter shadows the field, so the contributor is written into the caller's
     * structure; the field is null in instances made by the writer constructor.
     */
    public void write(HashStructure hash)
    {
      AbstractHashContributorIOProvider.this.write(element, contributor, hash,
                                                   cookie);
    }

    final Element element;
    final HashStructure hash;
    final Cookie cookie;
    final Contributor contributor;
  }
}
