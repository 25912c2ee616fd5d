package com.fennebex.paint.color.by.number.ui.view;

import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

/**
 * Each lookup comes in two forms, keyed by Qualified or by Class.
 */
public interface bz0 {
    <T> Provider<T> a(Qualified<T> key);

    <T> Set<T> b(Qualified<T> key);

    <T> Provider<Set<T>> c(Qualified<T> key);

    <T> T d(Qualified<T> key);

    <T> Set<T> e(Class<T> cls);

    <T> Provider<T> f(Class<T> cls);

    <T> Deferred<T> g(Qualified<T> key);

    <T> T get(Class<T> cls);

    <T> Deferred<T> h(Class<T> cls);
}
