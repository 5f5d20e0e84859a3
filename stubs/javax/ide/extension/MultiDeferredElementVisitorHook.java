/*
 * Stand-in for the host IDE's API (javax.ide.extension.MultiDeferredElementVisitorHook): a hook
 * that keeps every element it is given; each visitor attached to it visits the kept elements at
 * once and those that come later as they come.
 */
package javax.ide.extension;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiDeferredElementVisitorHook extends ExtensionHook
{
  private final List<ElementVisitor> visitors_ = new CopyOnWriteArrayList<ElementVisitor>();
  private final List<Object[]> elements_ = new ArrayList<Object[]>();

  public synchronized void attachElementVisitor(ElementVisitor visitor)
  {
    visitors_.add(visitor);
    for (Object[] kept : elements_)
      ElementContextImpl.visit(visitor, (org.w3c.dom.Element)kept[0], null, (Extension)kept[1]);
  }

  public List getAttachedVisitors()
  {
    return visitors_;
  }

  synchronized void hookElement(org.w3c.dom.Element element, Extension extension)
  {
    elements_.add(new Object[] { element, extension });
    for (ElementVisitor visitor : visitors_)
      ElementContextImpl.visit(visitor, element, null, extension);
  }
}
