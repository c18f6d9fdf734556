/*
 * Handles the rename, renew and more actions on a phone row in the home screen's grouped list.
 * Each action looks up the phone in fragment.groupList by group and child index, and returns early
 * when the group index is out of range. Rename opens a ModifyNameDialog kept on the fragment,
 * renew delegates to offerVouchers, and more checks authorization before asking the presenter for
 * a screenshot.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.text.TextUtils;

import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.ui.adapter.group.PhoneGroupAdapter;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.dialog.ModifyNameDialog;

class HomeGroupItemListener implements PhoneGroupAdapter.OnPhoneItemListener {
  final HomeFragment fragment;

  HomeGroupItemListener(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  @Override
  public void onRenameClick(int groupPosition, int childPosition) {
    if (fragment.groupList.size() <= groupPosition) {
      return;
    }
    final CloudPhoneInfo.ContentBean phone = fragment.groupList.get(groupPosition).getPhoneList().get(childPosition);
    // Stored on the fragment so the listener below can dismiss this same dialog.
    fragment.modifyNameDialog = new ModifyNameDialog(fragment.context, "修改设备名", "请输入设备名");
    fragment.modifyNameDialog.setListener(s -> {
      // Empty or null input keeps the dialog open and only shows a toast.
      if (TextUtils.isEmpty(s)) {
        fragment.showToast("设备名不能为空");
      } else {
        fragment.modifyNameDialog.dismiss();
        // Passes -1 as the position, unlike HomeMenuItemListener, which passes selectedPosition.
        fragment.presenter.renamePhone(-1, s, phone.getId());
      }
    });
    fragment.modifyNameDialog.show();
  }

  @Override
  public void onRenewClick(int groupPosition, int childPosition) {
    if (fragment.groupList.size() <= groupPosition) {
      return;
    }
    fragment.offerVouchers(fragment.groupList.get(groupPosition).getPhoneList().get(childPosition), true);
  }

  @Override
  public void onMoreClick(int groupPosition, int childPosition) {
    if (!ClickUtils.isFastClick() && groupPosition < fragment.groupList.size()) {
      CloudPhoneInfo.ContentBean contentBean = fragment.groupList.get(groupPosition).getPhoneList().get(childPosition);
      // Behavior 2 combined with any strategy other than 3 blocks the menu; the toast uses one
      // label for strategy 1 and another for every other value.
      if (contentBean.getAuthorition() != null && 2 == contentBean.getAuthorition().getAuthorizationBehavior() && 3 != contentBean.getAuthorition().getAuthorizationStrategy()) {
        fragment.showToast("当前设备仅被授权" + ((1 == contentBean.getAuthorition().getAuthorizationStrategy()) ? "观看" : "使用") + "，暂无法启用更多选项");
        return;
      }
      // The flag and loading indicator are set before requestScreenshot is called.
      fragment.awaitingScreenCapture = true;
      fragment.showLoading("请稍候...");
      fragment.presenter.requestScreenshot(fragment.context, contentBean);
    }
  }
}
