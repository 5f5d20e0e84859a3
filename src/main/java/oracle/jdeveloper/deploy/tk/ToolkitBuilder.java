package oracle.jdeveloper.deploy.tk;

/**
 *  Used by the client indirectly through
 *  ToolkitRegistry.getBuilder(Context,Class).
 */

public interface ToolkitBuilder {

  /**
   * Both build and narrowBuild forms have a buffer overload that returns a typed array.
   */
  Object[] buildAllToolkits();

  <T> T[] buildAllToolkits(T[] buffer );

  Object[] narrowBuildToolkits();

  <T> T[] narrowBuildToolkits(T[] buffer );
}
