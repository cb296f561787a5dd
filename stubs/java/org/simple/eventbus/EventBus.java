/*
 * register walks the subscriber's class chain, stopping at Object or an android/androidx class,
 * and keeps each one-parameter @Subscriber method as a Target with its boxed parameter type; post
 * picks targets by tag and type, then runs them at once if already on the main thread or else
 * posts them there; unregister drops every target of that object.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for AndroidEventBus (org.simple.eventbus.EventBus): register() collects the object's
 * @Subscriber methods (its class and superclasses); post(event, tag) calls, on the main thread,
 * each one whose tag matches and whose parameter type accepts the event.
 */
public class EventBus {

    static final String DEFAULT_TAG = "default_tag";

    private static final EventBus sDefault = new EventBus();

    private final List<Target> mTargets = new CopyOnWriteArrayList<>();

    private static class Target {
        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> type;

        Target(Object subscriber, Method method, String tag, Class<?> type) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.type = type;
        }
    }

    public static EventBus getDefault() {
        return sDefault;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.") || c.getName().startsWith("androidx.")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s == null || m.getParameterTypes().length != 1) {
                    continue;
                }
                m.setAccessible(true);
                mTargets.add(new Target(subscriber, m, s.tag(), box(m.getParameterTypes()[0])));
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Target t : mTargets) {
            if (t.subscriber == subscriber) {
                mTargets.remove(t);
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(final Object event, String tag) {
        if (event == null) {
            return;
        }
        final List<Target> hits = new ArrayList<>();
        for (Target t : mTargets) {
            if (t.tag.equals(tag) && t.type.isInstance(event)) {
                hits.add(t);
            }
        }
        if (hits.isEmpty()) {
            return;
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (Target t : hits) {
                    invoke(t, event);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Target t : mTargets) {
            if (t.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    private static void invoke(Target t, Object event) {
        try {
            t.method.invoke(t.subscriber, event);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        if (c == int.class) return Integer.class;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }
}
