package oracle.jdeveloper.deploy;

import java.util.Iterator;

import oracle.ide.model.DataContainer;
import oracle.ide.model.Dependable;
import oracle.ide.model.Node;
import oracle.ide.panels.TraversableContext;
import oracle.javatools.data.HashStructure;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.common.Interdependency;
import oracle.jdevimpl.deploy.common.DependableContainer;

public class Profile extends DeployElement implements Interdependency
                                                        , DependencyStorage
{

    public static String PROFILE_NAME = "profileName";
    public static String PROFILE_CLASS_NAME = "profileClass";
    private final DependableContainer _dependableContainer = new DependableContainer();

    protected DataContainer _dataContainer;
    
    public Profile() {}

    public Profile(HashStructure hash)
    {
        super( hash );
    }

    @Override
    public boolean equals(Object o) {
        if( o == null || o.getClass() != this.getClass() ) {
            return false;
        }
        return equalsImpl((Profile)o);
    }
    
    /**
     * Two profiles with null containers compare on base data only. If either has a container, both
     * containers must be equal.
     */
    protected final boolean equalsImpl(Profile profile ) {
        if( _dataContainer == null && profile._dataContainer == null ) {
            return super.equalsImpl(profile);
        }
        return super.equalsImpl(profile) && _dataContainer != null
            && _dataContainer.equals(profile._dataContainer);
    }
    
    /**
     * Gets human friendly name of profile
     * @return name
     */
    public String getName()
    {
        return _hash.getString( PROFILE_NAME );
    }

    /**
     * Sets human friendly name of profile
     * @param name
     */
    public void setName( String name )
    {
        _hash.putString( PROFILE_NAME, name );
    }
    
    /**
     * Sets Profile class type encoded value
     * @param profile the profile to update
     * @param profileClass the profile class to record
     */
    public static <T extends Profile> void setProfileClass( 
        Profile profile
        , Class<T> profileClass )
    {
        // Stores the class name so getProfileClass can reload the class later; the profile's own
        // class is not checked against it.
        profile.getHashStructure().putString( PROFILE_CLASS_NAME, profileClass.getName() );
    }
 

    /**
     * Gets Profile class type
     * @param hash the profile data
     * @param loader the class loader, or null for the context class loader
     * @return Profile class
     * @throws ClassNotFoundException
     */
    public static <T extends Profile> Class<T> getProfileClass( HashStructure hash, ClassLoader loader ) 
        throws ClassNotFoundException  
    {
        if(loader == null) {
            loader = Thread.currentThread().getContextClassLoader();
        }

        String className = hash.getString( PROFILE_CLASS_NAME );               
        // A missing or empty name is reported as ClassNotFoundException, so callers handle it like
        // an unloadable class.
        if( ! ModelUtil.hasLength( className ) )
        {
            throw new ClassNotFoundException( "Profile class value is empty" );
        }
        Class anyClass = loader.loadClass( className );

        // Unchecked cast; a stored class that is not a Profile subclass fails only when it is used
        // as T.
        Class<T> clazz = (Class<T>) anyClass;
        
        return clazz;
    }


    public Object copyTo(Object object)
    {
        // A non-Profile target is rejected. A null target makes a fresh instance through the
        // public no-argument constructor.
        if(object != null && !(object instanceof Profile)) {
            throw new IllegalArgumentException("Attempt to copy " + this.getClass() + " to " + object.getClass() );
        }
        Object copy = object;
        if(copy == null) {
            try {
                copy = this.getClass().getConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot call default constructor for copying object",e);
            }
        }
        copyToImpl(copy);
        return copy;
    }
    
    protected final void copyToImpl( Object object  )
    {
        Profile copy = (Profile)object;
        // Copies the hash data. The data container is shared by reference rather than copied.
        _hash.copyTo( copy._hash );
        copy._dataContainer = this._dataContainer;

        _dependableContainer.copyTo(copy._dependableContainer);
    }
    
    @Override
    public HashStructure getHashStructure()
    {
        return _hash;
    }
    
    /**
     * Gets data container
     * @return owner context
     */
    public DataContainer getDataContainer()
    {
        return _dataContainer;
    }
    
    /**
     * Sets data container
     * 
     * @param dataContainer - owner context
     */
    public void setDataContainer( DataContainer dataContainer )
    {
        _dataContainer = dataContainer;
    }

    public Iterator<Dependable> getDependencies() {
        return _dependableContainer.iterator(this);
    }
    
    /**
     * Add dependency. Adds Dependable(s) for specified profile.
     * 
     * @param profile - parent profile, cannot be null
     * @deprecated - use getDependencies to get dependencies and
     *  add dependency for specific node for more precision
     */
    @Deprecated    
    public void addDependency(Profile profile)
    {   
        DependableFactory factory = DependableFactory.getInstance();
        
        // Throws NullPointerException on a null profile, since the profile is read before use.
        Dependable[] dependables = factory.create(profile, profile.getDataContainer());
        for(Dependable d: dependables) {
            addDependency(d);
        }
    }

    /**
     * Remove dependency. Removes Dependable(s) for specified profile.
     * 
     * @param profile - parent profile. Cannot be null.
     * @deprecated - use getDependencies to get dependencies and
     *  use removeDependency for specific node for more precision
     */
    
    @Deprecated
    public Dependable removeDependency(Profile profile)
    {
        assert (profile != null);
        
        DependableFactory factory = DependableFactory.getInstance();
        Dependable[] dependables = factory.create(profile, profile.getDataContainer());
        Dependable ret = null;
        for(Dependable d: dependables) {
            // Returns the first dependable removed, or null if the factory produced none.
            ret = ret == null ? d : ret;
            removeDependency(d);
        }
        return ret;
    }
    
    @Deprecated
    public void addDependency(Node node, DataContainer container)
    {
        DependableFactory factory = DependableFactory.getInstance();
        Dependable[] dependables = factory.create(node,container);
        for(Dependable d: dependables) {
            addDependency(d);
        }
    }
    
    public void addDependency(Dependable dependable) {
        _dependableContainer.addDependency(this,dependable);
    }
    
    public Dependable removeDependency( Dependable dependable ) {
     return   _dependableContainer.removeDependency(this, dependable);
    }
    
    /**
     * Get a string representation of this profile for
     * use as a label in a cell.
     *
     * <p>Returns just its name; subclasses can override this
     * method if necessary.
     *
     * @return The name of this profile.
     * @see #getName
     */
    public String getShortLabel()
    {
        return getName();
    }
 
    @Deprecated
    public void setContainedProfile(boolean containedProfile) {
        _hash.putBoolean("containedProfile", containedProfile);
    }

    @Deprecated
    public boolean isContainedProfile() {
        return _hash.getBoolean("containedProfile", false);
    }

    /**
     * Gets the parent profile name of a contained profile, inferred
     * from the part of its name before the first underscore.
     * Returns an empty string otherwise.
     */    
    @Deprecated
    public String getParentProfileName() {
        // For a contained profile named "ejb_core", returns "ejb". A name without an underscore
        // gives an empty string.
        if (isContainedProfile() && getName().indexOf("_") != -1) {
            return getName().substring(0, getName().indexOf("_"));
        } else {
            return "";
        }
    }    
    
    /**
     * @deprecated always throws an AssertionError
     */
    @Deprecated
    public void migrate(TraversableContext context) {
        // Always throws an AssertionError.
        throw new AssertionError("Migration error");     
    }    
}
