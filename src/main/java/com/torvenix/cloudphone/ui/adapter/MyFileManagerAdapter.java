/*
 * Fills one row per directory entry with an icon chosen by entry type and the entry's name. For
 * files it shows one of two check marks, picked from the entry's check flag. Taps on either mark
 * go to the child-click listener.
 */
package com.torvenix.cloudphone.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.socket.file.CloudPhoneFileBean;

import java.util.List;

/**
 * A cloud phone's directory listing: folders open on tap, files carry a check box (the checked
 * box, or the empty mark when unchecked).
 */
public class MyFileManagerAdapter extends BaseQuickAdapter<CloudPhoneFileBean, BaseViewHolder> {

    public MyFileManagerAdapter(int layoutResId, List<CloudPhoneFileBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudPhoneFileBean item) {
        // True means a regular file; folders get the directory icon and neither check mark.
        boolean file = item.isFiletype();
        ImageView icon = helper.getView(R.id.iv_file_icon);
        icon.setImageResource(file ? R.mipmap.ic_file_unknown : R.mipmap.ic_file_dictionary);
        CheckBox checkBox = helper.getView(R.id.cb_file_check);
        checkBox.setChecked(item.isCheck());
        // Here setGone's flag means visible: the size is always hidden. A checked file shows
        // cb_file_check, an unchecked file shows iv_file_uncheck, and a folder shows neither.
        helper.setText(R.id.tv_file_name, item.getFilename())
                .setGone(R.id.tv_file_size, false)
                .setGone(R.id.cb_file_check, file && item.isCheck())
                .setGone(R.id.iv_file_uncheck, file && !item.isCheck())
                .addOnClickListener(R.id.cb_file_check, R.id.iv_file_uncheck);
    }
}
