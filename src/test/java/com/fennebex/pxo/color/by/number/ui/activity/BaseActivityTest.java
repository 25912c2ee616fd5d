/*
 * Starts on MainActivity with the first-run flags set and READ_PHONE_STATE granted, then checks
 * two behaviours that every screen gets from BaseActivity. A close-system-dialogs broadcast writes
 * FIRST_TIME_PLAY_GAME as false only when its reason is homekey. The music test sends the app home
 * while another process is in the foreground, reopens it during and after a call, and checks
 * whether the player is playing. The same app object is used by the setup and the tests, so home
 * and reopen act on the activity that was launched.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fennebex.paint.color.by.number.ui.view.MusicPlayer;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.pxo.color.by.number.StartApp;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What every screen does through BaseActivity: the music, and the exit level on the Home key. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final StartApp app = new StartApp();
    private MainActivity main;

    @Before
    public void startOnTheMainScreenWithThePhonePermission() {
        Application context = RuntimeEnvironment.getApplication();
        // These three flags skip the policy, gender and tutorial screens, so launch lands on
        // MainActivity.
        PrefsHelper.putBoolean(context, "POLICY_ACCEPTED", true);
        PrefsHelper.putBoolean(context, "CHOOSE_GENDER", true);
        PrefsHelper.putBoolean(context, "HAS_SHOWN_TUTORIAL", true);
        // Granted so the activity may read the call state that the music test sets.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        main = (MainActivity) app.launch();
    }

    @Test
    public void homeKeyLogsTheExitLevelOtherReasonsDoNot() {
        // globalactions is a reason other than homekey, so the flag must keep its default of true.
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsHelper.getBoolean(main, "FIRST_TIME_PLAY_GAME", true));

        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefsHelper.getBoolean(main, "FIRST_TIME_PLAY_GAME", true));
    }

    @Test
    public void musicPausesBehindAnotherAppAndResumesOnlyWithoutACall() throws Exception {
        MediaPlayer player = player();
        assertTrue(player.isPlaying());

        // A foreign process at foreground importance is the state in which going home must pause
        // the music.
        ActivityManager.RunningAppProcessInfo other =
                new ActivityManager.RunningAppProcessInfo("other", 2, new String[] {"other.app"});
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(other));
        app.home();
        assertFalse(player.isPlaying());

        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // OFFHOOK means a call is in progress, so reopening must leave the music paused.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        app.reopen();
        assertFalse(player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Goes home again before reopening so the resume path runs with the call now idle.
        app.home();
        app.reopen();
        assertTrue(player.isPlaying());
    }

    /**
     * Reads MusicPlayer's private player field by reflection; the music test calls this once and
     * follows that one instance through pause and resume.
     */
    private static MediaPlayer player() throws Exception {
        Field field = MusicPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(MusicPlayer.getInstance());
    }
}
