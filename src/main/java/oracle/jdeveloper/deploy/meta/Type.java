package oracle.jdeveloper.deploy.meta;

/**
 * This interface represents the specification of a type, which may include subTypes.
 *
 * In essence, types are hierarchical entities. For example, WEBLOGIC is JEE, and JEE is JSE, and
 * JSE is in ANY (if ANY is defined).
 */
public interface Type {
}
