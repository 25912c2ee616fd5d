/*
 * Builds a numbered colouring session from one picture and routes painting, tool and canvas events
 * to the views that draw them. initData loads the bitmap and turns its colour histogram into a
 * sorted palette with 1-based colour indexes. It hands one PixelData to the four canvas layers,
 * the preview window and the touch view, and only then asks the adapter for the next colour.
 * Palette state is kept in three parallel lists read at colour index minus one, while tool counts
 * live in MusicPrefs and refreshTools shows them again. The binding and completed flags decide
 * whether a completion saves, gains exp and rewards, or only changes the screen.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.Purchase;
import com.billing.pay.db.PriceDetails;
import com.fennebex.paint.color.by.number.ui.view.AdManager;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.BannerAdManager;
import com.fennebex.paint.color.by.number.ui.view.BigLevelRepository;
import com.fennebex.paint.color.by.number.ui.view.BitmapUtils;
import com.fennebex.paint.color.by.number.ui.view.ColorAboveView;
import com.fennebex.paint.color.by.number.ui.view.ColorBasicView;
import com.fennebex.paint.color.by.number.ui.view.ColorItem;
import com.fennebex.paint.color.by.number.ui.view.ColorNumView;
import com.fennebex.paint.color.by.number.ui.view.ColorPrintView;
import com.fennebex.paint.color.by.number.ui.view.ColorProgressBarView;
import com.fennebex.paint.color.by.number.ui.view.ColorTouchView;
import com.fennebex.paint.color.by.number.ui.view.ColorUnderView;
import com.fennebex.paint.color.by.number.ui.view.EventBus2;
import com.fennebex.paint.color.by.number.ui.view.ExpProgressView;
import com.fennebex.paint.color.by.number.ui.view.LevelManager;
import com.fennebex.paint.color.by.number.ui.view.LockManager;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.NativeAdView;
import com.fennebex.paint.color.by.number.ui.view.PixelData;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.paint.color.by.number.ui.view.PurchaseListener;
import com.fennebex.paint.color.by.number.ui.view.PurchaseManager;
import com.fennebex.paint.color.by.number.ui.view.SmallAboveView;
import com.fennebex.paint.color.by.number.ui.view.SmallPrintView;
import com.fennebex.paint.color.by.number.ui.view.SmallSquareView;
import com.fennebex.paint.color.by.number.ui.view.SmallUnderView;
import com.fennebex.paint.color.by.number.ui.view.StrokeTextView;
import com.fennebex.paint.color.by.number.ui.view.TipsView;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.adapter.SelectColorAdapter;
import com.fennebex.pxo.color.by.number.bean.BigLevelBean;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.bean.LevelUpBean;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.pxo.color.by.number.bean.UserInfo;
import com.fennebex.pxo.color.by.number.ui.decoration.SelectColorItemDecoration;
import com.fennebex.pxo.color.by.number.ui.dialog.DiyResultRewardDialog;
import com.fennebex.pxo.color.by.number.ui.dialog.PremiumBuyToolDialog;
import com.fennebex.pxo.color.by.number.ui.view.ColorShareController;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The colouring screen. The picture at the path (a gallery or daily ImageBean's file, or a DIY
 * PNG) is numbered by its colours, most used first, and drawn by the stacked colour views; the
 * touch view paints and calls back here. Progress is saved under the picture's path when the
 * screen is left and when the picture is completed; completing a gallery picture gains its exp.
 */
public class ColorActivity extends BaseActivity {
    public LottieAnimationView mLvDiffuse;
    public ConstraintLayout mVAll;
    public View mVBg;
    public View mVThumb;
    public View mVThumbIn;
    public ColorNumView mColorNumView;
    public ColorUnderView mColorUnderView;
    public ColorPrintView mColorPrintView;
    public ColorAboveView mColorAboveView;
    public ColorTouchView mColorTouchView;
    public CardView mSmallView;
    public SmallUnderView mSmallUnderView;
    public SmallPrintView mSmallPrintView;
    public SmallAboveView mSmallAboveView;
    public SmallSquareView mSmallSquareView;
    public ViewGroup mAdBanner;
    public RecyclerView mRvSelectColor;
    public ImageView mIvBomb;
    public TextView mTvBombCount;
    public ImageView mIvBucket;
    public TextView mTvBucketCount;
    public ImageView mIvStick;
    public TextView mTvStickCount;
    public ImageView mIvTips;
    public TipsView mTipsView;
    public ImageView mIvBack;
    public ExpProgressView mTvExp;
    public ViewGroup mLyBonus;
    public ImageView mIvBonusSkill;
    public TextView mTvBonusCount;
    public ImageView mIvBonusBubble;
    public TextView mTvBonusAd;
    public ImageView mIvGuideBonus;
    public ImageView mIvHome;
    public ImageView mIvReplay;
    public ImageView mIvCongratulation;
    public ViewGroup mLyReward;
    public LinearLayout mRewardContainer;
    public TextView mTvReward;
    public Barrier mBarrierForThumb;
    public ImageView mIvPbExpBg;
    public ProgressBar mPbExp;
    public ImageView mIvPbExpFg;
    public ImageView mIvStarBlink;
    public TextView mTvExpGain;
    public TextView mTvCurrentLevel;
    public TextView mTvNextLevel;
    public TextView mTvCurrentMaxExp;
    public TextView mTvNextMaxExp;
    public TextView mTvSlash;
    public TextView mTvCurrentExp;
    public TextView mTvNextExp;
    public ImageView mIvSaveAlbum;
    public ImageView mIvShareFacebook;
    public ImageView mIvShareInstagram;
    public ImageView mIvShareMore;
    public ImageView mIvRibbon;
    public Guideline mHLine1;
    public Guideline mHLine2;
    public Guideline mHLine3;
    public Guideline mHLine4;
    public NativeAdView mNativeAdView;
    public FrameLayout mProgressContainer;
    public ColorProgressBarView colorProgressBarView;
    public StrokeTextView colorProgress;
    public TextView mDiyProgressMsg;
    public LottieAnimationView mDiyAnimator;
    public FrameLayout mFlAd;

    /**
     * Picture file; passed to saveArtwork with each save and used as the key for the once-only DIY
     * reward.
     */
    public String path;
    /**
     * Set only when started with an ImageBean; null marks a picture opened by path, which gains no
     * exp and may get the DIY reward.
     */
    public ImageBean imageBean;
    /**
     * One PixelData shared by every canvas layer, the preview views and the touch view.
     */
    public PixelData pixelData;
    public SelectColorAdapter adapter;
    /**
     * Parallel to totalCounts and filledCounts: list position i holds colour index i + 1, so the
     * first colour after sorting is index 1 at position 0.
     */
    public ArrayList<Integer> colors = new ArrayList<>();
    public ArrayList<Integer> totalCounts = new ArrayList<>();
    /**
     * Cells painted per colour, starting at 0 and updated by setColorCompleted from the touch
     * view's counts.
     */
    public ArrayList<Integer> filledCounts = new ArrayList<>();
    /**
     * chooseTool clears all three tool flags before setting the chosen one, so at most one of them
     * is true.
     */
    public boolean bombSelected;
    public boolean stickSelected;
    public boolean fillSelected;
    /**
     * True only while the touch view binds PixelData, so a completion reported during loading is
     * told apart from one made by painting.
     */
    public boolean binding;
    /**
     * Set on the first completion; later completion calls return at once.
     */
    public boolean completed;
    /**
     * Made on the first share and released in onDestroy.
     */
    public ColorShareController shareController;

    /**
     * Carries the whole ImageBean; initData takes its file path and ignores IMG_PATH.
     */
    public static void startWithImage(Context context, ImageBean imageBean) {
        Intent intent = new Intent(context, ColorActivity.class);
        intent.putExtra("IMAGE_BEAN", imageBean);
        context.startActivity(intent);
    }

    public static void startWithBean(Context context, ImageBean imageBean) {
        startWithImage(context, imageBean);
    }

    /**
     * Starts with a bare path and no ImageBean, the case that gainExp skips and showDiyReward
     * serves.
     */
    public static void startWithPath(Context context, String path) {
        Intent intent = new Intent(context, ColorActivity.class);
        intent.putExtra("IMG_PATH", path);
        context.startActivity(intent);
    }

    public static void startColoring(Activity activity, String path) {
        startWithPath(activity, path);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_color;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A Parcelable bean wins over IMG_PATH whenever both are present.
        imageBean = getIntent().getParcelableExtra("IMAGE_BEAN");
        path = imageBean != null ? imageBean.getFilePath() : getIntent().getStringExtra("IMG_PATH");
        Bitmap bitmap = path == null ? null : BitmapUtils.loadBitmapFromPath(path);
        // A missing path or an unreadable file closes the screen. The return stops the rest of
        // initData, since finish() alone does not.
        if (bitmap == null) {
            finish();
            return;
        }
        // Numbers follow ColorItem's order, as in the share dialog's replay.
        SparseIntArray histogram = BitmapUtils.getColorHistogram(bitmap);
        // The bitmap is only needed for the histogram, so its memory is freed before the views are
        // built.
        bitmap.recycle();
        ArrayList<ColorItem> items = new ArrayList<>();
        // Histogram keys are ARGB colours and values are how many pixels have them.
        for (int i = 0; i < histogram.size(); i++) {
            items.add(new ColorItem(histogram.keyAt(i), histogram.valueAt(i)));
        }
        // Sorting by ColorItem's compareTo fixes the palette order, and so every colour's number.
        Collections.sort(items);
        SparseIntArray colorIndexMap = new SparseIntArray();
        for (ColorItem item : items) {
            colors.add(item.getColor());
            totalCounts.add(item.getCount());
            filledCounts.add(0);
            // colors.size() is read after the add, which gives 1-based indexes: sorted colours A,
            // B, C map to 1, 2, 3 while sitting at list positions 0, 1, 2.
            colorIndexMap.put(item.getColor(), colors.size());
        }
        pixelData = new PixelData();
        pixelData.setColorIndexMap(colorIndexMap);
        pixelData.loadFromPath(this, path);

        adapter = new SelectColorAdapter(this, colors, totalCounts, filledCounts);
        adapter.setOnColorSelectedListener(this::selectColor);
        mRvSelectColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvSelectColor.addItemDecoration(new SelectColorItemDecoration(colors.size()));
        mRvSelectColor.setAdapter(adapter);

        mColorUnderView.setMapColorAndIndexDes(colorIndexMap);
        mColorNumView.setMapColorAndIndexDes(colorIndexMap);
        mColorNumView.setColorValueDesList(colors);
        // The touch view gets the sorted ColorItems themselves, in the same order as colors.
        mColorTouchView.setSelectColorList(items);
        mColorUnderView.bindData(pixelData);
        mColorNumView.bindData(pixelData);
        mColorPrintView.bindData(pixelData);
        mColorAboveView.bindData(pixelData);
        mSmallUnderView.buildBitmap(pixelData);
        mSmallPrintView.setData(pixelData);
        mSmallAboveView.setPixelData(pixelData);
        mSmallSquareView.setData(pixelData);
        // The preview window follows the drawer's preview switch each time the screen is built.
        mSmallView.setVisibility(MusicPrefs.isPreviewWindowOn() ? View.VISIBLE : View.GONE);
        // binding brackets the touch view's bindData, during which a picture finished earlier is
        // reported complete. That report then shows the finished screen but skips saving, exp and
        // reward.
        binding = true;
        mColorTouchView.bindData(pixelData);
        binding = false;
        // A colour is picked only once every view has been bound.
        adapter.selectNextColor();

        colorProgressBarView.setMaxProgress(mColorTouchView.getTotalCount());
        refreshTools();
        refreshProgress();
        refreshExp();
        // VIP users buy a tool pack from the colour-tool dialogs, which post its price here.
        EventBus2.INSTANCE.<PriceDetails>with("color_buy_tool").observe(this, this::buyTool);
        // Any BUY_EVENT redraws the tool counts, whatever its Boolean value.
        EventBus2.INSTANCE.<Boolean>with("BUY_EVENT").observe(this, bought -> refreshTools());
        // Hides the diffuse animation after each play, so it stops covering the canvas until the
        // next tap shows it again.
        mLvDiffuse.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLvDiffuse.setVisibility(View.GONE);
            }
        });
        loadBanner();
    }

    /**
     * As on the main screen: the native view holds the ad area until the banner has loaded, and a
     * VIP user gets neither.
     */
    public final void loadBanner() {
        // A VIP user returns before any banner request is made.
        if (PurchaseManager.getInstance().isValidVip()) {
            mAdBanner.setVisibility(View.GONE);
            return;
        }
        // The native view fills the ad area while the banner loads. It is swapped out only when
        // the result carries a view, so a result without one leaves it showing.
        mNativeAdView.setVisibility(View.VISIBLE);
        AdManager.Companion.getInstance().loadBanner(this, "pixel_banner_edit", mAdBanner, result -> {
            if (result.getView() != null) {
                mNativeAdView.setVisibility(View.GONE);
                mAdBanner.setVisibility(View.VISIBLE);
                result.getView().setVisibility(View.VISIBLE);
            }
        });
    }

    /** Outside RU, BannerAdManager keeps the banner; RU's Unity banner is destroyed with the screen. */
    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a VIP bought while away hides both ad views; in RU nothing
        // is resumed here.
        if (PurchaseManager.getInstance().isValidVip()) {
            mNativeAdView.setVisibility(View.GONE);
            mAdBanner.setVisibility(View.GONE);
        } else if (!AdManager.inRu(this)) {
            BannerAdManager.getInstance().resumeAd(mAdBanner);
        }
    }

    /**
     * As the store does: the pack dialog credits the tools bought and posts BUY_EVENT when closed.
     */
    public final void buyTool(PriceDetails details) {
        // The product id and offer token come from the PriceDetails posted on color_buy_tool.
        PurchaseManager.getInstance().purchase(this, details.productId, details.offerToken, new PurchaseListener() {
            @Override
            public void notifyResult(boolean success, Purchase purchase) {
                // Only a successful purchase with at least one product opens the pack dialog, for
                // its first product; a dismissed purchase does nothing.
                if (success && !purchase.getProducts().isEmpty()) {
                    PremiumBuyToolDialog.newInstance(purchase.getProducts().get(0))
                            .show(getSupportFragmentManager(), "PremiumBuyToolDialog");
                }
            }

            @Override
            public void notifyDismiss() {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!AdManager.inRu(this)) {
            BannerAdManager.getInstance().pauseAd(mAdBanner);
        }
        // Leaving with an empty draw order writes nothing. The null check covers initData having
        // returned before pixelData was made.
        if (pixelData != null && !pixelData.getDrawOrder().isEmpty()) {
            saveProgress();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy runs.
        if (!AdManager.inRu(this)) {
            BannerAdManager.getInstance().destroyAd(mAdBanner);
        }
        super.onDestroy();
        // Null when nothing was shared.
        if (shareController != null) {
            shareController.release();
        }
        // Frees the bitmaps held by the above, number and preview layers once the screen is gone.
        if (mColorAboveView != null) {
            mColorAboveView.release();
            mColorNumView.recycleBitmaps();
            mSmallUnderView.recycleBitmap();
            mSmallAboveView.recycleBitmap();
        }
    }

    public final void saveProgress() {
        // Hands the touch view's current and total counts, with path and imageBean, to the above
        // view.
        mColorAboveView.saveArtwork(mColorTouchView.getCurrentCount(), mColorTouchView.getTotalCount(), path, imageBean);
    }

    /**
     * Holds only the four stacked canvas layers. The touch view is left out, and callers such as
     * selectColor and moveCanvasBy update it on their own.
     */
    public final ColorBasicView[] layers() {
        return new ColorBasicView[]{mColorUnderView, mColorNumView, mColorPrintView, mColorAboveView};
    }

    // ---------------- Palette ----------------

    /**
     * pos is the palette row, or -1 when the colour was picked on the canvas.
     */
    public void selectColor(int pos, int color, int colorIndex) {
        // For a canvas pick, the row comes from adapter.getUnfilledCount(colorIndex); the list
        // then scrolls to that row.
        int position = pos >= 0 ? pos : adapter.getUnfilledCount(colorIndex);
        adapter.setSelectedPosition(position);
        mRvSelectColor.scrollToPosition(position);
        // Every layer and then the touch view get both the colour and its index, so all views
        // agree on the selection.
        for (ColorBasicView view : layers()) {
            view.setNewColor(color);
            view.setSelectColorIndex(colorIndex);
        }
        mColorTouchView.setNewColor(color);
        mColorTouchView.setSelectColorIndex(colorIndex);
        // The number view recomputes its visible cells for the new colour before redrawing.
        mColorNumView.updateVisibleCells();
        mColorNumView.invalidate();
    }

    public boolean isColorCompleted(int colorIndex) {
        // Finished flags are read at colorIndex - 1, like the three palette lists.
        return adapter.getFinishedFlags().get(colorIndex - 1);
    }

    public void setColorCompleted(int colorIndex, boolean colorCompleted, boolean animated) {
        int index = colorIndex - 1;
        // The filled count comes from the touch view's per-colour map and is null for a colour
        // that has no entry there.
        Integer filled = mColorTouchView.getMapSeColorIndexAndCompCount().get(colorIndex);
        // The count is stored and the row redrawn only when the count changed. A touch count of 10
        // against a stored 8 for colour 3 sets filledCounts[2] to 10 and refreshes that row with a
        // payload, unless colour 3 is already finished.
        if (filled != null && filled != filledCounts.get(index).intValue()) {
            filledCounts.set(index, filled);
            if (!adapter.getFinishedFlags().get(index)) {
                adapter.notifyItemChanged(adapter.getUnfilledCount(colorIndex), true);
            }
        }
        // markFilled is skipped for a colour whose flag is already set.
        if (colorCompleted && !adapter.getFinishedFlags().get(index)) {
            adapter.markFilled(index);
        }
    }

    /**
     * Also called while a picture completed earlier is bound; only a completion made here saves
     * and gains exp.
     */
    public void onAllColorsCompleted() {
        // The completed flag makes the body run once per screen, whatever calls it later.
        if (completed) {
            return;
        }
        completed = true;
        // The binding flag set in initData separates a restored completion from a painted one;
        // showCompleted runs in both cases.
        if (!binding) {
            saveProgress();
            gainExp();
            showDiyReward();
        }
        showCompleted();
    }

    /**
     * A DIY picture gives its tools reward once per path, sized by its grid width.
     */
    public final void showDiyReward() {
        // Gallery and daily pictures carry an ImageBean and never get this reward.
        if (imageBean != null || ArtWorkRepository.isDiyRewarded(path)) {
            return;
        }
        // The path is marked rewarded before the dialog shows, so a later completion of the same
        // DIY picture returns above.
        ArtWorkRepository.saveDiyReward(path);
        Bundle args = new Bundle();
        // The dialog gets the grid's column count under its tag key and a progress of 100.
        args.putInt("DiyResultRewardDialogTAG", pixelData.getColumns());
        args.putInt("diy_progress", 100);
        DiyResultRewardDialog dialog = new DiyResultRewardDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "DiyResultRewardDialog");
        refreshTools();
    }

    public final void gainExp() {
        UserInfo userInfo = LevelManager.getUserInfo();
        // DIY pictures, pictures without a level bean and a missing user all gain nothing.
        if (imageBean == null || imageBean.imageLevelBean == null || userInfo == null) {
            return;
        }
        // The exp views are refreshed before isLevelUp is checked, so the gained exp shows even
        // without a level-up.
        LevelUpBean levelUpBean = userInfo.gainExp(imageBean.imageLevelBean.exp);
        refreshExp();
        if (!levelUpBean.isLevelUp) {
            return;
        }
        // A level past the listed ones is made up by LevelManager: every listed level is done.
        boolean listed = false;
        for (BigLevelBean bigLevelBean : BigLevelRepository.getBigLevelList()) {
            // The loop does not stop at the first match, and listed stays true once any big
            // level's list contains the new small level by equals.
            listed |= bigLevelBean.smallLevelList.contains(levelUpBean.smallLevelBean);
        }
        if (!listed) {
            PrefsHelper.putInt(this, "ACCOMPLISHED_LEVEL", levelUpBean.smallLevelBean.level);
            MainActivity.showAutoLevelUpDialog = true;
        }
        // The LEVEL_UP message is posted for listed and made-up levels alike.
        EventBus.getDefault().post(new MsgBean(MsgBean.LEVEL_UP, levelUpBean));
    }

    public final void showCompleted() {
        // Palette and tools are hidden and the save and share buttons shown. The numbers and the
        // grey under-layer go, and the above view starts its sweep.
        mRvSelectColor.setVisibility(View.GONE);
        mIvBomb.setVisibility(View.GONE);
        mIvBucket.setVisibility(View.GONE);
        mIvStick.setVisibility(View.GONE);
        mIvTips.setVisibility(View.GONE);
        mIvCongratulation.setVisibility(View.VISIBLE);
        mIvSaveAlbum.setVisibility(View.VISIBLE);
        mIvShareFacebook.setVisibility(View.VISIBLE);
        mIvShareInstagram.setVisibility(View.VISIBLE);
        mIvShareMore.setVisibility(View.VISIBLE);
        mColorNumView.setVisibility(View.GONE);
        mColorUnderView.setNeedDrawGray(false);
        mColorAboveView.startSweep();
    }

    // ---------------- Painting callbacks ----------------

    public void onTilesPainted() {
        // The under and number views recompute what is visible before the layers, the preview
        // print view and the progress text are redrawn.
        mColorUnderView.updateVisibleTiles();
        mColorNumView.updateVisibleCells();
        for (ColorBasicView view : layers()) {
            view.invalidate();
        }
        mSmallPrintView.invalidate();
        refreshProgress();
    }

    public void onPaintFinished() {
        // Only the print and above layers are redrawn when painting ends.
        mColorPrintView.invalidate();
        mColorAboveView.invalidate();
    }

    public void onBrushMoved() {
    }

    /** Called for a painted tap while the drawer's colour animation is on: it plays where it landed. */
    public void onTileTapped(float x, float y) {
        // Centres the animation on the tap: a width of 200 at x 500 puts its left edge at 400.
        mLvDiffuse.setX(x - mLvDiffuse.getWidth() / 2f);
        mLvDiffuse.setY(y - mLvDiffuse.getHeight() / 2f);
        mLvDiffuse.setVisibility(View.VISIBLE);
        mLvDiffuse.playAnimation();
    }

    public void onLongPressStart() {
    }

    public void onBombUsed() {
        onToolUsed();
    }

    /** A tool that painted buzzes the phone while the drawer's Vibrate switch is on. */
    public void onToolUsed() {
        // Vibrates for 50 ms through the system Vibrator.
        if (MusicPrefs.isVibrateOn()) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
        }
    }

    public void playToolEffect(int index) {
        mColorAboveView.startEffect(index);
    }

    public void setReplayFinished(boolean finished) {
        // INVISIBLE rather than GONE keeps the button's place in the layout.
        mIvReplay.setVisibility(finished ? View.VISIBLE : View.INVISIBLE);
    }

    public void setZoomTipVisible(boolean visible) {
    }

    public final void refreshProgress() {
        colorProgressBarView.setCurrentProgress(mColorTouchView.getCurrentCount());
        // Integer percent: 37 of 120 cells gives 3700 / 120 = 30%. Math.max keeps a total of 0
        // from dividing by zero and shows 0%.
        colorProgress.setText(mColorTouchView.getCurrentCount() * 100 / Math.max(1, mColorTouchView.getTotalCount()) + "%");
    }

    public final void refreshExp() {
        UserInfo userInfo = LevelManager.getUserInfo();
        // Without a user or level, the exp views keep what they showed.
        if (userInfo == null || userInfo.smallLevelBean == null) {
            return;
        }
        mTvCurrentLevel.setText(String.valueOf(userInfo.smallLevelBean.level));
        mTvCurrentExp.setText(String.valueOf(userInfo.currentExp));
        mTvCurrentMaxExp.setText(String.valueOf(userInfo.smallLevelBean.expMission));
        // The bar max is floored at 1, the same guard as in refreshProgress.
        mPbExp.setMax(Math.max(1, userInfo.smallLevelBean.expMission));
        mPbExp.setProgress(userInfo.currentExp);
    }

    // ---------------- Canvas ----------------

    public void onCanvasScale(float scale, float deltaScale, float px, float py) {
        // Each layer zooms by the step deltaScale around the pivot (px, py), not by the total
        // scale.
        for (ColorBasicView view : layers()) {
            view.zoomAt(deltaScale, px, py);
        }
    }

    public void onCanvasTranslate(float dx, float dy) {
        for (ColorBasicView view : layers()) {
            view.panBy(dx, dy);
        }
    }

    public void moveCanvasBy(float dx, float dy) {
        // The touch view moves first, then the layers move by the same offset, then the preview
        // square is recomputed.
        mColorTouchView.panBy(dx, dy);
        onCanvasTranslate(dx, dy);
        onCanvasMatrixChanged();
    }

    /**
     * The preview square shows the visible part of the grid; SmallSquareView divides it by the
     * column count and moves the canvas by realScale screen pixels per column.
     */
    public void onCanvasMatrixChanged() {
        for (ColorBasicView view : layers()) {
            view.invalidate();
        }
        int width = mSmallSquareView.getWidth();
        // A width of 0 means the square is not laid out yet, so only the layers redraw.
        if (width > 0) {
            Rect shown = mColorTouchView.displayRect;
            // ratio maps canvas pixels to preview pixels. A 200 px wide preview over a cell size
            // of 1000 gives 0.2, so a displayRect of (100, 50, 600, 550) becomes (20, 10, 120,
            // 110).
            float ratio = width * 1f / pixelData.getCellSize();
            mSmallSquareView.setSquareInSmallRect(new Rect((int) (shown.left * ratio), (int) (shown.top * ratio),
                    (int) (shown.right * ratio), (int) (shown.bottom * ratio)));
            // With the same numbers and a touch scale of 2, realScale is 1000 * 2 / 200 = 10.
            mSmallSquareView.setRealScale(pixelData.getCellSize() * mColorTouchView.getScaleMatrixScaleX() / width);
            mSmallSquareView.invalidate();
        }
    }

    // ---------------- Tools ----------------

    public boolean isBombSelected() {
        return bombSelected;
    }

    /**
     * The bonus skill has no reward placement in use, so no bomb is set off but by the tool.
     */
    public boolean isBombTriggered() {
        return false;
    }

    public boolean isStickSelected() {
        return stickSelected;
    }

    public boolean isFillSelected() {
        return fillSelected;
    }

    public void clearToolSelection() {
        bombSelected = false;
        stickSelected = false;
        fillSelected = false;
        refreshTools();
    }

    public void updateBombCount(int delta) {
        // Counts never go below 0: 1 bomb and a delta of -3 stores 0.
        MusicPrefs.setBombCount(Math.max(0, MusicPrefs.getBombCount() + delta));
        refreshTools();
    }

    public void updateStickCount(int delta) {
        MusicPrefs.setWandCount(Math.max(0, MusicPrefs.getWandCount() + delta));
        refreshTools();
    }

    public void updateFillCount(int delta) {
        MusicPrefs.setBucketCount(Math.max(0, MusicPrefs.getBucketCount() + delta));
        refreshTools();
    }

    public final void refreshTools() {
        mTvBombCount.setText(String.valueOf(MusicPrefs.getBombCount()));
        mTvBucketCount.setText(String.valueOf(MusicPrefs.getBucketCount()));
        mTvStickCount.setText(String.valueOf(MusicPrefs.getWandCount()));
        mIvBomb.setSelected(bombSelected);
        mIvBucket.setSelected(fillSelected);
        mIvStick.setSelected(stickSelected);
    }

    /**
     * 0 bomb, 1 bucket, 2 wand. A tool with no count left is first granted by the colour-tool
     * reward lock: the gift its watch dialog shows (+2 bombs, +2 buckets, +1 wand).
     */
    public final void chooseTool(int tool, boolean selected, int count, String gift, int giftCount) {
        // Tapping the tool that is already selected just deselects it.
        if (selected) {
            clearToolSelection();
            return;
        }
        // With any left, all flags are cleared and only this tool's flag is set; a tool number
        // above 2 leaves none set.
        if (count > 0) {
            clearToolSelection();
            bombSelected = tool == 0;
            fillSelected = tool == 1;
            stickSelected = tool == 2;
            refreshTools();
            return;
        }
        // With none left, the gift is unlocked through the colour-tool ad manager. On success the
        // count grows by giftCount and chooseTool runs again with that count, which now selects
        // the tool.
        MyApp.getInstance().getColorToolAdManager().unlock(gift, new LockManager.UnlockCallback() {
            @Override
            public void success() {
                // Any tool other than 0 or 1 is credited as wands.
                if (tool == 0) {
                    updateBombCount(giftCount);
                } else if (tool == 1) {
                    updateFillCount(giftCount);
                } else {
                    updateStickCount(giftCount);
                }
                chooseTool(tool, false, giftCount, gift, giftCount);
            }
        });
    }

    public void onBombClick() {
        // Each button passes whether its tool is selected, its stored count, and its gift key and
        // size.
        chooseTool(0, bombSelected, MusicPrefs.getBombCount(), "bomb_package", 2);
    }

    public void onBucketClick() {
        chooseTool(1, fillSelected, MusicPrefs.getBucketCount(), "bucket_package", 2);
    }

    public void onStickClick() {
        chooseTool(2, stickSelected, MusicPrefs.getWandCount(), "wand_package", 1);
    }

    /**
     * Zooms in on the first cell still to paint in the selected colour.
     */
    public void onTipsClick() {
        // Does nothing while no colour index above 0 is selected. Otherwise the view focuses at
        // its minScale and the preview square is updated to match.
        if (mColorTouchView.getSelectColorIndex() > 0) {
            mColorTouchView.focusOnColor(mColorTouchView.getSelectColorIndex(), mColorTouchView.minScale);
            onCanvasMatrixChanged();
        }
    }

    public void onBonusClick() {
    }

    // ---------------- Leaving, replay, share ----------------

    public void onBackClick() {
        finish();
    }

    public void onHomeClick() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP alone makes MainActivity anew, so that it shows the auto level-up dialog set here
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() also closes this screen after starting MainActivity.
        finish();
    }

    public void onReplayClick() {
        // The replay button stays hidden until setReplayFinished(true) shows it again.
        mIvReplay.setVisibility(View.INVISIBLE);
        mColorAboveView.startSweep();
    }

    public final void share(int type) {
        // One controller per screen, built on first use from the above view and imageBean.
        if (shareController == null) {
            shareController = new ColorShareController(this, mColorAboveView, imageBean);
        }
        shareController.shareTo(type, this);
    }

    /**
     * Share types: 1 saves to the album, 3 Facebook, 2 Instagram, 4 the wider app list.
     */
    public void saveAlbum(View view) {
        share(1);
    }

    public void shareFacebook(View view) {
        share(3);
    }

    public void shareInstagram(View view) {
        share(2);
    }

    public void shareMore(View view) {
        share(4);
    }
}
