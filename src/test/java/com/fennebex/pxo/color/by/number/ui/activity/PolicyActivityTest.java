/*
 * Launches a fresh StartApp, which opens on PolicyActivity, and checks that the message text has
 * exactly one clickable span, covering the privacy_policy string, and that clicking it starts an
 * ACTION_VIEW intent whose data is privacy_policy_url.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Test
    public void theLinkedWordsOpenThePrivacyPolicy() {
        PolicyActivity policy = (PolicyActivity) new StartApp().launch();
        Spanned text = (Spanned) policy.mTvMsg.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(policy.getString(R.string.privacy_policy),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // The span is clicked directly, with the message view as its widget, instead of through a
        // touch on the text.
        links[0].onClick(policy.mTvMsg);
        Intent opened = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(policy.getString(R.string.privacy_policy_url), opened.getDataString());
    }
}
