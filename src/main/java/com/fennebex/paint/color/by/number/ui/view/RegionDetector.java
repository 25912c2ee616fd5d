package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The device's country: of the SIM card, else of the mobile network, else of the locale.
 */
public class RegionDetector {
    public static final Companion Companion = new Companion();

    private final String countryCode;

    private RegionDetector(String countryCode) {
        this.countryCode = countryCode;
    }

    /** Two upper-case letters such as "US", or "" when unknown. */
    public String getCountryCode() {
        return countryCode;
    }

    public static final class Companion {
        private Companion() {
        }

        public RegionDetector getInstance(Context context) {
            String code = null;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                code = tm.getSimCountryIso();
                if (TextUtils.isEmpty(code)) {
                    code = tm.getNetworkCountryIso();
                }
            }
            if (TextUtils.isEmpty(code)) {
                code = Locale.getDefault().getCountry();
            }
            return new RegionDetector(code == null ? "" : code.toUpperCase(Locale.US));
        }
    }
}
