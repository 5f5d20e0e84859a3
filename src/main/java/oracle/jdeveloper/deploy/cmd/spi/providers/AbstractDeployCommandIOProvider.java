package oracle.jdeveloper.deploy.cmd.spi.providers;

import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Displayable;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.cmd.spi.DeployCommandReader;
import oracle.jdeveloper.deploy.cmd.spi.DeployCommandWriter;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * Abstract factory for {@link DeployCommandReader}
 * and {@link DeployCommandWriter} implementations.
 *
 */
public abstract class AbstractDeployCommandIOProvider
    extends AbstractToolkitProvider {


    public AbstractDeployCommandIOProvider() {
        super(DefaultDeployCommandIO.class);
    }


    /**
     * Returns null when this provider cannot serve the element, letting another provider be tried.
     */
    public AbstractToolkitBuilder create(ToolkitContext tkContext) {
        Element element = tkContext.getElement();
        Class classOrIntf = tkContext.getToolkitClass();
        Cookie c = null;
        // isAssignableFrom accepts the requested type or any supertype of the reader interface,
        // such as Toolkit; a request for Toolkit therefore takes the reader branch first.
        if (classOrIntf.isAssignableFrom(DeployCommandReader.class)) {
            c = new Cookie();
            if (!canRead(element, tkContext, c))
                return null;
        } else if (classOrIntf.isAssignableFrom(DeployCommandWriter.class)) {
            c = new Cookie();
            if (!canWrite(element, tkContext, c))
                return null;
        }
        // Only holds when the request matched the reader or writer branch; any other requested
        // type reaches here with c still null.
        assert (c != null);
        // Copied into an effectively final local so the anonymous builder below can capture it.
        final Cookie cookie = c;

        return new AbstractToolkitBuilder(this, tkContext) {
            @Override
            protected Toolkit build() {
                // The same object serves as reader and writer; the cookie filled by canRead or
                // canWrite goes with it, so later calls see whatever those methods bound.
                return new DefaultDeployCommandIO(element, cookie);
            }
        };
    }

    /**
     * Determines if this provider can create a reader for the element.
     * 
     * @param context
     * @param cookie placeholder for application context data. Data will
     * be passed into the underlying {@link DeployCommandReader} instance.
     * @return
     */
    protected abstract boolean canRead(Element element, ToolkitContext context,
                                       Cookie cookie);

    /**
     * Like canRead, decides whether a writer can be built for the element and may put data in the
     * cookie for the writer's later calls.
     */
    protected abstract boolean canWrite(Element element, ToolkitContext context,
                                       Cookie cookie);

    /**
     * Implements {@link DeployCommandReader#iterator}
     * @param element
     * @param cookie
     * @return
     */
    protected abstract Iterator<DeployCommand> iterator(Element element,
                                                        Cookie cookie);

    /**
     * Implements {@link DeployCommandReader#getAllCommands}
     * @param element
     * @param cookie
     * @return
     */
    protected abstract List<DeployCommand> getAllCommands(Element element,
                                                          Cookie cookie);

    /**
     * Implements {@link DeployCommandReader#getDisplayables}
     * @param element
     * @param cookie
     * @return
     */
    protected abstract List<Displayable> getDisplayables(Element element,
                                                          Cookie cookie);

    /**
     * Implements {@link DeployCommandReader#getCommandAt}
     * @param index
     * @param element
     * @param cookie
     * @return
     */
    protected abstract DeployCommand getCommandAt(int index, Element element,
                                                  Cookie cookie);

    /**
     * Implements {@link DeployCommandWriter#removeAll}
     * @param element
     * @param cookie
     */
    protected abstract void removeAll(Element element, Cookie cookie);

    /**
     * Implements {@link DeployCommandWriter#count()}
     * @param element
     * @param cookie
     * @return
     */
    protected abstract int count(Element element, Cookie cookie);

    /**
     * Implements DeployCommandWriter#removeCommandAt
     * @param index
     * @param element
     * @param cookie
     */
    protected abstract void removeCommandAt(int index, Element element,
                                            Cookie cookie);

    /**
     * Implements {@link DeployCommandWriter}#write
     * @param cmd
     * @param element
     * @param cookie
     * @return
     */
    protected abstract boolean write(DeployCommand cmd, Element element,
                                     Cookie cookie);
    
    /**
     * Reader and writer implementation which delegates to the 
     * enclosing AbstractDeployCommandIOProvider instance.
     */
    protected class DefaultDeployCommandIO
        implements DeployCommandReader, DeployCommandWriter {


        /**
         * Holds the element and cookie fixed at build time; each interface method forwards them to
         * the enclosing provider.
         */
        protected DefaultDeployCommandIO(Element element,
                                         Cookie cookie) {
            this.element = element;
            this.cookie = cookie;
        }

        final Element element;
        final Cookie cookie;

        public Iterator<DeployCommand> iterator() {
            return AbstractDeployCommandIOProvider.this.iterator(element,
                                                                 cookie);
        }

        public List<DeployCommand> getAllCommands() {
            return AbstractDeployCommandIOProvider.this.getAllCommands(element,
                                                                       cookie);
        }
        
        public List<Displayable> getDisplayables() {
            return AbstractDeployCommandIOProvider.this.getDisplayables(element,
                                                                        cookie);
        }
        
        public DeployCommand getCommandAt(int index) {
            return AbstractDeployCommandIOProvider.this.getCommandAt(index, element,
                                                                     cookie);
            
        }

        public void removeAll() {
            AbstractDeployCommandIOProvider.this.removeAll(element, cookie);
        }


        public int count() {
            return AbstractDeployCommandIOProvider.this.count(element, cookie);
        }


        public void removeCommandAt(int index) {
            AbstractDeployCommandIOProvider.this.removeCommandAt(index, element,
                                                                 cookie);
        }


        public boolean write(DeployCommand cmd) {
            return AbstractDeployCommandIOProvider.this.write(cmd, element, cookie);
        }

    }
}
