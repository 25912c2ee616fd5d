/*
 * Contract for picking a function that maps a throwable of the given class.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.jvm.functions.Function1;

public abstract class ErrorMapper {
  public abstract Function1<Throwable, Throwable> mapperFor(Class<? extends Throwable> xClass);
}
