/*
 * Stand-in for the host IDE's API (oracle.ide.model.Folder): a model object that holds others.
 */
package oracle.ide.model;

public interface Folder extends Element
{
}
