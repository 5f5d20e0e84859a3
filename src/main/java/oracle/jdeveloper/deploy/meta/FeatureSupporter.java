package oracle.jdeveloper.deploy.meta;

/**
 * Single predicate saying whether an arbitrary feature object is supported.
 */
public interface FeatureSupporter {
  public boolean supports(Object feature);
}
