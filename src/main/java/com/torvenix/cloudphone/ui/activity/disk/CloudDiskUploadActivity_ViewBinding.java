/*
 * Binds CloudDiskUploadActivity's single grid field by id and clears it again. Unless another root
 * view is passed, it searches the window's decor view.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

public class CloudDiskUploadActivity_ViewBinding implements Unbinder {
  private CloudDiskUploadActivity target;

  @UiThread
  public CloudDiskUploadActivity_ViewBinding(CloudDiskUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    CloudDiskUploadActivity target = this.target;
    // Target is cleared the first time, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAppInstallList = null;
  }

  @UiThread
  public CloudDiskUploadActivity_ViewBinding(CloudDiskUploadActivity target, View source) {
    this.target = target;

    target.rvAppInstallList = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'rvAppInstallList'", RecyclerView.class);
  }
}
