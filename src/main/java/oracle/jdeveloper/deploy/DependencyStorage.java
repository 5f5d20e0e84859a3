package oracle.jdeveloper.deploy;

import oracle.javatools.data.HashStructure;

/**
 * Classes implementing this interface can store dependencies.
 */
public interface DependencyStorage
{
    /**
     * Get the storage object.
     * @return <code>HashStructure</code> storage object
     */
    public HashStructure getHashStructure();
}
