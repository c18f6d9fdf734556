/*
 * Binds each shortcut candidate to a row, writing its name and loading its icon from a URL.
 */
package com.torvenix.cloudphone.ui.activity.shortcut;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.AppShortCutInfo;

import java.util.List;

/**
 * One row per app that can get a launcher shortcut: its icon and name.
 */
class AppShortcutAdapter extends BaseQuickAdapter<AppShortCutInfo.ContentBean, BaseViewHolder> {
    final AppShortcutActivity activity;

    AppShortcutAdapter(AppShortcutActivity activity, int layoutResId, List<AppShortCutInfo.ContentBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppShortCutInfo.ContentBean item) {
        helper.setText(R.id.tv_app_name, item.getName());
        // Glide.with(activity) ties the load to the activity's lifecycle; default_icon is shown
        // until the image from getIconUrl() arrives.
        Glide.with(activity).load(item.getIconUrl()).placeholder(R.drawable.default_icon).into((android.widget.ImageView) helper.getView(R.id.iv_app_icon));
    }
}
