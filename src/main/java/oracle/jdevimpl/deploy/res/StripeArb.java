package oracle.jdevimpl.deploy.res;

import java.util.ResourceBundle;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.TranslationControl;

/**
 * Translatable messages for module I/O during deployment.
 */
public final class StripeArb extends ArrayResourceBundle
{
    
    //  Access resources
    //
    private final static ArrayResourceBundle resources = (oracle.ide.util.ArrayResourceBundle )
               ResourceBundle  .getBundle ( StripeArb.class.getName(),
                                              TranslationControl.getClassFormatTranslationControl() );
    //
    ////////////////////////////////////////////////////////////////////////////
    
    private static final int BASE = 0;
    /**
     * Keys are fixed offsets from BASE, not a chain, so each value is written explicitly. These
     * values and their order must stay identical to StripeArb_en and StripeArb_ja, because every
     * locale's contents array is read by the same indices.
     */
    public static final int MODULEIO_ARCHIVE_COMMITTED_STREAM_INVALIDATED = BASE; // "Archive already committed, output stream invalidated"
    /**
     * Formatting this key needs one argument, the location.
     */
    public static final int MODULEIO_CANNOT_WRITE_TO_LOCATION             = BASE + 1; // "Cannot write to location {0}"
    public static final int MODULEIO_COPY_FAILED_STREAM_NOT_OPEN          = BASE + 2; // Cannot copy to URL. OutputStream not opened yet
    public static final int MODULEIO_NO_OUTPUT_TO_READONLY_SOURCE         = BASE + 3; // Cannot open output stream to source.
    /**
     * The English trailing comment omits the placeholder, but the text in contents uses {0}, so
     * callers pass the directory.
     */
    public static final int MODULEIO_ERROR_LISTING_DIRECTORY              = BASE + 4; // Error listing directory
    /**
     * Index 5, the last entry. Each locale's contents array therefore has exactly six elements.
     */
    public static final int MODULEIO_LISTING_PATH_TOO_LONG                = BASE + 5; // Warning: Deployment will continue.  Directory path exceeds 260 characters. See Release Notes for issues.

    
    /**
     * Default-locale strings. The entry order must match the key values above.
     */
    private static final Object[] contents =
    {
        "Archive already committed, output stream invalidated",
        "Cannot write to location {0}",
        "Cannot copy to URL. OutputStream not opened yet",
        "Cannot open output stream to source.",
        "Error listing directory {0}",
        "Warning: Deployment will continue.  Directory path exceeds 260 characters. See release notes for issues. "
    };


    // loading definitions from the Array Resource Bundle
    //
    
    /** Returns the loaded bundle instance */
    public static final ArrayResourceBundle getInstance()
    {
      // This is the single bundle loaded once, when the class is initialized, for the default
      // locale through TranslationControl's class-format control. It may resolve to StripeArb_ja
      // or StripeArb_en rather than this class.
      return resources;
    }
    

    /** Returns an array containing all the static definitions */
    protected Object[] getContents() { return contents; }

        
    //-------------------------------------------------------------------------------
    public static String getString ( int key )                           { return    resources.getStringImpl  ( key );           }
    /**
     * These static helpers all delegate to the shared loaded bundle, so the locale is fixed at
     * class load and is not tied to the caller.
     */
    public static char   getChar   ( int key )                           { return    resources.getCharImpl    ( key );           }
    public static Integer getInteger  ( int key )                        { return    resources.getIntegerImpl ( key );           }
    
    //---  FORMATTING  --------------------------------------------------------------
    public static String format ( int key, Object[] args )               { return resources.formatImpl ( key, args );    }
    /**
     * Fixed-arity overloads for one to three arguments. Use the Object[] form for more.
     */
    public static String format ( int key, Object param1 )               { return resources.formatImpl ( key, param1 );  }
    public static String format ( int key, Object param1, Object param2) { return resources.formatImpl ( key, param1, param2 );  }
    public static String format ( int key, Object param1, Object param2, Object param3) { return resources.formatImpl ( key, param1, param2, param3 );  }
    
}
