/*
 * Handles dependables through an adapterClass entry that records the dependable's class. write
 * copies an AbstractHashDependable's own hash and adds its runtime class name under adapterClass;
 * read loads that class by name and calls its constructor that takes a HashStructure, passing a
 * copy without adapterClass. Each successful read and write prints a warning through
 * Assert.println.
 */
package oracle.jdevimpl.deploy.spi;

import java.lang.reflect.Constructor;

import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.common.AbstractHashDependable;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.providers.AbstractHashDependableIOProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

/** Fallback HashDependableIO provider. It reads any HashStructure
 * that names an "adapterClass" and writes any AbstractHashDependable
 * by copying its HashStructure.
 */

public class LegacyHashDependableIOProvider
  extends AbstractHashDependableIOProvider {

      @Override
    protected boolean canRead(final Element element, final HashStructure hash,
                              final ToolkitContext tkContext, final Cookie cookie) {
        // Only whether ModelUtil.hasLength holds for the adapterClass string is checked here;
        // whether the class can be loaded and built is found out in read.
        String className = hash.getString("adapterClass");
        return ModelUtil.hasLength(className);
    }

      @Override
      protected boolean canWrite(final Element element, final Dependable dependable,
                                 final ToolkitContext tkContext, final Cookie cookie) {
        return dependable instanceof AbstractHashDependable;
    }

      @Override
      protected Dependable read(final Element element, final HashStructure hash,
                              final Cookie cookie) {
        String className = hash.getString("adapterClass");
        try {
            // Class.forName(String) resolves with this provider's class loader, and the class
            // needs a declared constructor taking one HashStructure.
            Class dependableClass = Class.forName(className);
            Constructor dependableConstructor =
                dependableClass.getDeclaredConstructor(HashStructure.class);
            // The copy leaves the caller's hash untouched and drops adapterClass, so the
            // dependable receives only its own data.
            HashStructure originalHash = HashStructure.newInstance();
            hash.copyTo(originalHash);
            originalHash.remove("adapterClass");

            Dependable typedDependable =
                (Dependable) dependableConstructor.newInstance(originalHash);

            Assert.println("Warning: Dependable " + typedDependable.getClass() + " does not have a HashDependableIO module");

            return typedDependable;
        } catch (Exception e) {
            // Any failure, such as a missing class or constructor, a failing constructor or a
            // result that is not a Dependable, is printed and ends in null.
            e.printStackTrace();
        }
        return null;
    }

      @Override
      protected void write(final Element element, final Dependable dependable, final HashStructure hash, final Cookie cookie) {
          assert dependable instanceof AbstractHashDependable;

        ((AbstractHashDependable)dependable).getHashStructure().copyTo(hash);
        String className = dependable.getClass().getName();
        hash.putString("adapterClass", className);

        Assert.println("WARNING: Dependable " + className + " does not have a HashDependableIO module.");
    }

}
