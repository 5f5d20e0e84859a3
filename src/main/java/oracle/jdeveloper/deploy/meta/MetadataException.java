package oracle.jdeveloper.deploy.meta;

/**
 * Checked exception carrying only a message, such as "No such platform defined".
 */
public class MetadataException extends Exception {
  public MetadataException(String msg) {
    super(msg);
  }
}
