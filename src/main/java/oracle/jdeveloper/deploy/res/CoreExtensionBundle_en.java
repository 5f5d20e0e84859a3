package oracle.jdeveloper.deploy.res;

/**
 * Core extension bundles for English
 */
public class CoreExtensionBundle_en extends CoreExtensionBundle
{
    /*no contents: add English-specific strings here */
}
