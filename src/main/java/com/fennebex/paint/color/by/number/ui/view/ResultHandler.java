package com.fennebex.paint.color.by.number.ui.view;

/**
 * Marker subtype of AdCallback for type A that adds no members.
 */
public interface ResultHandler<A> extends AdCallback<A> {
}
