package com.torvenix.cloudphone.ui.activity.disk;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.V;
import androidx.annotation.i;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.f;

import com.torvenix.cloudphone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;

public class CloudDiskActivity_ViewBinding implements Unbinder {
  private CloudDiskActivity target;

  @V
  public CloudDiskActivity_ViewBinding(CloudDiskActivity target) {
    // Lookups start from the window's decor view, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @i
  @Override
  public void a() {
    CloudDiskActivity target = this.target;
    // Unbinding works only once, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call fails at the check above.
    this.target = null;

    target.lengthTv = null;
    target.progressBar = null;
    target.progressTv = null;
    target.statusView = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }

  @V
  public CloudDiskActivity_ViewBinding(CloudDiskActivity target, View source) {
    this.target = target;

    target.lengthTv = f.c(source, R.id.tv_length, "field 'lengthTv'", TextView.class);
    target.progressBar = f.c(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressTv = f.c(source, R.id.tv_progress, "field 'progressTv'", TextView.class);
    target.statusView = f.c(source, R.id.status_view_message, "field 'statusView'", StatusView.class);
    target.smartRefreshLayout = f.c(source, R.id.smartRefreshLayout_message, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = f.c(source, R.id.rv_message_list, "field 'recyclerView'", RecyclerView.class);
  }
}
