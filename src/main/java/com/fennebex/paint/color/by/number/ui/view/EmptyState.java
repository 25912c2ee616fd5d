/*
 * Coroutine job state that holds no handler list, only an active flag; getList returns null in
 * both cases, and toString prints Empty{Active} or Empty{New}.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

public final class EmptyState implements Incomplete {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public NodeList getList() {
        return null;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public String toString() {
        return "Empty{" + (isActive() ? "Active" : "New") + '}';
    }
}
