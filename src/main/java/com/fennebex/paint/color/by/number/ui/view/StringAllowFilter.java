/*
 * Supplies one shared predicate that casts its argument to String and leaves the test to a lambda
 * in IntentSanitizer.Builder. and, negate and or are delegated to PredicateDefaults.
 */
package com.fennebex.paint.color.by.number.ui.view;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class StringAllowFilter implements Predicate {
    public static final StringAllowFilter INSTANCE = new StringAllowFilter();

    @Override
    public Predicate and(Predicate other) {
        return PredicateDefaults.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateDefaults.or(this, other);
    }

    @Override
    public final boolean test(Object obj) {
        // A non-String argument fails the cast with ClassCastException. Null passes the cast and
        // reaches the lambda as null.
        return IntentSanitizer.Builder._lambda$new$0((String) obj);
    }
}
