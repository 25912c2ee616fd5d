/*
 * Shows the policy message with the privacy-policy phrase coloured and clickable, and records
 * acceptance. initData builds that text, logs a page event and gives the accept button a press
 * effect. Tapping the phrase opens the privacy policy page. Accepting plays a click sound, stores
 * a boolean preference under "POLICY_ACCEPTED" and starts GenderActivity with a fade.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.LinkClickListener;
import com.fennebex.paint.color.by.number.ui.view.PageNavigator;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.SpannableTextBuilder;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;

/**
 * Shown before the main screen. Accepting records the choice and moves on to GenderActivity, which opens MainActivity.
 */
public class PolicyActivity extends BaseActivity {

  @BindView(R.id.tv_msg)
  public TextView mTvMsg;

  @OnClick(R.id.btn_accept)
  public void accept() {
    SoundManager.getInstance()
        .playClick();
    PrefsHelper.putBoolean(this, "POLICY_ACCEPTED", true);
    startActivity(new Intent(this, GenderActivity.class));
    this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    // Finishing removes this screen from the back stack, so Back from the next screen does not
    // return here.
    this.finish();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_policy;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setupPolicyText();
    AnalyticsLogger.logEvent("policy_page");
    ButtonAnimator.applyPressEffect(findViewById(R.id.btn_accept));
  }

  /**
   * The arguments from the span callback are ignored; any tap on the styled phrase opens the same
   * page.
   */
  private void onPolicyLinkClick(CharSequence s, LinkClickListener link, Object obj) {
    PageNavigator.openPrivacyPolicy(this);
  }

  /**
   * The privacy phrase is inserted into the message as a format argument, then selected by that
   * same string, so the colour and pressed colour land exactly on the inserted phrase. The click
   * handler is attached to mTvMsg, so that field must already be bound when this runs.
   */
  public final void setupPolicyText() {
    String privacy = getString(R.string.privacy_policy);
    SpannableTextBuilder text =
        SpannableTextBuilder.create(getString(R.string.dialog_policy_msg, privacy));
    SpannableTextBuilder styled = text.select(privacy).textColor(R.color.policy_privacy);
    styled = styled.pressedTextColor(R.color.policy_privacy);
    text = styled.applyStyle();
    text = text.onClick(mTvMsg, (s, link, obj) -> onPolicyLinkClick(s, link, obj));
    mTvMsg.setText(text);
  }
}
