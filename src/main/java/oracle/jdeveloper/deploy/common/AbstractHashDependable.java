package oracle.jdeveloper.deploy.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import oracle.ide.model.Dependable;
import oracle.ide.model.Dirtyable;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.util.Assert;
import oracle.ide.util.Copyable;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.DefaultLinkedDirtyable;
import oracle.jdeveloper.deploy.LinkedDirtyable;

/**
 * HashStructure-based implementation of the Dependable interface.
 * This class is largely preimplemented. Subclasses should implement
 * getSourceImpl(), getSourceOwnerImpl(), and cache(). The latter method
 * is used to perform any work necessary to load any unpersisted necessary
 * state. Any calls to getSource() or getSourceOwner() will attempt to call
 * cache, unless a previous cache call has succeeded.
 */
public abstract class AbstractHashDependable
  extends HashStructureAdapter
  implements Dependable, LinkedDirtyable, Comparable, Copyable, Cloneable {
  public static final String ADAPTER_CLASS_KEY = "adapterClass";
  public static final String SOURCE_URL_KEY = "sourceURL";
  public static final String OWNER_URL_KEY = "ownerURL";

  private boolean reload_;
  final DefaultLinkedDirtyable dirtyableMgr_ = new DefaultLinkedDirtyable(this);

  public AbstractHashDependable() {
    // Each default instance gets its own new HashStructure, and reload starts true, so the first
    // getSource or getSourceOwner call runs cache().
    this(HashStructure.newInstance());
  }
   
  public AbstractHashDependable(HashStructure hash) {
    super(hash);
    setReload(true);
  }


  /**
   * Creates a AbstractHashDependable object.
   * @param hash The HashStructure for the DependableElement.
   * @param clazz The class whose name is stored in the HashStructure
   */
  @Deprecated
  public AbstractHashDependable(HashStructure hash, Class clazz) {
    super(hash);

    if (clazz != null) {
      _hash.putString(ADAPTER_CLASS_KEY, clazz.getName());
    }
    setReload(true);
  }

  
  @Override
  public HashStructure getHashStructure() {
    return _hash;
  }
  
  @Override
  public Element getSource() {
    if (isReload()) {
      // Reload stays set while cache() returns false, so every later access tries cache() again
      // until one call succeeds.
      setReload(!cache());
    }

    return getSourceImpl();
  }

  /**
   * Used to cache any required properties and determine whether
   * the Dependable should be considered valid. Subsequent calls are
   * short-circuited once it succeeds, so if the contents of the Dependable
   * change, the reload flag should be set again.
   * @return true - if the Dependable is considered to be validly filled out
   *         false - if the Dependable cannot be used.
   */
  public abstract boolean cache();
  
  protected abstract Element getSourceImpl();

  public Iterator getDependencies() {
    return null;
  }

  public Folder getSourceOwner(){
    if (isReload()) {
      setReload(!cache());
    }

    return getSourceOwnerImpl();
  }
  
  protected abstract Folder getSourceOwnerImpl();
  
  protected void setReload(boolean value) {
    reload_ = value;
  }
  
  protected boolean isReload() {
    return reload_;
  }

  protected void maybeSetReload(Object first, Object second) {
    // Reload is never cleared here: it becomes true when the two values differ and otherwise keeps
    // its current value.
    reload_ = reload_ || ModelUtil.areDifferent(first, second);
  }



  @Override
  public void linkContainingDirtyable(Dirtyable dirtyable) {
    dirtyableMgr_.linkContainingDirtyable(dirtyable);
  }

  @Override
  public void unlinkContainingDirtyable(Dirtyable dirtyable) {
    dirtyableMgr_.unlinkContainingDirtyable(dirtyable);
  }

  @Override
  public void linkEmbeddedDirtyable(Dirtyable dirtyable) {
    dirtyableMgr_.linkEmbeddedDirtyable(dirtyable);
  }

  @Override
  public void unlinkEmbeddedDirtyable(Dirtyable dirtyable) {
    dirtyableMgr_.unlinkEmbeddedDirtyable(dirtyable);
  }

  @Override
  public int compareTo(Object o) {
      // Orders by the string form (owner:source), so distinct dependables stay apart when sorted.
      return toString().compareTo(String.valueOf(o));
  }

  @Override
  public String toString() {
      // Both getters may call cache() first, so toString can have side effects on the reload flag.
      return getSourceOwner() + ":" + getSource();
  }

  public void setOwner(Dirtyable owner) {
      dirtyableMgr_.setOwner(owner);
  }

  public boolean isDirty() {
    // Dirty if either the linked dirtyables or the underlying hash report changes.
    return dirtyableMgr_.isDirty() || _hash.isDirty();
  }

  @Override
  public void markDirty(boolean dirty) {
    dirtyableMgr_.markDirty(dirty);
  }

  @Override
  public Object copyTo(Object target) {
    // With no target, a fresh instance of the same class is built through clone() and then filled
    // from this hash.
    AbstractHashDependable copy = (target != null) ?

            (AbstractHashDependable)target :

            this.clone();

    copyToImpl(copy);
    return copy;
  }

  protected void copyToImpl(AbstractHashDependable copy) {
    _hash.copyTo(copy._hash);
  }
    
  @Override
  public AbstractHashDependable clone() {
    try {
      // Requires a public no-argument constructor on the concrete subclass; without one the lookup
      // fails, an assertion fails, and null is returned.
      Constructor ctor = this.getClass().getConstructor();
      return (AbstractHashDependable)ctor.newInstance();
    } catch (NoSuchMethodException e) {
      Assert.printStackTrace(e);
    } catch (IllegalAccessException e) {
      Assert.printStackTrace(e);
    } catch (InstantiationException e) {
      Assert.printStackTrace(e);
    } catch (InvocationTargetException e) {
      Assert.printStackTrace(e);
    }

    Assert.fail("Unable to clone HashDependable");
    return null;
  }
}
