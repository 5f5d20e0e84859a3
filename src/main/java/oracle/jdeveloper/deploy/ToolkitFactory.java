/*
 * Static helpers fetch a ToolkitBuilder from the ToolkitRegistry singleton for a context and a
 * requested class or interface, then build toolkits with it. Each operation comes in a deprecated
 * form that also takes an Element and a current form without it. The build helpers call
 * buildAllToolkits, the narrowBuild helpers call narrowBuildToolkits, and the First helpers return
 * element 0 of a no-argument narrow build. The OrNull helpers turn a ToolkitBuildException into a
 * null result instead of throwing.
 */
package oracle.jdeveloper.deploy;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;
import oracle.jdeveloper.deploy.tk.ToolkitBuilder;
import oracle.jdeveloper.deploy.tk.ToolkitRegistry;

/**
 * Helpers for obtaining toolkit builders from the ToolkitRegistry and
 * building toolkits with them.
 */

public interface ToolkitFactory {



    /**
     * Nested in an interface, so it is implicitly public and static, and it holds only static
     * helpers.
     */
    public static class Utils {

        /**
         * Looks up the registry singleton on every call; nothing is cached here.
         */
        @Deprecated
        public static ToolkitBuilder getBuilder(Element element, Context context, Class classOrIntf) throws ToolkitBuildException {
            ToolkitRegistry tkreg = ToolkitRegistry.getInstance();
            ToolkitBuilder tkBuilder =  tkreg.getBuilder(element, context, classOrIntf);
            return tkBuilder;
        }
        /**
         * Same lookup without an Element; every undeprecated helper below goes through it.
         */
        public static ToolkitBuilder getBuilder(Context context, Class classOrIntf) throws ToolkitBuildException {
            ToolkitRegistry tkreg = ToolkitRegistry.getInstance();
            ToolkitBuilder tkBuilder =  tkreg.getBuilder(context, classOrIntf);
            return tkBuilder;
        }

        @Deprecated
        public static <T> T[] build(Element element, Context context, 
                                             Class<T> classOrIntf, T[] built) throws ToolkitBuildException {
          return getBuilder(element, context, 
                                          classOrIntf).buildAllToolkits(built);
        }

        /**
         * Exceptions from the lookup or the build propagate; the built array is handed unchanged
         * to buildAllToolkits.
         */
        public static <T> T[] build(Context context, 
                                             Class<T> classOrIntf, T[] built) throws ToolkitBuildException {
          return getBuilder(context, 
                                          classOrIntf).buildAllToolkits(built);
        }

        @Deprecated
        public static <T> T[] buildOrNull(Element element, Context context, 
                                  Class<T> classOrIntf, T[] built) {
          T[] tks = null;
          // Only ToolkitBuildException is caught, whether thrown by the lookup or by the build;
          // other runtime exceptions still propagate.
          try {
              ToolkitBuilder tkBuilder = getBuilder(element, context, classOrIntf);
              tks = tkBuilder.buildAllToolkits(built);
          } catch (ToolkitBuildException tkbe) {
          }
          // A null here means either a failed lookup or build, or a null result from the builder
          // itself.
          return tks;
        }

        public static <T> T[] buildOrNull(Context context, 
                                  Class<T> classOrIntf, T[] built) {
          T[] tks = null;
          try {
              ToolkitBuilder tkBuilder = getBuilder(context, classOrIntf);
              tks = tkBuilder.buildAllToolkits(built);
          } catch (ToolkitBuildException tkbe) {
          }
          return tks;
        }

        @Deprecated
        public static <T> T[] narrowBuild(Element element, Context context, 
                                               Class<T> classOrIntf, T[] built) throws ToolkitBuildException {
            return getBuilder(element, context, 
                              classOrIntf).narrowBuildToolkits(built);
        }

        /**
         * Same as build, but calls narrowBuildToolkits instead of buildAllToolkits.
         */
        public static <T> T[] narrowBuild(Context context, Class<T> classOrIntf, T[] built)
        throws ToolkitBuildException {
            return getBuilder(context, 
                              classOrIntf).narrowBuildToolkits(built);
        }

        @Deprecated
        public static <T> T[] narrowBuildOrNull(Element element, Context context, 
                                               Class<T> classOrIntf, T[] built) {
          T[] tks = null;
          try {
              ToolkitBuilder tkBuilder = getBuilder(element, context, classOrIntf);
              tks = tkBuilder.narrowBuildToolkits(built);
          } catch (ToolkitBuildException tkbe) {
          }
          return tks;
        }

        public static <T> T[] narrowBuildOrNull(Context context, 
                                               Class<T> classOrIntf, T[] built) {
          T[] tks = null;
          try {
              ToolkitBuilder tkBuilder = getBuilder(context, classOrIntf);
              tks = tkBuilder.narrowBuildToolkits(built);
          } catch (ToolkitBuildException tkbe) {
          }
          return tks;
        }

        @Deprecated
        public static <T> T narrowBuildFirst(Element element, Context context, 
                                             Class<T> classOrIntf) throws ToolkitBuildException {
            return (T)getBuilder(element, context, classOrIntf).narrowBuildToolkits()[0];
        }

        public static <T> T narrowBuildFirst(Context context, 
                                             Class<T> classOrIntf) throws ToolkitBuildException {
            // Takes index 0 of the no-argument narrow build, so an empty result throws
            // ArrayIndexOutOfBoundsException. The cast to T is unchecked because of erasure, so a
            // wrong element type fails only where the caller uses the value.
            return (T)getBuilder(context, classOrIntf).narrowBuildToolkits()[0];
        }

        @Deprecated
        public static <T> T narrowBuildFirstOrNull(Element element, Context context, 
                                             Class<T> classOrIntf) {
          T tk = null;
          try {
              ToolkitBuilder tkBuilder = getBuilder(element, context, classOrIntf);
              tk = (T)tkBuilder.narrowBuildToolkits()[0];
          } catch (ToolkitBuildException tkbe) {
          }
          return tk;
        }

        public static <T> T narrowBuildFirstOrNull(Context context, 
                                             Class<T> classOrIntf) {
            T tk = null;
            try {
                ToolkitBuilder tkBuilder = getBuilder(context, classOrIntf);
                // Only ToolkitBuildException becomes null; an empty result array still throws
                // ArrayIndexOutOfBoundsException out of this method.
                tk = (T)tkBuilder.narrowBuildToolkits()[0];
            } catch (ToolkitBuildException tkbe) {
            }
            return tk;
        }

    }

}
