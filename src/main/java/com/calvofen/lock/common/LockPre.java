/*
 * Persists one boolean flag under the key "watch" in the private "lock_pre" preferences, through a
 * lazily created shared instance. init must run before any getter or setter, because each one
 * checks that the preferences were loaded and fails if they were not. The three accessors are
 * synchronized on the instance.
 */
package com.calvofen.lock.common;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LockPre {
    public static final Companion Companion = new Companion(null);
    private SharedPreferences sharedPreferences;
    private final String WATCH;

    private LockPre() {
        WATCH = "watch";
    }

    public LockPre(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A later call replaces the reference, and the file name stays the same.
        sharedPreferences = context.getSharedPreferences("lock_pre", Context.MODE_PRIVATE);
    }

    public final synchronized void setHasClickWatchAd() {
        Intrinsics.checkNotNull(sharedPreferences);
        // apply updates the in-memory value at once and writes it to disk in the background, so a
        // read made right after this returns true.
        sharedPreferences.edit().putBoolean(WATCH, true).apply();
    }

    public final synchronized void resetClickWatchAd() {
        Intrinsics.checkNotNull(sharedPreferences);
        sharedPreferences.edit().putBoolean(WATCH, false).apply();
    }

    /**
     * Returns true only after setHasClickWatchAd. It returns false before any write and after
     * resetClickWatchAd.
     */
    public final synchronized boolean hasClickedWatchAd() {
        Intrinsics.checkNotNull(sharedPreferences);
        return sharedPreferences.getBoolean(WATCH, false);
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final LockPre getInstance() {
            return LockPre.instanceDelegate.getValue();
        }
    }

    /**
     * SYNCHRONIZED mode makes the first getInstance call build the instance through LockPreFactory
     * exactly once, even across threads.
     */
    private static final Lazy<LockPre> instanceDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, LockPreFactory.INSTANCE);

}
