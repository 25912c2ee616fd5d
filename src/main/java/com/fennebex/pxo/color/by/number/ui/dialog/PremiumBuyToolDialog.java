/*
 * Shows a dialog fragment confirming a tool package purchase and credits the matching tool count.
 * newInstance stores the package id in the arguments under "data". onCreateDialog builds a
 * MaterialDialog and calls setupGiftView, which reads the id, chooses the icon and amount, and
 * adds the amount to the stored bomb, bucket or wand total. When isValidVip is true, every known
 * package gives double the amount. The id is written back to the arguments when the view is
 * destroyed and when state is saved. Every dismissal, from either button, posts true to the
 * BUY_EVENT channel of EventBus2.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.calvofen.lock.dialog.BaseDialogFragment;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;
import com.fennebex.paint.color.by.number.ui.view.EventBus2;
import com.fennebex.paint.color.by.number.ui.view.PurchaseManager;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;

public class PremiumBuyToolDialog extends BaseDialogFragment {
    /**
     * Read from the arguments in setupGiftView. It stays null when there are no arguments or no
     * "data" entry.
     */
    public String packageId;

    @SuppressLint("SetTextI18n")
    public final void setupGiftView(View contentView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            packageId = bundle.getString("data");
        }
        ImageView giftImage = contentView.findViewById(R.id.gift);
        TextView giftCount = contentView.findViewById(R.id.gift_count);
        // An unknown or null id matches no branch. The count stays 0, no icon or text is set, and
        // no stored total changes.
        int count = 0;
        boolean purchased = PurchaseManager.getInstance().isValidVip();
        // The VIP and non-VIP branches differ in badge background and text colour. Only the
        // non-VIP case adds a 25 dp right margin to the count.
        if (purchased) {
            giftCount.setBackgroundResource(R.drawable.big_bg_color_stick_vip_count);
            giftCount.setTextColor(Color.parseColor("#A97317"));
        } else {
            giftCount.setBackgroundResource(R.drawable.big_bg_color_stick_count);
            giftCount.setTextColor(Color.parseColor("#ffffff"));
            ((ConstraintLayout.LayoutParams) giftCount.getLayoutParams()).rightMargin = DpUtil.dpToPx(25.0F);
        }
        // Calling equals on the literal lets a null packageId fall through every branch without
        // throwing.
        if ("bomb_package".equals(packageId)) {
            giftImage.setImageResource(R.drawable.ic_gift_bomb);
            // Example: bomb_package with isValidVip true gives count 20. The text reads "+20", and
            // a stored bomb count of 5 becomes 25.
            count = purchased ? 20 : 10;
            giftCount.setText("+" + count);
            MusicPrefs.setBombCount(MusicPrefs.getBombCount() + count);
        } else if ("bucket_package".equals(packageId)) {
            giftImage.setImageResource(R.drawable.ic_gift_bucket);
            count = purchased ? 20 : 10;
            giftCount.setText("+" + count);
            MusicPrefs.setBucketCount(MusicPrefs.getBucketCount() + count);
        } else if ("wand_package".equals(packageId)) {
            giftImage.setImageResource(R.drawable.ic_gift_wand);
            count = purchased ? 10 : 5;
            giftCount.setText("+" + count);
            MusicPrefs.setWandCount(MusicPrefs.getWandCount() + count);
        } else if ("bomb_30".equals(packageId)) {
            giftImage.setImageResource(R.drawable.ic_gift_bomb);
            count = purchased ? 60 : 30;
            giftCount.setText("+" + count);
            MusicPrefs.setBombCount(MusicPrefs.getBombCount() + count);
        } else if ("bucket_30".equals(packageId)) {
            giftImage.setImageResource(R.drawable.ic_gift_bucket);
            count = purchased ? 60 : 30;
            giftCount.setText("+" + count);
            MusicPrefs.setBucketCount(MusicPrefs.getBucketCount() + count);
        } else if ("wand_15".equals(packageId)) {
            giftImage.setImageResource(R.drawable.ic_gift_wand);
            count = purchased ? 30 : 15;
            giftCount.setText("+" + count);
            MusicPrefs.setWandCount(MusicPrefs.getWandCount() + count);
        } else if ("bomb_50".equals(packageId)) {
            giftImage.setImageResource(R.drawable.ic_gift_bomb);
            count = purchased ? 100 : 50;
            giftCount.setText("+" + count);
            MusicPrefs.setBombCount(MusicPrefs.getBombCount() + count);
        } else if ("bucket_50".equals(packageId)) {
            giftImage.setImageResource(R.drawable.ic_gift_bucket);
            count = purchased ? 100 : 50;
            giftCount.setText("+" + count);
            MusicPrefs.setBucketCount(MusicPrefs.getBucketCount() + count);
        } else if ("wand_30".equals(packageId)) {
            giftImage.setImageResource(R.drawable.ic_gift_wand);
            count = purchased ? 60 : 30;
            giftCount.setText("+" + count);
            MusicPrefs.setWandCount(MusicPrefs.getWandCount() + count);
        }

        // Both buttons only play the click sound and dismiss. The crediting has already happened
        // in the branches above.
        View okButton = contentView.findViewById(R.id.sureClick);
        contentView.findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        okButton.setOnClickListener(this::onSureClick);
        okButton.setOnTouchListener(new ButtonAnimator());
        // The premium tag is shown only when isValidVip is true.
        if (!purchased) {
            contentView.findViewById(R.id.premium_tag).setVisibility(View.GONE);
        }
    }

    private void onCloseClick(View v) {
        SoundManager.getInstance().playClick();
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host's
        // state has been saved.
        dismissAllowingStateLoss();
    }

    private void onSureClick(View v) {
        SoundManager.getInstance().playClick();
        dismissAllowingStateLoss();
    }

    /**
     * Writes the current id back under "data". It does nothing when the fragment has no arguments.
     */
    public void saveDataToArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString("data", packageId);
        }
    }

    /**
     * The parameter is stored as the package id that setupGiftView matches against.
     */
    public static PremiumBuyToolDialog newInstance(String categoryId) {
        PremiumBuyToolDialog dialog = new PremiumBuyToolDialog();
        Bundle bundle = new Bundle();
        bundle.putString("data", categoryId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Without an activity the base dialog is returned, setupGiftView is skipped and nothing is
        // credited.
        if (activity == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        MaterialDialog dialog = new MaterialDialog.Builder(activity).customView(R.layout.premium_buy_congrate, false).build();
        // Crediting happens here, each time the dialog is created, before it is shown.
        setupGiftView(dialog.getCustomView());

        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();

        window.setGravity(Gravity.CENTER);

        // The window is fixed at 304 by 289 dp, converted by DpUtil for this activity.
        p.width = DpUtil.dpToPx(activity, 304.0F);// 宽度
        p.height = DpUtil.dpToPx(activity, 289.0F);// 高度
        window.setAttributes(p);
        window.setBackgroundDrawableResource(R.drawable.circle_bg_new);
        setDismissOnTouch(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving after super keeps the id in the arguments for when the fragment rebuilds its
        // dialog.
        saveDataToArguments();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted after super on every dismissal, whichever button closed the dialog.
        EventBus2.INSTANCE.with("BUY_EVENT").postValue(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is written to the arguments rather than to outState.
        saveDataToArguments();
    }
}
