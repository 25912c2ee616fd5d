/*
 * Interface extending BaseListener without declaring any methods of its own.
 */
package com.fennebex.paint.color.by.number.ui.view;

public interface EventCallback extends BaseListener {
}
