/*
 * Converts between IDE Dependables and their HashStructure form through deployment toolkits, and
 * creates a Dependable from a context. create collects the dependables from every
 * DependableFactory toolkit built for the context and hands back only the first. toHashStructure
 * puts the dependable into HashDependableWriter.SpiData for a context made from the source
 * element, builds the writers from that context, and wraps the first writer's output under the
 * deployDependable key. toDependable unwraps that key when present and does the same with
 * HashDependableReader. A ToolkitBuildException in any of these ends in null.
 */
package oracle.jdevimpl.deploy.spi;

import java.util.ArrayList;
import java.util.Collections;

import oracle.ide.Context;
import oracle.ide.model.Dependable;
import oracle.ide.model.DependableRecognizer;
import oracle.ide.model.DiscoveredDependable;
import oracle.ide.model.Element;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.DependableFactory;
import oracle.jdeveloper.deploy.ToolkitFactory;
import oracle.jdeveloper.deploy.spi.HashDependableReader;
import oracle.jdeveloper.deploy.spi.HashDependableWriter;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;
import oracle.jdeveloper.deploy.tk.ToolkitBuilder;
import oracle.jdeveloper.deploy.tk.ToolkitRegistry;

public class DeploymentDependableRecognizer extends DependableRecognizer {

  /**
   * Key of the one entry that wraps a writer's output in toHashStructure; toDependable accepts
   * hashes with or without it.
   */
  static final String DEPLOY_DEPENDABLE_IDSTAMP = "deployDependable";

  public DeploymentDependableRecognizer() {
    super();
  }

  /**
   * The given context is copied into the factory parms, and depth is set to SELF before any
   * factory is built from the parms' context.
   */
  public Dependable create(Context context) {
    DependableFactory.Parms parms =
      new DependableFactory.Parms(new Context(context));
    assert parms.getParent() != null;
    assert parms.getOrigin() != null;

    parms.setDepth(DependableFactory.Parms.Depth.SELF);

    ArrayList<Dependable> dependables = new ArrayList<Dependable>();

    try {
      // All DependableFactory toolkits built for the context contribute, in order, but only the
      // first collected dependable is returned; for example, factories yielding [d1, d2] and [d3]
      // give d1.
      oracle.jdeveloper.deploy.spi.DependableFactory[] factory =
        ToolkitFactory.Utils.narrowBuild(parms.getContext(),
                                         oracle.jdeveloper.deploy.spi.DependableFactory.class,
                                         new oracle.jdeveloper.deploy.spi.DependableFactory[0]);

      for (int i = 0; i < factory.length; i++) {
        Dependable[] deps = factory[i].createDependables();
        java.util.Collections.addAll(dependables, deps);
      }
    } catch (ToolkitBuildException e) {
    }
    // When narrowBuild throws ToolkitBuildException nothing has been collected, so the empty list
    // leads to null here.
    return (dependables.size() > 0) ? dependables.get(0) : null;
  }

  /**
   * Writes with the first HashDependableWriter built for a context made from the source element,
   * and returns a new hash whose only entry is deployDependable holding that writer's output.
   */
  @Override
  public HashStructure toHashStructure(Dependable d, Element source) {
    ToolkitRegistry reg = ToolkitRegistry.getInstance();
    Context ctx = new Context(source);
    HashDependableWriter.SpiData data =
      HashDependableWriter.SpiData.getInstance(ctx);
    // The dependable is placed in the context's SpiData before the builder is requested, since the
    // writers are built from this same context.
    data.setDependable(d);
    try {
      ToolkitBuilder builder = reg.getBuilder(ctx, HashDependableWriter.class);
      HashDependableWriter[] writers =
        builder.narrowBuildToolkits(new HashDependableWriter[] { });
      HashStructure hash = HashStructure.newInstance();
      writers[0].write(hash);
      HashStructure deployDependable = HashStructure.newInstance();
      deployDependable.putHashStructure(DEPLOY_DEPENDABLE_IDSTAMP, hash);
      return deployDependable;
    } catch (ToolkitBuildException e) {
      // A build failure gives null without printing a warning.
      return null;
    }
  }

  /**
   * Accepts both the wrapped form made by toHashStructure and a bare dependable hash, and returns
   * what the first reader built for the source element reads.
   */
  @Override
  public Dependable toDependable(HashStructure h, Element source) {
    HashStructure dependableHash = null;
    if (!h.containsKey(DEPLOY_DEPENDABLE_IDSTAMP)) {
      // a hash without the wrapper entry is read as is
      dependableHash = h;
    } else {
      dependableHash = h.getHashStructure(DEPLOY_DEPENDABLE_IDSTAMP);
    }
    ToolkitRegistry reg = ToolkitRegistry.getInstance();
    Context ctx = new Context(source);
    HashDependableReader.SpiData data =
      HashDependableReader.SpiData.getInstance(ctx);
    // The unwrapped hash must be in the reader SpiData before the builder is requested from ctx.
    data.setHashStructure(dependableHash);
    try {
      ToolkitBuilder builder = reg.getBuilder(ctx, HashDependableReader.class);
      HashDependableReader[] readers =
        builder.narrowBuildToolkits(new HashDependableReader[] { });
      return readers[0].read();
    } catch (ToolkitBuildException e) {
      Assert.println("Warning: Deployment Dependable Recognizer did not recognize passed HashStructure");
      return null;
    }
  }

  /**
   * Discovery is not done here; the result is null rather than an empty Iterable.
   */
  @Override
  public Iterable<DiscoveredDependable> discover(Context context) {
    return null;
  }
}
