package oracle.jdeveloper.deploy.cmd.spi;

import oracle.ide.Context;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.tk.Toolkit;

/**
 * Reads a single DeployCommand in from a HashStructure, which has
 * been placed into the Context. The written HashStructure can be retrieved from this
 * reader's Context; when all data has been written
 * to the context, the read method should be called.
 * The ordering of these calls is:
 * <ol>
 * <li>Client writes hashdata to context.
 * <li>SPI code retrieves hashdata from context.
 * <li>Client invokes read method.
 * </ol>
 *
 */
public interface HashDeployCommandReader extends Toolkit {

    /**
     * Reads the encoded command out of input and returns the 
     * initialized command.
     * @return the decoded and initialized command
     */
    public DeployCommand read();

    /**
     * Helper class for commonly used constants.
     */
    public static class SpiData {
        /**
         * Wraps a Context; the hash is shared with readers through a context property rather than
         * a method argument, so the client must set it before the reader is requested.
         */
        public SpiData(Context c) {
            c_ = c;
        }

        final Context c_;

        /**
         * Property key is qualified by this class's name, so it cannot clash with the writer's
         * SpiData key of the same simple class name.
         */
        static final String HASH_STRUCTURE =
            SpiData.class.getName() + ".hashStructure";

        /**
         * Gets the HashStructure to be read
         *
         * @return a possibly null HashStructure
         */
        public HashStructure getHashStructure() {
            return (HashStructure)c_.getProperty(HASH_STRUCTURE);
        }

        /**
         * Sets the HashStructure to read
         *
         * @param hash a possibly null HashStructure
         */
        public void setHashStructure(HashStructure hash) {
            c_.setProperty(HASH_STRUCTURE, hash);
        }

    }
}
