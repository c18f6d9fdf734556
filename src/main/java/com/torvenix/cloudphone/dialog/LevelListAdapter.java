/*
 * Draws each quality label of a CloudPhoneParamsDialog and marks a row selected when its text
 * equals the dialog's selectedLevel, so after a full refresh the highlight follows whatever
 * LevelItemClickListener stored there.
 */
package com.torvenix.cloudphone.dialog;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;

import java.util.List;

class LevelListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    final CloudPhoneParamsDialog owner;

    LevelListAdapter(CloudPhoneParamsDialog owner, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.owner = owner;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_level, item);
        TextView tvLevel = helper.getView(R.id.tv_level);
        tvLevel.setSelected(this.owner.selectedLevel.equals(item));
    }
}
