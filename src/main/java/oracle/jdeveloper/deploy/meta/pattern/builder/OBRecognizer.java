package oracle.jdeveloper.deploy.meta.pattern.builder;

/**
 * Matcher pattern. Returns a OBBuilder if matches.
 */
public interface OBRecognizer<R, O, C>
{
  /**
   * A null return means no match, and the caller then tries the next lower-priority recognizer.
   */
  public OBBuilder<R, O, C> recognize(final R recognize,
                                      final OBContext<R, O, C> context,
                                      final Class classOrIntf);
}
