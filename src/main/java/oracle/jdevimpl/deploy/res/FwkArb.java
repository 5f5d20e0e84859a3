package oracle.jdevimpl.deploy.res;

import java.util.ResourceBundle;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.TranslationControl;

/**
 * A "Framework" resource bundle for the low-level "Deployment Framework" classes.
 */
public final class FwkArb extends ArrayResourceBundle
{
  //  Each key is the index of its message in the contents array below.

  /** Message String:  A factory has already been registered for {0}. Use upgradeFactory() instead. */
  public static final int FACTORYSTORE_FACTORY_ALREADY_REGISTERED           =   0;  //  A factory has...
  /** Message String:  A factory for {0} has not been registered */
  public static final int FACTORYSTORE_FACTORY_NOT_REGISTERED               =   1;  //  A factory for {0} has...
  /** Message String:  Could not add factory: {0} */
  public static final int FACTORYSTORE_CANNOT_ADD_FACTORY                   =   2;  //  Could not add facto
  /** Message String:  Cannot find a Deployer for object of type {0} */
  public static final int FACTORYSTORE_CANNOT_FIND_DEPLOYER                 =   3;  //  Cannot find a Deplo
  /** Message String:  No parent factory registered to handle sequence {0} */
  public static final int DEPMGR_NO_PARENT_FACTORY                          =   4;  //  No parent factory re
  /** Message String:  Deployment aborted, a deployer could not be located for the sequence {0} */
  public static final int DEPMGR_ABORTED_NO_DEPLOYER                        =   5;  //  Deployment aborted, ...
  /** Message String:  Unable to determine the target platform from the Profile.  Using default */
  public static final int WARNING_UNABLE_TO_INFER_PLATFORM_ID               =   6;  //  Unable to determine...
  /** Message String:  Deployment Cancel event received. Cancelling deployment process... */
  public static final int DEPMGR_CANCEL_EVENT_RECEIVED                      =   7;  //  Deployment Cancel ev...
  /** Message String:  <null> */
  public static final int NULL_CONNECTION_TYPE                              =   8;  //  <null>
  /** Message String:  Target platform is {0} ({1}). */
  public static final int MESG_TARGET_PLATFORM                              =   9;  //  Target platform is {...
  /** Message String:  Target platform is Standard Java EE. */
  public static final int MESG_TARGET_PLATFORM_STANDARD_J2EE               =  10;  //  Target platform is S...
  /** Message String:  There are no other contents to deploy, so deployment cannot continue. */
  public static final int MSG_ALL_CONTENTS_MISSING                         =  11;  //  There are no other c...
  /** Message String:  The following classes and files could not be found in the output path or classpath: */
  public static final int MSG_CLASSES_AND_FILES_NOT_FOUND                  =  12;  //  The following class...
  /** Message String:  Attempting to deploy anyway with incomplete contents... */
  public static final int MSG_DEPLOYING_WITH_INCOMPLETE_CONTENTS           =  13;  //  Attempting to deplo...
  /** Message String:  ----  Deployment started.  ---- */
  public static final int MSG_DEPLOYMENT_STARTED                            =  14;  //  ----  Deployment star...
  /** Message String:  ----  Deployment started.  ----    {0} */
  public static final int MSG_DEPLOYMENT_STARTED_TIMESTAMP                 =  15;  //  ----  Deployment star...
  /** Message String:  ----  Deployment finished.  ---- */
  public static final int MSG_DEPLOYMENT_FINISHED                           =  16;  //  ----  Deployment fini...
  /** Message String:  ----  Deployment finished.  ----    {0} */
  public static final int MSG_DEPLOYMENT_FINISHED_TIMESTAMP                =  17;  //  ----  Deployment fini...
  /** Message String:  Deployment cancelled. */
  public static final int MSG_DEPLOYMENT_CANCELED                           =  18;  //  Deployment cancelle...
  /** Message String:  ----  Deployment incomplete  ----. */
  public static final int MSG_DEPLOYMENT_INCOMPLETE                         =  19;  //  ----  Deployment inco...
  /** Message String:  ----  Deployment incomplete.  ----    {0} */
  public static final int MSG_DEPLOYMENT_INCOMPLETE_TIMESTAMP              =  20;  //  ----  Deployment inco...
  /** Message String:  There were errors compiling the project {0}. */
  public static final int MSG_ERRORS_COMPILING_PROJECT                      =  21;  //  There were errors co...
  /** Message String:  You should rebuild your project. */
  public static final int MSG_NEED_TO_REBUILD_PROJECT                       =  22;  //  You should rebuild y...
  /** Message String:  Building... */
  public static final int MSG_RUNNING_BUILD                                 =  23;  //  Building...
  /** Message String:  (Note: this deployment was run with incomplete contents.  Refer to the messages above for details.) */
  public static final int MSG_NOTE_INCOMPLETE_CONTENTS                     =  24;  //  (Note: this deployme...
  /** Message String:  Note:  There is nothing to deploy. */
  public static final int MSG_NOTHING_TO_DEPLOY                             =  25;  //  Note:  There is nothi...
  /** Message String:  Running dependency analysis... */
  public static final int MSG_RUNNING_DEPENDENCY_ANALYSIS                  =  26;  //  Running dependency a...
  /** Message String:  Deploying profile... */
  public static final int MSG_DEPLOYING_ONE_PROFILE                         =  27;  //  Deploying profile...
  /** Message String:  Deploying {0} profiles... */
  public static final int MSG_DEPLOYING_MANY_PROFILES                       =  28;  //  Deploying {0} profi...
  /** Message String:  Success. */
  public static final int MSG_SUCCESS                                       =  29;  //  Success.
  /** Message String:  Elapsed time for deployment:  {0} */
  public static final int MSG_DEPLOYMENT_ELAPSED_TIME                      =  30;  //  Elapsed time for de...
  /** Message String:  {0} hours */
  public static final int MSG_ELAPSED_HOURS                                =  31;  //  {0} hours
  /** Message String:  {0} hour */
  public static final int MSG_ELAPSED_HOUR                                  =  32;  //  {0} hour
  /** Message String:  {0} minutes */
  public static final int MSG_ELAPSED_MINUTES                              =  33;  //  {0} minutes
  /** Message String:  {0} minute */
  public static final int MSG_ELAPSED_MINUTE                                =  34;  //  {0} minute
  /** Message String:  {0} seconds */
  public static final int MSG_ELAPSED_SECONDS                              =  35;  //  {0} seconds
  /** Message String:  {0} second */
  public static final int MSG_ELAPSED_SECOND                                =  36;  //  {0} second
  /** Message String:  {0}, {1} */
  public static final int MSG_ELAPSED_TIME2                                 =  37;  //  {0}, {1}
  /** Message String:  {0}, {1}, {2} */
  public static final int MSG_ELAPSED_TIME3                                 =  38;  //  {0}, {1}, {2}
  /** Message String:  less than one second */
  public static final int MSG_ELAPSED_FAST                                  =  39;  //  less than one secon...
  /** Message String:  *** Error Duplicate Manifest Entries:  Caught {0} while trying to process jar entry whose URL of origin is ''{1}''. \n
   Attempt to write duplicate entries for META-INF/MANIFEST.MF. You will need to either delete
   the manifest file mentioned above or uncheck the Deployment Profile''s option to include
   the manifest file responsible for creating this second and therefore duplicate archive
   entry. */
  public static final int DUPLICATE_MANIFEST_REFERENCES                    =  40;  //  *** Error Duplicate ...
  /** Message String:  *** Error:  A null jar entry threw {0}. */
  public static final int JAR_UTIL_WARNING_NULL_JAR_ENTRY_EXCEPTION        =  41;  //  *** Error:  A null j...
  /** Message String:  *** Error:  Caught {0} while trying to process jar entry whose URL of origin is ''{1}''. */
  public static final int JAR_UTIL_WARNING_CAUGHT_EXCEPTION                =  42;  //  *** Error:  Caught {0...
  /** Message String:  *** Error:  No content available for the file or class named ''{0}''.  Try rebuilding your project.  This entry will be skipped. */
  public static final int JAR_UTIL_WARNING_NO_CONTENT_AVAILABLE            =  43;  //  *** Error:  No conte...
  /** Message String:  ####  There is nothing to write for the archive file {0} */
  public static final int JAR_UTIL_NOTHING_TO_WRITE                        =  44;  //  ####  There is nothing ...
  /** Message String:  **** Warning: Caught IOException while comparing existing archive entries with files on disk: {0} */
  public static final int JAR_UTIL_IOEXCEPTION_WHILE_COMPARING_ARCHIVES   =  45;  //  **** Warning: Caugh...
  /** Message String:  *** Error:  Name collision at entry name ''{0}'' -- existing entry from ''{1}'' has precedence over ''{2}'' */
  public static final int JAR_UTIL_NAME_COLLISION                          =  46;  //  *** Error:  Name co...
  /** Message String:  Unable to instantiate deployer factory. */
  public static final int HOOK_DEPLOYER_FACTORY_INSTANTIATION_ERROR        =  47;  //  Unable to instantia...
  /** Message String:  Error while evaluating rule on deployer factory {0} */
  public static final int HOOK_DEPLOYER_FACTORY_RULE_EVAL_ERROR           =  48;  //  Error while evaluat...
  /** Message String:  Cancel requested */
  public static final int MSG_CANCEL_REQUESTED                              =  49;  //  Cancel requested
  /** Message String:  Cancel in progress */
  public static final int MSG_CANCEL_IN_PROGRESS                            =  50;  //  Cancel in progress


  /**
   * Static fields are initialised in textual order, so this lookup runs before contents below is
   * assigned. Nothing reached from this initialiser may depend on this class's contents already
   * being set. The cast needs the loaded bundle to be an ArrayResourceBundle; any other type
   * throws during class initialisation, and then every later use of FwkArb fails.
   */
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)ResourceBundle.getBundle(FwkArb.class.getName(), TranslationControl.getClassFormatTranslationControl());

  /**
   * Gives out the one shared bundle chosen when this class was first loaded. It is not a new
   * instance per call, and the locale is fixed at that moment.
   */
  public static final ArrayResourceBundle getInstance() { return resources; }

  /**
   * The array position is the key, so the order of entries here must match the int constants
   * above, one for one.
   */
  protected Object[] getContents() { return contents; }



  /**
   * The key must be one of the constants above, from 0 to 50. A number outside that range points
   * past the end of contents.
   */
  public static String getString(final int key)  { return resources.getStringImpl(key);  }
  /**
   * Same key rule as getString; only the lookup through the bundle differs.
   */
  public static char   getChar(final int key)    { return resources.getCharImpl(key);    }
  /**
   * Same key rule as getString; only the lookup through the bundle differs.
   */
  public static Integer getInteger(final int key) { return resources.getIntegerImpl(key); }



  /**
   * Fills the {n} placeholders of the message at key with args in order, with args[0] going to
   * {0}. The key must still be 0 to 50. Passing fewer args than the message has placeholders
   * leaves some of them unfilled.
   */
  public static String format(final int key, final Object[] args) { return resources.formatImpl(key, args); }
  /**
   * One-argument form for messages with a single {0}, such as FACTORYSTORE_CANNOT_ADD_FACTORY.
   */
  public static String format(final int key, final Object arg)     { return resources.formatImpl(key, arg);  }
  /**
   * Two-argument form, as for MESG_TARGET_PLATFORM "{0} ({1})". With key MSG_ELAPSED_TIME2 and the
   * already formatted parts "2 hours" and "5 minutes", the result is "2 hours, 5 minutes".
   */
  public static String format(final int key, final Object arg,
                              final Object arg2)
    { return resources.formatImpl(key, arg, arg2);  }
  /**
   * Three-argument form, as for MSG_ELAPSED_TIME3, which joins hour, minute and second parts with
   * commas.
   */
  public static String format(final int key, final Object arg,
                              final Object arg2, final Object arg3)
    { return resources.formatImpl(key, arg, arg2, arg3);  }



  /**
   * Entry i is the text for the constant whose value is i; for example, entry 8 is "<null>" for
   * NULL_CONNECTION_TYPE. A new message must be added at the end with the next number, which is
   * 51, and must be added to FwkArb_en in the same place. Inserting or removing an entry in the
   * middle shifts every later key, and callers then silently get the wrong text. Doubled single
   * quotes stand for one literal quote in the formatted output, and {n} marks argument slots. Keep
   * both when translating.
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
