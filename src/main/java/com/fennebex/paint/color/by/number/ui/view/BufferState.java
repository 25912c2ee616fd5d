/*
 * Mutable holder of a working int buffer and its cursor fields. The buffer starts null with offset
 * and limit at 0, and each instance gets its own pending list.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.ArrayList;

public final class BufferState {
    public int[] buffer = null;

    public int offset = 0;

    public int limit = 0;

    public BufferSource source;

    public int level;

    public final ArrayList pending;

    public int depth;

    public int state;

    public int mark;

    public int count;

    public boolean finished;

    public int marker;

    {
        this.pending = new ArrayList();
        mark = 0;
    }
}
