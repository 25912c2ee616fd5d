/*
 * Shows a non-cancelable dialog with the number of newly unlocked pictures and a thumbnail. Only
 * its OK button closes it. showNewPictureDialog builds it with the dialog_new_picture layout, and
 * the constructor binds the views. bindUnlockInfo then fills in the count and thumbnail before
 * show. bindUnlockInfo depends on the binding done in the constructor, because it writes to the
 * bound fields.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

/**
 * 解锁新图片对话框
 */
public class NewPictureDialog extends MaterialDialog {
    @BindView(R.id.iv_thumb) public ImageView mIvThumb;
    @BindView(R.id.tv_unlock_count) public TextView mTvUnlockCount;

    public NewPictureDialog(Builder builder) {
        super(builder);
        // Binding needs the content view that super built from the builder, so it must come after
        // the super call.
        ButterKnife.bind(NewPictureDialog.this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButtonAnimator.applyPressEffect(findViewById(R.id.btn_ok));
    }

    @OnClick(R.id.btn_ok)
    public void clickButton() {
        SoundManager.getInstance().playClick();
        dismiss();
    }

    public final void bindUnlockInfo(int unlockCount, String thumbUrl) {
        // The count fills the string resource's placeholder. For example, 3 is formatted into
        // unlock_new_picture_count.
        mTvUnlockCount.setText(getContext().getString(R.string.unlock_new_picture_count, unlockCount));
        // Glide is given the custom view, so the load follows that view's lifecycle.
        Glide.with(getCustomView()).load(thumbUrl).into(mIvThumb);
    }

    public static void showNewPictureDialog(@NonNull Context context, int unlockCount, String thumbUrl) {
        // cancelable(false) means back presses and outside touches do not close the dialog.
        Builder builder = new Builder(context).customView(R.layout.dialog_new_picture, false).cancelable(false);
        NewPictureDialog dialog = new NewPictureDialog(builder);
        dialog.bindUnlockInfo(unlockCount, thumbUrl);
        dialog.show();
    }
}
