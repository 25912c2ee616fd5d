/*
 * Holds an immutable record of a continuation's outcome: its result, optional cancellation
 * callbacks and an optional cancel cause, with value equality over all five fields. A non-null
 * cancelCause marks the record as cancelled, and invokeHandlers hands each present callback to the
 * given continuation. The mask-based constructor and copyDefault let callers fill only some
 * arguments, with the rest coming from null or from an existing record.
 */
package com.fennebex.paint.color.by.number.ui.view;

public final class CompletedContinuation {
    public final Object result;
    public final CancelHandler cancelHandler;
    public final Function1<Throwable, Unit> onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedContinuation(Object result, CancelHandler cancelHandler, Function1<? super Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = (Function1<Throwable, Unit>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    public final boolean isCancelled() {
        return cancelCause != null;
    }

    /**
     * Each handler is passed on only when present, cancelHandler first through cont.j, then
     * onCancellation through cont.k; with both null nothing is called.
     */
    public final void invokeHandlers(ei3<?> cont, Throwable cause) {
        CancelHandler handler = this.cancelHandler;
        if (handler != null) cont.j(handler, cause);
        Function1<Throwable, Unit> c = this.onCancellation;
        if (c != null) cont.k(c, cause);
    }

    // Bits of mask select which arguments fall back to their default of null.
    public CompletedContinuation(Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, DefaultConstructorMarker marker) {
        // Bit 1, for result, is never tested, so result is always taken as given; mask 6 (bits 2
        // and 4) nulls cancelHandler and onCancellation and keeps the rest.
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, (mask & 8) != 0 ? null : idempotentResume, (mask & 16) != 0 ? null : cancelCause);
    }

    // Bits of mask select which arguments are taken from $this instead.
    public static CompletedContinuation copyDefault(CompletedContinuation $this, Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, Object marker) {
        // Each set bit keeps that field from $this; mask 31 yields a copy equal to $this, while
        // mask 0 uses every passed argument.
        return $this.copy(
                (mask & 1) != 0 ? $this.result : result,
                (mask & 2) != 0 ? $this.cancelHandler : cancelHandler,
                (mask & 4) != 0 ? $this.onCancellation : onCancellation,
                (mask & 8) != 0 ? $this.idempotentResume : idempotentResume,
                (mask & 16) != 0 ? $this.cancelCause : cancelCause
        );
    }

    public final CompletedContinuation copy(Object result, CancelHandler cancelHandler, Function1<? super Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause) {
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CompletedContinuation)) return false;
        CompletedContinuation that = (CompletedContinuation) other;
        // Equal only if Intrinsics.a holds for each of the five field pairs, checked in
        // declaration order.
        if (!Intrinsics.a(this.result, that.result)) return false;
        if (!Intrinsics.a(this.cancelHandler, that.cancelHandler)) return false;
        if (!Intrinsics.a(this.onCancellation, that.onCancellation)) return false;
        if (!Intrinsics.a(this.idempotentResume, that.idempotentResume)) return false;
        if (!Intrinsics.a(this.cancelCause, that.cancelCause)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields add 0, so with every field null the hash is 0; each step multiplies by 31,
        // with ordinary int overflow wrapping.
        int result = this.result == null ? 0 : this.result.hashCode();
        result = 31 * result + (cancelHandler == null ? 0 : cancelHandler.hashCode());
        result = 31 * result + (onCancellation == null ? 0 : onCancellation.hashCode());
        result = 31 * result + (idempotentResume == null ? 0 : idempotentResume.hashCode());
        result = 31 * result + (cancelCause == null ? 0 : cancelCause.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", " +
                "onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", " +
                "cancelCause=" + this.cancelCause + ')';
    }
}
