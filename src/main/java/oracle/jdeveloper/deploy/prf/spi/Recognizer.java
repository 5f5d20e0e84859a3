package oracle.jdeveloper.deploy.prf.spi;

import oracle.ide.model.Element;

/**
 * Recognizers don't create profiles themselves, they delegate to Builders. A
 * Recognizer may implement lazy initialization or other caching techniques between 
 * the {@link #recognize} and Builder#getProfile methods.
 * <p>
 * Implementation types must provide the no-arg constructor.
 */
public interface Recognizer
{

  /**
   * Return the builder that is capable of building profile type(s) that are compatible 
   * with the type we construct. The argument, {@link BuilderContext} is automatically 
   * passed to the resulting Builder#getBuilderContext().
   *
   * @param element The element that will be used as input to the recognizer.
   * @param context The context passed on to the resulting builder.
   * @param classOrIntf The class or interface defining what to make.
   * @return The builder, or null if nothing is recognized.
   */

  public AbstractBuilder recognize(Element element, BuilderContext context, Class classOrIntf);

}
