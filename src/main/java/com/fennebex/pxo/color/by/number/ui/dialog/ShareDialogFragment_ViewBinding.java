/*
 * Connects ShareDialogFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It also sends clicks on the six buttons to the
 * fragment's single onClick, which tells them apart by view id. The binding keeps its own
 * references to those six views so that unbind can remove their listeners after the fragment's
 * fields are cleared; the fragment calls unbind from onDestroyView.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.ColorPlayView;

public class ShareDialogFragment_ViewBinding implements Unbinder {
   /**
    * Null once unbind has run. The listeners read the constructor's final parameter, not this
    * field.
    */
   public ShareDialogFragment target;

   public View viewReplay;

   public View viewSave;

   public View viewFacebook;

   public View viewIns;

   public View viewMore;

   public View viewDelete;

   @UiThread
   public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
      this.target = target;

      View view;
      // Each lookup throws if the id is missing from the layout, and the quoted text names the
      // field or method in the message.
      target.mViewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'mViewBackground'");
      target.mColorPlayView = Utils.findRequiredViewAsType(source, R.id.colorPlayView, "field 'mColorPlayView'", ColorPlayView.class);
      view = Utils.findRequiredView(source, R.id.ivReplay, "field 'mIvReplay' and method 'onClick'");
      // A view that has both a field and a click method is found once, then cast to the field's
      // type; a view of the wrong type throws.
      target.mIvReplay = Utils.castView(view, R.id.ivReplay, "field 'mIvReplay'", ImageView.class);
      viewReplay = view;
      // Passing the clicked view lets onClick switch on its id. The debouncing listener drops
      // clicks that arrive before the previous one has been handled, so two quick taps across
      // these buttons run onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      target.mGroupIns = Utils.findRequiredViewAsType(source, R.id.group_ins, "field 'mGroupIns'", Group.class);
      target.mGroupDelete = Utils.findRequiredViewAsType(source, R.id.group_delete, "field 'mGroupDelete'", Group.class);
      view = Utils.findRequiredView(source, R.id.iv_save, "field 'mIvSave' and method 'onClick'");
      target.mIvSave = Utils.castView(view, R.id.iv_save, "field 'mIvSave'", ImageView.class);
      viewSave = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_facebook, "field 'mIvFacebook' and method 'onClick'");
      target.mIvFacebook = Utils.castView(view, R.id.iv_facebook, "field 'mIvFacebook'", ImageView.class);
      viewFacebook = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_ins, "field 'mIvIns' and method 'onClick'");
      target.mIvIns = Utils.castView(view, R.id.iv_ins, "field 'mIvIns'", ImageView.class);
      viewIns = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
      target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
      viewMore = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
      target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
      viewDelete = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      ShareDialogFragment target = this.target;
      // Clearing target first means a second call throws here rather than failing on the view
      // references that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Nulling the fields lets the views be collected while the fragment lives on, and makes the
      // fragment's null-checking setup methods return early.
      target.mViewBackground = null;
      target.mColorPlayView = null;
      target.mIvReplay = null;
      target.mGroupIns = null;
      target.mGroupDelete = null;
      target.mIvSave = null;
      target.mIvFacebook = null;
      target.mIvIns = null;
      target.mIvMore = null;
      target.mIvDelete = null;

      // Removing the listeners stops the views from calling back into the fragment.
      viewReplay.setOnClickListener(null);
      viewReplay = null;
      viewSave.setOnClickListener(null);
      viewSave = null;
      viewFacebook.setOnClickListener(null);
      viewFacebook = null;
      viewIns.setOnClickListener(null);
      viewIns = null;
      viewMore.setOnClickListener(null);
      viewMore = null;
      viewDelete.setOnClickListener(null);
      viewDelete = null;
   }
}
