package oracle.jdeveloper.deploy;

import java.lang.reflect.Constructor;
import java.net.URL;

import oracle.ide.config.Preferences;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * Deployment options
 * 
 *
 */
public class DeploymentOptions extends HashStructureAdapter {

    /**
     * Key of the child structure that holds these options inside a larger hash, such as the IDE
     * preferences.
     */
    public static final String DATA_KEY = "deploymentOptions";
    protected static final String OPTIONS_COMPILE_BEFORE_DEPLOY =
        "isCompileBeforeDeploy";
    protected static final String OPTIONS_CLEAN_BEFORE_COMPILE =
        "isCleanBeforeCompile";
    protected static final String OPTIONS_IGNORE_DEPENDENCIES =
        "ignoreDependencies";
    protected static final String OPTIONS_APPLEVEL_RELATIVE_OUTPUT_PATH =
        "applevelRelativeOutputPath";
    protected static final String OPTIONS_PROJECTLEVEL_RELATIVE_OUTPUT_PATH =
        "projectLevelRelativeOutputPath";
    protected static final String OPTIONS_APPLEVEL_ABSOLUTE_OUTPUT_URL =
        "applevelAbsoluteOutputUrl";
    protected static final String OPTIONS_PROJECTLEVEL_ABSOLUTE_OUTPUT_URL =
        "projectLevelAbsoluteOutputUrl";
    protected static final String OPTIONS_LOG_INFO_LEVEL =
        "logInfoLevel";

    /** Creates a new instance of DeploymentOptions */
    public DeploymentOptions(HashStructure hash) {
        // All option reads and writes go straight to this hash, so two adapters over the same hash
        // see each other's changes.
        super(hash);
    }

    @Override
    public HashStructure getHashStructure()
    {
        return super.getHashStructure();
    }

    //Find the deploymentOptions child node.
    public static <T extends DeploymentOptions> T find(HashStructure hash, Class<T> optionsClass) {
        // Returns null when the child is absent, because create maps a null hash to a null result.
        HashStructure optionsHash = hash.getHashStructure(DATA_KEY);
        return create(optionsHash, optionsClass);
    }
    
    
    public static <T extends DeploymentOptions> T findOrCreate(HashStructure hash, Class<T> optionsClass) {
        // Ensures the child exists first, so the find that follows never sees a null hash and
        // yields an instance unless reflection fails.
        hash.getOrCreateHashStructure(DATA_KEY);
        return find(hash,optionsClass);
    }
    
    /**
     * Convenience method
     * @param optionsClass the options class to instantiate
     * @return the options from the preferences, or defaults if none are stored
     */
    public static <T extends DeploymentOptions> T getDefault(Class<T> optionsClass) {
        Preferences pref = Preferences.getPreferences();
        // Reads stored preferences; if none exist, the defaults below come from an empty detached
        // hash that is not written back.
        T options = find(pref.getProperties(), optionsClass);
        if (options == null) {
            //create default;
            options = create(HashStructure.newInstance(), optionsClass);
        }
        return options;
    }

    /**
     * Instantiates optionsClass through its public one-argument HashStructure constructor. Returns
     * null for a null hash or on any reflection failure; the failure is only printed, never
     * thrown.
     */
    public static <T extends DeploymentOptions> T create(HashStructure hash, Class<T> optionsClass) {
        T ret = null;
        if (hash != null) {
            try {
                // getConstructor finds public constructors only, so a subclass without a public
                // (HashStructure) constructor yields null.
                Constructor<T> ctor = optionsClass.getConstructor( new Class[] {HashStructure.class} );
                ctor.setAccessible(true);
                ret = ctor.newInstance(hash);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /** get option to compile project before deploy */
    public boolean isCompileBeforeDeploy() {
        // Compiling before deploy defaults to true when the key is unset.
        return _hash.getBoolean(OPTIONS_COMPILE_BEFORE_DEPLOY, true);
    }

    /** set option to compile project before deploy */
    public void setCompileBeforeDeploy(boolean compile) {
        _hash.putBoolean(OPTIONS_COMPILE_BEFORE_DEPLOY, compile);
    }

    /** get option to clean before compile */
    public boolean isCleanBeforeCompile() {
        return _hash.getBoolean(OPTIONS_CLEAN_BEFORE_COMPILE, false);
    }

    /** set option to clean before compile */
    public void setCleanBeforeCompile(boolean clean) {
        _hash.putBoolean(OPTIONS_CLEAN_BEFORE_COMPILE, clean);
    }

    /** set ignore dependencies before deploy */
    public void setIgnoreDependencies(boolean ignore) {
        _hash.putBoolean(OPTIONS_IGNORE_DEPENDENCIES, ignore);
    }

    /** get ignore dependencies before deploy */
    public boolean isIgnoreDependencies() {
        return _hash.getBoolean(OPTIONS_IGNORE_DEPENDENCIES, false);
    }

    /** Get the relative path to the application out put folder.
     *  Default deploy
     */
    public String getApplicationRelativeOutputFolder() {
        return _hash.getString(OPTIONS_APPLEVEL_RELATIVE_OUTPUT_PATH, "deploy");
    }

    /** Set the relative path to the application out put folder.
     */
    public void setApplicationRelativeOutputFolder(String path) {
        // Null clears the stored value, so the getter falls back to "deploy" rather than returning
        // null.
        if (path == null) {
            _hash.remove(OPTIONS_APPLEVEL_RELATIVE_OUTPUT_PATH);
            return;
        }

        _hash.putString(OPTIONS_APPLEVEL_RELATIVE_OUTPUT_PATH, path);
    }

    /** Get the relative path to the project out put folder.
     *  Default deploy
     */
    public String getProjectRelativeOutputFolder() {
        return _hash.getString(OPTIONS_PROJECTLEVEL_RELATIVE_OUTPUT_PATH, "deploy");
    }

    /** Set the relative path to the project out put folder.
     */
    public void setProjectRelativeOutputFolder(String path) {
        // Null clears the stored value, so the getter falls back to "deploy".
        if (path == null) {
            _hash.remove(OPTIONS_PROJECTLEVEL_RELATIVE_OUTPUT_PATH);
            return;
        }

        _hash.putString(OPTIONS_PROJECTLEVEL_RELATIVE_OUTPUT_PATH, path);
    }

    /** Get the absolute path to the application out put folder.
     */
    public URL getApplicationAbsoluteOutputURL() {
        // No default here; returns whatever the hash holds for this key, including nothing when
        // unset.
        return _hash.getURL(OPTIONS_APPLEVEL_ABSOLUTE_OUTPUT_URL);
    }

    /** Set the absolute path to the application out put folder.
     */
    public void setApplicationAbsoluteOutputURL(URL path) {
        _hash.putURL(OPTIONS_APPLEVEL_ABSOLUTE_OUTPUT_URL, path);
    }

    /** Get the absolute path to the project level out put folder.
     */
    public URL getProjectAbsoluteOutputURL() {
        return _hash.getURL(OPTIONS_PROJECTLEVEL_ABSOLUTE_OUTPUT_URL);
    }

    /** Set the absolute path to the project level out put folder.
     */
    public void setProjectAbsoluteOutputURL(URL path) {
        _hash.putURL(OPTIONS_PROJECTLEVEL_ABSOLUTE_OUTPUT_URL, path);
    }

    /** 
     * Set info logging level
     * @see #isQuiet
     * @see #isVerbose
     * null or NORMAL means normal
     */
    public void setInfoLogLevel(InfoLogLevel level) {
        // NORMAL is never stored; it is represented by the key's absence, and the getter reports
        // absence as NORMAL.
        if( level == null || level == InfoLogLevel.NORMAL ) {
            _hash.remove(OPTIONS_LOG_INFO_LEVEL);
            return;
        }
        // Stored by enum constant name, so renaming a constant makes existing stored values
        // unreadable.
        _hash.putString(OPTIONS_LOG_INFO_LEVEL, level.toString());
    }

    /** get info logging level. Null means normal
     * @see #isVerbose
     * @see #isQuiet
     **/
    public InfoLogLevel getInfoLogLevel() {
        String level = _hash.getString(OPTIONS_LOG_INFO_LEVEL);
        try {
            // An unknown stored name, such as a renamed constant, falls back to NORMAL instead of
            // throwing.
            return level == null ? InfoLogLevel.NORMAL : InfoLogLevel.valueOf(level);
        }
        catch( IllegalArgumentException e ) {
            return InfoLogLevel.NORMAL;
        }
    }

    /** means info logging level is verbose.**/
    public boolean isVerbose() {
        return InfoLogLevel.VERBOSE == getInfoLogLevel();
    }

    /** means info logging level is quiet. */
    public boolean isQuiet() {
        return InfoLogLevel.QUIET == getInfoLogLevel();
    }
    public enum InfoLogLevel {
       VERBOSE, NORMAL, QUIET;
       
    }
}
