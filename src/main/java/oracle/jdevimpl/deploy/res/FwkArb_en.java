package oracle.jdevimpl.deploy.res;

import oracle.ide.util.ArrayResourceBundle;

/**
 * English variant of FwkArb. It holds the same keys and the same contents in the same order, and
 * the shared FwkArb lookup can load it for an English locale. It has no static helpers of its own,
 * so callers go through FwkArb.getString or FwkArb.format rather than through this class.
 */
public final class FwkArb_en extends ArrayResourceBundle
{
  //  Each key is the index of its message in the contents array below.

  /**  A factory has already been registered for {0}. Use upgradeFactory() instead. */
  public static final int FACTORYSTORE_FACTORY_ALREADY_REGISTERED           =   0;  //  A factory has...
  /**  A factory for {0} has not been registered */
  public static final int FACTORYSTORE_FACTORY_NOT_REGISTERED               =   1;  //  A factory for {0} has...
  /**  Could not add factory: {0} */
  public static final int FACTORYSTORE_CANNOT_ADD_FACTORY                   =   2;  //  Could not add facto...
  /**  Cannot find a Deployer for object of type {0} */
  public static final int FACTORYSTORE_CANNOT_FIND_DEPLOYER                 =   3;  //  Cannot find a Deplo...
  /**  No parent factory registered to handle sequence {0} */
  public static final int DEPMGR_NO_PARENT_FACTORY                          =   4;  //  No parent factory re...
  /**  Deployment aborted, a deployer could not be located for the sequence {0} */
  public static final int DEPMGR_ABORTED_NO_DEPLOYER                        =   5;  //  Deployment aborted,...
  /**  Unable to determine the target platform from the Profile.  Using default */
  public static final int WARNING_UNABLE_TO_INFER_PLATFORM_ID               =   6;  //  Unable to determine...
  /**  Deployment Cancel event received. Cancelling deployment process... */
  public static final int DEPMGR_CANCEL_EVENT_RECEIVED                      =   7;  //  Deployment Cancel ev...
  /**  <null> */
  public static final int NULL_CONNECTION_TYPE                              =   8;  //  <null>
  /**  Target platform is {0} ({1}). */
  public static final int MESG_TARGET_PLATFORM                              =   9;  //  Target platform is {...
  /**  Target platform is Standard Java EE. */
  public static final int MESG_TARGET_PLATFORM_STANDARD_J2EE               =  10;  //  Target platform is S...
  /**  There are no other contents to deploy, so deployment cannot continue. */
  public static final int MSG_ALL_CONTENTS_MISSING                         =  11;  //  There are no other c...
  /**  The following classes and files could not be found in the output path or classpath: */
  public static final int MSG_CLASSES_AND_FILES_NOT_FOUND                  =  12;  //  The following class...
  /**  Attempting to deploy anyway with incomplete contents... */
  public static final int MSG_DEPLOYING_WITH_INCOMPLETE_CONTENTS           =  13;  //  Attempting to deplo...
  /**  ----  Deployment started.  ---- */
  public static final int MSG_DEPLOYMENT_STARTED                            =  14;  //  ----  Deployment star...
  /**  ----  Deployment started.  ----    {0} */
  public static final int MSG_DEPLOYMENT_STARTED_TIMESTAMP                 =  15;  //  ----  Deployment star...
  /**  ----  Deployment finished.  ---- */
  public static final int MSG_DEPLOYMENT_FINISHED                           =  16;  //  ----  Deployment fini...
  /**  ----  Deployment finished.  ----    {0} */
  public static final int MSG_DEPLOYMENT_FINISHED_TIMESTAMP                =  17;  //  ----  Deployment fini...
  /**  Deployment cancelled. */
  public static final int MSG_DEPLOYMENT_CANCELED                           =  18;  //  Deployment cancelle...
  /**  ----  Deployment incomplete  ----. */
  public static final int MSG_DEPLOYMENT_INCOMPLETE                         =  19;  //  ----  Deployment inco...
  /**  ----  Deployment incomplete.  ----    {0} */
  public static final int MSG_DEPLOYMENT_INCOMPLETE_TIMESTAMP              =  20;  //  ----  Deployment inco...
  /**  There were errors compiling the project {0}. */
  public static final int MSG_ERRORS_COMPILING_PROJECT                      =  21;  //  There were errors co...
  /**  You should rebuild your project. */
  public static final int MSG_NEED_TO_REBUILD_PROJECT                       =  22;  //  You should rebuild y...
  /**  Building... */
  public static final int MSG_RUNNING_BUILD                                 =  23;  //  Building...
  /**  (Note: this deployment was run with incomplete contents.  Refer to the messages above for details.) */
  public static final int MSG_NOTE_INCOMPLETE_CONTENTS                     =  24;  //  (Note: this deployme...
  /**  Note:  There is nothing to deploy. */
  public static final int MSG_NOTHING_TO_DEPLOY                             =  25;  //  Note:  There is nothi...
  /**  Running dependency analysis... */
  public static final int MSG_RUNNING_DEPENDENCY_ANALYSIS                  =  26;  //  Running dependency a...
  /**  Deploying profile... */
  public static final int MSG_DEPLOYING_ONE_PROFILE                         =  27;  //  Deploying profile...
  /**  Deploying {0} profiles... */
  public static final int MSG_DEPLOYING_MANY_PROFILES                       =  28;  //  Deploying {0} profi...
  /**  Success. */
  public static final int MSG_SUCCESS                                       =  29;  //  Success.
  /**  Elapsed time for deployment:  {0} */
  public static final int MSG_DEPLOYMENT_ELAPSED_TIME                      =  30;  //  Elapsed time for de...
  /**  {0} hours */
  public static final int MSG_ELAPSED_HOURS                                =  31;  //  {0} hours
  /**  {0} hour */
  public static final int MSG_ELAPSED_HOUR                                  =  32;  //  {0} hour
  /**  {0} minutes */
  public static final int MSG_ELAPSED_MINUTES                              =  33;  //  {0} minutes
  /**  {0} minute */
  public static final int MSG_ELAPSED_MINUTE                                =  34;  //  {0} minute
  /**  {0} seconds */
  public static final int MSG_ELAPSED_SECONDS                              =  35;  //  {0} seconds
  /**  {0} second */
  public static final int MSG_ELAPSED_SECOND                                =  36;  //  {0} second
  /**  {0}, {1} */
  public static final int MSG_ELAPSED_TIME2                                 =  37;  //  {0}, {1}
  /**  {0}, {1}, {2} */
  public static final int MSG_ELAPSED_TIME3                                 =  38;  //  {0}, {1}, {2}
  /**  less than one second */
  public static final int MSG_ELAPSED_FAST                                  =  39;  //  less than one secon...
  /**  *** Error Duplicate Manifest Entries:  Caught {0} while trying to process jar entry whose URL of origin is ''{1}''. \n
   Attempt to write duplicate entries for META-INF/MANIFEST.MF. You will need to either delete
   the manifest file mentioned above or uncheck the Deployment Profile''s option to include
   the manifest file responsible for creating this second and therefore duplicate archive
   entry. */
  public static final int DUPLICATE_MANIFEST_REFERENCES                    =  40;  //  *** Error Duplicate ...
  /**  *** Error:  A null jar entry threw {0}. */
  public static final int JAR_UTIL_WARNING_NULL_JAR_ENTRY_EXCEPTION        =  41;  //  *** Error:  A null j...
  /**  *** Error:  Caught {0} while trying to process jar entry whose URL of origin is ''{1}''. */
  public static final int JAR_UTIL_WARNING_CAUGHT_EXCEPTION                =  42;  //  *** Error:  Caught {0...
  /**  *** Error:  No content available for the file or class named ''{0}''.  Try rebuilding your project.  This entry will be skipped. */
  public static final int JAR_UTIL_WARNING_NO_CONTENT_AVAILABLE            =  43;  //  *** Error:  No conte...
  /**  ####  There is nothing to write for the archive file {0} */
  public static final int JAR_UTIL_NOTHING_TO_WRITE                        =  44;  //  ####  There is nothing ...
  /**  **** Warning: Caught IOException while comparing existing archive entries with files on disk: {0} */
  public static final int JAR_UTIL_IOEXCEPTION_WHILE_COMPARING_ARCHIVES   =  45;  //  **** Warning: Caugh...
  /**  *** Error:  Name collision at entry name ''{0}'' -- existing entry from ''{1}'' has precedence over ''{2}'' */
  public static final int JAR_UTIL_NAME_COLLISION                          =  46;  //  *** Error:  Name co...
  /**  Unable to instantiate deployer factory. */
  public static final int HOOK_DEPLOYER_FACTORY_INSTANTIATION_ERROR        =  47;  //  Unable to instantia...
  /**  Error while evaluating rule on deployer factory {0} */
  public static final int HOOK_DEPLOYER_FACTORY_RULE_EVAL_ERROR           =  48;  //  Error while evaluat...
  /**  Cancel requested */
  public static final int MSG_CANCEL_REQUESTED                              =  49;  //  Cancel requested
  /**  Cancel in progress */
  public static final int MSG_CANCEL_IN_PROGRESS                            =  50;  //  Cancel in progress


  /**
   * Returns this locale's array; the bundle base class resolves keys against it by position.
   */
  protected Object[] getContents() { return contents; }


  /**
   * Must have exactly as many entries as FwkArb.contents, in the same order, because the int keys
   * are shared. A key with no matching entry here points past the end of this array, and a shifted
   * entry gives the wrong message for that key. Placeholders {0}, {1} and {2} must stay in the
   * same positions, since callers pass arguments by number. Doubled single quotes must stay
   * doubled so that one literal quote appears in the output.
   */
  private static final Object[] contents =
  {
    "A factory has already been registered for {0}. Use upgradeFactory() instead.",
    "A factory for {0} has not been registered",
    "Could not add factory: {0}",
    "Cannot find a Deployer for object of type {0}",
    "No parent factory registered to handle sequence {0}",
    "Deployment aborted, a deployer could not be located for the sequence {0}",
    "Unable to determine the target platform from the Profile.  Using default",
    "Deployment Cancel event received. Cancelling deployment process...",
    "<null>",   //  NULL_CONNECTION_TYPE
    "Target platform is {0} ({1}).",
    "Target platform is Standard Java EE.",
    "There are no other contents to deploy, so deployment cannot continue.",
    "The following classes and files could not be found in the output path or classpath:",
    "Attempting to deploy anyway with incomplete contents...",
    "----  Deployment started.  ----",
    "----  Deployment started.  ----    {0}",
    "----  Deployment finished.  ----",
    "----  Deployment finished.  ----    {0}",
    "Deployment cancelled.",
    "----  Deployment incomplete  ----.",
    "----  Deployment incomplete.  ----    {0}",
    "There were errors compiling the project {0}.",
    "You should rebuild your project.",
    "Building...",
    "(Note: this deployment was run with incomplete contents.  Refer to the messages above for details.)",
    "Note:  There is nothing to deploy.",
    "Running dependency analysis...",
    "Deploying profile...",
    "Deploying {0} profiles...",
    "Success.",
    "Elapsed time for deployment:  {0}",
    "{0} hours",
    "{0} hour",
    "{0} minutes",
    "{0} minute",
    "{0} seconds",
    "{0} second",
    "{0}, {1}",
    "{0}, {1}, {2}",
    "less than one second",
    "*** Error Duplicate Manifest Entries:  Caught {0} while trying to process jar entry whose URL of origin is ''{1}''. \n Attempt to write duplicate entries for META-INF/MANIFEST.MF. You will need to either delete the manifest file mentioned above or uncheck the Deployment Profile''s option to include the manifest file responsible for creating this second and therefore duplicate archive entry." ,
    "*** Error:  A null jar entry threw {0}.",
    "*** Error:  Caught {0} while trying to process jar entry whose URL of origin is ''{1}''.",
    "*** Error:  No content available for the file or class named ''{0}''.  Try rebuilding your project.  This entry will be skipped.",
    "####  There is nothing to write for the archive file {0}",
    "**** Warning: Caught IOException while comparing existing archive entries with files on disk: {0}",
    "*** Error:  Name collision at entry name ''{0}'' -- existing entry from ''{1}'' has precedence over ''{2}''",
    "Unable to instantiate deployer factory.",       //    HOOK_DEPLOYER_FACTORY_INSTANTIATION_ERROR
    "Error while evaluating rule on deployer factory {0}",       //     HOOK_DEPLOYER_FACTORY_RULE_EVAL_ERROR
    "Cancel requested",       //     MSG_CANCEL_REQUESTED
    "Cancel in progress",       //     MSG_CANCEL_IN_PROGRESS
  };
}
