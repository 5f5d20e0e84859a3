package oracle.jdeveloper.deploy.cmd.spi;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 * SPI to save a deploy command to a hash structure. The SpiData
 * context helper class serves as the input to this SPI.
 *
 */
public interface HashDeployCommandWriter extends Toolkit {

    /**
     * Writes the command to the input hash.
     * @param hash the hash to populate
     */
    public void write(HashStructure hash);

    /**
     * Returns a HashDisplayable that describes the command
     * for displaying in the UI.
     *
     * @return a non-null Displayable.
     */
    public HashDisplayable getDisplayable();

   
    /**
     * Context helper for the writer SPI: the client stores the command to save in the context
     * before asking for a HashDeployCommandWriter.
     */
    public static class SpiData {
        /**
         * Qualified by the class name to keep it distinct from other context properties, including
         * the reader's SpiData key.
         */
        static final String KEY_DEPLOYCOMMAND =
            SpiData.class.getName() + ".deployCommandHash";

        public SpiData(Context c) {
            c_ = c;
        }

        final Context c_;

        /**
         * Sets the source command for this SPI. If this API has been called,
         * then a non-null command will be returned.
         * @param cmd
         */
        public void setCommand(DeployCommand cmd) {
            c_.setProperty(KEY_DEPLOYCOMMAND, cmd);
        }
        
        /**
         * Retrieves the command that was set on a previous setCommand()
         * call. This command is the same as the input command to the
         * {@link HashDeployCommandWriter} SPI. If setCommand() has not 
         * been called for this writer, then this method returns null.
         * 
         * @return a possibly null DeployCommand instance
         * @see #setCommand
         */
        public DeployCommand getCommand() {
            return (DeployCommand)c_.getProperty(KEY_DEPLOYCOMMAND);
        }
}


        /**
         * Class for saving displayable data to a hash structure.
         */
        public final static class HashDisplayable  extends HashStructureAdapter
          implements Displayable {


            /**
             * Starts from an empty HashStructure, so every getter returns null until its setter is
             * called.
             */
            public HashDisplayable() {
                super(HashStructure.newInstance());
            }

            public HashDisplayable(HashStructure hash) {
                super(hash);
            }

                /**
                 * Displayable interface
                 * @return the icon loaded from the icon file, or null if none is set
                 */
                public javax.swing.Icon getIcon()
                {

                    // No icon file set means no icon; the lookup is only attempted with a non-null
                    // file name.
                    if (getIconFile() != null) {
                        return OracleIcons.getIcon(getIconFile());
                    } else
                        return null;
                }

                /**
                 * Returns the icon file.
                 *
                 * @return
                 */
                public String getIconFile() {
                    return _hash.getString(KEY_ICONFILE);
                }

                /**
                 * Sets the icon file.
                 *
                 * @param s
                 */
                public void setIconFile(String s) {
                    _hash.putString(KEY_ICONFILE, s);
                }

                private static final String KEY_SHORTLABEL = "shortLabel";

                /**
                    * Returns the short label.
                    */
                public String getShortLabel()
                {
                    return _hash.getString(KEY_SHORTLABEL);
                }

                /**
                 * Sets the short label.
                 * @param label
                 */
                public void setShortLabel(String label)
                {
                    _hash.putString(KEY_SHORTLABEL, label);
                }


                private static final String KEY_LONGLABEL = "longLabel";

                /**
                    * Returns the long label.
                    */
                public String getLongLabel()
                {
                    return _hash.getString(KEY_LONGLABEL);
                }

                /**
                 * Sets the long label.
                 * @param label
                 */
                public void setLongLabel(String label)
                {
                    _hash.putString(KEY_LONGLABEL, label);
                }


                private static final String KEY_TOOLTIP = "tooltip";

                /**
                    * Returns the tooltip.
                    */
                public String getToolTipText()
                {
                    return _hash.getString(KEY_TOOLTIP);
                }

                /**
                 * Sets the tooltip.
                 * @param s
                 */
                public void setToolTipText(String s)
                {
                    _hash.putString(KEY_TOOLTIP, s);
                }

            /**
             * Shares the same hash as the label and tooltip keys, so all four key names must stay
             * distinct.
             */
            private static final String KEY_ICONFILE = "iconFile";

            /**
             * Returns the live backing hash, not a copy; writes to it change what the getters
             * return.
             */
            public HashStructure getHashStructure() {
                return _hash;
            }
                                
        }


    }
