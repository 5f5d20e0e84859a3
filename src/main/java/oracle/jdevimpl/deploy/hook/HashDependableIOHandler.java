/*
 * Reads hash-dependable-io-provider hook elements and registers each complete one as a toolkit
 * under both the HashDependableReader and HashDependableWriter names. start() makes this object
 * the visitor factory below the providers element and stores a fresh provider in scope data for
 * each provider element. The end() calls for the id, dependable-class and io-class children fill
 * that provider, and the end() of the provider element checks and registers it. The provider
 * builds its HashDependableIO on first use and delegates to it, choosing by the hash's
 * adapterClass string or the dependable's runtime class name.
 */
package oracle.jdevimpl.deploy.hook;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ElementVisitorFactory;
import javax.ide.util.MetaClass;

import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.HashDependableReader;
import oracle.jdeveloper.deploy.spi.HashDependableWriter;
import oracle.jdeveloper.deploy.spi.hook.HashDependableIO;
import oracle.jdeveloper.deploy.spi.providers.AbstractHashDependableIOProvider;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

public class HashDependableIOHandler extends BaseElementVisitor
  implements ElementVisitorFactory {
  static final ElementName EN_HASHDEPENDABLE_IO_PROVIDERS =
    e("hash-dependable-io-providers");

 static final ElementName EN_HASHDEPENDABLE_IO_PROVIDER =
   e("hash-dependable-io-provider");

  static final ElementName EN_HASHDEPENDABLE_IO_ID = e("id");

  static final ElementName EN_HASHDEPENDABLE_IO_DEPENDABLE_CLASS =
    e("dependable-class");

  static final ElementName EN_HASHDEPENDABLE_IO_IO_CLASS =
    e("io-class");

  public HashDependableIOHandler() {
    super();
  }

  public void start(ElementStartContext context) {
    ElementName name = context.getElementName();

    if (EN_HASHDEPENDABLE_IO_PROVIDERS.equals(name)) {
      // getVisitor returns this for every name, so the provider element and its children also
      // reach start() and end() here.
      context.registerVisitorFactory(this);
    } else if (EN_HASHDEPENDABLE_IO_PROVIDER.equals(name)) {
      // Each provider element gets a new provider with empty fields, keyed by the provider class;
      // the child elements' end() calls fill it in.
      context.getScopeData().put(LazyHashDependableIOToolkitProvider.class, 
                                 new LazyHashDependableIOToolkitProvider());
    }
  }
  
  public void end(ElementEndContext context) {
    ElementName name = context.getElementName();
    // The providers container stores no provider, so it returns before the scope-data lookup.
    if (EN_HASHDEPENDABLE_IO_PROVIDERS.equals(name))
      return;
      
    LazyHashDependableIOToolkitProvider tkProvider = 
      (LazyHashDependableIOToolkitProvider)context.getScopeData().get(LazyHashDependableIOToolkitProvider.class);
    assert tkProvider != null;
    if (EN_HASHDEPENDABLE_IO_PROVIDER.equals(name)) {
      // Each of the three checks logs the missing element, the hook and the extension name, then
      // returns without registering, so a provider without id, dependable-class or io-class is
      // dropped.
      if (!ModelUtil.hasLength(tkProvider.id)) {
        context.getLogger().severe(String.format("Missing %s in hook %s (%s)", 
                                                 EN_HASHDEPENDABLE_IO_ID,
                                                 EN_HASHDEPENDABLE_IO_PROVIDER,
                                                 context.getExtension().getName()));
        Assert.printStackTrace();
        return;
      }
      if (!ModelUtil.hasLength(tkProvider.dependableClassName)) {
        context.getLogger().severe(String.format("Missing %s in hook %s (%s)", 
                                                 EN_HASHDEPENDABLE_IO_DEPENDABLE_CLASS,
                                                 EN_HASHDEPENDABLE_IO_PROVIDER,
                                                 context.getExtension().getName()));
        Assert.printStackTrace();
        return;
      }
      if (tkProvider.ioClass == null) {
        context.getLogger().severe(String.format("Missing %s in hook %s (%s)", 
                                                 EN_HASHDEPENDABLE_IO_IO_CLASS,
                                                 EN_HASHDEPENDABLE_IO_PROVIDER,
                                                 context.getExtension().getName()));
        Assert.printStackTrace();
        return;
      }
      // register the provider as both reader and writer
      registerToolkit(HashDependableReader.class.getName(), tkProvider);
      registerToolkit(HashDependableWriter.class.getName(), tkProvider);
    } else {
      // Only non-empty text is expected here, but that is checked by assert alone; element names
      // other than the three known children are ignored.
      String text = context.getText().trim();
      assert ModelUtil.hasLength(text);
      if (EN_HASHDEPENDABLE_IO_ID.equals(name))
        tkProvider.id = text;
      else if (EN_HASHDEPENDABLE_IO_DEPENDABLE_CLASS.equals(name))
        tkProvider.dependableClassName = text;
      else if (EN_HASHDEPENDABLE_IO_IO_CLASS.equals(name)) {
        // Only a MetaClass is stored here; the instance is not created until io() is first called.
        MetaClass<HashDependableIO> ioClass =
          makeMetaClass(context, text);
        tkProvider.ioClass = ioClass;
      }
    }
  }

  public ElementVisitor getVisitor(ElementName name) {
    return this;
  }

  private static class LazyHashDependableIOToolkitProvider extends AbstractHashDependableIOProvider {
    private MetaClass<HashDependableIO> ioClass;
    private String id = null;
    private String dependableClassName = null;
    private HashDependableIO hashDependableIO = null;
    
    @Override
    protected boolean canRead(Element element, HashStructure hash, 
                              ToolkitContext tkContext, Cookie cookie) {
      // A provider is registered only with a non-empty id, so id is set here. Example: with id
      // "x", a hash whose adapterClass is "x" goes to io().canRead; any other value returns false
      // without creating the instance.
      if (id.equals(hash.getString("adapterClass")))
        return (io().canRead(element, hash, tkContext, cookie));
      return false;
    }

    @Override
    protected boolean canWrite(Element element, Dependable dependable, 
                               ToolkitContext tkContext, Cookie cookie) {
      // This is an exact runtime class-name match, so a subclass of the configured dependable
      // class does not match.
      if (dependable.getClass().getName().equals(dependableClassName))
        return io().canWrite(element, dependable, tkContext, cookie);
      return false;
    }

    @Override
    protected Dependable read(Element element, HashStructure hash, 
                              Cookie cookie) {
      return io().read(element, hash, cookie);
    }

    @Override
    protected void write(Element element, Dependable dependable, 
                         HashStructure hash, Cookie cookie)       {
      io().write(element, dependable, hash, cookie);
      // The written hash must carry adapterClass equal to id, or canRead would never select this
      // provider when reading it back.
      if (!id.equals(hash.getString("adapterClass")))
        throw new IllegalStateException("HashDependableIO implementation returned an invalid hash.");
    }

    /**
     * Locks on the ioClass object, which must therefore be non-null. The instance is created on
     * the first call and reused afterwards.
     */
    HashDependableIO io() {
      synchronized (this.ioClass) {
        if (this.hashDependableIO == null) { 
          try {
            // On any of the three failures the field stays null and reportException throws, so
            // io() either returns an instance or throws, and a later call tries again.
            this.hashDependableIO = ioClass.newInstance();
          } catch (InstantiationException e) {
            reportException(e);
          } catch (IllegalAccessException e) {
            reportException(e);
          } catch (ClassNotFoundException e) {
            reportException(e);
          }
        }
        return hashDependableIO;
      }
    }
    
    /**
     * This always throws, so the catch blocks in io() never fall through to the return.
     */
    private void reportException(Exception e) {
      throw new ToolkitBuildException("Unable to instantiate HashDependableIO implementation class", e);
    }
  }
}
