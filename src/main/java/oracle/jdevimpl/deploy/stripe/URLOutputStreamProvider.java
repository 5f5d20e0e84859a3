/*
 * Output provider whose data also sits at a URL it can copy elsewhere.
 */
package oracle.jdevimpl.deploy.stripe;

interface URLOutputStreamProvider extends OutputStreamProvider, URLStream {
}
