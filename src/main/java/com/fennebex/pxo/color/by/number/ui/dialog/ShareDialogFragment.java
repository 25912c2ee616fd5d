/*
 * Bottom sheet that replays a finished artwork, read from imagePath, in a ColorPlayView and offers
 * save, share and delete actions for it. setImageData stores the path, the bean and the delete
 * flag. onCreateView binds the views and restores the path and bean after recreation. It then
 * sizes the background, builds numbered colour data for the play view, shows either the Instagram
 * group or the delete group, and creates a ColorShareController. Button taps go through onClick,
 * which hands share targets to the controller, and a granted media-image permission result resumes
 * the controller's pending action. onDestroyView releases the play view and the controller before
 * clearing the bindings.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.BackgroundExecutor;
import com.fennebex.paint.color.by.number.ui.view.BitmapUtils;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.ColorItem;
import com.fennebex.paint.color.by.number.ui.view.ColorPlayView;
import com.fennebex.pxo.color.by.number.ui.view.ColorShareController;
import com.fennebex.paint.color.by.number.ui.view.ConfirmCallback;
import com.fennebex.paint.color.by.number.ui.view.PermissionRequester;
import com.fennebex.paint.color.by.number.ui.view.PixelData;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.ViewAnimations;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareDialogFragment extends BottomSheetDialogFragment {

    /**
     * All view fields are null before onCreateView and after onDestroyView, and the setup methods
     * check one of them and return early in that state.
     */
    @BindView(R.id.view_background)
    public View mViewBackground;
    @BindView(R.id.colorPlayView)
    public ColorPlayView mColorPlayView;
    @BindView(R.id.ivReplay)
    public ImageView mIvReplay;
    @BindView(R.id.group_ins)
    public Group mGroupIns;
    @BindView(R.id.group_delete)
    public Group mGroupDelete;
    @BindView(R.id.iv_save)
    public ImageView mIvSave;
    @BindView(R.id.iv_facebook)
    public ImageView mIvFacebook;
    @BindView(R.id.iv_ins)
    public ImageView mIvIns;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;
    @BindView(R.id.iv_delete)
    public ImageView mIvDelete;

    /**
     * Set by onCreateView and used once in onDestroyView to clear the view fields and click
     * listeners.
     */
    public Unbinder unbinder;
    /**
     * Rebuilt on each onCreateView and released with the view, so it is null outside that span and
     * each use checks for null.
     */
    public ColorShareController shareHelper;

    public String imagePath;
    public ImageBean imageBean;
    /**
     * When true, the delete group is shown instead of the Instagram group and button taps send no
     * analytics events.
     */
    public boolean deleteMode;

    public final void setupLayout() {
        if (mColorPlayView == null) {
            return;
        }
        // Posted so the margin is computed after layout, when the play view's height is known.
        mColorPlayView.post(this::adjustBackgroundMargin);

        ButtonAnimator.applyPressEffect(mIvSave, mIvFacebook, mIvIns, mIvMore, mIvDelete);
    }


    private void adjustBackgroundMargin() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBackground.getLayoutParams();
        // Uses half the play view's height, so a height of 800 px gives a top margin of 400 px.
        params.topMargin = mColorPlayView.getHeight() / 2;
        mViewBackground.setLayoutParams(params);
    }

    /**
     * Returns without effect while the view is unbound or no path is set. Calls from setImageData
     * made before onCreateView therefore only leave the fields for onCreateView to use.
     */
    public final void setupColorPlayView() {
        if (mColorPlayView == null || TextUtils.isEmpty(imagePath)) {
            return;
        }

        Bitmap bitmap = BitmapUtils.loadBitmapFromPath(imagePath);
        if (bitmap == null) {
            return;
        }

        // The histogram maps each colour in the bitmap to a count. The bitmap is recycled right
        // after because PixelData loads the image again from the path itself.
        SparseIntArray histogram = BitmapUtils.getColorHistogram(bitmap);
        bitmap.recycle();

        List<ColorItem> list = new ArrayList<>();
        for (int i = 0; i < histogram.size(); ++i) {
            list.add(new ColorItem(histogram.keyAt(i), histogram.valueAt(i)));
        }
        // The order comes from ColorItem's own comparison, and that order decides the numbers
        // assigned below.
        Collections.sort(list);

        // An image with no histogram entries gives no colours to number, so the play view is left
        // unbound.
        if (list.size() == 0) {
            return;
        }

        List<Integer> sortedColors = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            sortedColors.add(list.get(j).getColor());
        }

        // Each colour is numbered by its 1-based position in the sorted list
        SparseIntArray colorIndexMap = new SparseIntArray();
        int index = 0;
        // For sorted colours A, B and C this stores A as 1, B as 2 and C as 3. Histogram keys are
        // unique, so each colour gets a distinct number.
        for (int color : sortedColors) {
            colorIndexMap.put(color, ++index);
        }

        PixelData pixelData = new PixelData();
        pixelData.setColorIndexMap(colorIndexMap);
        pixelData.loadFromPath(getContext(), imagePath);

        // The sweep starts at once here, and the replay button in onClick runs the same sweep
        // again.
        mColorPlayView.bindData(pixelData);
        mColorPlayView.setFragment(this);
        mColorPlayView.startSweep();
    }

    /**
     * Only mGroupIns is checked because the binding sets and clears both groups together.
     */
    public final void updateGroupVisibility() {
        if (mGroupIns == null) {
            return;
        }
        mGroupIns.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
        mGroupDelete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
    }


    public final void releaseShareHelper() {
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    /**
     * Releases any earlier controller first so only one is held. It runs after binding so the
     * controller receives the bound play view.
     */
    public final void initShareHelper() {
        releaseShareHelper();
        shareHelper = new ColorShareController(getContext(), mColorPlayView, imageBean);
    }

    /**
     * Showing fades the replay icon in over 500 ms. Hiding cancels any running fade first and uses
     * INVISIBLE, so the icon keeps its layout space.
     */
    public void setReplayVisible(boolean visible) {
        if (mIvReplay == null) {
            return;
        }
        if (visible) {
            ViewAnimations.fadeInViews(500L, mIvReplay);
        } else {
            mIvReplay.clearAnimation();
            mIvReplay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null path is ignored and keeps the previous data. Before the view exists the two setup
     * calls return early, and onCreateView repeats them with these fields.
     */
    public void setImageData(String imagePath, @Nullable ImageBean imageBean, boolean deleteMode) {
        if (imagePath == null) {
            return;
        }
        this.imagePath = imagePath;
        this.imageBean = imageBean;
        this.deleteMode = deleteMode;

        setupColorPlayView();
        updateGroupVisibility();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1000, a granted READ_MEDIA_IMAGES permission lets the controller run
        // its pending action, and a denied one shows a toast. Other request codes do nothing here.
        if (requestCode == 1000 && PermissionRequester.isGranted(getContext(), "android.permission.READ_MEDIA_IMAGES")) {
            if (shareHelper != null) {
                shareHelper.doPendingAction();
            }
        } else if (requestCode == 1000) {
            Toast.makeText(getContext(), R.string.color_perm_denied, Toast.LENGTH_SHORT).show();
        }
    }

    // Share targets: 1 save, 2 Instagram, 3 Facebook, 4 more
    @OnClick({R.id.ivReplay, R.id.iv_save, R.id.iv_facebook, R.id.iv_ins, R.id.iv_more, R.id.iv_delete})
    public void onClick(View v) {
        // Without a path there is nothing to share or delete, so every button does nothing.
        if (imagePath == null) {
            return;
        }
        switch (v.getId()) {
            // Hides the replay icon and runs the sweep again.
            case R.id.ivReplay:
                SoundManager.getInstance().playClick();
                setReplayVisible(false);
                mColorPlayView.startSweep();
                if (!deleteMode) {
                    AnalyticsLogger.logEvent(getContext(), "about_my_artwork", "click_button_replay");
                }
                break;
            case R.id.iv_save:
                SoundManager.getInstance().playClick();
                if (shareHelper != null) {
                    shareHelper.shareTo(1, getActivity());
                }
                if (!deleteMode) {
                    AnalyticsLogger.logEvent(getContext(), "about_my_artwork", "click_button_save");
                }
                break;
            case R.id.iv_facebook:
                SoundManager.getInstance().playClick();
                // The app check comes first, so a missing app shows a toast instead of a share
                // attempt. The analytics event is logged either way.
                if (ColorShareController.isAppInstalled(getContext(), 3, 2)) {
                    if (shareHelper != null) {
                        shareHelper.shareTo(3, getActivity());
                    }
                } else {
                    Toast.makeText(getContext(), R.string.share_no_app_installed, Toast.LENGTH_SHORT).show();
                }
                if (!deleteMode) {
                    AnalyticsLogger.logEvent(getContext(), "about_my_artwork", "click_button_facebook");
                }
                break;
            case R.id.iv_ins:
                SoundManager.getInstance().playClick();
                if (ColorShareController.isAppInstalled(getContext(), 2, 2)) {
                    if (shareHelper != null) {
                        shareHelper.shareTo(2, getActivity());
                    }
                } else {
                    Toast.makeText(getContext(), R.string.share_no_app_installed, Toast.LENGTH_SHORT).show();
                }
                if (!deleteMode) {
                    AnalyticsLogger.logEvent(getContext(), "about_my_artwork", "click_button_instagram");
                }
                break;
            case R.id.iv_more:
                SoundManager.getInstance().playClick();
                if (shareHelper != null) {
                    shareHelper.shareTo(4, getActivity());
                }
                if (!deleteMode) {
                    AnalyticsLogger.logEvent(getContext(), "about_my_artwork", "click_button_more");
                }
                break;
            case R.id.iv_delete:
                // Delete asks for confirmation first. On confirm the sheet closes, then the
                // artwork removal is handed to BackgroundExecutor and a DELETE_ARTWORK event
                // carrying the path is posted on the default EventBus. Unlike the other buttons,
                // it plays no click sound.
                AskDeleteDialog.show(getContext(), new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        ShareDialogFragment.this.dismiss();
                        BackgroundExecutor.getInstance().execute(() -> deleteArtwork());
                    }

                    private void deleteArtwork() {
                        ArtWorkRepository.deleteArtWork(imagePath);
                        EventBus.getDefault().post(new MsgBean("DELETE_ARTWORK", imagePath));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        // Binding comes first because every setup call below reads the view fields.
        unbinder = ButterKnife.bind(this, view);

        // After recreation, the path and bean come back from the values written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("IMG_PATH");
            imageBean = savedInstanceState.getParcelable("IMG_BEAN");
        }
        setupLayout();
        setupColorPlayView();
        updateGroupVisibility();
        initShareHelper();

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The play view is released before unbind, because unbind sets mColorPlayView to null.
        mColorPlayView.release();
        releaseShareHelper();
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("IMG_PATH", imagePath);
        outState.putParcelable("IMG_BEAN", imageBean);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the bottom sheet container's background transparent so only the inflated
            // layout's background is visible.
            View parent = dialog.findViewById(R.id.design_bottom_sheet);
            parent.setBackgroundResource(android.R.color.transparent);
        }
    }
}
