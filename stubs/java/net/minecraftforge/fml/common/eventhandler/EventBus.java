// Stand-in of Forge 14.23.5's EventBus: @SubscribeEvent methods of registered instances (or the
// static ones of registered classes), dispatched by event type, generic type argument and
// priority; a cancelled event skips the listeners that do not receive cancelled events.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static final class Listener {
        final Object target;
        final Method method;
        final Class<?> eventType;
        final Type genericType;
        final SubscribeEvent annotation;

        Listener(Object target, Method method) {
            this.target = target;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            Type parameter = method.getGenericParameterTypes()[0];
            this.genericType = parameter instanceof ParameterizedType
                ? ((ParameterizedType) parameter).getActualTypeArguments()[0] : null;
            this.annotation = method.getAnnotation(SubscribeEvent.class);
            method.setAccessible(true);
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) return false;
            return !(event instanceof GenericEvent) || !(genericType instanceof Class)
                || genericType == ((GenericEvent<?>) event).getGenericType();
        }
    }

    private final List<Listener> listeners = new ArrayList<Listener>();

    /**
     * Forge ignores a target that is already registered. Here a second registration adds its
     * listeners again, so each event reaches them twice.
     */
    public synchronized void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
            if (Modifier.isStatic(method.getModifiers()) != isClass) continue;
            if (method.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
            }
            listeners.add(new Listener(isClass ? null : target, method));
        }
    }

    public synchronized void unregister(Object target) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            Listener listener = listeners.get(i);
            if (listener.target == target || (listener.target == null && listener.method.getDeclaringClass() == target)) {
                listeners.remove(i);
            }
        }
    }

    /** Returns whether the event ended up cancelled. */
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<Listener>(listeners);
        }
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : snapshot) {
                if (listener.annotation.priority() != priority || !listener.accepts(event)) continue;
                if (event.isCanceled() && !listener.annotation.receiveCanceled()) continue;
                try {
                    listener.method.invoke(listener.target, event);
                } catch (InvocationTargetException e) {
                    // Forge hands the failure to its exception handler, which logs it before
                    // rethrowing; here it is only rethrown.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new IllegalStateException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event.isCanceled();
    }
}
