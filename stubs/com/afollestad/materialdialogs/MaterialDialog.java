/*
 * Replacement for material-dialogs 0.9.6.0 (com.afollestad.material-dialogs:core). That artifact
 * is served, but it needs the old Android support library (android.support.*), which no
 * registry here serves, so it cannot load. This is own code with only the members the app calls:
 * a plain Dialog that shows one custom view.
 */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class MaterialDialog extends Dialog {

    private final View customView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(builder.context);
        View view = builder.customView;
        if (view == null && builder.layoutRes != 0) {
            view = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
        }
        customView = view;
        if (view != null) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(builder.context);
                scroll.addView(view);
                root.addView(scroll);
            } else {
                root.addView(view);
            }
        }
        setContentView(root);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        setOnDismissListener(builder.dismissListener);
        setOnShowListener(builder.showListener);
        setOnCancelListener(builder.cancelListener);
    }

    public final View getCustomView() {
        return customView;
    }

    public static class Builder {
        protected final Context context;
        private int layoutRes;
        private View customView;
        private boolean wrapInScrollView;
        private boolean cancelable = true;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This stub only stores the resource id and inflates the layout later, in the dialog's
         * constructor, against the dialog's frame so that its layout params are kept. The library
         * inflates it here, with no parent, and passes the view on to customView(View, boolean).
         */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.layoutRes = layoutRes;
            this.customView = null;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.layoutRes = 0;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder showListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
