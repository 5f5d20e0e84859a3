package oracle.jdeveloper.deploy.common;

import java.net.URL;

import oracle.ide.model.Dependable;
import oracle.ide.model.Node;

/**
 * Interface for exposing dependencies to objects <strong>outside</strong> of
 * the containing <code>Node</code> for the purposes of displaying and keeping
 * consistent the components of deployment profiles that live in
 * <code>Node</code> content.
 */
public interface NodeDependable extends Dependable {

    /**
     * Gets the <code>oracle.ide.model.Node</code> instance to which this
     * dependable is bound
     *
     * @return the <code>oracle.ide.model.Node</code> instance
     */
    Node getNode();

    /**
     * Gets the URL for the <code>oracle.ide.Node</code> instance to which this
     * dependable is bound. This is a convenience method.
     *
     * @return a URL
     */
    URL getNodeURL();

    /**
     * Gets whether the resource to which this object is bound exists in the IDE
     * node model.
     *
     * @return whether the resource to which this object is bound exists in the
     *         IDE node model
     */
    boolean doesExist();
}
