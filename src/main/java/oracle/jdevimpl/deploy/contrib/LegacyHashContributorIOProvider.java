/*
 * Reads and writes contributors stored as plain hash structures. canRead does the actual
 * construction: it always accepts and binds a Contributor wrapping the hash into the cookie. read
 * then just returns that bound object, so it depends on canRead having run with the same cookie.
 * write copies the contributor's own hash into the target hash.
 */
package oracle.jdevimpl.deploy.contrib;

import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.contrib.Contributor;
import oracle.jdeveloper.deploy.contrib.ContributorType;
import oracle.jdeveloper.deploy.contrib.LocationContributor;
import oracle.jdeveloper.deploy.contrib.spi.providers.AbstractHashContributorIOProvider;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

public class LegacyHashContributorIOProvider
  extends AbstractHashContributorIOProvider implements ContributorType
{
  @Override
  protected Contributor read(Element element, HashStructure hash, Cookie cookie)
  {
    return cookie.get(Contributor.class);
  }

  @Override
  protected void write(Element element, Contributor contributor,
                       HashStructure hash, Cookie cookie)
  {
    contributor.getHashStructure().copyTo(hash);
  }

  @Override
  protected boolean canRead(String type, HashStructure hash,
                            ToolkitContext tkContext, Cookie cookie)
  {
    // Type "1" gets a LocationContributor; any other type, null included, gets a plain
    // Contributor.
    if ("1".equals(type))
    {
      cookie.bind(Contributor.class, new LocationContributor(hash));
    }
    else
    {
      cookie.bind(Contributor.class, new Contributor(hash));
    }

    return true;
  }

  @Override
  protected boolean canWrite(String type, Contributor contributor,
                             ToolkitContext tkContext, Cookie cookie)
  {
    return true;
  }
}
