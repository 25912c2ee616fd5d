/*
 * A dialog fragment that shows a DIY completion reward. onCreateDialog builds a MaterialDialog
 * from a custom layout, fills it through populateContent from the fragment arguments, sizes its
 * window, and wires both buttons to dismiss it. populateContent picks a reward tier from an
 * integer tag in the arguments, credits the tool counts once, and draws the items with
 * populateRewards. On dismiss, the optional callback runs before the fragment's own handling.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calvofen.lock.dialog.BaseDialogFragment;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.VipGiftReward;
import com.fennebex.paint.color.by.number.ui.view.DismissCallback;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;

public class DiyResultRewardDialog extends BaseDialogFragment {
    /**
     * Set in onCreateDialog; both button handlers dismiss through it, so they depend on that
     * having run.
     */
    public MaterialDialog dialog;
    /**
     * Optional; onDismiss checks it for null before calling it.
     */
    public DismissCallback dismissListener;

    private void onSureClick(View v) {
        dialog.dismiss();
    }

    private void onCloseClick(View v) {
        dialog.dismiss();
    }

    /**
     * Without arguments nothing is shown or granted. Missing int keys read as 0, so a missing tag
     * falls into the last tier.
     */
    public final void populateContent(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int diyTag = bundle.getInt("DiyResultRewardDialogTAG");
            int progress = bundle.getInt("diy_progress");

            TextView title = view.findViewById(R.id.title);
            // Progress is formatted into the title with a percent sign, e.g. 75 gives "75%".
            String value = title.getContext().getResources()
                    .getString(R.string.diy_completed, progress + "%");
            title.setText(value);

            VipGiftReward reward;
            // Tags 60 to 80 take the first tier, 81 to 110 the second, and everything else,
            // including values below 60, the third. Example: tag 95 fails the first test and
            // passes the second.
            if (diyTag >= 60 && diyTag <= 80) {
                reward = new VipGiftReward(2, -1 , 2);
            } else if (diyTag > 80 && diyTag <= 110) {
                reward = new VipGiftReward(4, -1, 4);
            } else {
                reward = new VipGiftReward(4, 2, 4);
            }
            // Granted once; a flag kept in the arguments stops a recreated dialog crediting again.
            if (!bundle.getBoolean("diy_reward_granted")) {
                bundle.putBoolean("diy_reward_granted", true);
                if (reward.bucket.count != -1) {
                    MusicPrefs.setBucketCount(MusicPrefs.getBucketCount() + reward.bucket.count);
                }
                if (reward.bomb.count != -1) {
                    MusicPrefs.setBombCount(MusicPrefs.getBombCount() + reward.bomb.count);
                }
                if (reward.wand.count != -1) {
                    MusicPrefs.setWandCount(MusicPrefs.getWandCount() + reward.wand.count);
                }
            }

            // Drawn every time the content is built, whether or not the credit was just applied,
            // so a recreated dialog still shows the reward.
            LinearLayoutCompat layout = view.findViewById(R.id.giftContent);
            DailyGiftWatchDialog.populateRewards(layout, reward);
        }
    }

    public void setDismissListener(DismissCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an activity there is no context for the builder, so the base dialog is returned
        // instead.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            dialog = new MaterialDialog.Builder(activity)
                    .customView(R.layout.diy_gift_result_layout, false)
                    .build();
            View view = dialog.getCustomView();
            if (view != null) {
                populateContent(view);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Width is a fixed fraction of the screen width; height follows the content.
                layoutParams.width = (int) (DpUtil.getScreenWidth() * 0.8472222F);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                // Neither back nor an outside tap closes it; only the two buttons dismiss it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                // The window attributes get the same size so the window matches the custom view.
                window.getAttributes().width = layoutParams.width;
                window.getAttributes().height = layoutParams.height;
                window.setBackgroundDrawableResource(android.R.color.transparent);

                View okView = view.findViewById(R.id.sureClick);
                okView.setOnClickListener(this::onSureClick);
                View closeView = view.findViewById(R.id.close);
                closeView.setOnClickListener(this::onCloseClick);
            }
            return dialog;
        }

        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The callback runs before the base dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        super.onDismiss(dialog);
    }
}
