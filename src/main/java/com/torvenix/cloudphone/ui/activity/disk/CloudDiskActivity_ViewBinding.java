/*
 * Connects CloudDiskActivity's six view fields to their layout ids and releases them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id and casts it, and fails with the field's name if the view is missing. unbind nulls the
 * fields, which the activity's network callbacks check before they touch any view.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;

public class CloudDiskActivity_ViewBinding implements Unbinder {
  private CloudDiskActivity target;

  @UiThread
  public CloudDiskActivity_ViewBinding(CloudDiskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    CloudDiskActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lengthTv = null;
    target.progressBar = null;
    target.progressTv = null;
    target.statusView = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }

  @UiThread
  public CloudDiskActivity_ViewBinding(CloudDiskActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing or has another
    // type.
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'lengthTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'progressTv'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view_message, "field 'statusView'", StatusView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_message, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'recyclerView'", RecyclerView.class);
  }
}
