/*
 * Property storage that also exposes a DataContainer.
 */
package oracle.jdeveloper.deploy;

import oracle.ide.model.DataContainer;
import oracle.javatools.data.PropertyStorage;

public interface ProfileStorage extends PropertyStorage
{
    public DataContainer getDataContainer();
}
