/*
 * Records a dependency on an IDE node by storing its source URL and optional owner URL in the
 * inherited hash, and turns those URLs back into live Node and Folder objects when asked. The
 * constructor that takes a node keeps the live objects and sets reload off. The hash constructor
 * has only the URLs and sets reload on, so source_ and owner_ stay empty until cache runs
 * cacheImpl. doesExist asks the node registry first and then the file system.
 */
package oracle.jdevimpl.deploy.common;

import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;

import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.Locatable;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.common.AbstractHashDependable;
import oracle.jdeveloper.deploy.common.NodeDependable;

public class DefaultNodeDependable
        extends AbstractHashDependable
        implements NodeDependable
{

  /**
   * The owner URL is stored only when the folder is Locatable; otherwise ownerURL stays unset and
   * cacheImpl will not look the owner up.
   */
  public DefaultNodeDependable(Node s, Folder owner)
  {
    source_ = s;
    owner_ = owner;
    setSourceURL(s.getURL());
    if (owner instanceof Locatable)
      setOwnerURL(((Locatable)owner).getURL());
    setReload(false);
  }

  /**
   * Only the persisted URLs are known here, so reload is flagged so that the node and folder can
   * be rebuilt from them.
   */
  public DefaultNodeDependable(HashStructure e)
  {
    super(e);
    setReload(true);
  }

  public URL getSourceURL()
  {
    return _hash.getURL("sourceURL");
  }

  public void setSourceURL(URL u)
  {
    _hash.putURL("sourceURL", u);
  }


  public URL getOwnerURL()
  {
    return _hash.getURL("ownerURL");
  }

  public void setOwnerURL(URL u)
  {
    _hash.putURL("ownerURL", u);
  }


  /**
   * Reads the same key as getSourceURL, so the node URL and the source URL are always equal.
   */
  public URL getNodeURL()
  {
    return _hash.getURL("sourceURL");
  }

  /**
   * NodeDependable can not have any further dependencies yet
   */
  public Iterator getDependencies()
  {
    return Arrays.asList(new Object[0]).iterator();
  }

  public Node getNode()
  {
    return  (Node)getSource();
  }

  /**
   * True if the held node is registered in NodeFactory under its URL, or else if the stored URL
   * exists on disk; the second test needs only the hash, so it also works before caching.
   */
  public boolean doesExist()
  {
    return ((source_ != null &&
             NodeFactory.find(source_.getURL()) != null) ||
            (URLFileSystem.exists(getNodeURL())));
  }

  public boolean cache()
  {
    cacheImpl();

    // A null owner fails here only when an owner URL was stored, since cacheImpl needs none.
    if (source_ == null || owner_ == null && getOwnerURL() != null)
    {
      Assert.println("DefaultNodeDependable():Source or Owner could not be loaded");
      return false;
    }
    return true;
  }

  protected Element getSourceImpl()
  {
    return source_;
  }

  protected Folder getSourceOwnerImpl()
  {
    return owner_;
  }

  /**
   * Both URLs are resolved through NodeFactory.findOrCreate; either reflective exception clears
   * both fields, so cache then returns false.
   */
  protected void cacheImpl()
  {
    try
    {
      source_ =
          (oracle.ide.model.Node)NodeFactory.findOrCreate(getSourceURL());
      // owner is not alway set, when looking for an application/workspace
      // we don't need to set it
      if (getOwnerURL() != null)
        owner_ =
            (oracle.ide.model.Folder)NodeFactory.findOrCreate(getOwnerURL());
    }
    catch (IllegalAccessException e)
    {
      Assert.printStackTrace(e);
      source_ = null;
      owner_ = null;
    }
    catch (InstantiationException e)
    {
      Assert.printStackTrace(e);
      source_ = null;
      owner_ = null;
    }
  }

  protected Node source_;
  protected Folder owner_;
}
