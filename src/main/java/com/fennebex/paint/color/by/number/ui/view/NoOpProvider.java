/*
 * Shared Provider2 whose get() runs ProviderSupport.check() and then returns null.
 */
package com.fennebex.paint.color.by.number.ui.view;

public final class NoOpProvider implements Provider2 {
    public static final NoOpProvider INSTANCE = new NoOpProvider();

    @Override
    public final Object get() {
        ProviderSupport.check();
        return null;
    }
}
