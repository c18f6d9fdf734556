/*
 * Runs one polling tick. It disposes the CheckpointManager singleton, asks the presenter for the
 * running status of every listed phone, and requests screenshots. It then re-posts message 1 to
 * activity.uiHandler, so the cycle repeats until something removes that message.
 */
package com.torvenix.cloudphone.ui.activity.multicontrol;

import android.os.Handler;
import android.os.Message;

import com.torvenix.cloudphone.upload.CheckpointManager;
import com.torvenix.cloudphone.presenter.PhoneControlPresenter;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;

class PollingHandler extends Handler {
  final MultiControlActivity activity;

  PollingHandler(MultiControlActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // msg is never read, so any message delivered here runs a full tick.
    CheckpointManager.getInstance().dispose();

    if (activity.cloudPhoneList.size() > 0) {
      // IDs are joined with commas and no trailing comma, e.g. 11, 12, 13 gives "11,12,13"; an
      // empty list skips the request.
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < activity.cloudPhoneList.size(); i++) {
        CloudPhoneInfo.ContentBean bean = activity.cloudPhoneList.get(i);
        if (i == activity.cloudPhoneList.size() - 1) {
          builder.append(bean.getCloudPhoneId());
        } else {
          builder.append(bean.getCloudPhoneId()).append(",");
        }
      }
      activity.presenter.loadRunningStatus(activity.cloudPhoneList, builder.toString());
    }

    // The next tick is then scheduled screenshotFrequency times 1000 ms later when positive (2
    // gives 2000 ms), otherwise 3500 ms later.
    activity.captureScreenshots();

    // 继续轮询
    activity.uiHandler.sendEmptyMessageDelayed(1,
        activity.screenshotFrequency > 0 ? activity.screenshotFrequency * 1000 : 3500);
  }
}
