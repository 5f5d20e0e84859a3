/*
 * Builds a two-node chain in which "child" names "base" as its parent, and checks that getParent
 * returns the parent node's object, or null for a node that has no parent.
 */
package oracle.jdeveloper.deploy.meta.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ChainOfRTest {
  @Test
  public void parentIsTheObjectOfTheParentNode() throws Exception {
    ChainOfR<String, String, Object> chain = new ChainOfR<String, String, Object>(null);
    chain.add("base", null, "base object");
    chain.add("child", "base", "child object");
    assertEquals("base object", chain.getParent("child"));
    assertNull(chain.getParent("base"));
  }
}
