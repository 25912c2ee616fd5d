package com.fennebex.paint.color.by.number.ui.view;

public abstract class ErrorMapper {
  /**
   * Selects the throwable-to-throwable mapping for the given exception class.
   */
  public abstract Consumer<Throwable, Throwable> mapperFor(Class<? extends Throwable> xClass);
}
