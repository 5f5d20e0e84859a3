/*
 * Lets a hook handler supply the visitor for a nested element name.
 */
package oracle.jdevimpl.deploy.hook;

import javax.ide.extension.ElementName;
import javax.ide.extension.ElementVisitor;

public interface NestingHookHandler {
  ElementVisitor getNestedElementVisitor(ElementName name);
}
