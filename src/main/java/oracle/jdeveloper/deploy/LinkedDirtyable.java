package oracle.jdeveloper.deploy;

import oracle.ide.model.Dirtyable;

/**
 * A {@link Dirtyable} linked to the dirtyables that contain it and to those it embeds, so that a
 * change of its dirty state reaches them.
 */
public interface LinkedDirtyable extends Dirtyable {

    /**
     * Containing and embedded dirtyables are linked separately, and each kind has its own unlink.
     */
    void linkContainingDirtyable(Dirtyable containing);

    void unlinkContainingDirtyable(Dirtyable containing);

    void linkEmbeddedDirtyable(Dirtyable embedded);

    void unlinkEmbeddedDirtyable(Dirtyable embedded);
}
