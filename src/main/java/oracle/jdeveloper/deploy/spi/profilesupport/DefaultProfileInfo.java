/*
 * Holds fixed descriptive data for one profile type, set through the constructor or by subclasses
 * through the protected setters, and answers queries from it. The profile class is resolved lazily
 * from its MetaClass and cached. The id falls back to that MetaClass's class name, and the icon
 * falls back to a shared model icon. Availability is decided by whether the Context carries a
 * project or a workspace.
 */
package oracle.jdeveloper.deploy.spi.profilesupport;

import javax.ide.util.MetaClass;
import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.resource.ModelArb;
import oracle.jdeveloper.deploy.Profile;

/**
 * The <code>DefaultProfileInfo</code> class provides baseline features 
 * for management and information about a profile type: its class, id,
 * level, labels, tooltip and icon.
 */
public class DefaultProfileInfo
implements ProfileInfo {

    private MetaClass<Profile> profileMetaClass;
    
    private Class<Profile> profileClass;

    private String id;

    private boolean applicationLevel;
    
    private boolean projectLevel;
    
    private String shortLabel;

    private String longLabel;
    
    private Icon icon;

    private String tooltip;
    
    private String description;
    
    /**
     * Leaves every field unset, so a subclass must call the protected setters; until then getId
     * and getProfileClassName return null and getIcon returns the fallback icon.
     */
    protected DefaultProfileInfo() { } 

    public DefaultProfileInfo
    (final MetaClass<Profile> profileMetaClass, 
     final String id,
     final boolean appLevel,
     final boolean projectLevel,
     final String shortLabel,
     final String longLabel,
     final String tooltip, 
     final Icon icon) 
    {
        setProfileMetaClass(profileMetaClass);
        setId(id);
        setApplicationLevel(appLevel);
        setProjectLevel(projectLevel);
        setShortLabel(shortLabel);
        setLongLabel(longLabel);
        setToolTipText(tooltip);
        setIcon(icon);
    }
    
    protected void setApplicationLevel(final boolean applicationLevel) {
        this.applicationLevel = applicationLevel;
    }
    
    public boolean isApplicationLevel() { return applicationLevel; }
    
    protected void setProjectLevel(final boolean projectLevel) {
        this.projectLevel = projectLevel;
    }
    
    public boolean isProjectLevel() { return projectLevel; }
    
    protected void setId(final String id) {
       this.id = id;
    }
    
    /**
     * Returns the explicit id when one was set, otherwise the MetaClass class name, which is null
     * when no MetaClass is set or its class failed to load.
     */
    public String getId() {
        if ( id != null ) {
            return id;
        }

        return getProfileClassName();
    }

    public String getProfileClassName() {
        return getProfileMetaClass() == null ? 
               null : getProfileMetaClass().getClassName();
    }

    protected void setProfileMetaClass
    (final MetaClass<Profile> profileMetaClass) {

        this.profileMetaClass = profileMetaClass;

        // Dropping the cached Class makes the next getProfileClass load from the new MetaClass
        // instead of returning the class of the old one.
        profileClass = null;
    }    

    public MetaClass<Profile> getProfileMetaClass() {
        return profileMetaClass;
    }

    /**
     * Synchronized so that concurrent first calls load and cache the class only once.
     */
    public synchronized Class<Profile> getProfileClass() {
        if ( profileClass == null && profileMetaClass != null ) {
            try {
					 profileClass = profileMetaClass.toClass();
					}
            catch( ClassNotFoundException cnf ) {
					 cnf.printStackTrace();
					 // Clearing the MetaClass stops retries: later calls return null at once, and
					 // getProfileClassName, and getId when no id was set, also return null from
					 // then on.
					 profileMetaClass = null;
					}
        }
        return profileClass;
    }
    
    /**
     * A project in the context takes precedence over a workspace. For example, with projectLevel
     * false and applicationLevel true, a context holding a project gives false, one holding only a
     * workspace gives true, and one holding neither gives false because a level flag is set.
     */
    public boolean isAvailable(final Context context) {
				Project p = context.getProject();
				if( p != null ) {
					return isProjectLevel();
				}
        Workspace w = context.getWorkspace();
				if( w != null ) {
					return isApplicationLevel();
				}

        // With neither a project nor a workspace, only a type flagged for neither level counts as
        // available.
        return !isProjectLevel() && !isApplicationLevel();
    }
    
    protected void setShortLabel(final String shortLabel) {
        this.shortLabel = shortLabel;
    }
    
    public String getShortLabel() {
        return shortLabel;
    }

    protected void setLongLabel(final String longLabel) {
        this.longLabel = longLabel;
    }

    public String getLongLabel() {
        return longLabel;
    }
    
    protected void setIcon(final Icon icon) {
        this.icon = icon;
    }
    
    public Icon getIcon() {
        if ( icon == null ) {
            return ModelArb.getIcon(15);
        }
        return icon;
    }

    protected void setToolTipText(final String tooltip) {
        this.tooltip = tooltip;
    }
    
    public String getToolTipText() {
        return tooltip;
    }

}
