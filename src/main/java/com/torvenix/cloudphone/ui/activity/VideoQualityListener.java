/*
 * Applies a quality chosen in the video quality dialog to the live render view, updates the level
 * label and saves the choice as video_level.
 */
package com.torvenix.cloudphone.ui.activity;

import com.ld.sdk_api.LdCloudSdkApi;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.view.dialog.VideoQualityCallback;
import com.torvenix.cloudphone.util.SpUtils;

class VideoQualityListener implements VideoQualityCallback {

    final ConnectLdCloudPhoneActivity activity;

    VideoQualityListener(ConnectLdCloudPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQualitySelected(int modeId) {
        // Without a render view nothing happens, so the label and the saved level keep their old
        // values.
        if (activity.renderView != null) {
            switch (modeId) {
                // The options save 2, 1 and 0, the same video_level values
                // ControlPanelListener.onLevelChanged stores for these labels, so both paths share
                // one scale.
                case R.id.tv_mode_high:
                    activity.renderView.SwitchVideoQuality(LdCloudSdkApi.ConnectInfo.vq_720p);
                    activity.videoLevelText = "高清";
                    activity.tvVideoLevel.setText(activity.videoLevelText);
                    SpUtils.put(activity, "video_level", 2);
                    break;
                case R.id.tv_mode_save:
                    activity.renderView.SwitchVideoQuality(LdCloudSdkApi.ConnectInfo.vq_540p);
                    activity.videoLevelText = "普通";
                    activity.tvVideoLevel.setText(activity.videoLevelText);
                    SpUtils.put(activity, "video_level", 1);
                    break;
                case R.id.tv_mode_thin:
                    activity.renderView.SwitchVideoQuality(LdCloudSdkApi.ConnectInfo.vq_360p);
                    activity.videoLevelText = "流畅";
                    activity.tvVideoLevel.setText(activity.videoLevelText);
                    SpUtils.put(activity, "video_level", 0);
                    break;
                // An unknown id changes neither the stream, the label nor the saved level.
                default:
                    break;
            }
        }
    }
}
