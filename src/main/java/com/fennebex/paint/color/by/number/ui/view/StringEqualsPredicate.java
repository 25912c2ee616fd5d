/*
 * A predicate that matches values equal to a fixed string. A non-String value throws
 * ClassCastException, and a null expected throws on test.
 */
package com.fennebex.paint.color.by.number.ui.view;

import androidx.core.util.Predicate;

final public class StringEqualsPredicate implements Predicate {
    public final String expected;

    public StringEqualsPredicate(String expected) {
        this.expected = expected;
    }

    @Override
    public boolean test(Object value) {
        return expected.equals((String)value);
    }
}
