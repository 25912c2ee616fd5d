package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The user's region: the SIM's country, else the network's, else the locale's, as an upper-case
 * ISO 3166 code ("RU", "US", ...).
 */
public final class RegionDetector {
    public static final Companion Companion = new Companion();
    private static RegionDetector instance;
    private final String countryCode;

    private RegionDetector(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public static final class Companion {
        public synchronized RegionDetector getInstance(Context context) {
            if (instance == null) {
                instance = new RegionDetector(detect(context));
            }
            return instance;
        }

        public RegionDetector getRegion(Context context) {
            return getInstance(context);
        }

        public RegionDetector from(Context context) {
            return getInstance(context);
        }

        private String detect(Context context) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String code = tm == null ? null : tm.getSimCountryIso();
            if (TextUtils.isEmpty(code) && tm != null) code = tm.getNetworkCountryIso();
            if (TextUtils.isEmpty(code)) code = Locale.getDefault().getCountry();
            return code.toUpperCase(Locale.ROOT);
        }
    }
}
