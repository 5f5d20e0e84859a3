/*
 * Holds one level of recognition state: the caller's context value, the framework whose build
 * listeners it consults, the shared recognizer list, and how many entries of that list this level
 * covers. newOBContext makes a child that shares the framework and list and points back here as
 * its parent. The fire methods look up listeners by class at each call and pass them the class or
 * the built object, along with the builder.
 */
package oracle.jdeveloper.deploy.meta.pattern.builder;

import java.util.List;

public abstract class OBContext<R, O, C> {

  final C context_;
  final OBContext parent_;
  final OBFramework<R, O, C> mainRecognizer_;

  private boolean consumed_ = false;

  /**
   * Number of recognizers, counted from the front of recognizers_, that this context covers;
   * OBSpiRecognizer walks indices rSize_-1 down to 0. A child made with size i therefore sees only
   * the recognizers below the one that created it.
   */
  private final int rSize_;

  OBSpiRecognizer<R, O, C> spiRecognizer_ = null;

  final List<OBRecognizer<R, O, C>> recognizers_;

  List<OBRecognizer<R, O, C>> recognizers() {
    return recognizers_;
  }

  int recognizersSize() {
    return rSize_;
  }

  public OBContext(OBFramework<R, O, C> mainProfiler, C context, List<OBRecognizer<R, O, C>> recognizers, int rSize, OBContext parent) {
    context_ = context;
    mainRecognizer_ = mainProfiler;
    parent_ = parent;
    recognizers_ = recognizers;
    rSize_ = rSize;
    spiRecognizer_ = newSpiRecognizer(this);
  }

  public C getContext() {
    return context_;
  }

  /**
   * Blocks the context from processing other context events.
   */
  public void consume() {
    // One-shot flag: consuming the same context twice throws. OBSpiRecognizer checks it on each
    // child context to stop asking lower-index recognizers.
    if (consumed_) {
      throw new IllegalStateException("Already consumed");
    }
    consumed_ = true;
  }

  /**
   * @return true if has been consumed.
   */
  public boolean isConsumed() {
    return consumed_;
  }

  OBContext<R, O, C> newOBContext(C context, int rSize) {
    return newOBContext(mainRecognizer_, context, recognizers_, rSize, this);
  }

  protected abstract OBContext<R, O, C> newOBContext(OBFramework<R, O, C> mainProfiler, C context, List<OBRecognizer<R, O, C>> recognizers, int rSize, OBContext<R, O, C> parent);

  public synchronized OBSpiRecognizer<R, O, C> getSpiRecognizer() {
    if (spiRecognizer_ == null) {
      spiRecognizer_ = newSpiRecognizer(this);
    }
    return spiRecognizer_;
  }

  protected abstract OBSpiRecognizer<R, O, C> newSpiRecognizer(OBContext<R, O, C> context);

  public void firePreBuildEvent(Class<O> pc, OBBuilder<R, O, C> prf) {

    List<OBListener> l = getGeneralListeners(pc);

    for (OBListener gl : l) {
      gl.preBuild(pc, prf);
    }
  }

  public void firePostBuildEvent(final O profile, OBBuilder<R, O, C> prf) {
    Class pc = profile.getClass();

    List<OBListener> l = getGeneralListeners(pc);

    for (OBListener gl : l) {
      gl.postBuild(profile, prf);
    }
  }

  private synchronized List<OBListener> getGeneralListeners(final Class pc) {

    // The list is fetched for every event, so each event reaches the listeners of its own class,
    // including those added since the last event.
    return mainRecognizer_.getBuildListeners(pc);
  }
}
