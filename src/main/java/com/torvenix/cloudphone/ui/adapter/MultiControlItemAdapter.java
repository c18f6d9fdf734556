/*
 * Fills a grid cell with a phone's name, its last screen capture bitmap and its selection box.
 * Taps on the menu icon, the box and the capture go to whoever handles the adapter's child clicks.
 * The adapter does not change selection itself.
 */
package com.torvenix.cloudphone.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;

import java.util.List;

/**
 * Screenshot grid of the multi-control screen: each checked phone with its latest cover, its
 * selection box and its menu.
 */
public class MultiControlItemAdapter extends BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> {

    public MultiControlItemAdapter(int layoutResId, List<CloudPhoneInfo.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudPhoneInfo.ContentBean item) {
        helper.setText(R.id.tv_phone_name, item.getName());
        ImageView cover = helper.getView(R.id.iv_screen_capture);
        // A null bitmap leaves the cell without an image.
        cover.setImageBitmap(item.getScreenCaptureInfo());
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // The box follows isSelected; a tap changes it only on screen until the data changes and
        // the cell is bound again.
        checkBox.setChecked(item.isSelected());
        // All three views report through the same child-click listener, told apart by view id.
        helper.addOnClickListener(R.id.iv_single_device_set, R.id.checkbox, R.id.iv_screen_capture);
    }
}
