/*
 * Exposes a type's raw class, its annotations and an owning descriptor.
 */
package com.fennebex.paint.color.by.number.ui.view;

public interface TypeDescriptor {

    Class<?> getRawType();

    AnnotationEntry[] getAnnotations();

    TypeDescriptor getOwner();
}
