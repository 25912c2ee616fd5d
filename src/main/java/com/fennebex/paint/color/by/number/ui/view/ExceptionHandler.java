/*
 * Declares a coroutine-context element that handles uncaught exceptions and is found in a context
 * through the singleton HandlerKey. CoroutineHandlerImpls gives Java implementers static fold,
 * get, minusKey and plus methods that forward to the Kotlin Element default implementations,
 * because a Java class does not inherit those interface defaults. handleException receives the
 * failing context and throwable, and it may throw the two reflection exceptions it declares.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import java.lang.reflect.InvocationTargetException;

public interface ExceptionHandler extends CoroutineContext.Element {
    HandlerKey KEY = HandlerKey.INSTANCE;

    public static final class CoroutineHandlerImpls {
        public static <R> R fold(ExceptionHandler coroutineExceptionHandler, R r, Function2<? super R, ? super CoroutineContext.Element, ? extends R> function2) {
            return CoroutineContext.Element.DefaultImpls.fold(coroutineExceptionHandler, r, function2);
        }

        public static <E extends CoroutineContext.Element> E get(ExceptionHandler coroutineExceptionHandler, CoroutineContext.Key<E> contextKey) {
            return CoroutineContext.Element.DefaultImpls.get(coroutineExceptionHandler, contextKey);
        }

        public static CoroutineContext minusKey(ExceptionHandler coroutineExceptionHandler, CoroutineContext.Key<?> contextKey) {
            return CoroutineContext.Element.DefaultImpls.minusKey(coroutineExceptionHandler, contextKey);
        }

        public static CoroutineContext plus(ExceptionHandler coroutineExceptionHandler, CoroutineContext coroutineContext) {
            return CoroutineContext.Element.DefaultImpls.plus(coroutineExceptionHandler, coroutineContext);
        }
    }

    /**
     * A single shared key instance is needed because context lookups compare keys, so every
     * handler must report this same object.
     */
    final class HandlerKey implements CoroutineContext.Key<ExceptionHandler> {
        public static final HandlerKey INSTANCE = new HandlerKey();
    }

    void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

}
