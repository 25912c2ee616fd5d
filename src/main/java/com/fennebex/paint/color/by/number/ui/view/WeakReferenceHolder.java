/*
 * Holds a weak reference that set replaces, so the stored value can still be garbage collected.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.lang.ref.WeakReference;

public final class WeakReferenceHolder {

	public WeakReference ref;

	public final void set(Object value) {
		this.ref = new WeakReference(value);
	}
}
