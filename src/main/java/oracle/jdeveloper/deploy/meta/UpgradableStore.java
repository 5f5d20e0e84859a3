package oracle.jdeveloper.deploy.meta;

import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.meta.pattern.ChainOfR;

/**
 * A node chain for a Request.
 * ChainNodes can be upgraded as new content is added to
 * the metadata system.
 *
 * @param <L> The label type.
 * @param <N> User Node type.
 * @param <R> The type of request to send down the chain.
 */
public class UpgradableStore<L, N, R>
{
    /**
     * The chain stores UpgradableNode wrappers rather than user nodes. This lets one label hold
     * several user nodes, and the newest is tried first.
     */
    final ChainOfR<L,
                   UpgradableNode<N>,
                   WrappedRequest<N, R>> impl_;

  /**
   * Create a chain using the given Handler to determine whether a request
   * is handled by a given user node. The user Node, N, type must implement
   * the toString() method in order for this rule executer class
   * to generate useful info and debug messages.
   *
   * @param handler The handler for passing along requests.
   */
    public UpgradableStore(Handler<N, R> handler)
    {
        // The user's handler is wrapped so that every user node stored under a label is tried
        // before the chain moves on to the parent label.
        impl_ = new ChainOfR<L, UpgradableNode<N>, WrappedRequest<N, R>>(
                                                          new UpgradedNodeHandler<N, R>(handler));
    }

  /**
   * Pass along request to the handler. Will start at the given chain index
   * and continue passing up the chain until the request is handled.
   * @param s The request.
   * @param chainIndex start with this index.
   * @return true if request handled.
   * @throws java.lang.Exception thrown if errors occur.
   */
    public boolean handle(L chainIndex,
                          R s)
                   throws java.lang.Exception
  {
        // A fresh wrapper is made for each call, so the node that handled one request never
        // carries over to another.
        return impl_.handle(chainIndex, new WrappedRequest<N, R>(s));
  }

  /**
   * Pass along request to the handler. Will start at the given chain index
   * and continue passing up the chain until the request is handled.
   * @param s The request.
   * @param chainIndex start with this index.
   * @throws java.lang.Exception thrown if errors occur.
   * @return The N object that handle the request.
   */
    public N getHandlingObject(L chainIndex,
                             R s)
                      throws java.lang.Exception
  {
        WrappedRequest<N, R> wr = new WrappedRequest<N, R>(s);

        // On success the wrapper holds the specific user node that accepted the request. That is
        // why this returns N and not the chain's stored wrapper.
        if (impl_.handle(chainIndex, wr))
        {
      return wr.nodeHandled_;
    }
    else
    {
      return null;
    }
  }

  /**
   * @param chainIndex This label is the identifier
   * of the object.
   * @param ro This is the object inserted as the user employed Node in the chain.
   * In a Builder Pattern context this would be some sub class of an OBBuilder
   * created for a particular profile or profile chain. For example
   *   OSNode.
   * @throws oracle.jdeveloper.deploy.meta.MetadataException thrown if the label has already been
   * used.
   * @param target is the parent node label.
   */
    public void addNode(L chainIndex,
                      L target,
                      N ro) throws ChainOfR.DuplicateIndexException, 
                                   MetadataException
    {
        // Each label starts with a single user node, and later upgradeNode calls append to it. The
        // chain rejects a null label, a duplicate label and an unknown parent.
        impl_.add(chainIndex, target, new UpgradableNode<N>(ro));
    }

  /**
   * Adds a node without a parent.
   * @param chainIndex This label is the identifier
   * of the object.
   * @param ro This is the object inserted as the user employed Node in the chain.
   * @throws oracle.jdeveloper.deploy.meta.MetadataException thrown if the label has already been
   * used.
   */
    public void addNode(L chainIndex,
                      N ro) throws ChainOfR.DuplicateIndexException, 
                                   MetadataException
    {
        // A null parent makes this node a root, so handling stops here if this node declines.
        addNode(chainIndex, null, ro);
    }

  /**
   * @throws oracle.jdeveloper.deploy.meta.MetadataException thrown if label is not in chain.
   * @param chainIndex This label is the identifier
   * of the object.
   * @param ro This is the object inserted as the user employed Node in the chain.
   * In a Builder Pattern context this would be some sub class of an OBBuilder
   * created for a particular profile or profile chain. For example
   *   OSNode.
   */
  public void upgradeNode(L chainIndex,
                           N ro) throws ChainOfR.IndexNotFoundException
  {
    // This appends rather than replaces, so earlier nodes for the label stay as fallbacks. It
    // throws IndexNotFoundException if the label was never added.
    UpgradableNode<N> upgNode = impl_.get(chainIndex);

    upgNode.add(ro);
  }

  /**
   * @param chainIndex This label is the identifier
   * of the object.
   * @param ro This is the object inserted as the user employed Node in the chain.
   * If label was not entered into Chain, with the insert command, MetadataException
   * is thrown.
   * In a Builder Pattern context this would be some sub class of an OBBuilder
   * created for a particular profile or profile chain. For example
   * <code>OSNode</code>.
   * @throws oracle.jdeveloper.deploy.meta.MetadataException thrown if label is not in chain.
   */
  public void replaceNode(L chainIndex,
                           N ro) throws MetadataException
  {
    // This drops every upgrade for the label and keeps only ro. The parent link is kept.
    impl_.replace(chainIndex, new UpgradableNode<N>(ro));
  }

  /**
   * @param chainIndex This label is the identifier
   * of the object.
   * @param target This is the object inserted as the user employed Node in the chain
   * and upgraded by <code>upgrade()</code>.
   * @param replacement The node to replace node with in upgraded node.
   * In a Builder Pattern context this would be some sub class of an OBBuilder
   * created for a particular profile or profile chain. For example
   * <code>OSNode</code>.
   * @throws oracle.jdeveloper.deploy.meta.MetadataException thrown if label is not in chain.
   */
  public void replaceTargetedNode(L chainIndex,
                                   N target,
                                   N replacement) throws ChainOfR.IndexNotFoundException
  {
    // This swaps one user node in place, so it keeps that node's position and therefore its
    // priority among the upgrades.
    UpgradableNode<N> upgNode = impl_.get(chainIndex);
    upgNode.replace(target, replacement);
  }

  /**
   * Wrapper class for requests.
   * The handlingNode_ is sent back.
   * @param <N> User Node type for the wrapper.
   * @param <R> The type of info to send down the chain.
   */
  class WrappedRequest<N, R>
  {
    N nodeHandled_ = null;
    R request_ = null;

    WrappedRequest(R s)
    {
      request_ = s;
    }
  }

  /**
   * Reductionist Child Delegating Handler class that surrogates for the
   * user's given handler. Wraps each N type, passed down the chain,
   * with the user's node, N.
   * @param <N> User Node type.
   * @param <R> The type of info to send down the chain.
   */
    class UpgradedNodeHandler<N, R>
      implements Handler<UpgradableNode<N>, WrappedRequest<N, R>>
  {
        final ChainOfR.RequestHandler<N, R> delegate_;

        UpgradedNodeHandler(ChainOfR.RequestHandler<N, R> realHandler)
    {
      delegate_ = realHandler;
    }

        @Override
        public boolean handle(UpgradableNode<N> n,
                              WrappedRequest<N, R> wr)
                 throws java.lang.Exception
    {
      // Upgrades are appended, so walking from the end lets the newest node win. Older nodes see
      // the request only if every newer one declines.
      N[] upgraded = n.getNodes();

      R passedInfo = wr.request_;

      // Start with the most recently added
      for (int i = upgraded.length - 1; i >= 0; i--)
      {
                if (delegate_.handle(upgraded[i], passedInfo))
        {
          wr.nodeHandled_ = upgraded[i];

          return true;
        }
      }

      // No node under this label handled the request, so the chain goes on to the parent label.
      return false;
    }
  }

  /**
   * Upgradable node.
   * @param <N> The user node type to upgrade.
   */
  class UpgradableNode<N>
  {
    N[] nodes_;

    UpgradableNode(N n)
    {
      add(n);
    }

    void add(N n)
    {
      // The array grows by exactly one per add and copies the old contents. For example, three
      // adds give lengths 1, 2 and 3, with insertion order kept.
      int len = (nodes_ == null) ? 1 : nodes_.length + 1;

      N[] temp = nodes_;

      // Generic arrays cannot be created directly, so an Object array is cast to N[].
      nodes_ = (N[]) new Object[len];

      if (len > 1)
      {
        System.arraycopy(temp, 0, nodes_, 0, temp.length);
      }

      nodes_[nodes_.length - 1] = n;
    }

    N[] getNodes()
    {
      // This returns the live array, not a copy, so changes made through it alter this node.
      return nodes_;
    }

    public void replace(N original,
                        N replacement)
    {
      Assert.check(replacement != null, "Cannot replace with a null node");

      // Null is refused here even if the preceding check lets execution continue.
      if (replacement == null)
      {
        throw new IllegalArgumentException("Attempt to replace a node with null.");
      }

      // Nodes are matched with equals, and only the first equal node is replaced. If nothing
      // matches, IllegalArgumentException is thrown.
      for (int i = 0; i < nodes_.length; i++)
      {
        if (nodes_[i].equals(original))
        {
          nodes_[i] = replacement;

          return;
        }
      }

      throw new IllegalArgumentException("Could not replace node. Missing: " +
                                         original);
    }
  }

  /**
   * Delegating Handler role in Especially Reductionist Chain of Responsibility design pattern.
   * @param <U> User Node type. U type should implement toString() for useful
   * info and debugging.
   */
  public static interface Handler<U, V>
    extends ChainOfR.RequestHandler<U, V>
  {

  }

  public static class Pair<L, N>
    extends oracle.javatools.util.Pair<L, N>
  {
    public Pair(L l,
                N n)
    {
      super(l, n);
    }
  }
}
