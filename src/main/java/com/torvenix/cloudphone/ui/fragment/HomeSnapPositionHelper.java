/*
 * Snap helper for the single-phone pager. After PagerSnapHelper picks a target, a new target
 * becomes the selected phone, its running status is reloaded and the index label is updated.
 */
package com.torvenix.cloudphone.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.util.AppUtils;

class HomeSnapPositionHelper extends PagerSnapHelper {
  final HomeFragment fragment;

  HomeSnapPositionHelper(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  @Override
  public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
    int targetPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);

    // A repeat of the previous target does nothing more, so the status is not reloaded.
    if (targetPosition == fragment.listStartPosition) {
      return targetPosition;
    }

    fragment.listStartPosition = targetPosition;
    // The last list entry is not a phone, so it is skipped
    if (fragment.phoneList.size() > 1 && targetPosition < fragment.phoneList.size() - 1) {
      fragment.selectedPosition = targetPosition;
      CloudPhoneInfo.ContentBean contentBean = (CloudPhoneInfo.ContentBean) fragment.phoneList.get(targetPosition);
      contentBean.setEnterDevice(false);
      // The loading flag is set only when no capture exists yet, and notifyDataSetChanged redraws
      // the list to show it.
      if (contentBean.getScreenCaptureInfo() == null) {
        contentBean.setShowLoading(true);
        fragment.singleAdapter.notifyDataSetChanged();
      }
      fragment.presenter.loadRunningStatus(contentBean);
      fragment.logger.info("主界面-手机列表-已连接-刷截图，" + AppUtils.getDeviceInfo(contentBean));
      // Example: target 2 with 5 entries shows 3/4, because the count leaves out the last entry.
      fragment.phoneIndexTv.setText(String.valueOf(targetPosition + 1 + "/" + (fragment.phoneList.size() - 1)));
      // Clears all pending handler2 messages.
      fragment.handler2.removeCallbacksAndMessages(null);
    }
    return targetPosition;
  }
}
