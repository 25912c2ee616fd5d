package com.fennebex.paint.color.by.number.ui.view;

import java.util.Set;

/**
 * Each lookup comes in two forms, keyed by rz0 or by Class.
 */
public interface bz0 {
    <T> u21<T> a(rz0<T> key);

    <T> Set<T> b(rz0<T> key);

    <T> u21<Set<T>> c(rz0<T> key);

    <T> T d(rz0<T> key);

    <T> Set<T> e(Class<T> cls);

    <T> u21<T> f(Class<T> cls);

    <T> t21<T> g(rz0<T> key);

    <T> T get(Class<T> cls);

    <T> t21<T> h(Class<T> cls);
}
