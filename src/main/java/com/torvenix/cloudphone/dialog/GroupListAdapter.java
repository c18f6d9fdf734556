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
        // In GroupMoveDialog, whose list starts with a placeholder, position 0 is drawn as the
        // create-new-group entry, with the add icon. GroupMoveDialog2 lists the groups alone.
        if(owner instanceof GroupMoveDialog && helper.getAdapterPosition() == 0){
            helper.setVisible(R.id.iv_add_group, true);
            helper.setText(R.id.tv_name, "创建新分组");
        }else{
            helper.setVisible(R.id.iv_add_group, false);
            helper.setText(R.id.tv_name, item.getName());
        }
    }
}
