/*
 * Handles actions from DeviceOperationDialog for the phone at fragment.selectedPosition in
 * phoneList. Menu picks go to onMenuAction, and a new name goes to the presenter.
 */
package com.torvenix.cloudphone.ui.fragment;

import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.dialog.DeviceOperationDialog;

class HomeMenuItemListener implements DeviceOperationDialog.DeviceOperationListener {
  final HomeFragment fragment;

  HomeMenuItemListener(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  @Override
  public void onMenuItemSelected(int i) {
    // Only menu selections are guarded against fast clicks; onNameChanged has no such check.
    if (ClickUtils.isFastClick()) {
      return;
    }
    CloudPhoneInfo.ContentBean contentBean = fragment.phoneList.get(fragment.selectedPosition);
    fragment.onMenuAction(i, contentBean);
  }


  @Override
  public void onNameChanged(String s) {
    CloudPhoneInfo.ContentBean contentBean = (CloudPhoneInfo.ContentBean) fragment.phoneList.get(fragment.selectedPosition);
    // Passes selectedPosition to renamePhone together with the phone id.
    fragment.presenter.renamePhone(fragment.selectedPosition, s, contentBean.getId());
  }
}
