package oracle.jdeveloper.deploy.spi.providers;

import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.DependableReader;
import oracle.jdeveloper.deploy.spi.DependableWriter;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * An "abstract" toolkit provider for Dependables.  The
 * convenience of this class is that you need only provide the following in
 * your subclass:
 * <ul>
 * <li>{@link #canRead(Element, ToolkitContext, Cookie)} method:
 * answers if the Service Provider supports the toolkit for an 
 * element being read.</li>
 * <li>{@link #canWrite(Element, ToolkitContext, Cookie)} method:
 * answers if the Service Provider supports the toolkit for an
 * element being written.</li>
 * <li>{@link #iterator(Element, Cookie)} method: iterate over the
 * Dependables of an element.
 * <li>{@link #getAllDependables(Element, Cookie)} method: get all the
 * the dependables as a List.</li>
 * <li>{@link #removeAll(Element, Cookie)} method: remove all the
 * Dependables of a particular type.</li>
 * <li>{@link #write(Dependable, Element, Cookie)} method: writes a
 * Dependable.</li>
 * <li>{@link #remove(Dependable, Element, Cookie)} method: removes a
 * Dependable.</li> 
 * </ul>
 * </p>
 * This provider can produce a {@link DependableReader} or a
 * {@link DependableWriter} based on the
 * {@link ToolkitContext#getToolkitClass()}.
 *
 * @see oracle.jdeveloper.deploy.tk.Toolkit
 * @see DependableReader
 */
public abstract 
class AbstractDependableIOProvider extends AbstractToolkitProvider {
  /**
   * Null constructor.
   */
  public AbstractDependableIOProvider() {
    // Registers under the implementation class, which implements both DependableReader and
    // DependableWriter, so requests for either interface can reach this provider.
    super(DefaultDependableIO.class);
  }
  
  /**
   * Return a toolkit that can read or write Dependables for an element.
   *
   * @param tkContext The context to use while building the toolkit.
   * @return The constructed toolkit.  Return null if one cannot be
   * constructed.
   * @see ToolkitContext#getElement()
   */
  public AbstractToolkitBuilder create(final ToolkitContext tkContext) {
    Element element = tkContext.getElement();
    Class classOrIntf = tkContext.getToolkitClass();
    Cookie c = null;
    // isAssignableFrom is checked from the requested class towards the reader, so a request for a
    // supertype of DependableReader takes the read branch, and the write branch is tried only if
    // that fails.
    if (classOrIntf.isAssignableFrom(DependableReader.class)) {
      c = new Cookie();
      // A refusal ends create with null; canWrite is not tried as a fallback.
      if (!canRead(element, tkContext, c))
        return null;
    }
    else if (classOrIntf.isAssignableFrom(DependableWriter.class)) {
      c = new Cookie();
      if (!canWrite(element, tkContext, c))
        return null;
    }

    // If the requested class matches neither interface, c stays null and this assert fails when
    // assertions are on; with them off a builder is still returned with a null cookie.
    assert(c != null);
    // A final copy is needed so the anonymous builder can capture the cookie.
    final Cookie cookie = c;
    
    return new AbstractToolkitBuilder(this, tkContext) {
          @Override
          protected Toolkit build() {
            // The same DefaultDependableIO type serves both reads and writes; only the cookie
            // filled by canRead or canWrite differs.
            return new DefaultDependableIO(element, cookie);
          }
        };
  }

  /**
   * Return a truth value telling if the SPI provider supports reading
   * Dependables for an element.
   *
   * @param e      The element.
   * @param tkContext The toolkit context.
   * @param cookie The cookie in which to store information to pass to other
   * methods.
   * @return The truth value.
   */
  protected abstract boolean canRead(Element e, ToolkitContext tkContext,
                                     Cookie cookie);
  
  /**
   * Return a truth value telling if the SPI provider supports writing
   * Dependables for the element.
   *
   * @param e      The element.
   * @param tkContext The toolkit context.
   * @param cookie The cookie in which to store information to pass to other
   * methods.
   * @return The truth value.
   */
  protected abstract boolean canWrite(Element e, ToolkitContext tkContext,
                                      Cookie cookie);
  
  /**
   * Return an iterator over Dependables for the element including any
   * abstract constructs.
   * <p>
   * Constructs like folders and workspaces may be implemented abstractly.
   * Dependables for these ConstructTypes should be returned by this method.
   * Ideally only AbstractConstructNode's should return these.</p>
   * 
   * @param e      The element.
   * @param cookie The cookie in which information can be found.
   * @return The iterator.
   * @see #getAllDependables(Element, Cookie)
   */
  protected abstract Iterator<Dependable> iterator(Element e, Cookie cookie);

  /**
   * Return a list of all the Dependables for the element
   * including any abstract constructs.
   * <p>
   * Constructs like folders and workspaces may be implemented abstractly.
   * Dependables for these ConstructTypes should be returned by this method.
   * Ideally only AbstractConstructNode's should return these.</p>
   * 
   * @param e      The element.
   * @param cookie The cookie in which information can be found.
   * @return The list.
   * @see #iterator(Element, Cookie)
   */
  protected abstract List<Dependable> getAllDependables(Element e, Cookie cookie);
  
  /**
   * Removes the dependable from the element.
   *
   * @param d      The dependable to remove.
   * @param e      The element.
   * @param cookie The cookie in which information can be found.
   * @return True if the Dependable was removed.
   * @see #removeAll(Element, Cookie)
   */
  protected abstract boolean remove(Dependable d, Element e, Cookie cookie);
  
  /**
   * Removes all Dependables from the element.
   *
   * @param e      The element.
   * @param cookie The cookie in which information can be found.
   * @see #remove(Dependable, Element, Cookie)
   */
  protected abstract void removeAll(Element e, Cookie cookie);
  
  /**
   * Adds or replaces the given Dependable based on its name.  If a Dependable
   * of the same name and type already exists, the provided one must replace
   * it.  This operation should also add the element as a dependent of the
   * dependable.
   *
   * @param d      The Dependable.
   * @param e      The element.
   * @param cookie The cookie in which information can be found.
   * @return True if the object was successfully written.
   * @see #getAllDependables(Element, Cookie)
   */
  protected abstract boolean write(Dependable d, Element e, Cookie cookie);

  /**
   * Every method forwards to the provider with the element and cookie fixed at build time, so one
   * instance works on one element only.
   */
  class DefaultDependableIO
    implements DependableReader, DependableWriter {
    Element element_;
    Cookie cookie_;
    
    DefaultDependableIO(Element element, Cookie cookie) {
      element_ = element;
      cookie_ = cookie;
    }
    
    /**
     * Each call asks the provider anew; nothing is cached here.
     */
    public Iterator<Dependable> iterator() {
      return 
        AbstractDependableIOProvider.this.iterator(element_, cookie_);
    }
    
    public List<Dependable> getAllDependables() {
      return AbstractDependableIOProvider.this.getAllDependables(element_, cookie_);
    }
    
    public void removeAll() {
      AbstractDependableIOProvider.this.removeAll(element_, cookie_);
    }
    
    public boolean remove(Dependable dep) {
      return AbstractDependableIOProvider.this.remove(dep, element_, cookie_);
    }
    
    public boolean write(Dependable dep) {
      return 
        AbstractDependableIOProvider.this.write(dep, element_, cookie_);
    }
  }
}
