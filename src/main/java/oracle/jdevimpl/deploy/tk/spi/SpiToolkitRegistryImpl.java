/*
 * Lets a toolkit provider, through its context, ask for other builders. Both createBuilder forms
 * call the inherited createOBBuilder and copy the resulting list into an AbstractToolkitBuilder
 * array. narrow filters an array with a Narrower that compares builders by whether their
 * getTypeForNarrow types are assignable.
 */
package oracle.jdevimpl.deploy.tk.spi;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.meta.pattern.builder.Narrower;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBBuilder;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBContext;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBSpiRecognizer;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.SpiToolkitRegistry;

public class SpiToolkitRegistryImpl extends OBSpiRecognizer<Element, Toolkit, Context>
    implements SpiToolkitRegistry {

    SpiToolkitRegistryImpl(OBContext<Element, Toolkit, Context> context) {
        super(context);
    }

    public AbstractToolkitBuilder[] createBuilder(Element recognize, Class type) {
        List<OBBuilder<Element, Toolkit, Context>> builders =
            super.createOBBuilder(recognize, type);
        // The array is exactly the list's size; an element that is not an AbstractToolkitBuilder
        // raises ArrayStoreException.
        return builders.toArray(new AbstractToolkitBuilder[builders.size()]);
    }

    /**
     * Same as above, with an explicit IDE context passed through to createOBBuilder.
     */
    public AbstractToolkitBuilder[] createBuilder(Element recognize, Context context,
                                       Class type) {
        List<OBBuilder<Element, Toolkit, Context>> builders =
            super.createOBBuilder(recognize, context, type);
        return builders.toArray(new AbstractToolkitBuilder[builders.size()]);
    }

    public AbstractToolkitBuilder[] narrow(AbstractToolkitBuilder[] builders) 
    {
        // An anonymous Narrower is created per call; it supplies the type comparison and typed
        // array creation used by the inherited narrow.
        return new Narrower<AbstractToolkitBuilder>() {

            public boolean isBassignableToA(AbstractToolkitBuilder a, AbstractToolkitBuilder b) {
                // True when b's narrow type is a's or a subtype of it; for example, a typed
                // Toolkit and b typed as a Toolkit subinterface gives true, and the reverse gives
                // false.
                return a.getTypeForNarrow().isAssignableFrom (b.getTypeForNarrow());
            }

            public AbstractToolkitBuilder[] newArray(int size) {
                return new AbstractToolkitBuilder[size];
            }
        }.narrow(builders);
    }
}
