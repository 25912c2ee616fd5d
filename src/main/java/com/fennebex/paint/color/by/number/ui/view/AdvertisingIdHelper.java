/*
 * Fetches the advertising ID and the limit-ad-tracking flag from Google Play services'
 * AdvertisingIdClient and caches them in fields. The getters only return the cached values, which
 * stay null and false until loadAdvertisingInfo succeeds.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdHelper {
    public final Context context;
    public String advertisingId;
    public boolean limitAdTracking;

    public AdvertisingIdHelper(Context context) {
        this.context = context;
    }

    public String getAdvertisingId() {
        return this.advertisingId;
    }

    public boolean isLimitAdTracking() {
        return this.limitAdTracking;
    }

    // Stores the id and whether tracking is limited; returns false if the lookup fails
    public boolean loadAdvertisingInfo() {
        try {
            // A thrown Exception or Error from this lookup makes the method return false and
            // leaves both fields as they were.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            this.advertisingId = info.getId();
            this.limitAdTracking = info.isLimitAdTrackingEnabled();
            return true;
        } catch (Exception exception) {
            return false;
        } catch (Error error) {
            return false;
        }
    }
}
