/*
 * Wires MineFragment to an inflated layout. The constructor looks up each view by id, stores the
 * typed ones in the fragment's fields, and gives each clickable view a debounced listener that
 * ends in MineFragment.onClick. The binding keeps its own reference to each clickable view so
 * unbind can remove those listeners later. unbind may run only once per binding: it clears the
 * fragment's view fields, the listeners and the view references, and a second call throws
 * IllegalStateException.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.cloudphone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, and that null is what marks the bindings
   * as already cleared.
   */
  private MineFragment target;

  /**
   * This and the View fields below are held only so unbind can detach their click listeners.
   * Several of them, such as multiControlView, have no matching field in the fragment.
   */
  private View registerLoginView;

  private View profileImageView;

  private View customView;

  private View useHelpView;

  private View multiControlView;

  private View mineFileView;

  private View loginUserInfoView;

  private View mineSet1View;

  private View mineRechargeView;

  private View mineTransferView;

  private View buyDevicesView;

  private View authorizeCodeView;

  private View authorizeManagerView;

  private View shareRewardView;

  private View myCouponView;

  private View myDevicesView;

  private View mineSetView;

  private View userTransformView;

  private View mineMessageView;

  private View myCodeView;

  private View transferView;

  /**
   * Must run on the UI thread. source is the root of the inflated layout. Utils.findRequiredView
   * throws IllegalStateException, quoting the description string, if an id is absent, and castView
   * throws if the view has the wrong type. The local variable view is reused for each lookup.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_mine_register_login, "field 'unLoginMineUserRl' and method 'onClick'");
    target.unLoginMineUserRl = Utils.castView(view, R.id.rl_mine_register_login, "field 'unLoginMineUserRl'", LinearLayout.class);
    registerLoginView = view;
    view.setOnClickListener(new MineClick2(this,target));
    // loginedMineUserRl is only stored in the fragment; no click listener is attached to it.
    target.loginedMineUserRl = Utils.findRequiredViewAsType(source, R.id.rl_mine_user_info, "field 'loginedMineUserRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_profile_image, "field 'mUserHeaderView' and method 'onClick'");
    target.mUserHeaderView = Utils.castView(view, R.id.ic_profile_image, "field 'mUserHeaderView'", CircleImageView.class);
    profileImageView = view;
    view.setOnClickListener(new MineClick5(this,target));
    // These text views are stored for the fragment to fill in and receive no click handling.
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickNameTv'", TextView.class);
    target.mineUserIdTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_userid, "field 'mineUserIdTv'", TextView.class);
    target.tv_unread_count = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tv_unread_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_custom, "field 'customLl' and method 'onClick'");
    target.customLl = Utils.castView(view, R.id.ll_custom, "field 'customLl'", LinearLayout.class);
    customView = view;
    view.setOnClickListener(new MineClick6(this,target));
    view = Utils.findRequiredView(source, R.id.ll_use_help, "field 'clickHelpLl' and method 'onClick'");
    target.clickHelpLl = Utils.castView(view, R.id.ll_use_help, "field 'clickHelpLl'", LinearLayout.class);
    useHelpView = view;
    view.setOnClickListener(new MineClick7(this,target));
    // From here on, most views get only a listener and no fragment field. The description strings
    // therefore mention just the onClick method.
    view = Utils.findRequiredView(source, R.id.ll_multi_control, "method 'onClick'");
    multiControlView = view;
    view.setOnClickListener(new MineClick8(this,target));
    view = Utils.findRequiredView(source, R.id.ll_mine_file, "method 'onClick'");
    mineFileView = view;
    view.setOnClickListener(new MineClick9(this,target));
    view = Utils.findRequiredView(source, R.id.ll_login_user_info, "method 'onClick'");
    loginUserInfoView = view;
    view.setOnClickListener(new MineClick10(this,target));
    view = Utils.findRequiredView(source, R.id.iv_mine_set_1, "method 'onClick'");
    mineSet1View = view;
    view.setOnClickListener(new MineClick11(this,target));
    view = Utils.findRequiredView(source, R.id.ll_mine_recharge, "method 'onClick'");
    mineRechargeView = view;
    // Recharge clicks go through MineFragmentClickListener. ll_mine_transfer and ll_transfer are
    // separate views with different listener classes, TransferClickListener and MineClick4.
    view.setOnClickListener(new MineFragmentClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.ll_mine_transfer, "method 'onClick'");
    mineTransferView = view;
    view.setOnClickListener(new TransferClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.ll_buy_devices, "method 'onClick'");
    buyDevicesView = view;
    view.setOnClickListener(new BuyDevicesClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.ll_authorize_code, "method 'onClick'");
    authorizeCodeView = view;
    view.setOnClickListener(new AuthorizeCodeClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.ll_authorize_manager, "method 'onClick'");
    authorizeManagerView = view;
    view.setOnClickListener(new AuthorizeManagerClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.ll_share_reward, "method 'onClick'");
    shareRewardView = view;
    view.setOnClickListener(new ShareRewardClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.ll_my_coupon, "method 'onClick'");
    myCouponView = view;
    view.setOnClickListener(new MyCouponClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.ll_my_devices, "method 'onClick'");
    myDevicesView = view;
    view.setOnClickListener(new MyDevicesClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.iv_mine_set, "method 'onClick'");
    mineSetView = view;
    view.setOnClickListener(new SetClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.tv_user_transform, "method 'onClick'");
    userTransformView = view;
    view.setOnClickListener(new UserTransformClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.iv_mine_message, "method 'onClick'");
    mineMessageView = view;
    view.setOnClickListener(new MineClick1(this,target));
    view = Utils.findRequiredView(source, R.id.ll_my_code, "method 'onClick'");
    myCodeView = view;
    view.setOnClickListener(new MineClick3(this,target));
    view = Utils.findRequiredView(source, R.id.ll_transfer, "method 'onClick'");
    transferView = view;
    view.setOnClickListener(new MineClick4(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and fails here instead of dereferencing views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views, so code running after unbind must not touch these
    // fields.
    target.unLoginMineUserRl = null;
    target.loginedMineUserRl = null;
    target.mUserHeaderView = null;
    target.mNickNameTv = null;
    target.mineUserIdTv = null;
    target.tv_unread_count = null;
    target.customLl = null;
    target.clickHelpLl = null;

    // Each listener is removed before its reference is dropped. This breaks the link from the
    // views to listener objects that hold both this binding and the fragment.
    registerLoginView.setOnClickListener(null);
    registerLoginView = null;
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    customView.setOnClickListener(null);
    customView = null;
    useHelpView.setOnClickListener(null);
    useHelpView = null;
    multiControlView.setOnClickListener(null);
    multiControlView = null;
    mineFileView.setOnClickListener(null);
    mineFileView = null;
    loginUserInfoView.setOnClickListener(null);
    loginUserInfoView = null;
    mineSet1View.setOnClickListener(null);
    mineSet1View = null;
    mineRechargeView.setOnClickListener(null);
    mineRechargeView = null;
    mineTransferView.setOnClickListener(null);
    mineTransferView = null;
    buyDevicesView.setOnClickListener(null);
    buyDevicesView = null;
    authorizeCodeView.setOnClickListener(null);
    authorizeCodeView = null;
    authorizeManagerView.setOnClickListener(null);
    authorizeManagerView = null;
    shareRewardView.setOnClickListener(null);
    shareRewardView = null;
    myCouponView.setOnClickListener(null);
    myCouponView = null;
    myDevicesView.setOnClickListener(null);
    myDevicesView = null;
    mineSetView.setOnClickListener(null);
    mineSetView = null;
    userTransformView.setOnClickListener(null);
    userTransformView = null;
    mineMessageView.setOnClickListener(null);
    mineMessageView = null;
    myCodeView.setOnClickListener(null);
    myCodeView = null;
    transferView.setOnClickListener(null);
    transferView = null;
  }
}
