/*
 * Runtime-retained marker for method parameters with an encoded flag that defaults to false, read
 * through reflection.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface EncodedParameter {
    boolean encoded() default false;
}
