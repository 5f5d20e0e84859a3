package oracle.jdeveloper.deploy.common;

import java.util.Iterator;

import oracle.ide.model.Dependable;

/**
 * Interface for managing dependencies between two or more objects.
 */
public interface Interdependency {

    /**
     * Returns an iterator containing all of the
     * <code>oracle.ide.model.Dependable</code> instances that depend on this
     * deployment profile.
     *
     * @return an iterator of <code>Dependable</code> instances
     */
    Iterator<Dependable> getDependencies();

    /**
     * Adds a dependency.
     *
     * @param dependable the dependable to add
     */
    void addDependency(Dependable dependable);

    /**
     * Removes a dependency.
     *
     * @param dependable the dependable to remove
     * @return removed dependable or null if not found.
     */
    Dependable removeDependency(Dependable dependable);

}
