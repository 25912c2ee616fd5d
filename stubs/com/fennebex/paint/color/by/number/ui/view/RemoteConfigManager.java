/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served, and the
 * service cannot be reached). No value ever comes from a server: a fetch completes at once with
 * nothing new and activate changes nothing, so the app keeps its defaults.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }
}
