/*
 * Describes a range by its start and inclusive end, with static helpers that test membership and
 * emptiness through compareTo.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.jvm.internal.Intrinsics;

public interface ClosedRange<T extends Comparable<? super T>> {
    T getStart();
    T getEndInclusive();

    final class DefaultImpls {
        /**
         * Both bounds count: with start 1 and end 5, values 1 and 5 pass and 6 fails.
         */
        public static <T extends Comparable<? super T>> boolean contains(ClosedRange<T> $this, T value) {
            Intrinsics.checkNotNullParameter(value, "value");
            return value.compareTo($this.getStart()) >= 0 && value.compareTo($this.getEndInclusive()) <= 0;
        }

        /**
         * Empty only when start sorts after end, so a range 3..3 holds one value and is not empty.
         */
        public static <T extends Comparable<? super T>> boolean isEmpty(ClosedRange<T> $this) {
            return $this.getStart().compareTo($this.getEndInclusive()) > 0;
        }
    }
}
