package com.torvenix.cloudphone.ui.view.dialog;

/**
 * Reports the picked video quality by the id of the tapped item (tv_mode_high, tv_mode_save or
 * tv_mode_thin).
 */
public interface VideoQualityCallback {
    void onQualitySelected(int viewId);
}
