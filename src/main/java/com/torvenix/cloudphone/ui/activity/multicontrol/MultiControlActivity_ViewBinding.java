/*
 * Connects MultiControlActivity's view fields to the views in its layout, and routes the twelve
 * ids in CLICK_IDS to the activity's onClick. The constructor looks up each view once. It fails if
 * a required id is missing or has the wrong type. unbind reverses the work by clearing every field
 * and detaching every listener. After unbind, the activity's bound fields are null and this
 * binding can't be used again.
 */
package com.torvenix.cloudphone.ui.activity.multicontrol;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.shehuan.statusview.StatusView;

public class MultiControlActivity_ViewBinding implements Unbinder {
  /**
   * Index i here and index i in clickViews refer to the same view. Adding an id makes that view
   * required in the layout, because the constructor loop throws on any id it cannot find.
   */
  private static final int[] CLICK_IDS = {R.id.ll_all_select, R.id.tv_devices_manager, R.id.tv_refresh_group, R.id.tv_create_group, R.id.iv_return, R.id.iv_home, R.id.iv_recent_task, R.id.tv_cloud_phone_opera, R.id.tv_file_manager, R.id.tv_app_manager, R.id.iv_file_back, R.id.tv_multi_file_upload};

  /**
   * Non-null from construction until unbind, which uses null to mark that it has already run.
   */
  private MultiControlActivity target;

  /**
   * Sized from CLICK_IDS so the constructor loop fills every slot; unbind walks the whole array to
   * detach listeners.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MultiControlActivity_ViewBinding(MultiControlActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiControlActivity_ViewBinding(MultiControlActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when the id is absent or the view is not the requested class;
    // the quoted text only names the field in that error.
    target.mMultiControlRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_multi_control, "field 'mMultiControlRecyclerView'", RecyclerView.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view_multi, "field 'mStatusView'", StatusView.class);
    target.devicesShowLl = Utils.findRequiredViewAsType(source, R.id.ll_devices_show, "field 'devicesShowLl'", LinearLayout.class);
    target.multiControlGroupLl = Utils.findRequiredViewAsType(source, R.id.ll_multi_control_group, "field 'multiControlGroupLl'", LinearLayout.class);
    target.loadingLinearLayout = Utils.findRequiredViewAsType(source, R.id.dialog_loading_view, "field 'loadingLinearLayout'", LinearLayout.class);
    target.allSelectIv = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'allSelectIv'", ImageView.class);
    target.syncOperaTv = Utils.findRequiredViewAsType(source, R.id.tv_sync_opera, "field 'syncOperaTv'", TextView.class);
    target.keyEventLl = Utils.findRequiredViewAsType(source, R.id.ll_key_event, "field 'keyEventLl'", LinearLayout.class);
    target.etRemoteIme = Utils.findRequiredViewAsType(source, R.id.et_remote_ime, "field 'etRemoteIme'", EditText.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoImageView'", ImageView.class);
    target.videoLayoutRl = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayoutRl'", RelativeLayout.class);
    target.cloudPhoneOperaTv = Utils.findRequiredViewAsType(source, R.id.tv_cloud_phone_opera, "field 'cloudPhoneOperaTv'", TextView.class);
    target.fileManagerTv = Utils.findRequiredViewAsType(source, R.id.tv_file_manager, "field 'fileManagerTv'", TextView.class);
    target.multiFileManagerLl = Utils.findRequiredViewAsType(source, R.id.ll_multi_file_manager, "field 'multiFileManagerLl'", LinearLayout.class);
    target.multiFileShowRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_multi_file, "field 'multiFileShowRecyclerView'", RecyclerView.class);
    target.filePathShowTv = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'filePathShowTv'", TextView.class);
    // The @OnClick views, in the annotation's order; two of them are also bound as fields above.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      // Each view gets its own debouncing listener, and all of them call the same onClick, which
      // tells the views apart by id.
      clickViews[i].setOnClickListener(new MultiControlClickListener(target));
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiControlActivity target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer refers to the activity.
    this.target = null;

    target.mMultiControlRecyclerView = null;
    target.mExpandableListView = null;
    target.mStatusView = null;
    target.devicesShowLl = null;
    target.multiControlGroupLl = null;
    target.loadingLinearLayout = null;
    target.allSelectIv = null;
    target.syncOperaTv = null;
    target.keyEventLl = null;
    target.etRemoteIme = null;
    target.logoImageView = null;
    target.videoLayoutRl = null;
    target.cloudPhoneOperaTv = null;
    target.fileManagerTv = null;
    target.multiFileManagerLl = null;
    target.multiFileShowRecyclerView = null;
    target.filePathShowTv = null;

    for (View view : clickViews) {
      // Each listener holds the activity, so removing it cuts the path from the view back to the
      // activity.
      view.setOnClickListener(null);
    }
    // Nulling the array means this binding no longer refers to the views.
    clickViews = null;
  }
}
