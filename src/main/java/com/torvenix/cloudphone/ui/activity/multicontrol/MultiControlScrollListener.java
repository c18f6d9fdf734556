/*
 * Ties the multi-control list's polling to scrolling. When scrolling stops, it records the visible
 * position range in the activity and restarts message 1 on activity.uiHandler. While the list
 * moves, it clears that handler's queue, so no polling tick runs mid-scroll.
 */
package com.torvenix.cloudphone.ui.activity.multicontrol;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.cloudphone.util.ClickUtils;

// 监听界面滚动
class MultiControlScrollListener extends RecyclerView.OnScrollListener {
  final MultiControlActivity activity;

  MultiControlScrollListener(MultiControlActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    // Every state is stored, not just idle, so captureMode holds the latest scroll state.
    activity.captureMode = newState;
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      // 滑动停止时，第一个可见的位置
      activity.pageStart = activity.gridLayoutManager.findFirstVisibleItemPosition();
      // 滑动停止时，最后可见的位置
      activity.pageEnd = activity.gridLayoutManager.findLastVisibleItemPosition();

      // 下标不小于 0
      if (activity.pageStart < 0) {
        activity.pageStart = 0;
      }
      // 下标不超出列表
      if (activity.pageEnd >= activity.cloudPhoneList.size()) {
        // Example: with 10 phones and a last visible position of 12, pageEnd becomes 9; with an
        // empty list it becomes -1.
        activity.pageEnd = activity.cloudPhoneList.size() - 1;
      }

      // This returns early only while message 1 is still pending, so polling keeps running;
      // leaving idle removes message 1, and then polling is restarted below.
      if (ClickUtils.isFastClick() && activity.uiHandler.hasMessages(1)) {
        return;
      }
      // 重新开始轮询
      activity.uiHandler.removeMessages(1);
      activity.uiHandler.sendEmptyMessage(1);
    } else {
      activity.uiHandler.removeMessages(1);
      // removeCallbacksAndMessages(null) drops every pending message and runnable on the handler,
      // not only message 1.
      activity.uiHandler.removeCallbacksAndMessages(null);
    }
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
  }
}
