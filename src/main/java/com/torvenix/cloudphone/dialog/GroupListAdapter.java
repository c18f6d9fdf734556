package com.torvenix.cloudphone.dialog;

import android.app.Dialog;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.group.GroupSimpleListInfo;

import java.util.List;

class GroupListAdapter extends BaseQuickAdapter<GroupSimpleListInfo.ContentBean, BaseViewHolder> {

    final Dialog owner;

    GroupListAdapter(Dialog owner, int layoutResId, @Nullable List<GroupSimpleListInfo.ContentBean> data) {
        super(layoutResId, data);
        this.owner = owner;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupSimpleListInfo.ContentBean item) {
        // Position 0 is always drawn as the create-new-group entry, with the add icon. Its item's
        // name is ignored.
        if(helper.getAdapterPosition() == 0){
            helper.setVisible(R.id.iv_add_group, true);
            helper.setText(R.id.tv_name, "创建新分组");
        }else{
            helper.setVisible(R.id.iv_add_group, false);
            helper.setText(R.id.tv_name, item.getName());
        }
    }
}
