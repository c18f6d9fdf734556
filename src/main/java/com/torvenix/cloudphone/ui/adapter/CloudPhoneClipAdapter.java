package com.torvenix.cloudphone.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;

import java.util.List;

/**
 * One saved clipboard text per row; the row sends it, its delete icon removes it.
 */
public class CloudPhoneClipAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CloudPhoneClipAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
