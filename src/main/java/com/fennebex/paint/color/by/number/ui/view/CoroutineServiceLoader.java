/*
 * Hands out fixed, one-element iterators of Android coroutine service implementations in place of
 * a service lookup. Each method builds a new instance, wraps it in a list and returns that list's
 * iterator. Any Throwable raised while building it is rethrown as a ServiceConfigurationError, the
 * error type that ServiceLoader iteration reports.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Returns the Android implementations of the coroutine services.
 */
public final class CoroutineServiceLoader {
    /**
     * Returns a raw Iterator over exactly one new AndroidDispatcherFactory, so callers must cast
     * its element themselves.
     */
    public static Iterator mainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{
                    new AndroidDispatcherFactory()
            }).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Same pattern as mainDispatcherFactories, yielding a single new AndroidExceptionPreHandler.
     */
    public static Iterator coroutineExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{
                    new AndroidExceptionPreHandler()
            }).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
