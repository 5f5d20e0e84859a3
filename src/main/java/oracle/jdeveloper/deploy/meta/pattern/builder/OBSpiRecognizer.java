/*
 * Runs a context's recognizers from the highest index to the lowest, giving each one a fresh child
 * context limited to the recognizers below it, and collects the non-null builders they return. A
 * recognizer that consumes its child context stops the walk, so lower-index recognizers are not
 * asked. Each call is timed through the IDE performance logger. When the ob.spirecognizer.debug
 * system property is set, nested calls are logged with per-thread indentation.
 */
package oracle.jdeveloper.deploy.meta.pattern.builder;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.performance.PerformanceLogger;
import oracle.ide.util.Assert;

public abstract class OBSpiRecognizer<R, O, C> {

  private static boolean DEBUG = Boolean.getBoolean("ob.spirecognizer.debug");

  /**
   * Per-thread nesting depth for debug output. indentBegin returns the current depth's spaces and
   * then increments, while indentEnd decrements and then returns, so a begin/end pair prints both
   * lines at the same indent; at depth 2, both return two spaces.
   */
  private static ThreadLocal<Integer> indent = new ThreadLocal<Integer>() {

    @Override
    protected Integer initialValue() {
      return 0;
    }
  };

  static String indentBegin() {
    assert DEBUG;
    assert indent != null;

    String s = indent(indent.get());

    indent.set(indent.get() + 1);

    return s;
  }

  static String indent(int ind) {
    char[] chars = new char[ind];

    for (int i = 0; i < ind; i++) {
      chars[i] = ' ';
    }

    return new String(chars);
  }

  static String indentEnd() {
    assert DEBUG;
    assert indent != null;

    indent.set(indent.get() - 1);

    String s = indent(indent.get());

    return s;
  }

  final OBContext<R, O, C> context_;

  public OBSpiRecognizer(final OBContext<R, O, C> context) {
    context_ = context;
  }

  /**
   * @return A list of the builders created by the recognizers.
   */
  protected List<OBBuilder<R, O, C>> createOBBuilder(final R recognize, final Class type) {
    return createOBBuilder(recognize, context_.getContext(), type);
  }

  protected List<OBBuilder<R, O, C>> createOBBuilder(final R recognize,
                                                     final C context,
                                                     final Class type) {
    ArrayList<OBBuilder<R, O, C>> buildersList = new ArrayList<OBBuilder<R, O, C>>();

    // 0 is lower priority than n.
    for (int i = context_.recognizersSize() - 1; i >= 0; i--) {
      OBRecognizer<R, O, C> r = context_.recognizers().get(i);

      OBContext<R, O, C> childCtx = context_.newOBContext(context, i);

      PerformanceLogger pl = PerformanceLogger.get();

      OBBuilder<R, O, C> builder = null;

      // The random suffix, from 0 to 999, usually gives each timing its own id, though two calls
      // can draw the same value.
      String id = "OBSpiRecognizer.recognize." + ((int) (Math.random() * 1000));

      pl.startTiming(id);

      if (DEBUG) {
        Assert.println(indentBegin() + "Calling recognizer " + r.toString() + ", type=" + type);
      }

      try {
        builder = r.recognize(recognize, childCtx, type);
      }
      finally {
        pl.stopTiming(id, "Recognizer=" + r, OBFramework.TIMING_THRESHOLD);

        if (DEBUG) {
          if (builder != null) {
            Assert.println(indentEnd() + "Created builder " + builder.toString() + ", recognizer=" + r.toString() + ", type=" + type);
          } else {
            Assert.println(indentEnd() + "Builder not created, recognizer=" + r.toString() + ", type=" + type);
          }
        }
      }

      if (builder != null) {
        // checkType runs only when Java assertions are enabled. It throws when the builder's
        // object class is neither the requested type nor a subtype of it.
        assert checkType(builder, type);
        buildersList.add(builder);
      }
      if (childCtx.isConsumed()) {
        break;
      }
    }
    return buildersList;
  }

  private boolean checkType(final OBBuilder<R, O, C> b, final Class type) {

    if (!type.isAssignableFrom(b.getObjectClass())) {
      throw new AssertionError(b.getClass().getName() + " + did not return object of type " + type.getName());
    }
    return true;
  }
}
