/*
 * Holds one settings object assembled through the nested Settings2 class. Callers chain its
 * setters, each of which returns the same instance, and then call build(). build() replaces each
 * null sub-configuration with a new default instance and replaces a negative retry delay with
 * 3000. It then wraps the Settings2 in a new AdConfig3. The AdConfig3 keeps a reference to that
 * same Settings2 rather than a copy, so later changes to the builder are visible through
 * getSettings().
 */
package com.fennebex.paint.color.by.number.ui.view;

public class AdConfig3 {

    public static class Settings2 {
        /**
         * The tag is the simple class name, "Settings2", and is passed to LogHelper when build()
         * reports a bad retry delay.
         */
        public final String tag = Settings2.class.getSimpleName();
        public boolean enabled = false;
        public boolean legacyFlag = false;

        /**
         * -1 means "not set". build() treats any negative value as unset, so only values of zero
         * or more survive unchanged.
         */
        public int retryDelay = -1;
        public String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        /**
         * Default timeout of 6 s. maxTimeoutMillis (60 s) and maxRetries (2) have no setters, so
         * they keep these values unless the public fields are assigned directly.
         */
        public long timeoutMillis = 6000L;
        public long maxTimeoutMillis = 60000L;
        public int maxRetries = 2;
        /**
         * Every sub-configuration starts null and is filled in by build() if no setter supplied
         * it. cookieConfig and extraConfig2 have no setters, so they always end up as defaults
         * unless the fields are assigned directly.
         */
        public NetworkConfig networkConfig = null;
        public AdSettings activityPolicy = null;
        public AdConfig2 adConfig2 = null;
        public SessionConfig sessionConfig = null;
        public CookieConfig cookieConfig = null;
        public AdConfig adConfig = null;
        public ExtraConfig extraConfig2 = null;
        public AdConfigListener listener = null;

        public boolean legacyBoolean = false;
        public String legacyString = "";

        public Settings2 setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Settings2 setRetryDelay(int retryDelay) {
            this.retryDelay = retryDelay;
            return this;
        }

        public Settings2 setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Settings2 setAdConfig2(AdConfig2 adConfig2) {
            this.adConfig2 = adConfig2;
            return this;
        }

        public Settings2 setAdConfig(AdConfig adConfig) {
            this.adConfig = adConfig;
            return this;
        }

        public Settings2 setNetworkConfig(NetworkConfig networkConfig) {
            this.networkConfig = networkConfig;
            return this;
        }

        public Settings2 setActivityPolicy(AdSettings activityPolicy) {
            this.activityPolicy = activityPolicy;
            return this;
        }

        public Settings2 setSessionConfig(SessionConfig sessionConfig) {
            this.sessionConfig = sessionConfig;
            return this;
        }

        public Settings2 setListener(AdConfigListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * build() writes its defaults into this builder's own fields. A second call therefore
         * finds them non-null and reuses the objects created by the first call instead of making
         * new ones.
         */
        public AdConfig3 build() {

            if (activityPolicy == null) {
                activityPolicy = new AdSettings();
            }

            if (networkConfig == null) {
                networkConfig = new NetworkConfig();
            }

            if (adConfig2 == null) {
                adConfig2 = new AdConfig2();
            }

            if (sessionConfig == null) {
                sessionConfig = new SessionConfig();
            }

            if (cookieConfig == null) {
                cookieConfig = new CookieConfig();
            }

            if (adConfig == null) {
                adConfig = new AdConfig();
            }

            if (extraConfig2 == null) {
                extraConfig2 = new ExtraConfig();
            }

            // Example: a retryDelay left at -1 logs an error and becomes 3000. A retryDelay of 0
            // is kept, because only values below zero are replaced.
            if (getRetryDelay() < 0) {
                LogHelper.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                setRetryDelay(3000);
            }

            return new AdConfig3(this);
        }

        @Deprecated
        public Settings2 setLegacyFlag(boolean legacyFlag) {
            this.legacyFlag = legacyFlag;
            return this;
        }

        public AdConfig2 getAdConfig2() {
            return adConfig2;
        }

        public AdConfig getAdConfig() {
            return adConfig;
        }

        public long getMaxTimeoutMillis() {
            return maxTimeoutMillis;
        }

        public NetworkConfig getNetworkConfig() {
            return networkConfig;
        }

        public AdSettings getActivityPolicy() {
            return activityPolicy;
        }

        public String getKey() {
            return key;
        }

        public ExtraConfig getExtraConfig2() {
            return extraConfig2;
        }

        public AdConfigListener getListener() {
            return listener;
        }

        public int getRetryDelay() {
            return retryDelay;
        }

        public int getMaxRetries() {
            return maxRetries;
        }

        public SessionConfig getSessionConfig() {
            return sessionConfig;
        }

        public CookieConfig getCookieConfig() {
            return cookieConfig;
        }

        public long getTimeoutMillis() {
            return timeoutMillis;
        }

        @Deprecated
        public String getLegacyString() {
            return legacyString;
        }

        public boolean getLegacyFlag() {
            return legacyFlag;
        }

        public boolean isEnabled() {
            return enabled;
        }

        @Deprecated
        public boolean getLegacyBoolean() {
            return legacyBoolean;
        }

        /**
         * autoRefresh defaults to true and has no setter. Although it is declared after the
         * methods, it is still initialized along with the other field initializers before any
         * method can run.
         */
        public boolean autoRefresh = true;

        public boolean isAutoRefresh() {
            return autoRefresh;
        }

    }

    /**
     * This is null only if the constructor is called directly with null. build() always passes the
     * builder itself.
     */
    public Settings2 settings = null;
    public Settings2 getSettings() { return settings; }
    public AdConfig3(Settings2 settings) {
        this.settings = settings;
    }

}
