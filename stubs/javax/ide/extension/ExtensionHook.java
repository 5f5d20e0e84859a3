/*
 * Stand-in for the host IDE's API (javax.ide.extension.ExtensionHook): the visitor of the
 * elements of a hook that a manifest declares.
 */
package javax.ide.extension;

public abstract class ExtensionHook extends ElementVisitor
{
}
