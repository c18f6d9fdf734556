/*
 * Binds CloudDiskDeleteActivity's seven view fields to their layout ids and clears them again.
 * When only the activity is given, the lookup uses the window's decor view. Each view is found by
 * id and cast to the field's type; a missing view raises an error that names the field. After
 * unbind the fields are null, and the activity's loadList callbacks test for that through checkBox
 * and smartRefreshLayout.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;

public class CloudDiskDeleteActivity_ViewBinding implements Unbinder {
  private CloudDiskDeleteActivity target;

  @UiThread
  public CloudDiskDeleteActivity_ViewBinding(CloudDiskDeleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    CloudDiskDeleteActivity target = this.target;
    // Target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.checkBox = null;
    target.tvAllSelect = null;
    target.llAllSelect = null;
    target.tvUpload = null;
  }

  @UiThread
  public CloudDiskDeleteActivity_ViewBinding(CloudDiskDeleteActivity target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view_message, "field 'statusView'", StatusView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_message, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'recyclerView'", RecyclerView.class);
    // The select-all checkbox, which loadList unticks on every response.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_app_check, "field 'checkBox'", CheckBox.class);
    target.tvAllSelect = Utils.findRequiredViewAsType(source, R.id.tv_devices_select, "field 'tvAllSelect'", TextView.class);
    target.llAllSelect = Utils.findRequiredViewAsType(source, R.id.ll_all_select, "field 'llAllSelect'", LinearLayout.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
  }
}
