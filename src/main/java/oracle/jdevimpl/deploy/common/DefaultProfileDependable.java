/*
 * Records a dependency on a named deployment profile by storing the profile name and its data
 * container's URL (under "ownerURL") in the hash, and finds the profile again by name in that
 * container's DeploymentProfiles. The constructor that takes a profile holds the live profile and
 * sets reload off, while the hash constructor keeps only the stored keys, so cache must run before
 * getSource yields a profile. The owner, the dependencies and the existence check are all derived
 * from the resolved profile, so they are null, empty or false until cache succeeds.
 */
package oracle.jdevimpl.deploy.common;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.ide.model.DataContainer;
import oracle.ide.model.Dependable;
import oracle.ide.model.Folder;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.DeploymentProfiles;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.common.AbstractHashDependable;
import oracle.jdeveloper.deploy.common.ProfileDependable;

public class DefaultProfileDependable
        extends AbstractHashDependable
        implements ProfileDependable
{

  /**
   * Unnamed profiles are rejected because cache finds the profile only by name; a profile without
   * a data container leaves ownerURL unset, which cache asserts against.
   */
  public DefaultProfileDependable(Profile p)
  {
    if (!ModelUtil.hasLength(p.getName()))
      throw new IllegalArgumentException("A Dependency can only be created to " +
                                         "a named Profile");

    setProfileName(p.getName());
    if (p.getDataContainer() != null)
    {
      setFolderURL(p.getDataContainer().getURL());
    }
    setProfile(p);
    setReload(false);
  }

  public DefaultProfileDependable(HashStructure e)
  {
    super(e); 
  }

  public Profile getProfile()
  {
    return (Profile)getSource();
  }

  public Profile getSourceImpl()
  {
    return profile_;
  }

  protected void setProfile(Profile p)
  {
    profile_ = p;
  }

  public Folder getSourceOwnerImpl()
  {
    Profile p = getProfile();
    if (p != null)
      return p.getDataContainer();
    else
      return null;
  }

  /**
   * The cached profile is cleared first, so a failed lookup leaves null rather than an old
   * profile. Returns false when the folder URL does not exist, when no profile has that name, or
   * when the lookup throws, in which case the stack trace is printed.
   */
  public boolean cache()
  {
    final String profileName = _hash.getString(PROFILE_NAME_KEY);
    final URL folderURL = _hash.getURL("ownerURL");

    Assert.check(profileName != null,
                 "Profile name could not be found in dependable");
    Assert.check(folderURL != null, "Folder not set in dependable");

    setProfile(null);

    if (URLFileSystem.exists(folderURL))
    {
      try
      {
        DataContainer folder = (DataContainer)NodeFactory.findOrCreate(folderURL);
        Assert.check(folder instanceof DataContainer,
                     "Profile should be contained in a datacontainer");

        DeploymentProfiles profiles = DeploymentProfiles.getInstance(folder);
        Profile profile = profiles.getProfileByName(profileName);

        setProfile(profile);

        return profile != null;

      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

    }

    return false;
  }

  /**
   * Passes the new and old names to maybeSetReload, so the superclass can decide whether the
   * change needs a reload.
   */
  protected void setProfileName(String n)
  {
    String oldName = getProfileName();
    _hash.putString(PROFILE_NAME_KEY, n);
    maybeSetReload(n, oldName);
  }

  protected String getProfileName()
  {
    return _hash.getString(PROFILE_NAME_KEY);
  }


  protected void setFolderURL(URL u)
  {
    URL oldurl = getFolderURL();
    _hash.putURL("ownerURL", u);
    maybeSetReload(u, oldurl);
  }

  protected URL getFolderURL()
  {
    return _hash.getURL("ownerURL");
  }

  /**
   * Returns an empty iterator while the profile is unresolved, and the profile's own dependencies
   * once it is resolved.
   */
  public Iterator<Dependable> getDependencies()
  {
    Profile p = getProfile();
    if (p == null)
    {
      return new ArrayList<Dependable>().iterator();
    }
    return p.getDependencies();
  }

  /**
   * Returns the profile only when its class is profileClass or a subclass of it; asking for a type
   * the profile is not gives null instead of a ClassCastException.
   */
  public <T> T getProfile(Class<T> profileClass)
  {
    Profile profile = getProfile();

    return profile != null && profileClass.isAssignableFrom(profile.getClass()) ?
      (T)profile : null;
  }

  public DataContainer getDataContainer()
  {
    return (DataContainer)getSourceOwner();
  }

  public static final String PROFILE_NAME_KEY = "profileName";

  /**
   * Existence means only that the profile resolved; unlike the node dependable, there is no
   * file-system check.
   */
  public boolean doesExist()
  {
    return getSource() != null;
  }

  private Profile profile_;
}
