/*
 * Stand-in for the host IDE's API (oracle.ide.model.DefaultElement): a plain Element whose data is itself.
 */
package oracle.ide.model;

public class DefaultElement implements Element
{
}
