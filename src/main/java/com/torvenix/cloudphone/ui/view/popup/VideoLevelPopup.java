/*
 * Three-option quality menu. setListener wraps a VideoQualityCallback so that onQualitySelected
 * receives the tapped view id (tv_mode_high, tv_mode_save or tv_mode_thin), and it runs only after
 * the popup has dismissed.
 */
package com.torvenix.cloudphone.ui.view.popup;

import android.app.Activity;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.view.dialog.VideoQualityCallback;

/**
 * Video quality choice: tv_mode_high, tv_mode_save, tv_mode_thin.
 */
public class VideoLevelPopup extends BasePopup {

    public VideoLevelPopup(Activity activity) {
        super(activity, R.layout.pop_video_level, R.id.tv_mode_high, R.id.tv_mode_save, R.id.tv_mode_thin);
    }

    public void setListener(VideoQualityCallback callback) {
        this.listener = callback::onQualitySelected;
    }
}
