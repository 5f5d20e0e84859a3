/*
 * Stand-in for the host IDE's API (oracle.ide.model.Observer): an object told of the changes of a Subject.
 */
package oracle.ide.model;

public interface Observer
{
}
