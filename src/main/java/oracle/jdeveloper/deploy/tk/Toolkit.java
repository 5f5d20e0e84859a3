package oracle.jdeveloper.deploy.tk;

/**
 *  All toolkits register and build derive from <b>Toolkit</b>.
 *
 *  @see oracle.jdeveloper.deploy.tk.ToolkitRegistry
 */

public interface Toolkit {}
