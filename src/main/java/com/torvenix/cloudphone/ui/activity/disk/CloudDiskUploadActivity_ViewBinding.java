package com.torvenix.cloudphone.ui.activity.disk;

import android.view.View;

import androidx.annotation.V;
import androidx.annotation.i;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.f;

import com.torvenix.cloudphone.R;

/**
 * Assigns rvAppInstallList from R.id.rv_message_list. Unbinding nulls it once, and a repeat call
 * throws.
 */
public class CloudDiskUploadActivity_ViewBinding implements Unbinder {
  private CloudDiskUploadActivity target;

  @V
  public CloudDiskUploadActivity_ViewBinding(CloudDiskUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @i
  @Override
  public void a() {
    CloudDiskUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAppInstallList = null;
  }

  @V
  public CloudDiskUploadActivity_ViewBinding(CloudDiskUploadActivity target, View source) {
    this.target = target;

    target.rvAppInstallList = f.c(source, R.id.rv_message_list, "field 'rvAppInstallList'", RecyclerView.class);
  }
}
