/*
 * Invokes a target through ReflectionUtils from one shared instance and rethrows anything that
 * escapes unchanged, checked exceptions included.
 */
package com.fennebex.paint.color.by.number.ui.view;

public final class RethrowingInvoker implements Invoker {

    public static final RethrowingInvoker INSTANCE = new RethrowingInvoker();

    @Override
    public final void accept(Object target, Object context) {
        try {
            ReflectionUtils.invoke(target, (InvokeContext) context);
            throw null;
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows any Throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as it is while the compiler
        // requires no throws clause.
        throw (T) thrown;
    }
}
