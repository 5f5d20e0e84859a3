/*
 * Stand-in for the host IDE's API (oracle.ide.model.DependableRecognizer): an extension's recognizer of dependables, which the host asks to discover them and to keep them in HashStructures.
 */
package oracle.ide.model;

import oracle.ide.Context;
import oracle.javatools.data.HashStructure;

public abstract class DependableRecognizer
{
  protected DependableRecognizer()
  {
  }

  public abstract Iterable<DiscoveredDependable> discover(Context context);

  public abstract Dependable toDependable(HashStructure hash, Element source);

  public abstract HashStructure toHashStructure(Dependable dependable, Element source);
}
