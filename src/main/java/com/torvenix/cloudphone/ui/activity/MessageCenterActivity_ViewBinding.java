/*
 * Binds MessageCenterActivity's indicator, pager, read-all text and two red-dot views by ID.
 * Clicks on the read-all view go to a MessageReadAllClickListener built with this binding and the
 * activity. unbind nulls the activity's fields and detaches that click listener.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.view.indicator.MagicIndicator;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  /**
   * Kept apart from target.tv_read_all so unbind can still remove the click listener after the
   * activity's fields are nulled.
   */
  private View readAllView;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.mIndicator = null;
    target.mViewpager = null;
    target.tv_read_all = null;
    target.redPointLeftIv = null;
    target.redPointRightIv = null;

    readAllView.setOnClickListener(null);

    readAllView = null;
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.message_center_magic_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.message_center_viewpager, "field 'mViewpager'", ViewPager.class);
    View view;
    // tv_read_all is fetched as a plain View first, so the same instance can be cast for the field
    // and also stored for removing the listener later.
    view = Utils.findRequiredView(source, R.id.tv_read_all, "field 'tv_read_all' and method 'onClick'");
    target.tv_read_all = Utils.castView(view, R.id.tv_read_all, "field 'tv_read_all'", TextView.class);
    readAllView = view;
    view.setOnClickListener(new MessageReadAllClickListener(this, target));
    target.redPointLeftIv = Utils.findRequiredViewAsType(source, R.id.red_point_left, "field 'redPointLeftIv'", ImageView.class);
    target.redPointRightIv = Utils.findRequiredViewAsType(source, R.id.red_point_right, "field 'redPointRightIv'", ImageView.class);
  }
}
