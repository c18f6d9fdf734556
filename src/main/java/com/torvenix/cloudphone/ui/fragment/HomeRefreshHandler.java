/*
 * Polling handler for the home screen. Each message refreshes the running status of the selected
 * phone, but only while the home view is visible and the list is not empty.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;

class HomeRefreshHandler extends Handler {
  final HomeFragment fragment;

  HomeRefreshHandler(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  @Override
  public void handleMessage(@NonNull Message message) {
    if (fragment.isHomeVisible && fragment.phoneList.size() > 0) {
      CloudPhoneInfo.ContentBean contentBean = fragment.phoneList.get(fragment.selectedPosition);
      contentBean.setEnterDevice(false);
      fragment.presenter.loadRunningStatus(contentBean);
      // Keep polling every 15 seconds until a screen capture is available
      if (contentBean.getScreenCaptureInfo() != null) {
        // Clears every pending message on handler2, which ends the polling cycle.
        fragment.handler2.removeCallbacksAndMessages(null);
      } else {
        fragment.handler2.sendEmptyMessageDelayed(1, 1000 * 15);
      }
    }
  }
}
