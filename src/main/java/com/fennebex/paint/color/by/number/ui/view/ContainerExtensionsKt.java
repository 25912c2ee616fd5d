package com.fennebex.paint.color.by.number.ui.view;

import java.util.Set;

public final class ContainerExtensionsKt {
    public static Object getInstanceOrNull(bz0 container, rz0 key) {
        u21 provider = container.a(key);
        // Returns null when the container holds no binding for the key. Otherwise it asks the
        // binding for an instance.
        return provider == null ? null : provider.get();
    }

    /**
     * Each Class lookup goes through a key built by rz0.b.
     */
    public static Object getInstance(bz0 container, Class type) {
        return container.d(rz0.b(type));
    }

    public static t21 getProvider(bz0 container, Class type) {
        return container.g(rz0.b(type));
    }

    public static u21 getBindingOrNull(bz0 container, Class type) {
        return container.a(rz0.b(type));
    }

    public static Set getAllInstances(bz0 container, rz0 key) {
        // The set is fetched through get() each call, so the result is not cached here.
        return (Set)container.c(key).get();
    }

    public static Set getAllInstancesOf(bz0 container, Class type) {
        return container.b(rz0.b(type));
    }
}
