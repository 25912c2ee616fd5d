/*
 * Checks under Robolectric, with a plain Application, when the two tutorial dialogs show
 * themselves and which videos they play. setUp initialises LaunchTracker and then builds a fresh
 * Activity for each test. The tests call the dialogs' static entry points and drive the main
 * looper with idle or idleFor so that clicks and timed animations land. They then read back the
 * flags the dialogs store through PrefsHelper. If ShadowDialog.getLatestDialog returns the same
 * instance after a call, that call opened no dialog.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.fennebex.paint.color.by.number.ui.view.LaunchTracker;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.pxo.color.by.number.R;

import java.io.InputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TutorialDialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        LaunchTracker.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void mainTutorialShowsUntilClosedThenOnlyFromTheGuideRow() {
        TutorialDialog.showTutorialIfNeeded(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof TutorialDialog && first.isShowing());
        // The first-run tutorial is not cancelable, so back and outside touches leave it open; the
        // start button is what closes it.
        assertFalse(shadowOf(first).isCancelable());

        first.findViewById(R.id.btn_start).performClick();
        // Runs the tasks the click posted, so the dismissal and the flag write have landed before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        assertTrue(PrefsHelper.getBoolean(activity, "HAS_SHOWN_TUTORIAL", false));

        // With the flag set, showTutorialIfNeeded opens nothing and the latest dialog is still the
        // first one; showTutorial ignores the flag and opens a new instance.
        TutorialDialog.showTutorialIfNeeded(activity);
        assertSame(first, ShadowDialog.getLatestDialog());
        TutorialDialog.showTutorial(activity);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void diyTutorialIsMarkedWhenShownAndRevealsCloseThenStart() {
        DiyTutorialDialog.showIfFirstTime(activity);
        DiyTutorialDialog dialog = (DiyTutorialDialog) ShadowDialog.getLatestDialog();
        // idle runs only tasks already due, so the flag is written at show time while the close
        // view is still transparent and the start frame hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsHelper.getBoolean(activity, "HAS_DIY_SHOWN_TUTORIAL", false));
        assertEquals(0f, dialog.closeView.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, dialog.frameLayout.getVisibility());

        // After 3 s of looper time the close view has faded in to alpha 1 while the start frame
        // stays hidden; 8 s more, 11 s in all, shows the frame fully opaque.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1f, dialog.closeView.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, dialog.frameLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.VISIBLE, dialog.frameLayout.getVisibility());
        assertEquals(1f, dialog.frameLayout.getAlpha(), 0f);

        dialog.closeView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The flag was written when the dialog showed, so a second call adds no dialog.
        DiyTutorialDialog.showIfFirstTime(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tutorialVideosAreTheRawMp4sAtTheIdsTheDialogsPlay() throws Exception {
        for (int id : new int[] {2131820567, 2131820552}) {
            Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + id);
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                // An MP4 file begins with a 4-byte box size followed by the box type "ftyp", so
                // bytes 4 to 7 are read as ASCII.
                byte[] head = new byte[8];
                assertEquals(8, in.read(head));
                assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
            }
        }
        // Ties the literal ids opened above to the generated R.raw constants, so this test fails
        // if those ids change.
        assertEquals(R.raw.tutorial, 2131820567);
        assertEquals(R.raw.diy_tutorial, 2131820552);
    }
}
