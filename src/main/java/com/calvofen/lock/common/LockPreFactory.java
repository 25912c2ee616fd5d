/*
 * Zero-argument function that builds a new LockPre; the lazy delegate in LockPre calls it once to
 * create the shared instance.
 */
package com.calvofen.lock.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LockPreFactory extends Lambda<LockPre> implements Function0<LockPre> {
    public static final LockPreFactory INSTANCE = new LockPreFactory();

    public LockPreFactory() {
        super(0);
    }

    @Override
    public final LockPre invoke() {
        return new LockPre(null);
    }
}
