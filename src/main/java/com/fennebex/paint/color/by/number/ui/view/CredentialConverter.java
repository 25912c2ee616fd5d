/*
 * Converts a Firebase AuthCredential by testing it against six credential types in a fixed order
 * and handing it to the matching type's static conversion, with the extra string passed through
 * unchanged. A null credential fails in Preconditions.checkNotNull, and a credential matching none
 * of the six causes an IllegalArgumentException.
 */
package com.fennebex.paint.color.by.number.ui.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzags;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TwitterAuthCredential;
import com.google.firebase.auth.zzd;

public final class CredentialConverter {
    /**
     * 将{@link AuthCredential}类对象转换为{@link zzags}类对象。
     */
    @NonNull
    public static zzags convertCredential(AuthCredential authCredential, @Nullable String str) {
        Preconditions.checkNotNull(authCredential);
        // isAssignableFrom also matches subclasses, so the first listed type that the credential's
        // class extends wins; reordering the checks could change which conversion a subclass gets.
        if (GoogleAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
            return GoogleAuthCredential.j((GoogleAuthCredential) authCredential, str);
        }
        if (FacebookAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
            return FacebookAuthCredential.j((FacebookAuthCredential) authCredential, str);
        }
        if (TwitterAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
            return TwitterAuthCredential.j((TwitterAuthCredential) authCredential, str);
        }
        if (GithubAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
            return GithubAuthCredential.j((GithubAuthCredential) authCredential, str);
        }
        if (PlayGamesAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
            return PlayGamesAuthCredential.j((PlayGamesAuthCredential) authCredential, str);
        }
        if (zzd.class.isAssignableFrom(authCredential.getClass())) {
            return zzd.l((zzd) authCredential, str);
        }
        // Reached by any credential whose class extends none of the six checked types; there is no
        // fallback conversion.
        throw new IllegalArgumentException("Unsupported credential type.");
    }
}
