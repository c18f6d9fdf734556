package com.torvenix.cloudphone.ui.activity.disk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.V;
import androidx.annotation.i;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.f;

import com.torvenix.cloudphone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;

public class CloudDiskDeleteActivity_ViewBinding implements Unbinder {
  private CloudDiskDeleteActivity target;

  @V
  public CloudDiskDeleteActivity_ViewBinding(CloudDiskDeleteActivity target) {
    // Lookups start from the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @i
  @Override
  public void a() {
    CloudDiskDeleteActivity target = this.target;
    // Unbinding a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any repeat call trips the check above.
    this.target = null;

    target.statusView = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.checkBox = null;
    target.tvAllSelect = null;
    target.llAllSelect = null;
    target.tvUpload = null;
  }

  @V
  public CloudDiskDeleteActivity_ViewBinding(CloudDiskDeleteActivity target, View source) {
    this.target = target;

    // Each field is looked up under the same id its @BindView annotation names.
    target.statusView = f.c(source, R.id.status_view_message, "field 'statusView'", StatusView.class);
    target.smartRefreshLayout = f.c(source, R.id.smartRefreshLayout_message, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = f.c(source, R.id.rv_message_list, "field 'recyclerView'", RecyclerView.class);
    target.checkBox = f.c(source, R.id.cb_app_check, "field 'checkBox'", CheckBox.class);
    target.tvAllSelect = f.c(source, R.id.tv_devices_select, "field 'tvAllSelect'", TextView.class);
    target.llAllSelect = f.c(source, R.id.ll_all_select, "field 'llAllSelect'", LinearLayout.class);
    target.tvUpload = f.c(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
  }
}
