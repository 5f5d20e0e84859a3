/*
 * Expands a DataContainer requested at CHILDREN depth into the dependables of all its deployment
 * profiles. canCreate binds the toolkit context. createDependables builds a derived Context whose
 * SpiData asks for SELF depth with the container as parent. For each profile it asks the main
 * toolkit registry for DependableFactory toolkits under that context and collects every dependable
 * they create. A profile whose builder fails is reported and skipped.
 */
package oracle.jdevimpl.deploy.spi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.model.DataContainer;
import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.DeploymentProfiles;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.spi.DependableFactory;
import oracle.jdeveloper.deploy.spi.providers.AbstractDependableFactoryProvider;
import oracle.jdeveloper.deploy.tk.ToolkitBuildException;
import oracle.jdeveloper.deploy.tk.ToolkitBuilder;
import oracle.jdeveloper.deploy.tk.ToolkitRegistry;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

public class ProfilesDependableFactoryProvider extends AbstractDependableFactoryProvider {
    protected boolean canCreate(Element element, ToolkitContext tkContext,
                                Cookie cookie) {
        if (!(element instanceof DataContainer)) {
            return false;
        }
        DependableFactory.SpiData spi = new DependableFactory.SpiData(tkContext.getIdeContext());
        if (spi.getDepth() != oracle.jdeveloper.deploy.DependableFactory.Parms.Depth.CHILDREN) {
            return false;
        }
        cookie.bind(ToolkitContext.class, tkContext);
        return true;
    }
    protected Dependable[] createDependables(Element element, Cookie cookie) {
        ToolkitContext tkContext = cookie.get(ToolkitContext.class);
        DataContainer dc = (DataContainer)element;
        Context dcContext = tkContext.getIdeContext();
        // The spi settings below are written into this separate Context built from dcContext, and
        // the per-profile builders receive this one.
        Context spiContext = new Context(dcContext);
        DependableFactory.SpiData spi = new DependableFactory.SpiData(spiContext);
        // SELF with the container as parent is what per-profile providers such as
        // ProfileDependableFactoryProvider require: depth SELF and a DataContainer parent.
        spi.setDepth(oracle.jdeveloper.deploy.DependableFactory.Parms.Depth.SELF);
        spi.setParent(dc);
        ToolkitRegistry tkReg = tkContext.getMainToolkitRegistry();
        ArrayList<Dependable> deps = new ArrayList<Dependable>();
        DeploymentProfiles profiles = DeploymentProfiles.getInstance(dc, dcContext);
        for (Iterator<Profile> iter = profiles.iterator(); iter.hasNext(); ) {
            Profile p = iter.next();
            try {
                ToolkitBuilder builder =
                    tkReg.getBuilder(p, spiContext, DependableFactory.class);
                DependableFactory[] factories =
                    builder.narrowBuildToolkits(new DependableFactory[0]);
                for (DependableFactory df : factories) {
                    Dependable[] ds = df.createDependables();
                    Collections.addAll(deps, ds);
                }
            } catch (ToolkitBuildException e) {
                Assert.printStackTrace(String.format("Could not build DependableNodeFactory for %s (%s)",
                                                     p.getName(),p.getClass().getName()));
            }
        }
        // A container without profiles yields an empty array.
        return deps.toArray(new Dependable[deps.size()]);
    }
    
    @Override
    protected Class getTypeForNarrow() {
        return DeploymentProfiles.class;
    }

}
