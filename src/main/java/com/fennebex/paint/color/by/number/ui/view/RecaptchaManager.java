/*
 * Hands out reCAPTCHA Enterprise client tasks and tokens for Firebase Auth, keyed by a normalized
 * site key. fetchToken reuses a cached client task for the key unless sync is true; otherwise it
 * goes through fetchClient. fetchClient starts a task from auth.n with the enterprise provider
 * name and continues it with RecaptchaClientContinuation. The client is then chained into a
 * RecaptchaTokenContinuation for the requested action. isEnabled depends only on the separately
 * set zzafj client.
 */
package com.fennebex.paint.color.by.number.ui.view;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.firebase_auth_api.zzafj;
import com.google.android.gms.internal.firebase_auth_api.zzah;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Map;

public final class RecaptchaManager {

    @Nullable
    public zzafj client;
    public RecaptchaClientFactory clientFactory;
    public FirebaseAuth auth;
    public FirebaseAppInfo firebaseApp;
    /**
     * Client tasks by normalized key; this class reads it through getCachedClient, and both
     * continuations receive this manager.
     */
    public Map<String, Task<RecaptchaTasksClient>> clientTasks = new HashMap<>();

    public final Task<RecaptchaTasksClient> fetchClient(@Nullable String siteKey, Boolean sync) {
        final String tenantId = normalizeKey(siteKey);
        // sync is unboxed, so it must not be null; true skips the cache and always starts a new
        // fetch.
        if (!sync.booleanValue()) {
            Task<RecaptchaTasksClient> client = getCachedClient(tenantId);
            if (client != null) {
                return client;
            }
        }
        return this.auth.n("RECAPTCHA_ENTERPRISE").continueWithTask(new RecaptchaClientContinuation(this, tenantId));
    }

    @Nullable
    public final Task<RecaptchaTasksClient> getCachedClient(String str) {
        return this.clientTasks.get(str);
    }

    public RecaptchaManager(FirebaseAppInfo firebaseAppInfo, FirebaseAuth firebaseAuth, RecaptchaClientFactory recaptchaClientFactory) {
        this.firebaseApp = firebaseAppInfo;
        this.auth = firebaseAuth;
        this.clientFactory = recaptchaClientFactory;
    }

    // Empty keys share the wildcard cache entry.
    public static String normalizeKey(@Nullable String str) {
        return zzah.zzc(str) ? "*" : str;
    }

    public RecaptchaManager(FirebaseAppInfo firebaseApp, FirebaseAuth auth) {
        this(firebaseApp, auth, new DefaultRecaptchaClientFactory());
    }

    public static void setClient(RecaptchaManager recaptchaManager, zzafj client) {
        recaptchaManager.client = client;
    }

    public final boolean isEnabled(String str) {
        zzafj current = this.client;
        // False when no client has been set.
        return current != null && current.zzb(str);
    }

    public final Task<String> fetchToken(@Nullable String tenantId, Boolean sync, final RecaptchaAction action) {
        Task<RecaptchaTasksClient> fetchClient;
        final String tenantId2 = normalizeKey(tenantId);
        final Task<RecaptchaTasksClient> cachedClient = getCachedClient(tenantId2);
        // The cache is checked here too, so a hit skips fetchClient; on a miss with sync false,
        // fetchClient repeats the lookup before starting a fetch.
        if (!sync.booleanValue() && cachedClient != null) {
            fetchClient = cachedClient;
        } else {
            fetchClient = fetchClient(tenantId2, sync);
        }
        return fetchClient.continueWithTask(new RecaptchaTokenContinuation(this, action));
    }
}
