package oracle.jdevimpl.deploy.res;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Translatable messages for module I/O during deployment.
 */
public final class StripeArb_ja extends ArrayResourceBundle
{
    /**
     * Japanese bundle. The key values must stay identical to StripeArb because the same integer is
     * used to index this array.
     */
    private static final int BASE = 0;
    public static final int MODULEIO_ARCHIVE_COMMITTED_STREAM_INVALIDATED = BASE; // "Archive already committed, output stream invalidated"
    public static final int MODULEIO_CANNOT_WRITE_TO_LOCATION             = BASE +1; // "Cannot write to location {0}"
    public static final int MODULEIO_COPY_FAILED_STREAM_NOT_OPEN          = BASE +2; // Cannot copy to URL. OutputStream not opened yet
    public static final int MODULEIO_NO_OUTPUT_TO_READONLY_SOURCE         = BASE +3; // Cannot open output stream to source.
    public static final int MODULEIO_ERROR_LISTING_DIRECTORY              = BASE +4; // Error listing directory
    /**
     * The Japanese text for this key keeps the number 260 from the English message.
     */
    public static final int MODULEIO_LISTING_PATH_TOO_LONG                = BASE +5; // Warning: Deployment will continue.  Directory path exceeds 260 characters. See Release Notes for issues.

    
    /**
     * The strings here are in the same order as StripeArb.contents, and each keeps that entry's
     * placeholders, such as {0} at indices 1 and 4. A missing or extra entry would shift every
     * later message to the wrong key.
     */
    private static final Object[] contents =
    {
        "\u30A2\u30FC\u30AB\u30A4\u30D6\u306F\u3059\u3067\u306B\u30B3\u30DF\u30C3\u30C8\u3055\u308C\u3001\u51FA\u529B\u30B9\u30C8\u30EA\u30FC\u30E0\u306F\u7121\u52B9\u5316\u3055\u308C\u307E\u3057\u305F",
        "\u4F4D\u7F6E{0}\u306B\u66F8\u304D\u8FBC\u3081\u307E\u305B\u3093",
        "URL\u306B\u30B3\u30D4\u30FC\u3067\u304D\u307E\u305B\u3093\u3002OutputStream\u304C\u307E\u3060\u958B\u3044\u3066\u3044\u307E\u305B\u3093",
        "\u30BD\u30FC\u30B9\u3078\u306E\u51FA\u529B\u30B9\u30C8\u30EA\u30FC\u30E0\u3092\u958B\u3051\u307E\u305B\u3093\u3002",
        "\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA{0}\u306E\u30EA\u30B9\u30C8\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F",
        "\u8B66\u544A: \u30C7\u30D7\u30ED\u30A4\u30E1\u30F3\u30C8\u306F\u7D9A\u884C\u3055\u308C\u307E\u3059\u3002\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30FB\u30D1\u30B9\u304C260\u6587\u5B57\u3092\u8D85\u3048\u3066\u3044\u307E\u3059\u3002\u554F\u984C\u306B\u3064\u3044\u3066\u306F\u30EA\u30EA\u30FC\u30B9\u30FB\u30CE\u30FC\u30C8\u3092\u53C2\u7167\u3057\u3066\u304F\u3060\u3055\u3044\u3002 "
    };


    /** Returns an array containing all the static definitions */
    protected Object[] getContents() { return contents; }

}
