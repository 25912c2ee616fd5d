/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.fennebex.paint.color.by.number.ui.view;

public interface Marker {}
