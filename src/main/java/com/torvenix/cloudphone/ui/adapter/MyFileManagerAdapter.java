package com.torvenix.cloudphone.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.socket.file.CloudPhoneFileBean;

import java.util.List;

/**
 * Rows of a cloud phone's file listing: folders show the folder icon, files a tick box that
 * mirrors isCheck. Both tick views are child click targets.
 */
public class MyFileManagerAdapter extends BaseQuickAdapter<CloudPhoneFileBean, BaseViewHolder> {

    public MyFileManagerAdapter(int layoutResId, List<CloudPhoneFileBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudPhoneFileBean item) {
        helper.addOnClickListener(R.id.cb_file_check, R.id.iv_file_uncheck);
        helper.setText(R.id.tv_file_name, item.getFilename());
        ImageView icon = helper.getView(R.id.iv_file_icon);
        icon.setImageResource(item.isFiletype() ? R.mipmap.ic_file_unknown : R.mipmap.ic_file_dictionary);
        ((CheckBox) helper.getView(R.id.cb_file_check)).setChecked(item.isCheck());
        // A folder has no tick box: tapping the row opens it.
        helper.getView(R.id.cb_file_check).setVisibility(item.isFiletype() && item.isCheck() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_file_uncheck).setVisibility(item.isFiletype() && !item.isCheck() ? View.VISIBLE : View.GONE);
    }
}
