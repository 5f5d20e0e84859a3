/*
 * Checks that a TreeSet keeps two DefaultNodeDependable objects made from nodes with different
 * URLs apart, and that a dependable read from a hash holding only a source URL reports that it
 * caches.
 */
package oracle.jdevimpl.deploy.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.TreeSet;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.javatools.data.HashStructure;

import org.junit.Test;

public class DefaultNodeDependableTest {
  @Test
  public void aSortedSetKeepsDistinctDependables() throws Exception {
    TreeSet<DefaultNodeDependable> set = new TreeSet<DefaultNodeDependable>();
    set.add(new DefaultNodeDependable((Node)NodeFactory.findOrCreate(new URL("file:/nodes/a.txt")), null));
    set.add(new DefaultNodeDependable((Node)NodeFactory.findOrCreate(new URL("file:/nodes/b.txt")), null));
    // Two entries remaining shows that the ordering tells the two nodes apart. Had it compared
    // them as equal, the set would keep just one.
    assertEquals(2, set.size());
  }

  @Test
  public void aDependableWithoutOwnerCaches() throws Exception {
    HashStructure hash = HashStructure.newInstance();
    hash.putURL("sourceURL", new URL("file:/nodes/a.txt"));
    // The hash gives only a source URL and no owner.
    assertTrue(new DefaultNodeDependable(hash).cache());
  }
}
