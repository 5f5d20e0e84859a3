/*
 * Routes calls made on an @Events interface to the listeners attached for that interface.
 * getDispatcher returns a dynamic proxy, and each call on it reads this hub's shared listeners map
 * for the proxy's interface. For every enabled handle, the call is either passed to a nested hub's
 * own dispatcher or made reflectively on the listener method named "on" plus the capitalized event
 * name. The attach methods build a ListenerHandle that covers the interface and its @Events
 * super-interfaces, then register it under each of them; release unregisters it.
 */
package oracle.jdevimpl.deploy.event;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.eventhub.Event;
import oracle.jdeveloper.deploy.eventhub.EventHandler;
import oracle.jdeveloper.deploy.eventhub.EventHub;
import oracle.jdeveloper.deploy.eventhub.Events;

public class EventHubImpl extends EventHub {

    @Override
    public <T> T getDispatcher(Class<T> intf)
            throws IllegalArgumentException {
        // An invalid interface throws IllegalArgumentException before any proxy exists, so every
        // proxy built here is for an @Events interface with at least one public @Event method.
        checkEventsInterface(intf);

        // The unchecked cast holds because the proxy implements only intf; every call on it,
        // Object methods included, goes to a new EventInvocationHandler bound to this hub and
        // intf.
        return (T) Proxy.newProxyInstance(intf.getClassLoader(),
                                          new Class[] { intf },
                                          new EventInvocationHandler(this, intf));
    }

    @Override
    public EventHub.Handle attach(Class intf, Object listener) {
        return attach(intf, listener, true);
    }

    @Override
    public EventHub.Handle attachHub(Class intf, EventHub hub) {
        // Unlike attach, this checks neither the interface nor the listener's methods; events
        // reach the hub through its own dispatcher rather than through on-methods.
        return attachImpl(intf, hub, true);
    }

    @Override
    public EventHub.Handle attachDisabled(Class intf, Object listener) {
        // The handle is registered but dispatch skips it until enable is called on it.
        return attach(intf, listener, false);
    }

    private ListenerHandle attach(Class intf, Object listener, boolean enabled) {
        checkEventsInterface(intf);
        // checkListenerMethods only prints warnings and returns true, so this assertion never
        // blocks attachment.
        Assert.check(checkListenerMethods(listener.getClass()));

        return attachImpl(intf, listener, enabled);
    }

    private ListenerHandle attachImpl(Class intf, Object listener,
                                      boolean enabled) {
        ListenerHandle handle = new ListenerHandle(this, intf, listener);
        // Enabling before register means the handle is already live when a concurrent dispatch
        // first sees it.
        if (enabled) {
            handle.enable();
        }

        register(handle);

        return handle;
    }

    private void register(ListenerHandle handle) {
        // The HashMap itself is guarded by this lock, while each list is a CopyOnWriteArrayList,
        // so dispatch can iterate a list outside the lock as handles come and go.
        synchronized (listeners) {
            // A handle attached for B, where B extends @Events interface A, lands in both lists,
            // so a dispatcher for A also reaches it.
            for (Class cls : handle.categories) {
                List<ListenerHandle> list = listeners.get(cls);
                if (list == null) {
                    list = new CopyOnWriteArrayList<ListenerHandle>();
                    list.add(handle);
                    listeners.put(cls, list);
                } else {
                    list.add(handle);
                }
            }
        }
    }

    private void unregister(ListenerHandle handle) {
        synchronized (listeners) {
            for (Class cls : handle.categories) {
                List<ListenerHandle> list = listeners.get(cls);
                // The list exists because register created one for each category of this same
                // handle, and entries are never removed from the map.
                list.remove(handle);
            }
        }
    }

    private static void checkEventsInterface(Class<?> intf) {
        if (!isInterface(intf)) {
            throw new IllegalArgumentException("Class " + intf.getName() +
                                               " should be an interface");
        }

        if (!isEventsInterface(intf)) {
            throw new IllegalArgumentException("Interface " + intf.getName() +
                                               " should have the @Events annotation");
        }

        // getMethods includes inherited public methods, so an @Event method declared in a
        // super-interface satisfies the check.
        Method[] methods = intf.getMethods();
        boolean found = false;
        for (Method method : methods) {
            Event event = method.getAnnotation(Event.class);
            if (event != null) {
                found = true;
                break;
            }
        }
        if (!found) {
            throw new IllegalArgumentException("Interface " + intf.getName() +
                                               " does not have any public @Event annotations");
        }
    }

    private static boolean checkListenerMethods(Class<?> listenerClass) {
        if (listenerClass == Object.class) {
            return true;
        }

        final Method[] methods = listenerClass.getDeclaredMethods();
        boolean found = false;
        for (Method method : methods) {
            EventHandler annotation =
                method.getAnnotation(EventHandler.class);
            if (annotation != null) {
                if (!Modifier.isPublic(method.getModifiers())) {
                    Assert.println(String.format("WARNING: Method %s in %s is not public.",
                                                 method.getName(),
                                                 listenerClass.getName()));
                } else if (!method.getName().startsWith("on")) {
                    Assert.println(String.format("WARNING: Method %s in %s does not follow naming convention. Should have prefix 'on'",
                                                 method.getName(),
                                                 listenerClass.getName()));
                } else {
                    found = true;
                }
            }
        }
        // This runs per class level, so a superclass with no handlers prints a warning even when
        // the subclass has valid ones.
        if (!found) {
            Assert.println("WARNING: No public Event Handler methods found in " +
                           listenerClass.getName());
        }

        // The result is ignored; recursion ends at Object, which returns true.
        checkListenerMethods(listenerClass.getSuperclass());

        return true;
    }

    private static boolean isEventsInterface(Class<?> intf) {
        return intf.getAnnotation(Events.class) != null;
    }

    private static boolean isInterface(Class<?> intf) {
        return intf.isInterface();
    }

    /**
     * Keyed by events interface and shared by every dispatcher proxy this hub creates.
     */
    private final HashMap<Class, List<ListenerHandle>> listeners =
        new HashMap<Class, List<ListenerHandle>>();

    private static class ListenerHandle implements EventHub.Handle {

        private ListenerHandle(EventHubImpl hub, Class intf, Object listener) {
            this.hub = hub;
            this.categories = getCategories(intf);
            this.listener = listener;
        }

        @Override
        public void enable() {
            isEnabled = true;
        }

        @Override
        public void disable() {
            isEnabled = false;
        }

        @Override
        public void release() {
            if (isReleased) {
                throw new IllegalStateException("Handle already released");
            }
            // Disabling first makes a dispatch that is iterating an older snapshot still holding
            // this handle skip it.
            disable();
            isReleased = true;
            hub.unregister(this);
        }

        static Class[] getCategories(Class intf) {
            ArrayList<Class> categories = new ArrayList<Class>();
            getCategoriesImpl(intf, categories);
            return categories.toArray(new Class[categories.size()]);
        }

        private static void getCategoriesImpl(Class intf,
                                              ArrayList<Class> categories) {
            // The contains check stops an interface reached twice through a diamond from being
            // added again.
            if (!EventHubImpl.isEventsInterface(intf) || categories.contains(intf)) {
                return;
            }

            categories.add(intf);
            for (Class cls : intf.getInterfaces()) {
                getCategoriesImpl(cls, categories);
            }
        }

        final EventHubImpl hub;
        final Class[] categories;
        final Object listener;
        /**
         * Volatile because the proxy reads it without locking, from whatever thread fires the
         * event.
         */
        volatile boolean isEnabled = false;
        boolean isReleased = false;
    }

    private static class EventInvocationHandler implements InvocationHandler {

        private EventInvocationHandler(EventHubImpl hub, Class intf) {
            this.hub = hub;
            this.category = intf;
        }

        @Override
        public Object invoke(Object proxy, Method method,
                             Object[] args) throws IllegalAccessException,
                                                   InvocationTargetException {
            // toString, hashCode and equals answer for the proxy itself and are no events.
            if (method.getDeclaringClass() == Object.class) {
                // equals compares the argument with the proxy by identity; toString and hashCode
                // run on this handler instead.
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
            }
            List<ListenerHandle> listenersList = null;
            synchronized (hub.listeners) {
                // Only the list for the exact category is used, so listeners attached only for a
                // super-interface do not get this interface's events.
                listenersList = hub.listeners.get(category);
            }

            if (listenersList == null) {
                return void.class;
            }

            // Example: an event method "deployStarted" maps to the handler name "onDeployStarted".
            char[] chars = method.getName().toCharArray();
            char[] newChars = new char[chars.length + 2];
            newChars[0] = 'o';
            newChars[1] = 'n';
            newChars[2] = Character.toUpperCase(chars[0]);
            System.arraycopy(chars, 1, newChars, 3, chars.length - 1);
            String methodName = new String(newChars);

            // Iteration runs over a copy-on-write snapshot, so handles attached or released during
            // delivery do not change this pass; an exception from one handle ends delivery to the
            // ones after it.
            for (ListenerHandle handle : listenersList) {
                if (!handle.isEnabled) {
                    continue;
                }

                // Any listener that is an EventHub, however it was attached, is reached through
                // its own dispatcher for the same category.
                if (handle.listener instanceof EventHub) {
                    invokeOnEventHub(category, handle, method, args);
                } else {
                    invokeOnListener(handle, methodName, method, args);
                }
            }
            return void.class;
        }

        private void invokeOnEventHub(Class category, ListenerHandle handle,
                                      Method method,
                                      Object[] arguments) throws IllegalAccessException,
                                                                 InvocationTargetException {
            EventHub hub = (EventHub) handle.listener;
            // A new dispatcher proxy is requested from the nested hub for every event delivered.
            Object dispatcher = hub.getDispatcher(category);
            method.invoke(dispatcher, arguments);
        }

        private void invokeOnListener(ListenerHandle handle, String methodName,
                                      Method intfMethod,
                                      Object[] arguments) throws IllegalAccessException,
                                                                 InvocationTargetException {
            Class<?> listenerClass = handle.listener.getClass();
            Method method = null;
            try {
                // getMethod finds only public methods, inherited ones included, whose parameter
                // types match the interface method's exactly.
                method =
                        findMethod(listenerClass, methodName, intfMethod, arguments);
            } catch (NoSuchMethodException e) {
                // unable to find a method with that name.
                Assert.println("Skipped delivery of event " + methodName +
                               "(...), since method is not defined in " +
                               listenerClass.getName());
                return;
            }

            // Method annotations are not inherited, so an override without @EventHandler is
            // skipped even if the method it overrides has one.
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null) {
                Assert.println("Method " + methodName + " in " +
                               listenerClass.getName() +
                               " skipped. Missing @EventHandler annotation");
                return;
            }
            // Needed so a public method on a non-public listener class can still be invoked
            // reflectively.
            method.setAccessible(true);
            method.invoke(handle.listener, arguments);
        }

        private Method findMethod(Class listenerClass, String methodName,
                                  Method intfMethod,
                                  Object[] arguments) throws NoSuchMethodException {
            return listenerClass.getMethod(methodName,
                                           intfMethod.getParameterTypes());
        }

        final EventHubImpl hub;
        final Class category;
    }

}
