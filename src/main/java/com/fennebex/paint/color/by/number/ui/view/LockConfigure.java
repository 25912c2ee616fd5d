/*
 * Holds the settings of one lock and is filled only through the nested Builder. Each builder
 * setter writes one field and returns the builder for chaining, and build hands out the configure.
 * Outside code can only read the settings, since no field has a public setter. lockDataClass
 * starts as LockData.class, and nothing here changes it.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.calvofen.lock.common.ILockBusApi;
import com.calvofen.lock.common.LockData;
import com.calvofen.lock.dialog.ILockDialog;

import java.lang.reflect.Type;

/**
 * Settings of one LockManager. lockKey is the reward-ad place the controller loads; lockFileName
 * and versionFileName name the asset files copied to filesDir/lock (both null: no lock file);
 * serverUrl, where the files are refreshed from, is set by nothing, so no download is made.
 */
public final class LockConfigure<T> {
    private String lockKey;
    private String lockFileName;
    private String versionFileName;
    private String serverUrl;
    private Type lockDataType;
    private Class<?> lockDataClass = LockData.class;
    private Class<? extends ILockBusApi> busKey;
    /**
     * False by default, so the watch dialog opens only on the first watch unless setEnabled(true)
     * is called.
     */
    private boolean watchDialogAlwaysShown;
    private Class<? extends ILockDialog> loadingDialogClass;
    private Class<? extends ILockDialog> errorDialogClass;
    private Class<? extends ILockDialog> watchDialogClass;
    private Class<? extends ILockDialog> resultDialogClass;

    public String getLockKey() {
        return lockKey;
    }

    public String getLockFileName() {
        return lockFileName;
    }

    public String getVersionFileName() {
        return versionFileName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public Type getLockDataType() {
        return lockDataType;
    }

    public Class<?> getLockDataClass() {
        return lockDataClass;
    }

    public Class<? extends ILockBusApi> getBusKey() {
        return busKey;
    }

    public boolean isWatchDialogAlwaysShown() {
        return watchDialogAlwaysShown;
    }

    public Class<? extends ILockDialog> getLoadingDialogClass() {
        return loadingDialogClass;
    }

    public Class<? extends ILockDialog> getErrorDialogClass() {
        return errorDialogClass;
    }

    public Class<? extends ILockDialog> getWatchDialogClass() {
        return watchDialogClass;
    }

    public Class<? extends ILockDialog> getResultDialogClass() {
        return resultDialogClass;
    }

    public static final class Builder<T, K extends LockData<T>> {
        /**
         * Each builder makes one configure when it is created. build returns this same instance,
         * so setters called after build still change the configure it returned.
         */
        private final LockConfigure<T> configure = new LockConfigure<>();

        /**
         * The ad place id is stored as lockKey, the value getLockKey returns.
         */
        public Builder<T, K> setAdPlaceId(String adPlaceId) {
            configure.lockKey = adPlaceId;
            return this;
        }

        /**
         * The given key lands in lockFileName, which getLockFileName returns, not in lockKey.
         */
        public Builder<T, K> setLockKey(String lockKey) {
            configure.lockFileName = lockKey;
            return this;
        }

        /**
         * The version key is stored as versionFileName.
         */
        public Builder<T, K> setVersionKey(String versionKey) {
            configure.versionFileName = versionKey;
            return this;
        }

        /**
         * Each dialog setter stores a class, not an instance, and a dialog left unset stays null.
         */
        public Builder<T, K> setLoadingDialog(Class<? extends ILockDialog> dialog) {
            configure.loadingDialogClass = dialog;
            return this;
        }

        public Builder<T, K> setErrorDialog(Class<? extends ILockDialog> dialog) {
            configure.errorDialogClass = dialog;
            return this;
        }

        public Builder<T, K> setWatchDialog(Class<? extends ILockDialog> dialog) {
            configure.watchDialogClass = dialog;
            return this;
        }

        public Builder<T, K> setResultDialog(Class<? extends ILockDialog> dialog) {
            configure.resultDialogClass = dialog;
            return this;
        }

        /**
         * The bus API class is kept as busKey and read back through getBusKey.
         */
        public Builder<T, K> setBusApi(Class<? extends ILockBusApi> busApi) {
            configure.busKey = busApi;
            return this;
        }

        /** true: the watch dialog opens before every ad, not only on the first watch. */
        public Builder<T, K> setEnabled(boolean enabled) {
            configure.watchDialogAlwaysShown = enabled;
            return this;
        }

        /**
         * Sets lockDataType only; lockDataClass keeps its default.
         */
        public Builder<T, K> setDataType(Type type) {
            configure.lockDataType = type;
            return this;
        }

        /**
         * Nothing is checked here: fields that were never set keep their defaults, which are null
         * for the references and false for watchDialogAlwaysShown.
         */
        public LockConfigure<T> build() {
            return configure;
        }
    }
}
