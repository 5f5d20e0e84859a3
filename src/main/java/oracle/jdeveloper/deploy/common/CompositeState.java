package oracle.jdeveloper.deploy.common;

import oracle.jdeveloper.deploy.Stateful;

/**
 * An interface for storing references to other instances of {@link
 * Stateful}.
 * <p>
 * In addition to managing the parent objects life cycle, <code>
 * CompositeState</code> declares that the <code>Stateful</code> objects it
 * manages should all be initialized, invalidated, and, released at the same
 * time.
 * <p>
 * Since a <code>CompositeState</code> object manages the life cycle of its
 * related <code>Stateful</code> objects, they should be
 * initizalized/invalidated/released only through the <code>CompositeState</code>
 * object.
 * <p>
 * Finally, <code>CompositeState</code> object should be used temporarily to
 * store references to the <code>Stateful</code> objects. They should not be
 * persisted on disk.
 * 
 */
public interface CompositeState extends Stateful {
    /**
     * Gets the <code>Stateful</code> object associated with the given key.
     * 
     * @param key the object key.
     * @return the associated <code>Stateful</code> object.
     */
    Stateful get(Object key);

    /**
     * Adds a <code>Stateful</code> object for the given key. If a <code>Stateful</code>
     * object was previously added with the given key and replaced, it is
     * returned otherwise the method return <code>null</code>.
     * 
     * @param key the object key.
     * @param state the <code>Stateful</code> value.
     * @return the previous state object in case it is being replaced.
     */
    Stateful put(Object key, Stateful state);

    /**
     * Removes the <code>Stateful</code> object associated with the given
     * key. If a <code>Stateful</code> is removed, it is returned otherwise 
     * the method return <code>null</code>. 
     * 
     * @param key the object key.
     * @return the removed state object or null if there was no such state attached 
     * with the given key
     */
    Stateful remove(Object key);
}
