/*
 * Input provider whose data also sits at a URL it can copy elsewhere.
 */
package oracle.jdevimpl.deploy.stripe;

interface URLInputStreamProvider extends InputStreamProvider, URLStream {
}
