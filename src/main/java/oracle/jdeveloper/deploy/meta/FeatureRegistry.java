/*
 * Keeps one lazily created, process-wide map from key objects to feature stores. Stores are added
 * under a Class key and fetched by Class or by String, with an assertion that something was found.
 */
package oracle.jdeveloper.deploy.meta;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.util.Assert;

public final class FeatureRegistry {
  public static synchronized FeatureRegistry getInstance() {
    if (featureRegistry_ == null) {
      featureRegistry_ = new FeatureRegistry();
    }
    return featureRegistry_;
  }
  public static <T> void addFeatureStore(Class<T> clazz, Object featureStore) {
    getInstance().features_.put(clazz, featureStore);
  }
  public static <T> T getFeatureStore(Class<T> featureClass) {
    // The cast is unchecked, so a store of the wrong type fails with ClassCastException only at
    // the caller's assignment.
    T store = (T)getInstance().features_.get(featureClass);
    Assert.check(store != null);
    return store;
  }
  public static <T> T getFeatureStore(String featureId) {
    T store = (T)getInstance().features_.get(featureId);
    Assert.check(store != null);
    return store;
  }
  /**
   * The next getInstance call then builds a fresh, empty map.
   */
  static synchronized void reset() {
    featureRegistry_ = null;
  }
  
  private Map<Object, Object> features_ = new HashMap<Object, Object>();
  private static FeatureRegistry featureRegistry_ = null;
}
