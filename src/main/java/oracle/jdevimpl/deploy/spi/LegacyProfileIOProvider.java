/*
 * Stores deployment profiles in an element's property hash and reads them back through
 * toolkit-built HashProfileReader and HashProfileWriter modules. canRead and canWrite accept
 * ProfileStorage or PropertyStorage elements and bind the IDE context into the cookie, which the
 * later calls fetch. The profileDefinitions hash is the source for iteration, lookup and names,
 * while profileList is updated alongside it on write and removal. Iteration uses a look-ahead
 * iterator that skips definitions no reader recognizes, so name-based calls can see profiles that
 * iterator-based calls do not.
 */
package oracle.jdevimpl.deploy.spi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.javatools.data.PropertyStorage;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.ProfileStorage;
import oracle.jdeveloper.deploy.ToolkitFactory;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.HashProfileReader;
import oracle.jdeveloper.deploy.spi.HashProfileWriter;
import oracle.jdeveloper.deploy.spi.providers.AbstractProfileIOProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/**
 * Reads and writes Profiles kept in an element's properties under
 * "oracle.jdeveloper.deploy.dt.DeploymentProfiles": each profile's
 * HashStructure is stored by name in "profileDefinitions" and its
 * name is added to the "profileList" list.
 */

public class LegacyProfileIOProvider
  extends AbstractProfileIOProvider {

  final static String LEGACY_DATA_KEY =
    "oracle.jdeveloper.deploy.dt.DeploymentProfiles";

  /**
   * Inside the LEGACY_DATA_KEY hash: a hash from profile name to definition, and a list of those
   * names.
   */
  final static String LEGACY_PROFILE_DEFINITIONS = "profileDefinitions";
  final static String LEGACY_PROFILE_LIST = "profileList";

  /**
   * ProfileStorage is tested first, so an element of both types uses that cast; any other element
   * gives null and canRead and canWrite decline.
   */
  HashStructure getHashStructure(Element element) {
    HashStructure possibleHash = null;
    if (element instanceof ProfileStorage) {
      ProfileStorage p = (ProfileStorage) element;
      possibleHash = p.getProperties();
    } else if (element instanceof PropertyStorage) {
      PropertyStorage p = (PropertyStorage) element;
      possibleHash = p.getProperties();
    }

    return possibleHash;
  }

  /**
   * With create false nothing is added and an absent entry gives null; with create true the nested
   * hash is made on demand.
   */
  synchronized HashStructure getDeploymentProfiles(Element element,
                                                   boolean create) {
    HashStructure hash = getHashStructure(element);
    if (create) {
      return hash.getOrCreateHashStructure(LEGACY_DATA_KEY);
    }

    return hash.getHashStructure(LEGACY_DATA_KEY);
  }


  synchronized HashStructure getProfileDefinitions(Element element,
                                                   boolean create) {
    HashStructure hash = getDeploymentProfiles(element, create);
    if (hash == null) {
      return null;
    }

    if (create) {
      return hash.getOrCreateHashStructure(LEGACY_PROFILE_DEFINITIONS);
    }

    return hash.getHashStructure(LEGACY_PROFILE_DEFINITIONS);
  }

  /**
   * The names list is only written to by write and removeFromHash; lookups and iteration use the
   * definition keys instead.
   */
  synchronized ListStructure getProfilesList(Element element,
                                             boolean create) {
    HashStructure hash = getDeploymentProfiles(element, create);
    if (hash == null) {
      return null;
    }

    if (create) {
      return hash.getOrCreateListStructure(LEGACY_PROFILE_LIST);
    }

    return hash.getListStructure(LEGACY_PROFILE_LIST);
  }

  @Override
  protected boolean canRead(Element element, ToolkitContext tkContext,
                            Cookie cookie) {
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
  protected Iterator<Profile> iterator(Element element, Cookie cookie) {
    // Iterates the definitions' keys, not profileList, and looks them up with create false.
    HashStructure hash = getProfileDefinitions(element, false);
    if (hash == null) {
      return java.util.Collections.<Profile>emptyList().iterator();
    }

    Context context = cookie.get(Context.class);
    return new ProfileIterator(new HashProfileReaderIterator(hash,
                                                             element,
                                                             context));
  }

  @Override
  protected List<Profile> getAllProfiles(Element element,
                                         Cookie cookie) {
    ArrayList<Profile> list = new ArrayList<Profile>();
    Iterator<Profile> iter = this.iterator(element, cookie);
    while (iter.hasNext()) {
      list.add(iter.next());
    }

    return list;
  }

  /**
   * Builds readers key by key until one reports the name, then reads only that profile. A
   * definition no reader recognizes is never matched, so null can come back for a name
   * getProfileNames lists.
   */
  @Override
  protected Profile getProfileByName(String name, Element element,
                                     Cookie cookie) {
    HashStructure hash = getProfileDefinitions(element, false);
    if (hash == null) {
      return null;
    }
    Context context = cookie.get(Context.class);

    Iterator<HashProfileReader> iter =
      new HashProfileReaderIterator(hash, element, context);
    while (iter.hasNext()) {
      HashProfileReader reader = iter.next();
      if (name.equals(reader.getName())) {
        return reader.read();
      }
    }
    return null;
  }

  @Override
  protected Set<String> getProfileNames(Element element, Cookie cookie) {
    // Names come straight from the definition keys, sorted by the TreeSet, and include definitions
    // no reader recognizes; with no definitions the set is empty.
    HashStructure hash = getProfileDefinitions(element, false);
    TreeSet<String> set = new TreeSet<String>();

    if (hash == null) {
      return set;
    }

    Iterator it = hash.keySet().iterator();
    while (it.hasNext()) {
      String name = (String)it.next();
      set.add(name);
    }

    return set;
  }

  /**
   * Matching is by equals against each readable profile; the stored profile's own name is then the
   * key removed from both structures.
   */
  @Override
  protected boolean remove(Profile profile,
                           Element element, Cookie cookie) {
    Iterator<Profile> iter = this.iterator(element, cookie);
    while (iter.hasNext()) {
      Profile p = iter.next();
      if (profile.equals(p)) {
        removeFromHash(element, p.getName());
        return true;
      }
    }
    return false;
  }

  /**
   * Only profiles some reader recognizes are collected, so definitions no reader recognizes stay
   * in place.
   */
  @Override
  protected void removeAll(Element element, Cookie cookie) {
    // Avoid concurrent iteration problems by making a list of names to remove
    List<Profile> allProfiles = getAllProfiles(element, cookie);
    List<String> profileNames = new ArrayList<String>();

    for (Profile p : allProfiles) {
      profileNames.add(p.getName());
    }

    for (String name : profileNames) {
      removeFromHash(element, name);
    }
  }

  /**
   * Checks the raw key set, so unlike remove it also deletes definitions no reader recognizes.
   */
  @Override
  protected boolean removeByName(String name, Element element, Cookie cookie) {
    Set<String> names = getProfileNames(element, cookie);
    if (names.contains(name)) {
      removeFromHash(element, name);
      return true;
    }

    return false;
  }

  /**
   * Uses create false, so removal never creates structures and a missing definitions hash makes
   * this a no-op. The assert requires the names list to exist whenever definitions do, as write
   * creates both.
   */
  private void removeFromHash(Element element, String key) {
    HashStructure defn = getProfileDefinitions(element, false);
    ListStructure list = getProfilesList(element, false);
    assert (defn == null) || ((defn != null) && (list != null));

    if (defn == null) {
      return;
    }

    defn.remove(key);
    list.remove(key);
  }

  @Override
  protected boolean write(Profile profile, Element element,
                          Cookie cookie) {
    Context ideContext = cookie.get(Context.class);
          HashProfileWriter.SpiData spi =
            HashProfileWriter.SpiData.getInstance(ideContext);
          spi.setProfile(profile);
          // With no HashProfileWriter for the profile, this writer declines it.
          HashProfileWriter writer = ToolkitFactory.Utils.narrowBuildFirstOrNull(
            element, ideContext, HashProfileWriter.class);
          if (writer == null)
            return false;
    HashStructure hash = HashStructure.newInstance();
    writer.write(hash);
    // The profile name is the key; writing a profile under an existing name replaces its
    // definition and keeps its one place in the list.
    String key = profile.getName();

    // Definitions and list are created only after a writer was found, so a declined write changes
    // nothing.
    HashStructure defn = getProfileDefinitions(element, true);
    // Checked before the put, since afterwards the key is always present. Example: with list [a],
    // writing b gives [a, b]; writing a again then replaces its definition and the list stays [a,
    // b].
    boolean stored = defn.containsKey(key);
    defn.putHashStructure(key, hash);
    ListStructure list = getProfilesList(element, true);
    if (!stored)
      list.add(key);

    return true;
  }

  /**
   * Not static, because remove calls the enclosing provider's removeFromHash. It reads one key
   * ahead: hasNext finds the next key that has a reader and buffers that reader, and next hands it
   * out and clears the buffer, so next must follow a true hasNext; called otherwise it returns
   * null.
   */
  class HashProfileReaderIterator
          implements ToolkitFactory,
                     Iterator<HashProfileReader> {

    final HashStructure profileDefinitions;
    final Iterator<String> iter;
    final Element element;
    final Context ideContext;
    HashProfileReader lastReader = null;
    /**
     * Key of the latest definition looked at by hasNext, which remove deletes.
     */
    String lastName = null;

    HashProfileReaderIterator(HashStructure d,
                              Element e,
                              Context ctx) {
      assert d != null;

      this.profileDefinitions = d;
      this.iter = d.keySet().iterator();
      this.element = e;
      this.ideContext= ctx;
    }

    public boolean hasNext() {
      // Skip over profiles that no HashProfileReader recognizes.
      while ((lastReader == null) && iter.hasNext()) {
        lastName = iter.next();
        lastReader = getReader(lastName);
      }

      return lastReader != null;
    }

    public HashProfileReader next() {
      HashProfileReader ret = lastReader;
      lastReader = null;
      return ret;
    }

    /**
     * Removes the entry last read ahead; removing its key through the key-set iterator and again
     * from profileDefinitions refers to the same entry, and its name leaves profileList too.
     */
    public void remove() {
      iter.remove();
      removeFromHash(element, lastName);
    }

    private HashProfileReader getReader(String name) {
      // A new Context per key carries this definition in its SpiData; narrowBuildFirstOrNull gives
      // null when no reader is built for it, which hasNext treats as a skip.
      HashStructure hash = this.profileDefinitions.getHashStructure(name);
      Context context = new Context(this.ideContext);

      HashProfileReader.SpiData spi =
        HashProfileReader.SpiData.getInstance(context);
      spi.setHashStructure(hash);

      HashProfileReader reader =
        ToolkitFactory.Utils.narrowBuildFirstOrNull(this.element,
                                                    context,
                                                    HashProfileReader.class);
      return reader;
    }
  }

  /**
   * Turns each buffered reader into a Profile by read(); remove is passed to the reader iterator
   * and so deletes the definition and its list name.
   */
  static class ProfileIterator
          implements Iterator<Profile> {

    final Iterator<HashProfileReader> iter;

    ProfileIterator(Iterator<HashProfileReader> i) {
      this.iter = i;
    }

    public boolean hasNext() {
      return iter.hasNext();
    }

    public Profile next() {
      Profile p = iter.next().read();
      return p;
    }

    public void remove() {
      this.iter.remove();
    }
  }

  /**
   * Yields each recognized reader's getName() without reading the profile; removal is not
   * supported.
   */
  static class NameIterator
          implements Iterator<String> {

    final Iterator<HashProfileReader> iter;

    NameIterator(Iterator<HashProfileReader> i) {
      this.iter = i;
    }

    public boolean hasNext() {
      return iter.hasNext();
    }

    public String next() {
      String n = iter.next().getName();
      return n;
    }

    public void remove() {
      throw new UnsupportedOperationException();
    }
  }
}
