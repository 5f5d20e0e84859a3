package oracle.jdeveloper.deploy.meta;

/**
 * Plain enumeration of module kinds with no fields or behaviour.
 */
public enum Module {
  ANY, JAR, WAR, EJBJAR, EAR, RAR
}
