package oracle.jdeveloper.deploy.res;

/**
 * JAR resource bundles for English
 */
public class JarBundle_en extends JarBundle
{

}
