package oracle.jdeveloper.deploy.meta.pattern;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.ide.util.Assert;
import oracle.javatools.util.Copyable;
import oracle.jdeveloper.deploy.meta.MetadataException;
import oracle.jdeveloper.deploy.res.MetaArb;

/**
 * Chain of Responsibility design pattern. Especially Reductionist. The
 * request makes sense at all links in chain, and not just ends of chain.
 * Continue along chain until a handler declares that it handles the request.
 */
public class ChainOfR<T, V, S>
  implements Copyable
{
    /**
     * Maps each label to its node. A parent label must already be present when its child is added,
     * and parent links never change. So a walk up the parents always ends at a root.
     */
    private Map<T, ChainNode<T, V, S>> nodes_ =
      new HashMap<T, ChainNode<T, V, S>>();
  private RequestHandler<V, S> handler_ = null;

  public ChainOfR(RequestHandler<V, S> handler)
  {
    handler_ = handler;
  }

  public boolean handle(T startNodeIndex,
                        S s)
                 throws Exception
  {
    ChainNode<T, V, S> node = getHandlingNode(startNodeIndex, s);

    return (node != null);
  }

  /**
   * @param startNodeIndex The index to look up a chain node.
   * @return null if no node handles the request or return node handling
   * request.
   */
  public V getHandlingObject(T startNodeIndex,
                              S s)
                       throws Exception
  {
    ChainNode<T, V, S> node = getHandlingNode(startNodeIndex, s);

    if (node != null)
    {
      return node.userObject_;
    }
    else
    {
      return null;
    }
  }

  /**
   * @param startNodeIndex The index to look up a chain node.
   * @return null if no node handles the request or return node handling
   * request.
   */
  private ChainNode<T, V, S> getHandlingNode(T startNodeIndex,
                                             S s)
                                      throws Exception
  {
    T nodeIndex = startNodeIndex;

    // The walk goes from the start label up through parent labels until a handler accepts. An
    // unknown start label throws IndexNotFoundException rather than returning null.
    do
    {
      ChainNode<T, V, S> node = nodes_.get(nodeIndex);

      if (node == null)
      {
                throw new IndexNotFoundException(MetaArb.getString(MetaArb.CHAINOFR_NODE_INDEX_NOT_FOUND));
      }

            if (handler_.handle(node.userObject_,
                          s))
      {
        return node;
      }

      // A null parent marks a root. Reaching a root with no match returns null.
      nodeIndex = node.parentNodeIndex_;
    } while (nodeIndex != null);

    return null;
  }

  /**
   * @throws MetadataException if userObject or chainIndex is null.
   * @throws DuplicateIndexException if chainIndex was
   * previously entered.
   * @throws IndexNotFoundException if the parent index was not previously entered.
   * @param chainIndex The label used to identify the node in the chain.
   * @param chainParentIndex The label of the parent node. May be null.
   * @param userObject The object stored at this point in chain.
   */
  public void add(T chainIndex,
                  T chainParentIndex,
                  V userObject)
           throws DuplicateIndexException,
                  MetadataException
  {
    // A null label or object is refused here, because the private addNode does not check for them.
    if ((userObject == null) || (chainIndex == null))
    {
      throw new MetadataException("Index or indexed object cannot be null");
    }

    addNode(chainIndex, chainParentIndex, userObject);
  }

  /**
   * Throws a MetadataException if the index is not found.
   */
  public void replace(T chainIndex,
                       V newUserObject) throws MetadataException
  {
    Assert.check(newUserObject != null, "User Object cannot be null");

    try
    {
      replaceNode(chainIndex, newUserObject);
    }
    catch (Exception e)
    {
      // Any failure, including an unknown label, is rethrown as a plain MetadataException that
      // carries only the message.
      throw new MetadataException(e.getMessage());
    }
  }

  /**
   * @return the result of storing the new node in the map.
   * @throws DuplicateIndexException if chainIndex was
   * previously entered.
   * @throws IndexNotFoundException if the parent index was not previously entered.
   * @param chainIndex The label used to identify the
   * node in the chain.
   * @param parentIndex Identifies the Parent of this node.
   * May be null.
   * @param userObject The object added.
   */
  private ChainNode<T, V, S> addNode(T chainIndex,
                                     T parentIndex,
                                     V userObject)
                              throws DuplicateIndexException,
                                     IndexNotFoundException
  {
    ChainNode<T, V, S> newNode =
      new ChainNode<T, V, S>(chainIndex, parentIndex, userObject);

    // Labels are never overwritten here; use replace to change the object stored at a label.
    if (nodes_.containsKey(chainIndex))
    {
            throw new DuplicateIndexException(MetaArb.getString(MetaArb.CHAINOFR_DUPLICATE_INDEX));
    }

    // The parent must already exist. This also rules out a node naming itself as its own parent.
    if (parentIndex != null)
    {
      if (!nodes_.containsKey(parentIndex))
      {
                throw new IndexNotFoundException(MetaArb.getString(MetaArb.CHAINOFR_NONEXISTENT_PARENT_INDEX));
      }
    }

    // put returns the previous mapping, which is always null here after the duplicate check.
    return (nodes_.put(chainIndex, newNode));
  }

  /**
   * @return the replaced node.
   * @throws IndexNotFoundException if the chainIndex could not be found.
   * @param chainIndex The label used to identify the node
   * in the chain.
   * @param newUserObject The object to replace the existing
   * object at the given Chain Index.
   */
  private ChainNode<T, V, S> replaceNode(T chainIndex,
                                         V newUserObject)
                                  throws IndexNotFoundException
  {
    ChainNode<T, V, S> node = nodes_.get(chainIndex);

    if (node == null)
    {
            throw new IndexNotFoundException(MetaArb.getString(MetaArb.CHAINOFR_NODE_FOR_INDEX_NOT_FOUND));
    }

    // Nodes are immutable, so a replacement is a new node that keeps the old parent label.
    ChainNode<T, V, S> newNode =
      new ChainNode<T, V, S>(chainIndex, node.parentNodeIndex_, newUserObject);

    return (nodes_.put(chainIndex, newNode));
  }

  private ChainNode<T, V, S> getChainNode(T chainIndex)
                                   throws IndexNotFoundException
  {
    ChainNode<T, V, S> node = nodes_.get(chainIndex);

    if (node == null)
    {
            throw new IndexNotFoundException(MetaArb.getString(MetaArb.CHAINOFR_INVALID_INDEX_OR_NULL_NODE));
    }

    return node;
  }

  /**
   * @param chainIndex The index of type, T, used to identify an object on the chain.
   * @return the parents index of the chain index, originally added to the chain.
   * @throws IndexNotFoundException if the chainIndex is not found.
   */
  public T getParentLabel(T chainIndex)
                   throws IndexNotFoundException
  {
    ChainNode<T, V, S> node = getChainNode(chainIndex);

    return (node.parentNodeIndex_);
  }

  /**
   * @param chainIndex The label used to identify the node in the chain.
   * @return the object stored at the parent of the given chain index, or null if it has none.
   * @throws IndexNotFoundException if the chainIndex is not found.
   */
  public V getParent(T chainIndex)
              throws IndexNotFoundException
  {
    ChainNode<T, V, S> node = getChainNode(chainIndex);

    // The object stored at the parent's index; null for a node without a parent.
    return node.parentNodeIndex_ == null ? null : getChainNode(node.parentNodeIndex_).userObject_;
  }

  /**
   * @param chainIndex The label used to identify the node in the chain.
   * @return the stored object. May return null if stored object is null.
   */
  public V get(T chainIndex)
        throws IndexNotFoundException
  {
    ChainNode<T, V, S> node = getChainNode(chainIndex);

    return (node.userObject_);
  }

  /**
   * Removes the entire chain.
   */
  public void purge()
  {
    // This drops every label, but the handler is kept.
    nodes_ = new HashMap<T, ChainNode<T, V, S>>();
  }

  /**
   * Makes a node-wise copy. The user objects are kept as references.
   * The underlying nodes are new instances copied from this
   * Chain instance.
   */
  @Override
  public Object copyTo(Object to)
  {
    // With no target, a new chain is made with a null handler, and copyToImpl then copies this
    // chain's handler into it.
    ChainOfR<T, V, S> copy = (to != null) ? (ChainOfR<T, V, S>) to : (ChainOfR<T, V, S>) new ChainOfR(null);

    copyToImpl(copy);

    return copy;
  }

  protected void copyToImpl(ChainOfR<T, V, S> copy)
  {
    // Any nodes already in the target are discarded. User objects are shared, so changing one
    // through either chain affects both.
    copy.nodes_ = new HashMap<T, ChainNode<T, V, S>>();
    copy.handler_ = handler_;

    Iterator<T> iter = nodes_.keySet().iterator();

    // The entire set of keys has to be traversed, since
    // the order of addition in the chain may be different
    // than the current iteration of keys.
    while (iter.hasNext())
    {
      T key = iter.next();

      // Keys that were already copied as ancestors of an earlier key are skipped.
      if (!copy.nodes_.containsKey(key))
      {
        copyChainNode(nodes_, copy.nodes_, key);
      }
    }
  }

  private void copyChainNode(Map<T, ChainNode<T, V, S>> from,
                             Map<T, ChainNode<T, V, S>> to,
                             T key)
  {
    ChainNode<T, V, S> source = from.get(key);

    T parentKey = source.parentNodeIndex_;

    // Parents are copied before their children by recursing up to the root, so the recursion depth
    // equals the chain depth.
    if (source.parentNodeIndex_ != null)
    {
      if (!to.containsKey(parentKey))
      {
        copyChainNode(from, to, parentKey);
      }
    }

    ChainNode<T, V, S> target =
      new ChainNode<T, V, S>(source.nodeIndex_, parentKey, source.userObject_);

    to.put(key, target);
  }

  public static interface RequestHandler<V, S>
  {
        public boolean handle(V userObj,
                              S s)
                 throws Exception;
  }

  /**
   * Internal chain link. The chain node associates the
   * indices with the objects.
   * There is a hierarchy to the entries in the chain. Nodes
   * may have parent nodes. Every entry in the chain also
   * associates with an object.
   * Nodes are replaced with a new node with the same index.
   * Nodes with null parentIndex have no parents.
   */
  static class ChainNode<T, V, S>
  {
    /**
     * A node's label, parent and object never change; replace swaps in a whole new node.
     */
    final T nodeIndex_;
    final T parentNodeIndex_;
    final V userObject_;

    /**
     * @param nodeIndex The label used to enter and index
     * this node into the chain.
     * @param parentNodeIndex The parent of this chain node. May be null.
     * @param userObject The object stored at this node.
     */
    public ChainNode(T nodeIndex,
                     T parentNodeIndex,
                     V userObject)
    {
      nodeIndex_ = nodeIndex;
      parentNodeIndex_ = parentNodeIndex;
      userObject_ = userObject;
    }
  }

  static public class IndexNotFoundException
    extends MetadataException
  {
    IndexNotFoundException(String cause)
    {
      super(cause);
    }
  }

  static public class DuplicateIndexException
    extends MetadataException
  {
    DuplicateIndexException(String cause)
    {
      super(cause);
    }
  }
}
