/*
 * RxJava source and emitter that also holds a value that can be read and set, and compares two
 * values for sameness.
 */
package com.fennebex.paint.color.by.number.ui.view;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

public interface MutableValue<T> extends ObservableSource<T>, ObservableEmitter<T> {
  T getValue();
  void setValue(T value);
  boolean isSameValue(T v1, T v2);
}
