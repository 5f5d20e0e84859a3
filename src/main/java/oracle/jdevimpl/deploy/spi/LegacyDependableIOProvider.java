/*
 * canRead and canWrite accept only elements that have storage here, and bind the IDE context into
 * the cookie, which iterator and write later fetch, so one of them must run first. Reading is a
 * chain of iterators: each stored list entry becomes a HashDependableReader toolkit, which is then
 * read into a Dependable, and removal is passed down the chain to the list itself. Writing builds
 * a HashDependableWriter for the dependable, drops any equal stored entry and appends the new hash
 * at the end of the list.
 */
package oracle.jdevimpl.deploy.spi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.ToolkitFactory;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.HashDependableReader;
import oracle.jdeveloper.deploy.spi.HashDependableWriter;
import oracle.jdeveloper.deploy.spi.providers.AbstractDependableIOProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * Reads and writes Dependables kept in a Profile's HashStructure
 * under the "dependencies" hash, in its "dependencyList" list.
 */

public class LegacyDependableIOProvider
  extends AbstractDependableIOProvider {

  /**
   * Key of the nested hash in the Profile's HashStructure; the next constant names the list inside
   * it, which holds one HashStructure per dependable.
   */
  final static String LEGACY_DATA_KEY = "dependencies";
  final static String LEGACY_DEPENDENCY_LIST_KEY = "dependencyList";

  /**
   * Only a Profile has storage here; any other element gives null, which makes canRead and
   * canWrite decline.
   */
  HashStructure getHashStructure(Element element) {
    HashStructure possibleHash = null;
    if (element instanceof Profile) {
      possibleHash = ((Profile)element).getHashStructure();
    }

    return possibleHash;
  }

  /**
   * Null when the element has no storage. With create false a missing dependencies hash also gives
   * null and nothing is added; with create true it is made on demand.
   */
  synchronized HashStructure getDependencies(Element element,
                                             boolean create) {
    HashStructure hash = getHashStructure(element);
    if (hash == null) {
      return null;
    }

    if (create) {
      return hash.getOrCreateHashStructure(LEGACY_DATA_KEY);
    }

    return hash.getHashStructure(LEGACY_DATA_KEY);
  }

  /**
   * Same create rule one level down: null when the element has no storage or, with create false,
   * when either level is absent.
   */
  synchronized ListStructure getDependablesList(Element element,
                                                boolean create) {
    HashStructure hash = getDependencies(element, create);
    if (hash == null) {
      return null;
    }

    if (create) {
      return hash.getOrCreateListStructure(LEGACY_DEPENDENCY_LIST_KEY);
    }

    return hash.getListStructure(LEGACY_DEPENDENCY_LIST_KEY);
  }

  @Override
  protected boolean canRead(Element element, ToolkitContext tkContext,
                            Cookie cookie) {
    // The IDE context bound here is what iterator and write read back with
    // cookie.get(Context.class).
    if (getHashStructure(element) != null) {
      cookie.bind(Context.class, tkContext.getIdeContext());
      return true;
    }
    return false;
  }

  @Override
  protected boolean canWrite(Element element, ToolkitContext tkContext,
                             Cookie cookie) {
    if (getHashStructure(element) != null) {
      cookie.bind(Context.class, tkContext.getIdeContext());
      return true;
    }
    return false;
  }

  @Override
  protected Iterator<Dependable> iterator(Element element, Cookie cookie) {
    // Looked up with create false, so plain iteration never adds empty structures; an element with
    // no list yields an empty iterator.
    ListStructure list = getDependablesList(element, false);
    if (list == null) {
      return java.util.Collections.<Dependable>emptyList().iterator();
    }

    Context context = cookie.get(Context.class);
    // Entries are decoded lazily: each next() builds a reader for one stored hash and reads it.
    return new DependableIterator(new HashDependableReaderIterator(list,
                                                                   element,
                                                                   context));
  }

  @Override
  protected List<Dependable> getAllDependables(Element element,
                                               Cookie cookie) {
    // Reads every stored entry, in list order.
    ArrayList<Dependable> list = new ArrayList<Dependable>();
    Iterator<Dependable> iter = this.iterator(element, cookie);
    while (iter.hasNext()) {
      list.add(iter.next());
    }

    return list;
  }

  @Override
  protected boolean remove(Dependable dependable,
                           Element element, Cookie cookie) {
    // Each stored entry is read and compared by equals; only the first match is removed, through
    // the iterator chain, which takes the hash out of the ListStructure.
    Iterator<Dependable> iter = this.iterator(element, cookie);
    while (iter.hasNext()) {
      Dependable p = iter.next();
      if (dependable.equals(p)) {
        iter.remove();
        return true;
      }
    }
    return false;
  }

  @Override
  protected void removeAll(Element element, Cookie cookie) {
    Iterator<Dependable> iter = this.iterator(element, cookie);
    while (iter.hasNext()) {
      // next() must come before each remove(), and it reads every entry along the way.
      iter.next();
      iter.remove();
    }
  }

  @Override
  protected boolean write(Dependable dependable, Element element,
                          Cookie cookie) {
    Context ideContext = cookie.get(Context.class);
          HashDependableWriter.SpiData spi =
            HashDependableWriter.SpiData.getInstance(ideContext);
          spi.setDependable(dependable);
          // The first writer built for this element and context is used, and with none this
          // writer declines; an equal dependable already stored is removed first, so writing it
          // again replaces it.
          HashDependableWriter writer = ToolkitFactory.Utils.narrowBuildFirstOrNull(
            element, ideContext, HashDependableWriter.class);
          if (writer == null)
            return false;
    // The writer fills a fresh hash, which becomes one list entry.
    HashStructure hash = HashStructure.newInstance();
    writer.write(hash);

    // The list is created only now, after a writer was found, so a declined write leaves storage
    // unchanged. Example: with stored [A, B] and a new dependable equal to A, the list ends as [B,
    // A'], the new entry last.
    ListStructure list = getDependablesList(element, true);
    remove(dependable, element, cookie);

    list.add(hash);

    return true;
  }

  /**
   * Walks the stored list and turns each entry into a HashDependableReader; the cast in next
   * expects every entry to be a HashStructure, as write adds them.
   */
  static class HashDependableReaderIterator
          implements ToolkitFactory,
                     Iterator<HashDependableReader> {

    final ListStructure dependablesList;
    final Iterator iter;
    final Element element;
    final Context ideContext;

    HashDependableReaderIterator(ListStructure l,
                                 Element e,
                                 Context ctx) {
      assert l != null;

      this.dependablesList = l;
      this.iter = l.iterator();
      this.element = e;
      this.ideContext= ctx;
    }

    public boolean hasNext() {
      return iter.hasNext();
    }

    public HashDependableReader next() {
      HashStructure hash = (HashStructure) iter.next();
      return getReader(hash);
    }

    /**
     * Removal goes to the ListStructure's own iterator, so the current entry leaves the stored
     * list.
     */
    public void remove() {
      this.iter.remove();
    }

    private HashDependableReader getReader(HashStructure hash) {
      // Each entry gets a new Context whose SpiData holds this entry's hash before the reader is
      // built from that context.
      Context context = new Context(this.ideContext);

      HashDependableReader.SpiData spi =
        HashDependableReader.SpiData.getInstance(context);
      spi.setHashStructure(hash);

      HashDependableReader reader =
        ToolkitFactory.Utils.narrowBuildFirst(this.element,
                                              context,
                                              HashDependableReader.class);
      return reader;
    }
  }

  /**
   * Adapts readers to Dependables by calling read() on each; remove is passed down to the reader
   * iterator and so to the list.
   */
  static class DependableIterator
          implements Iterator<Dependable> {

    final Iterator<HashDependableReader> iter;

    DependableIterator(Iterator<HashDependableReader> i) {
      this.iter = i;
    }

    public boolean hasNext() {
      return iter.hasNext();
    }

    public Dependable next() {
      Dependable p = iter.next().read();
      return p;
    }

    public void remove() {
      this.iter.remove();
    }
  }
}
