/*
 * Builds reader and writer toolkits for deploy commands kept in hash structures, leaving the
 * decoding, encoding and match tests to subclasses. create takes the input from the IDE context (a
 * hash to read, or a command to write), asks the subclass whether it accepts it, and lets the
 * subclass stash what it needs in a Cookie. The built DefaultHashDeployCommandIO holds that
 * element and cookie and forwards read, write and getDisplayable back to the provider. The
 * subclass hooks therefore see the cookie filled by their own canRead or canWrite.
 */
package oracle.jdeveloper.deploy.cmd.spi.providers;

import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.cmd.spi.HashDeployCommandReader;
import oracle.jdeveloper.deploy.cmd.spi.HashDeployCommandWriter;
import oracle.jdeveloper.deploy.cmd.spi.HashDeployCommandWriter.HashDisplayable;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * Abstract factory for {@link HashDeployCommandReader}
 * and {@link HashDeployCommandWriter} implemenentations.
 *
 */
public abstract class AbstractHashDeployCommandIOProvider
    extends AbstractToolkitProvider {

    /**
     * The default toolkit is the delegating DefaultHashDeployCommandIO; the second constructor
     * lets a subclass register another Toolkit class.
     */
    public AbstractHashDeployCommandIOProvider() {
        super(DefaultHashDeployCommandIO.class);
    }

    public AbstractHashDeployCommandIOProvider(Class<? extends Toolkit> cls) {
        super(cls);
    }

    @Override
    public AbstractToolkitBuilder create(ToolkitContext tkContext) {
        Element element = tkContext.getElement();
        Class classOrIntf = tkContext.getToolkitClass();
        Cookie c = null;
        // isAssignableFrom is true when the requested class is HashDeployCommandReader or one of
        // its supertypes, so a supertype shared with the writer is served by this branch first.
        if (classOrIntf.isAssignableFrom(HashDeployCommandReader.class)) {
            HashDeployCommandReader.SpiData spi =
                new HashDeployCommandReader.SpiData(tkContext.getIdeContext());
            HashStructure hash = spi.getHashStructure();
            // With no hash in the context there is nothing to read, so this provider declines and
            // returns no builder.
            if (hash == null)
                return null;
            c = new Cookie();
            // canRead must bind into the cookie whatever read needs later, since read receives
            // only the element and the cookie.
            if (!canRead(element, hash, tkContext, c))
                return null;
        } else if (classOrIntf.isAssignableFrom(HashDeployCommandWriter.class)) {
            HashDeployCommandWriter.SpiData spi =
                new HashDeployCommandWriter.SpiData(tkContext.getIdeContext());
            // The writer path needs a command set earlier through the writer SpiData; without one
            // the provider declines.
            DeployCommand cmd = spi.getCommand();
            if (cmd == null)
                return null;
            c = new Cookie();
            if (!canWrite(element, cmd, tkContext, c))
                return null;
        }
        // c is assigned only inside one of the two branches above.
        assert (c != null);
        final Cookie cookie = c;


        // Element and cookie are captured so the toolkit built later works on the data the match
        // test approved.
        return new AbstractToolkitBuilder(this, tkContext) {
            @Override
            protected Toolkit build() {
                return new DefaultHashDeployCommandIO(element, cookie);
            }
        };

    }

    protected abstract boolean canRead(Element element, HashStructure hash,
                                       ToolkitContext context, Cookie cook);

    protected abstract boolean canWrite(Element element, DeployCommand cmd,
                                        ToolkitContext context, Cookie cook);

    protected abstract DeployCommand read(Element element, Cookie cook);

    protected abstract void write(HashStructure hs, Element element,
                                  Cookie cookie);

    protected abstract HashDisplayable getDisplayable(Element element,
                                                      Cookie cookie);

    /**
     * Convenience method for overriding provider subclasses.<br>
     *
     * This method should be called when a subclass implementation
     * encounters an exception when instantiating a deploy
     * command object. It rethrows the exception wrapped in an
     * unchecked {@link CommandInstantiationException}.
     *
     *
     * @param e
     */
    protected static void commandInstantiationException(Exception e) {
        // An exception with message "boom" gives "Could not read command boom", and the exception
        // is kept as the cause.
        throw new CommandInstantiationException("Could not read command " +
                                                e.getMessage(), e);
    }

    /**
     * Thrown when AbstractHashDeployCommandIOProvider.#commandInstantiationException()
     * has been called within a subclass implementation.
     *
     */
    public static class CommandInstantiationException
        extends RuntimeException {

        CommandInstantiationException(String msg, Exception e) {
            super(msg, e);
        }
    }

    /**
     * Reader and writer implementation which delegates to the 
     * enclosing AbstractHashDeployCommandIOProvider instance.
     */
    protected class DefaultHashDeployCommandIO
        implements HashDeployCommandReader, HashDeployCommandWriter {


        DefaultHashDeployCommandIO(Element element,
                                   Cookie cookie) {
            cookie_ = cookie;
            element_ = element;
        }

        final Cookie cookie_;
        final Element element_;

        public DeployCommand read() {
            return AbstractHashDeployCommandIOProvider.this.read(element_,
                                                                 cookie_);
        }

        public void write(HashStructure hash) {
            AbstractHashDeployCommandIOProvider.this.write(hash, element_,
                                                           cookie_);
        }

        public HashDisplayable getDisplayable() {
            return AbstractHashDeployCommandIOProvider.this.getDisplayable(element_,
                                                                           cookie_);
        }

    }

    /**
     * Copies only the three labels; the icon file stays unset, so getIcon on the result returns
     * null.
     */
    protected HashDisplayable createDisplayable(DeployCommand cmd) {
        HashDisplayable d = new HashDisplayable();
        d.setLongLabel(cmd.getLongLabel());
        d.setShortLabel(cmd.getShortLabel());
        d.setToolTipText(cmd.getToolTipText());
        return d;
    }

}
