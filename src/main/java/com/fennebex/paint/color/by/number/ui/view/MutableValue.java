package com.fennebex.paint.color.by.number.ui.view;

public interface MutableValue<T> extends ObservableValue<T>, ValueEmitter<T> {
  T getValue();
  void setValue(T value);
  /**
   * Implementations decide what counts as the same value, instead of relying on equals.
   */
  boolean isSameValue(T v1, T v2);
}
