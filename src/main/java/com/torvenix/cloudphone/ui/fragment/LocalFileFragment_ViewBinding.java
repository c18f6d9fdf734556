/*
 * Binds LocalFileFragment's list and status views to the layout and sends debounced taps on the
 * upload button to onViewClicked. unbind clears the two fields, removes that listener and throws
 * if called a second time.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.shehuan.statusview.StatusView;

public class LocalFileFragment_ViewBinding implements Unbinder {
  private LocalFileFragment target;

  /**
   * Kept only so unbind can detach the upload button's listener.
   */
  private View view2131231918;

  /**
   * Lookups throw if a view is missing or has the wrong type.
   */
  @UiThread
  public LocalFileFragment_ViewBinding(final LocalFileFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerviewFile = Utils.findRequiredViewAsType(source, R.id.recyclerview_file, "field 'recyclerviewFile'", RecyclerView.class);
    target.statusViewFileUpload = Utils.findRequiredViewAsType(source, R.id.status_view_file_upload, "field 'statusViewFileUpload'", StatusView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
    view2131231918 = view;
    view.setOnClickListener(new LocalFileUploadClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewFile = null;
    target.statusViewFileUpload = null;

    view2131231918.setOnClickListener(null);
    view2131231918 = null;
  }
}
