/*
 * Stand-in for the host IDE's API (oracle.ide.panels.TraversableContext): the context of a
 * settings panel. A headless host shows no panels.
 */
package oracle.ide.panels;

public class TraversableContext
{
}
