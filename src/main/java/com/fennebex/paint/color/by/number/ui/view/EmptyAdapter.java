/*
 * Subclasses AdapterBase with only a no-argument constructor and nothing added.
 */
package com.fennebex.paint.color.by.number.ui.view;

public class EmptyAdapter extends AdapterBase {
    public EmptyAdapter() {
    }
}
