/*
 * Shows a gender choice screen. A tap on either image plays a click sound, stores the choice and
 * logs an analytics event, sets the CHOOSE_GENDER preference flag, and replaces this screen with
 * MainActivity. The two image fields and the click handler are wired through
 * GenderActivity_ViewBinding.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;

public class GenderActivity extends BaseActivity {

  @BindView(R.id.iv_male) public ImageView mIvMale;
  @BindView(R.id.iv_female) public ImageView mIvFemale;

  @Override public int getLayoutId() {
    return R.layout.activity_gender;
  }

  @Override public void initData(Bundle savedInstanceState) {
    initAnimation();
  }

  /**
   * Both images route here, and view.getId() selects the stored value: 0 with the label female, or
   * 1 with the label male.
   */
  @OnClick({ R.id.iv_female, R.id.iv_male }) public void onClick(View view) {
    SoundManager.getInstance().playClick();
    switch (view.getId()) {
      case R.id.iv_female:
        MusicPrefs.setGender(0);
        AnalyticsLogger.logEvent(this, "first_choose_gender", "female");
        break;
      case R.id.iv_male:
        MusicPrefs.setGender(1);
        AnalyticsLogger.logEvent(this, "first_choose_gender", "male");
        break;
    }
    // Disabling both images before leaving stops a later tap from recording another choice or
    // starting MainActivity again while the transition runs.
    mIvMale.setEnabled(false);
    mIvFemale.setEnabled(false);
    PrefsHelper.putBoolean(this, "CHOOSE_GENDER", true);
    startMainActivity();
  }

  /**
   * Calling finish() after startActivity takes this screen off the back stack. The fade pair
   * replaces the default transition.
   */
  public final void startMainActivity() {
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    finish();
  }

  /**
   * Passes both images to ButtonAnimator.applyPressEffect. It relies on the image fields already
   * being bound when initData runs.
   */
  public final void initAnimation() {
    ButtonAnimator.applyPressEffect(mIvMale, mIvFemale);
  }
}
