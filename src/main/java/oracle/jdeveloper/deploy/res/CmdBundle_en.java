package oracle.jdeveloper.deploy.res;

/**
 * Logging and command bundles for English
 */
public class CmdBundle_en extends CmdBundle
{
  // no contents: add English-specific strings here
}
