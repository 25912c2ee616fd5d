/*
 * Static helpers over a Firebase ComponentContainer. They resolve an instance, a deferred handle,
 * a provider or a set of instances, keyed either by a Qualified key or by a Class wrapped as an
 * unqualified key.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public final class ContainerExtensionsKt {
    public static Object getInstanceOrNull(ComponentContainer container, Qualified key) {
        Provider provider = container.getProvider(key);
        // When no provider is registered for the key, this returns null instead of calling get.
        return provider == null ? null : provider.get();
    }

    /**
     * Each Class lookup goes through a key built by Qualified.unqualified.
     */
    public static Object getInstance(ComponentContainer container, Class type) {
        return container.get(Qualified.unqualified(type));
    }

    public static Deferred getProvider(ComponentContainer container, Class type) {
        return container.getDeferred(Qualified.unqualified(type));
    }

    public static Provider getBindingOrNull(ComponentContainer container, Class type) {
        return container.getProvider(Qualified.unqualified(type));
    }

    public static Set getAllInstances(ComponentContainer container, Qualified key) {
        // The set provider is resolved immediately, and the result is cast to a raw Set.
        return (Set)container.setOfProvider(key).get();
    }

    public static Set getAllInstancesOf(ComponentContainer container, Class type) {
        return container.setOf(Qualified.unqualified(type));
    }
}
