/*
 * Callbacks that OBContext's fire methods deliver before and after a builder produces an object.
 */
package oracle.jdeveloper.deploy.meta.pattern.builder;

public interface OBListener<R, O, C>
{
  public void preBuild(Class<O> targetObjectClass,
                       OBBuilder<R, O, C> builder);

  public void postBuild(O profile,
                        OBBuilder<R, O, C> builder);
}
