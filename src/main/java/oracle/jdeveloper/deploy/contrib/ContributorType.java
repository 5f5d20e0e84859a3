package oracle.jdeveloper.deploy.contrib;

/**
 * Contributors can be declared explicitly by either deploy action providers or end 
 * users wrt their project, through the deploy profile mechanism.
 * <p>
 * Each contributor is modeled with a {@link Contributor} instance and its type is 
 * identified by one of the contributor types defined herewith.
 * </p>
 * <p>
 * Along with the type, the actual information (like filesystem location or 
 * a project reference, depending on the type) represented by the contributor 
 * is application specific.
 * </p>
 * 
 * Note: User Specified Contributors can contribute URL Contributors, 
 * Project Contributors, or Recursive Project Jar Contributors
 */

public interface ContributorType
{
		
	/**
	 * Ids are stored as strings under the contributor's "type" key and compared as strings, so a
	 * changed value no longer matches contributors that already hold the old one.
	 */
	public static final String USER_SPECIFIED = "1";
	
	public static final String PROJECT_OUTPUT_DIRECTORY = "2";
	
	public static final String PROJECT_ADDITIONAL_CLASSPATH = "3";
	
	public static final String PROJECT_LIBRARY = "4";
	
	public static final String PROJECT_HTML_ROOT_DIR = "5";
	
	public static final String PROJECT_SOURCEPATH = "6";
	
	public static final String PROJECT_DEPENDENCIES = "7";
	
	public static final String PROFILE_DEPENDENCIES = "8";
	
	public static final String APPLICATION_SOURCEPATH = "9";

	/**
	 * Ids run from "1" to "10" as decimal strings; a new type needs a value not used above.
	 */
	public static final String ADF_SOURCE_DIRECTORY = "10";				
	
	/**
	 * Attached by clients to a profile to indicate the module dependencies is
	 * added explicitly.
	 * 
	 */
	
	public static final String MODULE_DEPENDENCIES = "ModuleDependencies";	
}
