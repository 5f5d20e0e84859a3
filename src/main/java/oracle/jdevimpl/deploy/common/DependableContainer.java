/*
 * Keeps an in-memory list of dependables that mirrors the DependencyConfiguration of a
 * DependencyStorage, and updates the configuration and the list together on add and remove. The
 * list is filled from the configuration of whatever storage is passed on first use, and later
 * calls reuse it whatever storage they pass. The list build and the mutating methods synchronize
 * on the container. The copy constructor and copyTo copy the list, while the dependables in it are
 * shared.
 */
package oracle.jdevimpl.deploy.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.DependencyConfiguration;
import oracle.jdeveloper.deploy.DependencyStorage;

public class DependableContainer
{
  public DependableContainer()
  {
  }

  public DependableContainer(DependableContainer o)
  {
    if (o._dependencyList != null)
      _dependencyList = new ArrayList<Dependable>(o._dependencyList);
  }

  /**
   * Builds the list once; the Context wraps the storage when it is an Element and has a null
   * element otherwise.
   */
  private synchronized List<Dependable> dependencyList(DependencyStorage ds)
  {
    if (_dependencyList == null)
    {
      _dependencyList = new ArrayList<Dependable>();
      Context ctx =
        new Context(ds instanceof Element ? (Element)ds : null);
      DependencyConfiguration dc = DependencyConfiguration.getInstance(ds, ctx);
      Collections.addAll(_dependencyList, dc.getDependables());
    }
    return _dependencyList;
  }

  public Iterator<Dependable> getDependencies(DependencyStorage ds)
  {
    return Collections.unmodifiableList(dependencyList(ds)).iterator();
  }

  /**
   * A dependable already present is removed first, so it ends up once, at the end, and is not
   * listed twice.
   */
  public synchronized void addDependency(DependencyStorage ds, Dependable d)
  {
    if (dependencyList(ds).contains(d))
    {
      removeDependency(ds, d);
    }

    Context ctx =
      new Context(ds instanceof Element ? (Element)ds : null);
    DependencyConfiguration dc = DependencyConfiguration.getInstance(ds, ctx);
    dc.add(d);
    dependencyList(ds).add(d);
  }

  /**
   * Removes the dependable from both the configuration and the list, and the assert expects both
   * to agree; returns d only if the configuration held it, otherwise null.
   */
  public synchronized Dependable removeDependency(DependencyStorage ds, Dependable d)
  {
    Context ctx =
      new Context(ds instanceof Element ? (Element)ds : null);
    DependencyConfiguration dc = DependencyConfiguration.getInstance(ds, ctx);
    boolean removedFromHash = dc.remove(d);
    boolean removedFromList = dependencyList(ds).remove(d);
    assert (removedFromHash && removedFromList ||
            !removedFromHash && !removedFromList);
    return removedFromHash ? d : null;
  }

  public Iterator<Dependable> iterator(DependencyStorage ds)
  {
    return Collections.unmodifiableList(dependencyList(ds)).iterator();
  }

  /**
   * A null target gets a new copy; otherwise the target's list is replaced by a copy of this one,
   * or reset to null so that it is rebuilt from storage on next use.
   */
  public DependableContainer copyTo(DependableContainer o)
  {
    if (o == null)
    {
      o = new DependableContainer(this);
      return o;
    }
    if (_dependencyList == null)
    {
      o._dependencyList = null;
    }
    else
    {
      o._dependencyList = new ArrayList<Dependable>(_dependencyList);
    }

    return o;
  }

  private List<Dependable> _dependencyList = null;
}
