/*
 * Looks up the views of ConnectLdCloudPhoneActivity in a source view, stores them in the
 * activity's fields, and attaches a debounced click listener to each of 18 view ids. unbind
 * reverses both steps: it clears the fields and detaches every listener it attached, and it may
 * run only once per binding. Some views, such as tv_cloud_phone_name, tv_mode_normal,
 * ll_clip_content_show, ll_clip_empty and tv_video_level, are both a field and a click target.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.view.DKDragView;
import com.torvenix.cloudphone.ui.view.DebugModeView;
import com.torvenix.cloudphone.ui.view.NetSeepView;

/**
 * Wires the views of ConnectLdCloudPhoneActivity and its 18 clickable ids, each through its own
 * ConnectActivityClickListener, to onClick.
 */
public class ConnectLdCloudPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as the already-unbound marker.
   */
  private ConnectLdCloudPhoneActivity target;

  /**
   * Holds each view that received a listener, in ids order, so unbind can detach the listeners
   * without looking the views up again.
   */
  private View[] clickViews;

  @UiThread
  public ConnectLdCloudPhoneActivity_ViewBinding(ConnectLdCloudPhoneActivity target) {
    // Binding an activity searches its whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectLdCloudPhoneActivity_ViewBinding(ConnectLdCloudPhoneActivity target, View source) {
    this.target = target;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text only names the field in that error. Every field is therefore non-null once
    // construction finishes.
    target.normalModeTv = Utils.findRequiredViewAsType(source, R.id.tv_mode_normal, "field 'normalModeTv'", TextView.class);
    target.proModeTv = Utils.findRequiredViewAsType(source, R.id.tv_mode_pro, "field 'proModeTv'", TextView.class);
    target.rightProModeLl = Utils.findRequiredViewAsType(source, R.id.ll_right_promode, "field 'rightProModeLl'", LinearLayout.class);
    target.topModeLl = Utils.findRequiredViewAsType(source, R.id.ll_top_mode, "field 'topModeLl'", LinearLayout.class);
    target.topProModeLl = Utils.findRequiredViewAsType(source, R.id.ll_top_promode, "field 'topProModeLl'", LinearLayout.class);
    target.tvCloudPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_cloud_phone_name, "field 'tvCloudPhoneName'", TextView.class);
    target.netSpeedTv = Utils.findRequiredViewAsType(source, R.id.tv_net_speed, "field 'netSpeedTv'", NetSeepView.class);
    target.debugModeTv = Utils.findRequiredViewAsType(source, R.id.tv_debug_mode, "field 'debugModeTv'", DebugModeView.class);
    target.etRemoteIme = Utils.findRequiredViewAsType(source, R.id.et_remote_ime, "field 'etRemoteIme'", EditText.class);
    target.dkDragView = Utils.findRequiredViewAsType(source, R.id.tv_drag_view, "field 'dkDragView'", DKDragView.class);
    target.keyEventLl = Utils.findRequiredViewAsType(source, R.id.ll_key_event, "field 'keyEventLl'", LinearLayout.class);
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'mViewGroup'", RelativeLayout.class);
    target.loadingLinearLayout = Utils.findRequiredViewAsType(source, R.id.dialog_loading_view, "field 'loadingLinearLayout'", LinearLayout.class);
    target.llClipBoardSurface = Utils.findRequiredViewAsType(source, R.id.ll_clip_board_surface, "field 'llClipBoardSurface'", LinearLayout.class);
    target.llClipContentShow = Utils.findRequiredViewAsType(source, R.id.ll_clip_content_show, "field 'llClipContentShow'", LinearLayout.class);
    target.tvRecentTitle = Utils.findRequiredViewAsType(source, R.id.tv_recent_title, "field 'tvRecentTitle'", TextView.class);
    target.llClipEmpty = Utils.findRequiredViewAsType(source, R.id.ll_clip_empty, "field 'llClipEmpty'", LinearLayout.class);
    target.recyclerViewClip = Utils.findRequiredViewAsType(source, R.id.recyclerView_clip, "field 'recyclerViewClip'", RecyclerView.class);
    target.tvVideoLevel = Utils.findRequiredViewAsType(source, R.id.tv_video_level, "field 'tvVideoLevel'", TextView.class);

    // ids and listeners are paired by position: ids[i] receives listeners[i]. Both arrays hold 18
    // entries, and adding, removing or reordering entries in one without the other attaches the
    // wrong listener or runs past the end of listeners.
    int[] ids = {R.id.iv_recent_task, R.id.iv_home, R.id.iv_return, R.id.tv_cloud_phone_name, R.id.tv_mode_normal, R.id.ll_file_upload,
        R.id.ll_more, R.id.ll_clip_board, R.id.ll_capture, R.id.ll_renewal, R.id.ll_add_voice, R.id.ll_sub_voice,
        R.id.ll_return_back, R.id.ll_shutdown, R.id.iv_clip_clear_all, R.id.ll_clip_content_show, R.id.ll_clip_empty, R.id.tv_video_level};
    DebouncingOnClickListener[] listeners = {
        new ConnectActivityClickListener1(this, target),
        new ConnectActivityClickListener2(this, target),
        new ConnectActivityClickListener3(this, target),
        new ConnectActivityClickListener4(this, target),
        new ConnectActivityClickListener5(this, target),
        new ConnectActivityClickListener6(this, target),
        new ConnectActivityClickListener7(this, target),
        new ConnectActivityClickListener8(this, target),
        new ConnectActivityClickListener9(this, target),
        new ConnectActivityClickListener10(this, target),
        new ConnectActivityClickListener11(this, target),
        new ConnectActivityClickListener12(this, target),
        new ConnectActivityClickListener13(this, target),
        new ConnectActivityClickListener14(this, target),
        new ConnectActivityClickListener15(this, target),
        new ConnectActivityClickListener16(this, target),
        new ConnectActivityClickListener17(this, target),
        new ConnectActivityClickListener18(this, target),
    };
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // A missing id throws here, leaving the earlier views already wired and clickViews only
      // partly filled.
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listeners[i]);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectLdCloudPhoneActivity target = this.target;
    // Calling unbind a second time throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind hits the guard above.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy; code that
    // reads these fields afterwards gets null.
    target.normalModeTv = null;
    target.proModeTv = null;
    target.rightProModeLl = null;
    target.topModeLl = null;
    target.topProModeLl = null;
    target.tvCloudPhoneName = null;
    target.netSpeedTv = null;
    target.debugModeTv = null;
    target.etRemoteIme = null;
    target.dkDragView = null;
    target.keyEventLl = null;
    target.mViewGroup = null;
    target.loadingLinearLayout = null;
    target.llClipBoardSurface = null;
    target.llClipContentShow = null;
    target.tvRecentTitle = null;
    target.llClipEmpty = null;
    target.recyclerViewClip = null;
    target.tvVideoLevel = null;

    // Detaches every listener attached in the constructor; dropping clickViews then releases the
    // views this binding held.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
