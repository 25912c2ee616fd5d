/*
 * A one-time congratulation dialog. showIfNeeded returns early once HAS_SHOWN_ACCOMPLISHED is
 * stored, otherwise it builds a non-cancelable dialog whose dismiss listener stores that flag. The
 * constructor binds views, makes the window background transparent, adds a press effect to OK and
 * paints the title with a gradient. The OK click plays a sound and dismisses.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennebex.pxo.color.by.number.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.PrefsHelper;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;

public class AccomplishedDialog extends MaterialDialog {
    @BindView(R.id.title)
    public TextView title;

    public AccomplishedDialog(Builder b) {
        super(b);
        // ButterKnife.bind fills title, which the gradient code below reads.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // 77.5% of the screen width, e.g. 837 px on a 1080 px screen.
        wlp.width = (int) (DpUtil.getScreenWidth() * 0.775f);
        View okView = findViewById(R.id.btn_ok);
        ButtonAnimator.applyPressEffect(okView);

        Paint p = title.getPaint();
        // Vertical gradient between two blues. CLAMP keeps the end color past the gradient's
        // one-line span.
        LinearGradient tEnd = new LinearGradient(0, 0, 0, title.getLineHeight(), Color.parseColor("#0F61FF"), Color.parseColor("#29C1FF"), Shader.TileMode.CLAMP);
        p.setShader(tEnd);
    }


    public static void showIfNeeded(@NonNull Context activity) {
        if (PrefsHelper.getBoolean(activity, "HAS_SHOWN_ACCOMPLISHED", false)) {
            return;
        }

        MaterialDialog.Builder b = new MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_accomplished, false)
                .cancelable(false)
                .dismissListener(dialog -> {
                    PrefsHelper.putBoolean(activity, "HAS_SHOWN_ACCOMPLISHED", true);
                });
        AccomplishedDialog dialog = new AccomplishedDialog(b);

        dialog.show();
    }

    @OnClick(R.id.btn_ok)
    public void clickButton() {
        SoundManager.getInstance().playClick();
        dismiss();
    }
}
