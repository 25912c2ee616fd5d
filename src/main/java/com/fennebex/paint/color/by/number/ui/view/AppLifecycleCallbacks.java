package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.app.Application;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses the background music while a phone call rings or is taken, and goes on with it when the
 * call ends, as long as one of the app's activities is in front. Registered once the app may
 * read the phone state.
 */
public class AppLifecycleCallbacks implements ActivityLifecycleListener {
    private final TelephonyManager telephonyManager;
    private boolean inCall;
    private final PhoneStateListener callListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                inCall = true;
                MusicPlayer.getInstance().pause();
            } else if (inCall) {
                inCall = false;
                MusicPlayer.getInstance().resume();
            }
        }
    };

    public AppLifecycleCallbacks(Application application) {
        telephonyManager = (TelephonyManager) application.getSystemService(Application.TELEPHONY_SERVICE);
    }

    private void listen(int events) {
        try {
            telephonyManager.listen(callListener, events);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        listen(PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        listen(PhoneStateListener.LISTEN_NONE);
    }
}
