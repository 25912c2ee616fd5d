package com.google.android.gms.ads;

/** Stand-in of Google Mobile Ads (play-services-ads, not served here): one ad request. */
public final class AdRequest {
    public final int httpTimeoutMillis;

    private AdRequest(int httpTimeoutMillis) {
        this.httpTimeoutMillis = httpTimeoutMillis;
    }

    public static final class Builder {
        private int httpTimeoutMillis;

        public Builder setHttpTimeoutMillis(int millis) {
            this.httpTimeoutMillis = millis;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(httpTimeoutMillis);
        }
    }
}
