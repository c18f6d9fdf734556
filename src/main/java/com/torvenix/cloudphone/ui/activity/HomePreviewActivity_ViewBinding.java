/*
 * Connects HomePreviewActivity's three view fields to their views by ID and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument form
 * looks up each required view in the given root and casts it to the field's type.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cbman.roundimageview.RoundImageView;
import com.torvenix.cloudphone.R;

public class HomePreviewActivity_ViewBinding implements Unbinder {
  private HomePreviewActivity target;

  @UiThread
  public HomePreviewActivity_ViewBinding(HomePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works only once. The target is cleared first, so a second call throws instead of
    // touching a released activity.
    HomePreviewActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.roundImageView = null;
    target.titleTv = null;
    target.recyclerView_menu_more = null;
  }

  @UiThread
  public HomePreviewActivity_ViewBinding(HomePreviewActivity target, View source) {
    this.target = target;

    target.roundImageView = Utils.findRequiredViewAsType(source, R.id.iv_show_capture, "field 'roundImageView'", RoundImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.recyclerView_menu_more = Utils.findRequiredViewAsType(source, R.id.recyclerView_menu_more, "field 'recyclerView_menu_more'", RecyclerView.class);
  }
}
