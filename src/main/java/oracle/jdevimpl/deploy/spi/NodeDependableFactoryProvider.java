/*
 * Decides whether a Node element can get a single dependable, and builds it. canCreate accepts a
 * Node only when all of these hold: the request depth is SELF, canCreateForNode agrees, and the
 * spi parent is null or a Folder. It then binds the node and the folder in the cookie, and
 * createDependables reads them back to build one DefaultNodeDependable.
 */
package oracle.jdevimpl.deploy.spi;

import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.DependableFactory;
import oracle.jdeveloper.deploy.spi.providers.AbstractDependableFactoryProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;
import oracle.jdevimpl.deploy.common.DefaultNodeDependable;

/**
 * An implementation of a DependableFactoryProvider that creates
 * a Dependable for a specific Node type.
 */
public abstract class NodeDependableFactoryProvider extends AbstractDependableFactoryProvider {
    
    @Override
    protected boolean canCreate(Element element, 
                                ToolkitContext tkContext,
                                Cookie cookie) {
        if (!(element instanceof Node)) {
            return false;
        }
        DependableFactory.SpiData spi = new DependableFactory.SpiData(tkContext.getIdeContext());
        // Only a request for the element itself is served here; requests for children are left to
        // other providers.
        if (spi.getDepth() != oracle.jdeveloper.deploy.DependableFactory.Parms.Depth.SELF) {
            return false;
        }
        if (!canCreateForNode((Node)element, tkContext, cookie)) {
            return false;
        }
        Element folder = spi.getParent();
        // A null parent is accepted and is bound as null, so the dependable may have no folder.
        if (folder != null && !(folder instanceof Folder)) {
            return false;
        }
        cookie.bind(Node.class, element);
        cookie.bind(Folder.class, folder);
        return true;
    }
    
    protected boolean canCreateForNode(Node node, ToolkitContext tkContext,
                                       Cookie cookie) {
        // By default this is a subtype check, so subclasses of the class from getNodeClass also
        // match.
        return getNodeClass().isAssignableFrom(node.getClass());
    }
    
    protected abstract Class<? extends Node> getNodeClass();
    
    protected Dependable[] createDependables(Element element, Cookie cookie) {
        // Relies on canCreate having bound both keys on the same cookie.
        Node node = cookie.get(Node.class);
        Folder folder = cookie.get(Folder.class);
        return new Dependable[] {new DefaultNodeDependable(node, folder)};
    }
    
    protected Class getTypeForNarrow() {
        return Node.class;
    }
}
