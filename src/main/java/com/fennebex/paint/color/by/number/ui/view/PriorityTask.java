/*
 * Runnable task ordered by its priority. compareTo reverses the integer comparison, so with this
 * task at priority 5 and another at 2 it returns negative. Any object that is not a PriorityTask
 * compares as greater than this task.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.jvm.internal.Intrinsics;

public abstract class PriorityTask  implements Comparable<Object> , Runnable{

    // Higher priority values sort first.
    public abstract int getPriority();

    @Override
    public int compareTo(Object other) {
        Intrinsics.checkNotNull(other, "other");
        if(other instanceof PriorityTask) {
            int priority = getPriority();
            return Intrinsics.compare(((PriorityTask) other).getPriority(), priority);
        } else {
            return -1;
        }
    }
}
