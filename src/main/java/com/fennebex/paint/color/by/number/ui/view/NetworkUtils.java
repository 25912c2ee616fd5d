/*
 * Reports whether the device has an active network that says it is available, using the system
 * connectivity service.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * Returns false for a null context, a missing ConnectivityManager, no active network, or an
     * active network whose isAvailable() is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    result = true;
                }
            }
        }

        return result;
    }
}
