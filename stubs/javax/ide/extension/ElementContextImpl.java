/*
 * Part of the stand-in for the host IDE's API: walks a manifest element and its descendants,
 * telling each visitor of its element's start and end.
 */
package javax.ide.extension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class ElementContextImpl implements ElementStartContext, ElementEndContext
{
  private final ElementContextImpl parent_;
  private final Element element_;
  private final Extension extension_;
  private final Map<Object, Object> scope_ = new HashMap<Object, Object>()
  {
    @Override
    public Object get(Object key)
    {
      if (containsKey(key) || parent_ == null)
        return super.get(key);
      return parent_.scope_.get(key);
    }
  };
  private final Map<ElementName, ElementVisitor> children_ = new HashMap<ElementName, ElementVisitor>();
  private final List<ElementVisitorFactory> factories_ = new ArrayList<ElementVisitorFactory>();

  private ElementContextImpl(ElementContextImpl parent, Element element, Extension extension)
  {
    parent_ = parent;
    element_ = element;
    extension_ = extension;
  }

  static ElementName nameOf(Element element)
  {
    return new ElementName(element.getNamespaceURI(), element.getLocalName());
  }

  static void visit(ElementVisitor visitor, Element element, ElementContextImpl parent,
                    Extension extension)
  {
    ElementContextImpl context = new ElementContextImpl(parent, element, extension);
    visitor.start(context);
    for (Element e : ExtensionRegistry.children(element, null))
    {
      ElementVisitor child = context.visitorFor(nameOf(e));
      if (child != null)
        visit(child, e, context, extension);
    }
    visitor.end(context);
  }

  private ElementVisitor visitorFor(ElementName name)
  {
    ElementVisitor visitor = children_.get(name);
    for (ElementContextImpl c = this; visitor == null && c != null; c = c.parent_)
      for (ElementVisitorFactory factory : c.factories_)
        if ((visitor = factory.getVisitor(name)) != null)
          break;
    return visitor;
  }

  public Map getScopeData()
  {
    return scope_;
  }

  public ElementName getElementName()
  {
    return nameOf(element_);
  }

  public String getAttributeValue(String name)
  {
    return element_.hasAttribute(name) ? element_.getAttribute(name) : null;
  }

  public Object getExtensionSourceURI()
  {
    return extension_.source;
  }

  public Logger getLogger()
  {
    return Logger.getLogger(extension_.getID());
  }

  public void registerChildVisitor(ElementName name, ElementVisitor visitor)
  {
    children_.put(name, visitor);
  }

  public void registerVisitorFactory(ElementVisitorFactory factory)
  {
    factories_.add(factory);
  }

  public Extension getExtension()
  {
    return extension_;
  }

  public String getText()
  {
    StringBuilder text = new StringBuilder();
    for (Node n = element_.getFirstChild(); n != null; n = n.getNextSibling())
      if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
        text.append(n.getNodeValue());
    return text.toString();
  }
}
