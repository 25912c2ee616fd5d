package com.calvofen.lock.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory used by the lazy holder; the 0 passed to super matches the no-argument invoke.
 */
public final class LockPre$Companion$instance$2 extends Lambda<LockPre> implements Function0<LockPre> {
    public static final LockPre$Companion$instance$2 INSTANCE = new LockPre$Companion$instance$2();

    public LockPre$Companion$instance$2() {
        super(0);
    }

    @Override
    public final LockPre invoke() {
        return new LockPre(null);
    }
}
