/*
 * Connects ColorActivity's view fields to its inflated layout through ButterKnife. The constructor
 * looks up every view by resource id under source and stores it in the activity's field. It also
 * attaches a debounced click listener to twelve of those views, and each listener forwards to a
 * handler method on the activity. Those twelve views are also kept in this object's own fields so
 * that unbind can detach their listeners later. The constructor must run on the UI thread once the
 * layout exists. unbind may run only once, and after it the activity's view fields are null.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.ColorAboveView;
import com.fennebex.paint.color.by.number.ui.view.ColorNumView;
import com.fennebex.paint.color.by.number.ui.view.ColorPrintView;
import com.fennebex.paint.color.by.number.ui.view.ColorProgressBarView;
import com.fennebex.paint.color.by.number.ui.view.ColorTouchView;
import com.fennebex.paint.color.by.number.ui.view.ColorUnderView;
import com.fennebex.paint.color.by.number.ui.view.ExpProgressView;
import com.fennebex.paint.color.by.number.ui.view.NativeAdView;
import com.fennebex.paint.color.by.number.ui.view.SmallAboveView;
import com.fennebex.paint.color.by.number.ui.view.SmallPrintView;
import com.fennebex.paint.color.by.number.ui.view.SmallSquareView;
import com.fennebex.paint.color.by.number.ui.view.SmallUnderView;
import com.fennebex.paint.color.by.number.ui.view.StrokeTextView;
import com.fennebex.paint.color.by.number.ui.view.TipsView;

/**
 * Implements Unbinder so the owner can release every binding made here through a single unbind
 * call.
 */
public class ColorActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, which clears it and
   * then treats null as the sign that the bindings are already gone.
   */
  public ColorActivity target;

  /**
   * These untyped references to the clickable views exist only so unbind can remove their
   * listeners. Each anonymous listener captures target, so detaching it drops that hold on the
   * activity.
   */
  public View ivBombView;

  public View ivBucketView;

  public View ivStickView;

  public View ivTipsView;

  public View ivBackView;

  public View lyBonusView;

  public View ivHomeView;

  public View ivReplayView;

  public View ivSaveAlbumView;

  public View ivShareFacebookView;

  public View ivShareInstagramView;

  public View ivShareMoreView;

  /**
   * Binds in layout order by looking up each id under source. A missing id, or a view of the wrong
   * class, makes ButterKnife's Utils throw IllegalStateException with the quoted field and method
   * text in the message, so the layout and these ids must change together. Assignments run in
   * sequence, so a failure partway leaves earlier fields set and later ones still unset.
   */
  @UiThread
  public ColorActivity_ViewBinding(final ColorActivity target, View source) {
    this.target = target;

    // A scratch reference reused for each view that needs both a typed field and a click listener.
    View view;
    // findRequiredViewAsType combines the lookup with the class check. The quoted string is used
    // only in the error message.
    target.mLvDiffuse = Utils.findRequiredViewAsType(source, R.id.lv_diffuse, "field 'mLvDiffuse'", LottieAnimationView.class);
    target.mVAll = Utils.findRequiredViewAsType(source, R.id.vAll, "field 'mVAll'", ConstraintLayout.class);
    // The plain View fields need no cast, so the untyped lookup is enough for them.
    target.mVBg = Utils.findRequiredView(source, R.id.vBg, "field 'mVBg'");
    target.mVThumb = Utils.findRequiredView(source, R.id.vThumb, "field 'mVThumb'");
    target.mVThumbIn = Utils.findRequiredView(source, R.id.vThumbIn, "field 'mVThumbIn'");
    target.mColorNumView = Utils.findRequiredViewAsType(source, R.id.colorNumView, "field 'mColorNumView'", ColorNumView.class);
    target.mColorUnderView = Utils.findRequiredViewAsType(source, R.id.colorUnderView, "field 'mColorUnderView'", ColorUnderView.class);
    target.mColorPrintView = Utils.findRequiredViewAsType(source, R.id.colorPrintView, "field 'mColorPrintView'", ColorPrintView.class);
    target.mColorAboveView = Utils.findRequiredViewAsType(source, R.id.colorAboveView, "field 'mColorAboveView'", ColorAboveView.class);
    target.mColorTouchView = Utils.findRequiredViewAsType(source, R.id.colorTouchView, "field 'mColorTouchView'", ColorTouchView.class);
    // This one must be a CardView in the layout. The layers bound after it use their own custom
    // view classes.
    target.mSmallView = Utils.findRequiredViewAsType(source, R.id.smallView, "field 'mSmallView'", CardView.class);
    target.mSmallUnderView = Utils.findRequiredViewAsType(source, R.id.smallUnderView, "field 'mSmallUnderView'", SmallUnderView.class);
    target.mSmallPrintView = Utils.findRequiredViewAsType(source, R.id.smallPrintView, "field 'mSmallPrintView'", SmallPrintView.class);
    target.mSmallAboveView = Utils.findRequiredViewAsType(source, R.id.smallAboveView, "field 'mSmallAboveView'", SmallAboveView.class);
    target.mSmallSquareView = Utils.findRequiredViewAsType(source, R.id.smallSquareView, "field 'mSmallSquareView'", SmallSquareView.class);
    // Declared as ViewGroup, so any container type in the layout passes the cast.
    target.mAdBanner = Utils.findRequiredViewAsType(source, R.id.adBanner, "field 'mAdBanner'", ViewGroup.class);
    target.mRvSelectColor = Utils.findRequiredViewAsType(source, R.id.rvSelectColor, "field 'mRvSelectColor'", RecyclerView.class);
    // Clickable views are fetched untyped first. The same View is stored for unbind and given the
    // listener, while castView produces the typed ImageView for the activity field. The
    // description names both the field and the method, so a missing id reports both bindings.
    view = Utils.findRequiredView(source, R.id.ivBomb, "field 'mIvBomb' and method 'onBombClick'");
    target.mIvBomb = Utils.castView(view, R.id.ivBomb, "field 'mIvBomb'", ImageView.class);
    ivBombView = view;
    // DebouncingOnClickListener ignores further clicks, on any debounced view, until a re-enable
    // posted to the main thread runs, so a quick double tap calls onBombClick only once. Every
    // click binding below uses the same wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBombClick();
      }
    });
    // The count label is bound with no listener, so only the icon above forwards clicks.
    target.mTvBombCount = Utils.findRequiredViewAsType(source, R.id.tvBombCount, "field 'mTvBombCount'", TextView.class);
    // Bucket, stick, tips and back follow the bomb pattern: untyped lookup, typed field, stored
    // view, then a debounced forward to a no-argument handler.
    view = Utils.findRequiredView(source, R.id.ivBucket, "field 'mIvBucket' and method 'onBucketClick'");
    target.mIvBucket = Utils.castView(view, R.id.ivBucket, "field 'mIvBucket'", ImageView.class);
    ivBucketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBucketClick();
      }
    });
    target.mTvBucketCount = Utils.findRequiredViewAsType(source, R.id.tvBucketCount, "field 'mTvBucketCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivStick, "field 'mIvStick' and method 'onStickClick'");
    target.mIvStick = Utils.castView(view, R.id.ivStick, "field 'mIvStick'", ImageView.class);
    ivStickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStickClick();
      }
    });
    target.mTvStickCount = Utils.findRequiredViewAsType(source, R.id.tvStickCount, "field 'mTvStickCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTips, "field 'mIvTips' and method 'onTipsClick'");
    target.mIvTips = Utils.castView(view, R.id.ivTips, "field 'mIvTips'", ImageView.class);
    ivTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTipsClick();
      }
    });
    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tipsView, "field 'mTipsView'", TipsView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onBackClick'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // The field is named like a text view, but the id must resolve to an ExpProgressView or the
    // cast check throws.
    target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tvExp, "field 'mTvExp'", ExpProgressView.class);
    view = Utils.findRequiredView(source, R.id.lyBonus, "field 'mLyBonus' and method 'onBonusClick'");
    // Cast to ViewGroup rather than ImageView, so this id must name a layout container, and the
    // listener is set on the container itself.
    target.mLyBonus = Utils.castView(view, R.id.lyBonus, "field 'mLyBonus'", ViewGroup.class);
    lyBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBonusClick();
      }
    });
    // The bonus skill, count, bubble, ad and guide views are plain fields with no listeners of
    // their own.
    target.mIvBonusSkill = Utils.findRequiredViewAsType(source, R.id.ivBonusSkill, "field 'mIvBonusSkill'", ImageView.class);
    target.mTvBonusCount = Utils.findRequiredViewAsType(source, R.id.tvBonusCount, "field 'mTvBonusCount'", TextView.class);
    target.mIvBonusBubble = Utils.findRequiredViewAsType(source, R.id.ivBonusBubble, "field 'mIvBonusBubble'", ImageView.class);
    target.mTvBonusAd = Utils.findRequiredViewAsType(source, R.id.tvBonusAd, "field 'mTvBonusAd'", TextView.class);
    target.mIvGuideBonus = Utils.findRequiredViewAsType(source, R.id.ivGuideBonus, "field 'mIvGuideBonus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'mIvHome' and method 'onHomeClick'");
    target.mIvHome = Utils.castView(view, R.id.ivHome, "field 'mIvHome'", ImageView.class);
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeClick();
      }
    });
    // Replay is bound the same way as home, and both handlers take no arguments.
    view = Utils.findRequiredView(source, R.id.ivReplay, "field 'mIvReplay' and method 'onReplayClick'");
    target.mIvReplay = Utils.castView(view, R.id.ivReplay, "field 'mIvReplay'", ImageView.class);
    ivReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayClick();
      }
    });
    target.mIvCongratulation = Utils.findRequiredViewAsType(source, R.id.ivCongratulation, "field 'mIvCongratulation'", ImageView.class);
    target.mLyReward = Utils.findRequiredViewAsType(source, R.id.lyReward, "field 'mLyReward'", ViewGroup.class);
    target.mRewardContainer = Utils.findRequiredViewAsType(source, R.id.lyRewardContainer, "field 'mRewardContainer'", LinearLayout.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'mTvReward'", TextView.class);
    // Barrier and the Guideline fields further down are ConstraintLayout helpers. They are looked
    // up like ordinary views, so they too must exist in the layout.
    target.mBarrierForThumb = Utils.findRequiredViewAsType(source, R.id.barrierForThumb, "field 'mBarrierForThumb'", Barrier.class);
    target.mIvPbExpBg = Utils.findRequiredViewAsType(source, R.id.ivPbExpBg, "field 'mIvPbExpBg'", ImageView.class);
    // The only stock ProgressBar in this group. The images around it are separate ImageView
    // fields, not part of the bar.
    target.mPbExp = Utils.findRequiredViewAsType(source, R.id.pbExp, "field 'mPbExp'", ProgressBar.class);
    target.mIvPbExpFg = Utils.findRequiredViewAsType(source, R.id.ivPbExpFg, "field 'mIvPbExpFg'", ImageView.class);
    target.mIvStarBlink = Utils.findRequiredViewAsType(source, R.id.ivStarBlink, "field 'mIvStarBlink'", ImageView.class);
    target.mTvExpGain = Utils.findRequiredViewAsType(source, R.id.tvExpGain, "field 'mTvExpGain'", TextView.class);
    target.mTvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tvCurrentLevel, "field 'mTvCurrentLevel'", TextView.class);
    target.mTvNextLevel = Utils.findRequiredViewAsType(source, R.id.tvNextLevel, "field 'mTvNextLevel'", TextView.class);
    target.mTvCurrentMaxExp = Utils.findRequiredViewAsType(source, R.id.tvCurrentMaxExp, "field 'mTvCurrentMaxExp'", TextView.class);
    target.mTvNextMaxExp = Utils.findRequiredViewAsType(source, R.id.tvNextMaxExp, "field 'mTvNextMaxExp'", TextView.class);
    target.mTvSlash = Utils.findRequiredViewAsType(source, R.id.tvSlash, "field 'mTvSlash'", TextView.class);
    target.mTvCurrentExp = Utils.findRequiredViewAsType(source, R.id.tvCurrentExp, "field 'mTvCurrentExp'", TextView.class);
    target.mTvNextExp = Utils.findRequiredViewAsType(source, R.id.tvNextExp, "field 'mTvNextExp'", TextView.class);
    // Unlike the handlers above, the save and the three share handlers receive the clicked View as
    // an argument.
    view = Utils.findRequiredView(source, R.id.ivSaveAlbum, "field 'mIvSaveAlbum' and method 'saveAlbum'");
    target.mIvSaveAlbum = Utils.castView(view, R.id.ivSaveAlbum, "field 'mIvSaveAlbum'", ImageView.class);
    ivSaveAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the view the listener fired for, which here can only be the view stored in
        // ivSaveAlbumView.
        target.saveAlbum(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShareFacebook, "field 'mIvShareFacebook' and method 'shareFacebook'");
    target.mIvShareFacebook = Utils.castView(view, R.id.ivShareFacebook, "field 'mIvShareFacebook'", ImageView.class);
    ivShareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareFacebook(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShareInstagram, "field 'mIvShareInstagram' and method 'shareInstagram'");
    target.mIvShareInstagram = Utils.castView(view, R.id.ivShareInstagram, "field 'mIvShareInstagram'", ImageView.class);
    ivShareInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareInstagram(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShareMore, "field 'mIvShareMore' and method 'shareMore'");
    target.mIvShareMore = Utils.castView(view, R.id.ivShareMore, "field 'mIvShareMore'", ImageView.class);
    ivShareMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareMore(v);
      }
    });
    target.mIvRibbon = Utils.findRequiredViewAsType(source, R.id.ivRibbon, "field 'mIvRibbon'", ImageView.class);
    // The four Guideline fields are bound by id only, and nothing here sets their positions.
    target.mHLine1 = Utils.findRequiredViewAsType(source, R.id.hLine1, "field 'mHLine1'", Guideline.class);
    target.mHLine2 = Utils.findRequiredViewAsType(source, R.id.hLine2, "field 'mHLine2'", Guideline.class);
    target.mHLine3 = Utils.findRequiredViewAsType(source, R.id.hLine3, "field 'mHLine3'", Guideline.class);
    target.mHLine4 = Utils.findRequiredViewAsType(source, R.id.hLine4, "field 'mHLine4'", Guideline.class);
    target.mNativeAdView = Utils.findRequiredViewAsType(source, R.id.nativeAdView, "field 'mNativeAdView'", NativeAdView.class);
    // Field names and ids diverge in this group. diyProgress fills mProgressContainer,
    // colorProgress fills colorProgressBarView, and colorProgressMsg fills the StrokeTextView
    // field named colorProgress. Renaming either side needs care.
    target.mProgressContainer = Utils.findRequiredViewAsType(source, R.id.diyProgress, "field 'mProgressContainer'", FrameLayout.class);
    target.colorProgressBarView = Utils.findRequiredViewAsType(source, R.id.colorProgress, "field 'colorProgressBarView'", ColorProgressBarView.class);
    target.colorProgress = Utils.findRequiredViewAsType(source, R.id.colorProgressMsg, "field 'colorProgress'", StrokeTextView.class);
    target.mDiyProgressMsg = Utils.findRequiredViewAsType(source, R.id.diyProgressMsg, "field 'mDiyProgressMsg'", TextView.class);
    target.mDiyAnimator = Utils.findRequiredViewAsType(source, R.id.diyAnimator, "field 'mDiyAnimator'", LottieAnimationView.class);
    // This is the last lookup, so once it passes, every field bound above is non-null.
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorActivity target = this.target;
    // A second call throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the double-call check holds, while the rest of the
    // method works through the local copy.
    this.target = null;

    // After this point the activity must not touch these fields, because any use of them hits a
    // NullPointerException.
    target.mLvDiffuse = null;
    target.mVAll = null;
    target.mVBg = null;
    target.mVThumb = null;
    target.mVThumbIn = null;
    target.mColorNumView = null;
    target.mColorUnderView = null;
    target.mColorPrintView = null;
    target.mColorAboveView = null;
    target.mColorTouchView = null;
    target.mSmallView = null;
    target.mSmallUnderView = null;
    target.mSmallPrintView = null;
    target.mSmallAboveView = null;
    target.mSmallSquareView = null;
    target.mAdBanner = null;
    target.mRvSelectColor = null;
    target.mIvBomb = null;
    target.mTvBombCount = null;
    target.mIvBucket = null;
    target.mTvBucketCount = null;
    target.mIvStick = null;
    target.mTvStickCount = null;
    target.mIvTips = null;
    target.mTipsView = null;
    target.mIvBack = null;
    target.mTvExp = null;
    target.mLyBonus = null;
    target.mIvBonusSkill = null;
    target.mTvBonusCount = null;
    target.mIvBonusBubble = null;
    target.mTvBonusAd = null;
    target.mIvGuideBonus = null;
    target.mIvHome = null;
    target.mIvReplay = null;
    target.mIvCongratulation = null;
    target.mLyReward = null;
    target.mRewardContainer = null;
    target.mTvReward = null;
    target.mBarrierForThumb = null;
    target.mIvPbExpBg = null;
    target.mPbExp = null;
    target.mIvPbExpFg = null;
    target.mIvStarBlink = null;
    target.mTvExpGain = null;
    target.mTvCurrentLevel = null;
    target.mTvNextLevel = null;
    target.mTvCurrentMaxExp = null;
    target.mTvNextMaxExp = null;
    target.mTvSlash = null;
    target.mTvCurrentExp = null;
    target.mTvNextExp = null;
    target.mIvSaveAlbum = null;
    target.mIvShareFacebook = null;
    target.mIvShareInstagram = null;
    target.mIvShareMore = null;
    target.mIvRibbon = null;
    target.mHLine1 = null;
    target.mHLine2 = null;
    target.mHLine3 = null;
    target.mHLine4 = null;
    target.mNativeAdView = null;
    target.mProgressContainer = null;
    target.colorProgressBarView = null;
    target.colorProgress = null;
    target.mDiyProgressMsg = null;
    target.mDiyAnimator = null;
    target.mFlAd = null;

    // Passing null removes the debounced listener along with its captured reference to the
    // activity. The stored view is then nulled, so this object keeps no views.
    ivBombView.setOnClickListener(null);
    ivBombView = null;
    ivBucketView.setOnClickListener(null);
    ivBucketView = null;
    ivStickView.setOnClickListener(null);
    ivStickView = null;
    ivTipsView.setOnClickListener(null);
    ivTipsView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lyBonusView.setOnClickListener(null);
    lyBonusView = null;
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    ivReplayView.setOnClickListener(null);
    ivReplayView = null;
    ivSaveAlbumView.setOnClickListener(null);
    ivSaveAlbumView = null;
    ivShareFacebookView.setOnClickListener(null);
    ivShareFacebookView = null;
    ivShareInstagramView.setOnClickListener(null);
    ivShareInstagramView = null;
    // The last of the twelve listener views. Together with the nulled target, it leaves this
    // binding holding no references.
    ivShareMoreView.setOnClickListener(null);
    ivShareMoreView = null;
  }
}
