/*
 * Immutable record of an installation's registration status and token, built with AutoValue. Each
 * with-, clear- and reset method copies the current values through toBuilder, changes a few of
 * them and returns a new instance, leaving the receiver unchanged. The is- methods only test the
 * status field.
 */
package com.fennebex.paint.color.by.number.ui.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class InstallationState {

    /**
     * Assigned in the static block from the builder() defaults, so it has status
     * ATTEMPT_MIGRATION, zero times and null strings. isMigrating and isNotGeneratedOrMigrating
     * both report true for it.
     */
    public static @NonNull InstallationState EMPTY;

    /**
     * Presets the status and both long values so that build() succeeds without further setters.
     * Nullable properties left unset come out null.
     */
    public static @NonNull Builder builder() {
        return new AutoValue_InstallationState.Builder()
                .setCreationTime(0L)
                .setStatus(InstallationRegistry.Status.ATTEMPT_MIGRATION)
                .setTokenExpiry(0L);
    }

    static {
        InstallationState.EMPTY = InstallationState.builder().build();
    }

    public abstract @Nullable String getToken();

    public abstract long getTokenExpiry();

    public abstract @Nullable String getAppId();

    public abstract @Nullable String getErrorMessage();

    public abstract @Nullable String getFid();

    public abstract @NonNull InstallationRegistry.Status getStatus();

    public abstract long getCreationTime();

    public boolean isRegistrationError() {
        return this.getStatus() == InstallationRegistry.Status.REGISTER_ERROR;
    }

    /**
     * True for both NOT_GENERATED and ATTEMPT_MIGRATION, so it covers the status produced by reset
     * and the status of EMPTY.
     */
    public boolean isNotGeneratedOrMigrating() {
        return this.getStatus() == InstallationRegistry.Status.NOT_GENERATED || this.getStatus() == InstallationRegistry.Status.ATTEMPT_MIGRATION;
    }

    public boolean isRegistered() {
        return this.getStatus() == InstallationRegistry.Status.REGISTERED;
    }

    public boolean isUnregistered() {
        return this.getStatus() == InstallationRegistry.Status.UNREGISTERED;
    }

    public boolean isMigrating() {
        return this.getStatus() == InstallationRegistry.Status.ATTEMPT_MIGRATION;
    }

    public @NonNull InstallationState withToken(@NonNull String authToken, long newTokenExpiry, long creationTime) {
        return this.toBuilder().setToken(authToken).setTokenExpiry(newTokenExpiry).setCreationTime(creationTime).build();
    }

    /**
     * Nulls only the token. The expiry and creation time keep their old values.
     */
    public @NonNull InstallationState clearToken() {
        return this.toBuilder().setToken(null).build();
    }

    public @NonNull InstallationState withRegistrationError(@NonNull String errorMessage) {
        return this.toBuilder().setErrorMessage(errorMessage).setStatus(InstallationRegistry.Status.REGISTER_ERROR).build();
    }

    /**
     * Changes only the status, so any token, ids and error message carry over.
     */
    public @NonNull InstallationState reset() {
        return this.toBuilder().setStatus(InstallationRegistry.Status.NOT_GENERATED).build();
    }

    /**
     * The fid argument is stored as appId and refreshToken is stored as fid. authToken may be
     * null.
     */
    public @NonNull InstallationState withRegistered(@NonNull String fid, @NonNull String refreshToken, long creationTime, @Nullable String authToken, long tokenExpiry) {
        return this.toBuilder().setAppId(fid).setStatus(InstallationRegistry.Status.REGISTERED).setToken(authToken).setFid(refreshToken).setTokenExpiry(tokenExpiry).setCreationTime(creationTime).build();
    }

    /**
     * Keeps the existing token and fid. Only appId and status change.
     */
    public @NonNull InstallationState withUnregistered(@NonNull String fid) {
        return this.toBuilder().setAppId(fid).setStatus(InstallationRegistry.Status.UNREGISTERED).build();
    }

    public abstract @NonNull Builder toBuilder();

    @AutoValue.Builder
    public static abstract class Builder {

        public abstract @NonNull InstallationState build();

        public abstract @NonNull Builder setToken(@Nullable String token);

        public abstract @NonNull Builder setTokenExpiry(long tokenExpiry);

        public abstract @NonNull Builder setAppId(@NonNull String appId);

        public abstract @NonNull Builder setErrorMessage(@Nullable String errorMessage);

        public abstract @NonNull Builder setFid(@Nullable String fid);

        public abstract @NonNull Builder setStatus(@NonNull InstallationRegistry.Status status);

        public abstract @NonNull Builder setCreationTime(long creationTime);
    }

}
