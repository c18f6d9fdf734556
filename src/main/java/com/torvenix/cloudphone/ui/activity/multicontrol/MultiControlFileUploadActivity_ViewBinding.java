/*
 * Butter Knife view binding for MultiControlFileUploadActivity: the constructor fills the
 * activity's list and status view fields and sends clicks on the upload view to an
 * UploadClickListener, and unbind clears those fields and that listener again.
 */
package com.torvenix.cloudphone.ui.activity.multicontrol;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.shehuan.statusview.StatusView;

public class MultiControlFileUploadActivity_ViewBinding implements Unbinder {
  private MultiControlFileUploadActivity target;

  private View uploadView;

  @UiThread
  public MultiControlFileUploadActivity_ViewBinding(MultiControlFileUploadActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiControlFileUploadActivity_ViewBinding(final MultiControlFileUploadActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails here at bind time.
    target.recyclerviewFile = Utils.findRequiredViewAsType(source, R.id.recyclerview_file, "field 'recyclerviewFile'", RecyclerView.class);
    target.statusViewFileUpload = Utils.findRequiredViewAsType(source, R.id.status_view_file_upload, "field 'statusViewFileUpload'", StatusView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
    uploadView = view;
    view.setOnClickListener(new UploadClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiControlFileUploadActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewFile = null;
    target.statusViewFileUpload = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
