package oracle.jdeveloper.deploy.common;

import java.util.Iterator;

import oracle.ide.model.Dependable;

/**
 * Interface for exposing dependencies to other objects within a single
 * <code>EnterpriseObject</code>, albeit recursively.
 */
public interface CompositeDependable extends Dependable {

    /**
     * Returns an iterator containing all of the
     * <code>oracle.ide.model.Dependable</code> instances that depend on this
     * deployment profile.
     *
     * @return an iterator of <code>Dependable</code> instances
     */
    Iterator<Dependable> getDependables();
}
