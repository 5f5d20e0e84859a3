/*
 * Registers providers under two platforms and a supporter, and looks one up by platform and
 * feature.
 */
package oracle.jdeveloper.deploy.meta;

public interface FeatureStore<T> {
  void addProvider(Platform platform1, Platform platform2, FeatureSupporter supporter, T provider);
  T findProvider(Platform platform1, Object feature) throws MetadataException;
}
