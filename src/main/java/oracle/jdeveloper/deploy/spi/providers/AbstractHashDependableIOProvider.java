package oracle.jdeveloper.deploy.spi.providers;

import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.DeployElement;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.HashDependableReader;
import oracle.jdeveloper.deploy.spi.HashDependableWriter;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * An "abstract" toolkit provider for Dependables.  This class deals exclusively
 * with HashStructures in order to read from and write to Dependables.
 * <p>
 * The convenience of this class is that you need only provide the following in
 * your subclass:
 * </p>
 * <ul>
 * <li>{@link #canRead(Element, HashStructure, ToolkitContext, Cookie)} method:
 * answers if the Service Provider supports the toolkit for an 
 * element being read.</li>
 * <li>{@link #canWrite(Element, Dependable, ToolkitContext, Cookie)} method:
 * answers if the Service Provider supports the toolkit for an
 * element being written.</li>
 * <li>{@link #read(Element, HashStructure, Cookie)} method: turns the passed
 * HashStructure into a Dependable.</li>
 * <li>{@link #write(Element, Dependable, HashStructure, Cookie)} method:
 * turns the Dependable into a HashStructure.</li>
 * </ul>
 * This provider can produce a:
 * <ul>
 * <li>{@link HashDependableReader} by requesting the
 * {@link HashDependableReader} toolkit with a
 * {@link ToolkitContext} configured with an {@link
 * HashDependableReader.SpiData}.</li>
 * <li>{@link HashDependableWriter} by requesting the
 * {@link HashDependableWriter} toolkit with a
 * {@link ToolkitContext} configured with an {@link
 * HashDependableWriter.SpiData}.</li>
 * </ul>
 *
 * @see oracle.jdeveloper.deploy.tk.Toolkit
 * @see HashDependableReader
 * @see HashDependableWriter
 */
public abstract
  class AbstractHashDependableIOProvider extends AbstractToolkitProvider {
  /**
   * Null constructor.
   */
  public AbstractHashDependableIOProvider() {
    // The default registers under the implementation class, which implements both
    // HashDependableReader and HashDependableWriter; the other constructor lets a subclass
    // register under a single interface.
    super(DefaultHashDependableIO.class);
  }
  
  /**
   * Constructor.
   *
   * @param intf The implemented interface.
   */
  public AbstractHashDependableIOProvider(Class<? extends Toolkit> intf) {
    super(intf);
  }
  
  /**
   * Return a toolkit that can read or write Dependables for an element.
   *
   * @param tkContext The context to use while building the toolkit.
   * @return The constructed toolkit.  Return null if one cannot be
   * constructed.
   * @see ToolkitContext#getElement()
   * @see ToolkitContext#getIdeContext()
   */
  public AbstractToolkitBuilder create(final ToolkitContext tkContext) {
    Element element = tkContext.getElement();
    Class classOrIntf = tkContext.getToolkitClass();
    // Reader requests need a HashStructure in the IDE context's SpiData; writer requests need a
    // Dependable there instead.
    if (classOrIntf.isAssignableFrom(HashDependableReader.class)) {
      HashDependableReader.SpiData spi =
        HashDependableReader.SpiData.getInstance(tkContext.getIdeContext());
      final HashStructure hash = spi.getHashStructure();
      // Without a hash there is nothing to read, so the provider declines before calling canRead.
      if (hash == null)
        return null;
      
      // Each branch makes its own cookie so read and write state never mix.
      final Cookie cookie = new Cookie();
      if (canRead(element, hash, tkContext, cookie)) {
        return new AbstractToolkitBuilder(this, tkContext) {
            @Override
            protected Toolkit build() {
              return new DefaultHashDependableIO(element, hash, cookie);
            }
          };
      }
    }
    else if (classOrIntf.isAssignableFrom(HashDependableWriter.class)) {
      HashDependableWriter.SpiData spi =
        HashDependableWriter.SpiData.getInstance(tkContext.getIdeContext()); 
      // The dependable is not checked for null here; canWrite decides whether a null one is
      // acceptable.
      final Dependable dependable = spi.getDependable();
      final Cookie cookie = new Cookie();
      if (canWrite(element, dependable, tkContext, cookie)) {
        return new AbstractToolkitBuilder(this, tkContext) {
            @Override
            protected Toolkit build() {
              // A writer instance holds no hash; the target HashStructure is passed to
              // write(HashStructure) later.
              return new DefaultHashDependableIO(element, dependable, cookie);
            }
            // Only the writer builder narrows by this provider's type; the reader builder keeps
            // the builder's default.
            @Override
            public Class getTypeForNarrow() {
              return AbstractHashDependableIOProvider.this.getTypeForNarrow();
            }
          };
      }
    }
    
    // Reached when the request matches neither interface or canRead/canWrite refused.
    return null;
  }

  /**
   * Return the type of element (subclass) an {@code AbstractHashDependableIOProvider}
   * should work on.
   *
   * @return The requested type. The default type is {@code DeployElement}.
   */
  public Class getTypeForNarrow() {
    // The default narrows to DeployElement, so plain Elements lose to providers with a broader
    // type only when narrow picks the most specific.
    return DeployElement.class;
  }

  /**
   * Return a truth value telling if the SPI provider supports reading
   * Dependables for an element.
   *
   * @param e          The element.
   * @param hash       The hash structure representing the dependable.
   * @param tkContext  The toolkit context.
   * @param cookie     The cookie in which to store information to pass to the
   * {@link #read(Element, HashStructure, Cookie)} method.
   * @return The truth value.
   */
  protected abstract boolean canRead(Element e, HashStructure hash,
                                     ToolkitContext tkContext,
                                     Cookie cookie);
  
  /**
   * Return a truth value telling if the SPI provider supports writing
   * Dependables for the element.
   *
   * @param e          The element.
   * @param dep        The dependable that will be written as a HashStructure.
   * @param tkContext  The toolkit context.
   * @param cookie The cookie in which to store information to pass to the
   * {@link #write(Element, Dependable, HashStructure, Cookie)} method.
   * @return The truth value.
   */
  protected abstract boolean canWrite(Element e, Dependable dep,
                                      ToolkitContext tkContext,
                                      Cookie cookie);
  
  /**
   * Return a Dependable constructed from the information in the passed
   * hash structure.
   *
   * @param e      The element.
   * @param hash   The hash structure.
   * @param cookie The cookie in which information can be found.
   * @return The dependable.
   */
  protected abstract Dependable read(Element e, HashStructure hash,
                                     Cookie cookie);
  
  /**
   * Modify the passed hash structure to contain the attributes of the given
   * Dependable object.
   *
   * @param e      The element.
   * @param d      The Dependable.
   * @param hash   The hash structure that should contain the Dependable's
   * attribute information.
   * @param cookie The cookie.
   */
  protected abstract void write(Element e, Dependable d, HashStructure hash,
                                Cookie cookie);

  /**
   * Implementation of {@code HashDependableReader} and
   * {@code HashDependableWriter}.
   */
  protected class DefaultHashDependableIO
    implements HashDependableReader, HashDependableWriter {
    /**
     * Exactly one of hash_ and dependable_ is set: hash_ for reading, dependable_ for writing.
     */
    final HashStructure hash_;
    final Cookie cookie_;
    final Element element_;
    final Dependable dependable_;
    
    DefaultHashDependableIO(Element element, Dependable dependable,
                            Cookie cookie) {
      hash_ = null;
      cookie_ = cookie;
      element_ = element;
      dependable_ = dependable;
    }

    DefaultHashDependableIO(Element element, HashStructure hash,
                            Cookie cookie) {
      hash_ = hash;
      cookie_ = cookie;
      element_ = element;
      dependable_ = null;
    }
    
    /**
     * Returns a Dependable corresponding to the HashStructure.
     *
     * @return Returns a Dependable or null.
     * @see #write(HashStructure)
     */
    public Dependable read() {
      // On a writer instance hash_ is null, so read gets a null hash; callers should use only the
      // side that was requested.
      return AbstractHashDependableIOProvider.this.read(element_, hash_, cookie_);
    }
    
    /**
     * Writes the information of the Dependable instance into the passed
     * HashStructure.
     *
     * @param hash The HashStructure object.
     * @see #read()
     */
    public void write(HashStructure hash) {
      // On a reader instance dependable_ is null and write receives a null dependable.
      AbstractHashDependableIOProvider.this.write(element_, dependable_, hash, cookie_);
    }
  }
}
