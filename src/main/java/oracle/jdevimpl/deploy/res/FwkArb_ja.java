package oracle.jdevimpl.deploy.res;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Japanese bundle for the deployment framework messages. Each key constant is an index into
 * contents, so the array must list one string per key in exactly the key order, and nothing here
 * checks that.
 */
public final class FwkArb_ja extends ArrayResourceBundle {

    //
    // Key definitions must be provided:
    //

    public static final int FACTORYSTORE_FACTORY_ALREADY_REGISTERED         = 0;              // The factory {0} is already registered, use upgradeFactory() instead
    /**
     * Each key is the previous key plus one, so the keys run 0, 1, 2 and so on with no gaps.
     * Inserting a key in the middle shifts every later index, and contents must gain an entry at
     * the same position.
     */
    public static final int FACTORYSTORE_FACTORY_NOT_REGISTERED             =  FACTORYSTORE_FACTORY_ALREADY_REGISTERED + 1; // No factory for {0} is registered
    /**
     * Keys are chained by name rather than written as literals, so reordering these declarations
     * changes the numbers they resolve to.
     */
    public static final int FACTORYSTORE_CANNOT_ADD_FACTORY                 =  FACTORYSTORE_FACTORY_NOT_REGISTERED + 1; // Could not add factory {0}
    public static final int FACTORYSTORE_CANNOT_FIND_DEPLOYER               =  FACTORYSTORE_CANNOT_ADD_FACTORY  + 1; // Could not find a Deployer for object of type {0}
    /**
     * The value is 4, the fifth entry in contents.
     */
    public static final int DEPMGR_NO_PARENT_FACTORY                        =  FACTORYSTORE_CANNOT_FIND_DEPLOYER + 1; // No parent factory is registered to handle sequence {0}
    public static final int DEPMGR_ABORTED_NO_DEPLOYER                      =  DEPMGR_NO_PARENT_FACTORY         + 1; // Deployment was aborted. No deployer for {0} sequence was found
    /**
     * The trailing English comments give the meaning of each entry; the Japanese text at the
     * matching index in contents is what is actually returned.
     */
    public static final int WARNING_UNABLE_TO_INFER_PLATFORM_ID             =  DEPMGR_ABORTED_NO_DEPLOYER       + 1; // Unable to infer target platform from profiles. Using default
    public static final int DEPMGR_CANCEL_EVENT_RECEIVED                    =  WARNING_UNABLE_TO_INFER_PLATFORM_ID + 1; // Received deployment cancellation event. Canceling deployment process...
    /**
     * Index 8. Its entry in contents is the literal "<null>", which is left untranslated.
     */
    public static final int NULL_CONNECTION_TYPE                            =  DEPMGR_CANCEL_EVENT_RECEIVED + 1; // <null>
    /**
     * The Japanese text for this key keeps both placeholders, {0} and {1}, so callers must still
     * pass two arguments.
     */
    public static final int MESG_TARGET_PLATFORM                            =  NULL_CONNECTION_TYPE        + 1; // Target Platform is {0} ({1}).
    public static final int MESG_TARGET_PLATFORM_STANDARD_J2EE              =  MESG_TARGET_PLATFORM        + 1; // Target Platform is Standard Java EE.
    public static final int MSG_ALL_CONTENTS_MISSING                        =  MESG_TARGET_PLATFORM_STANDARD_J2EE + 1; // Aborting deployment because there are no contents to deploy.
    public static final int MSG_CLASSES_AND_FILES_NOT_FOUND                 =  MSG_ALL_CONTENTS_MISSING    + 1; // The following classes and files could not be found on the output path or class path:
    public static final int MSG_DEPLOYING_WITH_INCOMPLETE_CONTENTS          =  MSG_CLASSES_AND_FILES_NOT_FOUND + 1; // Deploying with incomplete contents...
    /**
     * The plain and the timestamped variants are separate keys, and the timestamped one takes a
     * single {0} argument.
     */
    public static final int MSG_DEPLOYMENT_STARTED                          =  MSG_DEPLOYING_WITH_INCOMPLETE_CONTENTS + 1; // ----  Deployment started.  ----
    public static final int MSG_DEPLOYMENT_STARTED_TIMESTAMP                =  MSG_DEPLOYMENT_STARTED      + 1; // ----  Deployment started.  ----    {0}
    public static final int MSG_DEPLOYMENT_FINISHED                         =  MSG_DEPLOYMENT_STARTED_TIMESTAMP + 1; // ----  Deployment finished.  ----
    public static final int MSG_DEPLOYMENT_FINISHED_TIMESTAMP               =  MSG_DEPLOYMENT_FINISHED     + 1; // ----  Deployment finished.  ----    {0}
    public static final int MSG_DEPLOYMENT_CANCELED                         =  MSG_DEPLOYMENT_FINISHED_TIMESTAMP + 1; // Deployment was canceled.
    public static final int MSG_DEPLOYMENT_INCOMPLETE                       =  MSG_DEPLOYMENT_CANCELED     + 1; // ----  Deployment is incomplete  ----.
    public static final int MSG_DEPLOYMENT_INCOMPLETE_TIMESTAMP             =  MSG_DEPLOYMENT_INCOMPLETE   + 1; // ----  Deployment is incomplete.  ----    {0}
    public static final int MSG_ERRORS_COMPILING_PROJECT                    =  MSG_DEPLOYMENT_INCOMPLETE_TIMESTAMP + 1; // Errors occurred compiling project {0}.
    public static final int MSG_NEED_TO_REBUILD_PROJECT                     =  MSG_ERRORS_COMPILING_PROJECT + 1; // Need to rebuild project.
    public static final int MSG_RUNNING_BUILD                               =  MSG_NEED_TO_REBUILD_PROJECT + 1; // Building...
    public static final int MSG_NOTE_INCOMPLETE_CONTENTS                    =  MSG_RUNNING_BUILD           + 1; // (Note: This deployment ran with incomplete contents. Consult the messages above for more details.)
    public static final int MSG_NOTHING_TO_DEPLOY                           =  MSG_NOTE_INCOMPLETE_CONTENTS + 1; // Note: Nothing to deploy.
    public static final int MSG_RUNNING_DEPENDENCY_ANALYSIS                 =  MSG_NOTHING_TO_DEPLOY       + 1; // Running dependency analysis...
    public static final int MSG_DEPLOYING_ONE_PROFILE                       =  MSG_RUNNING_DEPENDENCY_ANALYSIS + 1; // Deploying profile...
    public static final int MSG_DEPLOYING_MANY_PROFILES                     =  MSG_DEPLOYING_ONE_PROFILE   + 1; // Deploying {0} profiles...
    public static final int MSG_SUCCESS                                     =  MSG_DEPLOYING_MANY_PROFILES + 1; // Success.
    public static final int MSG_DEPLOYMENT_ELAPSED_TIME                     =  MSG_SUCCESS                 + 1; // Elapsed Time for Deployment: {0}
    /**
     * The singular and plural forms are separate keys. In the Japanese table each pair maps to
     * identical strings, but callers still choose between them by count.
     */
    public static final int MSG_ELAPSED_HOURS                               =  MSG_DEPLOYMENT_ELAPSED_TIME + 1; // {0} hours
    public static final int MSG_ELAPSED_HOUR                                =  MSG_ELAPSED_HOURS           + 1; // {0} hour
    public static final int MSG_ELAPSED_MINUTES                             =  MSG_ELAPSED_HOUR            + 1; // {0} minutes
    public static final int MSG_ELAPSED_MINUTE                              =  MSG_ELAPSED_MINUTES         + 1; // {0} minute
    public static final int MSG_ELAPSED_SECONDS                             =  MSG_ELAPSED_MINUTE          + 1; // {0} seconds
    public static final int MSG_ELAPSED_SECOND                              =  MSG_ELAPSED_SECONDS         + 1; // {0} second
    /**
     * TIME2 and TIME3 join two or three of the hour, minute and second pieces above. For example,
     * "{0}, {1}" with 2 hours and 5 minutes joins the two formatted pieces with a comma.
     */
    public static final int MSG_ELAPSED_TIME2                               =  MSG_ELAPSED_SECOND          + 1; // {0}, {1}
    public static final int MSG_ELAPSED_TIME3                               =  MSG_ELAPSED_TIME2           + 1; // {0}, {1}, {2}
    public static final int MSG_ELAPSED_FAST                                =  MSG_ELAPSED_TIME3           + 1; // Less than 1 second
    /**
     * The doubled quotes ''{1}'' in the text produce one literal quote around the argument in
     * MessageFormat style. A single quote would instead start a quoted section and suppress the
     * placeholder.
     */
    public static final int DUPLICATE_MANIFEST_REFERENCES                   =  MSG_ELAPSED_FAST            + 1; // *** Duplicate entries in manifest:  while processing jar entry with original URL ''{1}'',  {0} was caught.\n Attempting to write out duplicate entry META-INF/MANIFEST.MF.  To include a manifest file corresponding to this second duplicate archive-entry, either delete the previously mentioned manifest file or disable the deployment profile option which is generating it.
    public static final int JAR_UTIL_WARNING_NULL_JAR_ENTRY_EXCEPTION       =  DUPLICATE_MANIFEST_REFERENCES + 1; // *** Error: null jar entry skipped when writing of {0}.
    public static final int JAR_UTIL_WARNING_CAUGHT_EXCEPTION               =  JAR_UTIL_WARNING_NULL_JAR_ENTRY_EXCEPTION + 1; // *** Error: {0} was caught while processing jar entry with original URL ''{1}''.
    public static final int JAR_UTIL_WARNING_NO_CONTENT_AVAILABLE           =  JAR_UTIL_WARNING_CAUGHT_EXCEPTION + 1; // *** Error: no content available to copy for file or class named ''{0}''. Try rebuilding your project, this entry will be skipped.
    /**
     * This key is written on a wider line than its neighbours, but it still follows the same +1
     * chain.
     */
    public static final int JAR_UTIL_NOTHING_TO_WRITE                       =  JAR_UTIL_WARNING_NO_CONTENT_AVAILABLE                                + 1; // #### nothing to write to archive file {0}
    public static final int JAR_UTIL_IOEXCEPTION_WHILE_COMPARING_ARCHIVES   =  JAR_UTIL_NOTHING_TO_WRITE                                            + 1; // **** Warning: IOException was caught while comparing existing archive entry to file on disk: {0}
    /**
     * Takes three arguments: the entry name, the existing entry and the replacing entry.
     */
    public static final int JAR_UTIL_NAME_COLLISION                         =  JAR_UTIL_IOEXCEPTION_WHILE_COMPARING_ARCHIVES                        + 1; // *** Error: name collision for entry name ''{0}'' -- existing entry ''{1}'' was overridden by ''{2}''
    

    // 47, 48
    public static final int HOOK_DEPLOYER_FACTORY_INSTANTIATION_ERROR       =  JAR_UTIL_NAME_COLLISION         + 1; // Unable to instantiate deployer factory
    /**
     * Takes one {0} argument, the deployer factory name; the instantiation-error key before it
     * takes none.
     */
    public static final int HOOK_DEPLOYER_FACTORY_RULE_EVAL_ERROR           =  HOOK_DEPLOYER_FACTORY_INSTANTIATION_ERROR + 1; // error(s) encountered while evaluating rules in deployer factory {0}

    /**
     * MSG_CANCEL_IN_PROGRESS is the last key, so contents must end with its string. A key added
     * after it must also be appended at the end of contents.
     */
    public static final int MSG_CANCEL_REQUESTED                            =  HOOK_DEPLOYER_FACTORY_RULE_EVAL_ERROR + 1; // Cancel requested
    public static final int MSG_CANCEL_IN_PROGRESS                          =  MSG_CANCEL_REQUESTED        + 1; // Cancelling




    /**
     * Every entry position must equal its key value above. The grouping comments inside the array
     * are only for readability and do not affect the indices.
     */
    private static final Object[] contents =
    {
        "\u30d5\u30a1\u30af\u30c8\u30ea\u306f{0}\u306b\u3059\u3067\u306b\u767b\u9332\u3055\u308c\u3066\u3044\u307e\u3059\u3002\u304b\u308f\u308a\u306bupgradeFactory()\u3092\u4f7f\u7528\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
        "{0}\u306e\u30d5\u30a1\u30af\u30c8\u30ea\u304c\u767b\u9332\u3055\u308c\u3066\u3044\u307e\u305b\u3093",
        "\u30d5\u30a1\u30af\u30c8\u30ea\u3092\u8ffd\u52a0\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f: {0}",
        "\u30bf\u30a4\u30d7{0}\u306e\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306eDeployer\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093",
        "\u30b7\u30fc\u30b1\u30f3\u30b9{0}\u3092\u51e6\u7406\u3059\u308b\u305f\u3081\u306e\u89aa\u30d5\u30a1\u30af\u30c8\u30ea\u304c\u767b\u9332\u3055\u308c\u3066\u3044\u307e\u305b\u3093",
        "\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u304c\u4e2d\u6b62\u3055\u308c\u307e\u3057\u305f\u3002\u30b7\u30fc\u30b1\u30f3\u30b9{0}\u306e\u30c7\u30d7\u30ed\u30a4\u5b9f\u884c\u8005\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f",
        "\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u30bf\u30fc\u30b2\u30c3\u30c8\u30fb\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0\u3092\u7279\u5b9a\u3067\u304d\u307e\u305b\u3093\u3002\u30c7\u30d5\u30a9\u30eb\u30c8\u3092\u4f7f\u7528\u4e2d",
        "\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u53d6\u6d88\u30a4\u30d9\u30f3\u30c8\u3092\u53d7\u4fe1\u3057\u307e\u3057\u305f\u3002\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u30fb\u30d7\u30ed\u30bb\u30b9\u3092\u53d6\u6d88\u4e2d...",

        /* "Connection Type"  ************************  */
        "<null>",

        /* "TARGET PLATFORM IS"  */
        "\u30bf\u30fc\u30b2\u30c3\u30c8\u30fb\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0\u306f{0} ({1})\u3067\u3059\u3002",
        "\u30bf\u30fc\u30b2\u30c3\u30c8\u30fb\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0\u306f\u6a19\u6e96\u306eJava EE\u3067\u3059\u3002",

        // Warning message about not proceeding with deployment
        "\u30c7\u30d7\u30ed\u30a4\u3059\u308b\u30b3\u30f3\u30c6\u30f3\u30c4\u304c\u3053\u308c\u4ee5\u4e0a\u306a\u3044\u305f\u3081\u3001\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u3092\u7d9a\u884c\u3067\u304d\u307e\u305b\u3093\u3002",
        "\u6b21\u306e\u30af\u30e9\u30b9\u3068\u30d5\u30a1\u30a4\u30eb\u304c\u51fa\u529b\u30d1\u30b9\u307e\u305f\u306f\u30af\u30e9\u30b9\u30d1\u30b9\u3067\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f:",
        "\u4e0d\u5b8c\u5168\u306a\u30b3\u30f3\u30c6\u30f3\u30c4\u3067\u30c7\u30d7\u30ed\u30a4\u4e2d...",

        // Deployment message (context)
        "----  \u30c7\u30d7\u30ed\u30a4\u958b\u59cb\u3002  ----",
        "----  \u30c7\u30d7\u30ed\u30a4\u958b\u59cb\u3002  ----    {0}",

        // Deployment message (context)
        "----  \u30c7\u30d7\u30ed\u30a4\u7d42\u4e86\u3002  ----",
        "----  \u30c7\u30d7\u30ed\u30a4\u7d42\u4e86\u3002  ----    {0}",
        "\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u304c\u53d6\u308a\u6d88\u3055\u308c\u307e\u3057\u305f\u3002",

        // Deployment message (context)
        "----  \u30c7\u30d7\u30ed\u30a4\u304c\u4e0d\u5b8c\u5168\u3067\u3059  ----\u3002",
        "----  \u30c7\u30d7\u30ed\u30a4\u304c\u4e0d\u5b8c\u5168\u3067\u3059\u3002  ----    {0}",

        // Deployment message (context)
        "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8{0}\u306e\u30b3\u30f3\u30d1\u30a4\u30eb\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002",
        "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3092\u518d\u30d3\u30eb\u30c9\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002",
        "\u30d3\u30eb\u30c9\u4e2d...",
        "(\u30ce\u30fc\u30c8: \u3053\u306e\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u306f\u4e0d\u5b8c\u5168\u306a\u30b3\u30f3\u30c6\u30f3\u30c4\u3067\u5b9f\u884c\u3055\u308c\u307e\u3057\u305f\u3002\u8a73\u7d30\u306f\u4e0a\u8a18\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u53c2\u7167\u3057\u3066\u304f\u3060\u3055\u3044\u3002)",

        // Message to user when there is nothing for the deployer to do
        "\u30ce\u30fc\u30c8: \u30c7\u30d7\u30ed\u30a4\u3059\u308b\u3082\u306e\u304c\u3042\u308a\u307e\u305b\u3093\u3002",

        "\u4f9d\u5b58\u6027\u5206\u6790\u3092\u5b9f\u884c\u4e2d...",

        "\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u306e\u30c7\u30d7\u30ed\u30a4\u4e2d...",
        "{0}\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u306e\u30c7\u30d7\u30ed\u30a4\u4e2d...",

        // The last line after deployment finishing
        "\u6210\u529f\u3002",

        "\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u306e\u7d4c\u904e\u6642\u9593: {0}",
        // hours
        "{0}\u6642\u9593",
        "{0}\u6642\u9593",

        // minutes
        "{0}\u5206",
        "{0}\u5206",

        // seconds
        "{0}\u79d2",
        "{0}\u79d2",
        "{0}, {1}",
        "{0}, {1}, {2}",
        "1\u79d2\u672a\u6e80",

        "*** manifest\u30a8\u30f3\u30c8\u30ea\u306e\u91cd\u8907\u30a8\u30e9\u30fc:  \u5143\u306eURL\u304c''{1}''\u306ejar\u30a8\u30f3\u30c8\u30ea\u306e\u51e6\u7406\u8a66\u884c\u4e2d\u306b{0}\u304c\u6355\u6349\u3055\u308c\u307e\u3057\u305f\u3002\n META-INF/MANIFEST.MF\u306e\u91cd\u8907\u3059\u308b\u30a8\u30f3\u30c8\u30ea\u3092\u66f8\u304d\u8fbc\u3082\u3046\u3068\u3057\u3066\u3044\u307e\u3059\u3002\u3053\u306e2\u756a\u76ee\u306e\u91cd\u8907\u3059\u308b\u30a2\u30fc\u30ab\u30a4\u30d6\u30fb\u30a8\u30f3\u30c8\u30ea\u3092\u4f5c\u6210\u3059\u308bmanifest\u30d5\u30a1\u30a4\u30eb\u3092\u542b\u3081\u308b\u306b\u306f\u3001\u524d\u8ff0\u306emanifest\u30d5\u30a1\u30a4\u30eb\u3092\u524a\u9664\u3059\u308b\u304b\u3001\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u30fb\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u306e\u9078\u629e\u3092\u89e3\u9664\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002",
        "*** \u30a8\u30e9\u30fc: null jar\u30a8\u30f3\u30c8\u30ea\u304c{0}\u3092\u30b9\u30ed\u30fc\u3057\u307e\u3057\u305f\u3002",
        "*** \u30a8\u30e9\u30fc: \u5143\u306eURL\u304c''{1}''\u306ejar\u30a8\u30f3\u30c8\u30ea\u306e\u51e6\u7406\u8a66\u884c\u4e2d\u306b{0}\u304c\u6355\u6349\u3055\u308c\u307e\u3057\u305f\u3002",
        "*** \u30a8\u30e9\u30fc: ''{0}''\u3068\u3044\u3046\u540d\u524d\u306e\u30d5\u30a1\u30a4\u30eb\u307e\u305f\u306f\u30af\u30e9\u30b9\u306b\u4f7f\u7528\u53ef\u80fd\u306a\u30b3\u30f3\u30c6\u30f3\u30c4\u306f\u3042\u308a\u307e\u305b\u3093\u3002\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u518d\u30d3\u30eb\u30c9\u3092\u8a66\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u3053\u306e\u30a8\u30f3\u30c8\u30ea\u306f\u30b9\u30ad\u30c3\u30d7\u3055\u308c\u307e\u3059\u3002",

        "####  \u30a2\u30fc\u30ab\u30a4\u30d6\u30fb\u30d5\u30a1\u30a4\u30eb{0}\u306b\u66f8\u304d\u8fbc\u3080\u5185\u5bb9\u306f\u3042\u308a\u307e\u305b\u3093",
        "**** \u8b66\u544a: \u65e2\u5b58\u306e\u30a2\u30fc\u30ab\u30a4\u30d6\u30fb\u30a8\u30f3\u30c8\u30ea\u3092\u30c7\u30a3\u30b9\u30af\u4e0a\u306e\u30d5\u30a1\u30a4\u30eb\u3068\u6bd4\u8f03\u4e2d\u306bIOException\u304c\u6355\u6349\u3055\u308c\u307e\u3057\u305f: {0}",
        "*** \u30a8\u30e9\u30fc:  \u30a8\u30f3\u30c8\u30ea\u540d''{0}''\u306b\u304a\u3051\u308b\u540d\u524d\u7af6\u5408 -- ''{1}''\u306e\u65e2\u5b58\u30a8\u30f3\u30c8\u30ea\u304c''{2}''\u3088\u308a\u512a\u5148\u3055\u308c\u307e\u3059",
        "\u30c7\u30d7\u30ed\u30a4\u5b9f\u884c\u8005\u30d5\u30a1\u30af\u30c8\u30ea\u3092\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u5316\u3067\u304d\u307e\u305b\u3093\u3002",
        "\u30c7\u30d7\u30ed\u30a4\u5b9f\u884c\u8005\u30d5\u30a1\u30af\u30c8\u30ea{0}\u3067\u30eb\u30fc\u30eb\u3092\u8a55\u4fa1\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f",
        "\u53d6\u6d88\u304c\u30ea\u30af\u30a8\u30b9\u30c8\u3055\u308c\u307e\u3057\u305f",
        "\u53d6\u6d88\u4e2d"
    };

    /**
     * The base class resolves keys against this array, so it is returned as is.
     */
    protected Object[] getContents() { return contents; }



}
