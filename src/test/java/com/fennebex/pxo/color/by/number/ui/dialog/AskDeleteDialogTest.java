/*
 * Shows AskDeleteDialog twice on one activity, with a ConfirmCallback that counts onConfirm calls
 * in calls[0] and onCancel calls in calls[1]. Cancel closes the dialog without confirming. Delete
 * closes it and confirms once. Since calls[1] is still 0 at the end, neither tap calls onCancel.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.fennebex.paint.color.by.number.ui.view.ConfirmCallback;
import com.fennebex.pxo.color.by.number.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AskDeleteDialogTest {

    /**
     * Shared by both dialogs in the test, so the counts add up across them.
     */
    private final int[] calls = new int[2];

    private Dialog showDialog(Activity activity) {
        AskDeleteDialog.show(activity, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                calls[0]++;
            }

            @Override
            public void onCancel() {
                calls[1]++;
            }
        });
        // The dialog is found as the latest one shown, since show() is called statically and its
        // result is not used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AskDeleteDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void onlyDeleteConfirmsAndEitherButtonCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Dialog dialog = showDialog(activity);
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Idling lets the dismiss run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, calls[0]);

        dialog = showDialog(activity);
        dialog.findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
    }
}
