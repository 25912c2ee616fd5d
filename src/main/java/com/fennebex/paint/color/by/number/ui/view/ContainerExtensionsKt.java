package com.fennebex.paint.color.by.number.ui.view;

import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public final class ContainerExtensionsKt {
    public static Object getInstanceOrNull(bz0 container, Qualified key) {
        Provider provider = container.a(key);
        // Returns null when the container holds no binding for the key. Otherwise it asks the
        // binding for an instance.
        return provider == null ? null : provider.get();
    }

    /**
     * Each Class lookup goes through a key built by Qualified.b.
     */
    public static Object getInstance(bz0 container, Class type) {
        return container.d(Qualified.unqualified(type));
    }

    public static Deferred getProvider(bz0 container, Class type) {
        return container.g(Qualified.unqualified(type));
    }

    public static Provider getBindingOrNull(bz0 container, Class type) {
        return container.a(Qualified.unqualified(type));
    }

    public static Set getAllInstances(bz0 container, Qualified key) {
        // The set is fetched through get() each call, so the result is not cached here.
        return (Set)container.c(key).get();
    }

    public static Set getAllInstancesOf(bz0 container, Class type) {
        return container.b(Qualified.unqualified(type));
    }
}
