/*
 * Pairs two predicates and leaves their combination to PredicateSupport. test passes both
 * predicates and the input to evaluate, while and, or and negate wrap this instance through the
 * matching PredicateSupport helper.
 */
package com.fennebex.paint.color.by.number.ui.view;

import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {
    public final Predicate first;
    public final Predicate second;

    public CombinedPredicate(Predicate first, Predicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Predicate and(Predicate next) {
        return PredicateSupport.and(this, next);
    }

    @Override
    public Predicate negate() {
        return PredicateSupport.negate(this);
    }

    @Override
    public Predicate or(Predicate next) {
        return PredicateSupport.or(this, next);
    }

    @Override
    public final boolean test(Object input) {
        return PredicateSupport.evaluate(first, second, input);
    }
}
