/*
 * Keeps the registered toolkit providers, keyed by toolkit interface name, and hands them to the
 * framework as recognizers. Each provider is wrapped in a TkProviderAdapter whose recognize just
 * calls the provider's create with the context cast to ToolkitContext. Adding and removing take
 * the map's lock. Lookups return the live per-key list rather than a copy.
 */
package oracle.jdevimpl.deploy.tk.spi;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBContext;
import oracle.jdeveloper.deploy.meta.pattern.builder.OBRecognizer;
import oracle.jdeveloper.deploy.tk.Toolkit;
import oracle.jdeveloper.deploy.tk.spi.AbstractToolkitBuilder;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;
import oracle.jdeveloper.deploy.tk.spi.ToolkitProvider;
import oracle.jdeveloper.deploy.tk.spi.ToolkitProviders;

/**
 * Providers are kept per toolkit interface name; each list is copy-on-write so the list that
 * getRecognizers returns can be read without locking while registration goes on.
 */
public class ToolkitProvidersImpl extends ToolkitProviders {

    @Override
    public void register(String intf, ToolkitProvider provider) {
        // A list is created the first time a name is registered.
        synchronized (toolkitKeyMap_) {
            List<TkProviderAdapter> providers = toolkitKeyMap_.get(intf);
            if (providers == null) {
                providers = new CopyOnWriteArrayList<TkProviderAdapter>();
                toolkitKeyMap_.put(intf, providers);
            }
            TkProviderAdapter tkProvider = new TkProviderAdapter(provider);

            // Duplicates are caught only with assertions on. Otherwise the same provider
            // registered twice under one name appears twice, and unregister later removes both.
            assert (!providers.contains(tkProvider));
            providers.add(tkProvider);
        }
    }


    /**
     * Takes this object's monitor and then the map's, and removes the provider from every key's
     * list; keys whose lists become empty stay in the map.
     */
    public synchronized void unregister(ToolkitProvider provider) {
        synchronized (toolkitKeyMap_) {
            for (String key : toolkitKeyMap_.keySet()) {
                unregister(key, provider);
            }
        }
    }


    public List<OBRecognizer<Element, Toolkit, Context>> getRecognizers(Class classOrIntf) {
        // The lookup key is getName(), which must match the string that register was given for
        // this interface.
        assert (Toolkit.class.isAssignableFrom(classOrIntf));
        // Reads the plain HashMap under its lock, as register writes it.
        List<TkProviderAdapter> ret;
        synchronized (toolkitKeyMap_) {
            ret = toolkitKeyMap_.get(classOrIntf.getName());
        }

        // Unknown types get an immutable empty list. The raw cast reuses the adapter list as a
        // recognizer list, which holds because TkProviderAdapter implements OBRecognizer.
        return ret == null ? Collections.emptyList() : (List<OBRecognizer<Element, Toolkit, Context>>) (List)ret;
    }

    public void unregister(String intf, ToolkitProvider provider) {
        synchronized (toolkitKeyMap_) {
            List<TkProviderAdapter> providers = toolkitKeyMap_.get(intf);
            if (providers == null)
                return;
            // The index advances only when nothing is removed, since remove(i) shifts the next
            // entry into slot i. For example, removing p from [p, p, q]: i=0 removes twice,
            // leaving [q]; q stays and i becomes 1, ending the loop.
            for (int i = 0; i < providers.size();)
                if (providers.get(i).provider_.equals(provider))
                    providers.remove(i);
                else
                    i++;
        }
    }

    /**
     * Adapts one provider to the framework's recognizer interface.
     */
    private static class TkProviderAdapter implements OBRecognizer<Element, Toolkit, Context> {
        final ToolkitProvider provider_;
        WeakReference<ToolkitProvider> ref_;

        TkProviderAdapter(ToolkitProvider provider) {
            provider_ = provider;
        }

        /**
         * Equal when both adapters wrap non-null providers that are equal; an adapter around null
         * equals nothing, not even itself.
         */
        public final boolean equals(Object o) {
            if (!(o instanceof TkProviderAdapter)) return false;
            final TkProviderAdapter other = (TkProviderAdapter)o;
            
            if (provider_ == null || other.provider_ == null) return false;
            
            return provider_.equals(other.provider_);
        }

        /**
         * Ignores recognize and classOrIntf. The framework's context must be a ToolkitContext,
         * such as ToolkitContextImpl, or the cast throws.
         */
        public AbstractToolkitBuilder recognize(Element recognize,
                                                OBContext<Element, Toolkit, Context> context,
                                                Class classOrIntf) {
            return provider_.create((ToolkitContext)context);
        }


        public String toString(){
          return super.toString()+"("+provider_+" )";
        }
        
    }

    /**
     * A plain HashMap, so each read and write goes through synchronized (toolkitKeyMap_).
     */
    private Map<String, List<TkProviderAdapter>> toolkitKeyMap_ = new HashMap<>();


}
