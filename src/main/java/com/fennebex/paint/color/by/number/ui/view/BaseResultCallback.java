/*
 * Abstract base implementing ResultHandler for result type A, adding no members.
 */
package com.fennebex.paint.color.by.number.ui.view;

public abstract class BaseResultCallback<A> implements ResultHandler<A> {
}
