/*
 * Binds menu entries, each with an icon, a name taken from a string resource id and an optional
 * new-item badge. Items are found by that name id, so setItemVisible and markNewFlag change the
 * stored item and then rebind just its row. Visibility is applied in convert through
 * applyItemVisibility, so hidden entries stay in the data list but take no space.
 */
package com.torvenix.cloudphone.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.MenuItem;

import java.util.List;

public class MenuListAdapter1 extends BaseQuickAdapter<MenuItem, BaseViewHolder> {


    /**
     * A value of 0 selects getIcon and any other value selects getIcon1, while the text color is
     * the same either way. It is read on each bind, so a change affects only rows bound
     * afterwards.
     */
    public int iconStyle;


    public MenuListAdapter1(@Nullable List<MenuItem> data) {
        super(R.layout.item_dialog_home_device_opera_more1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItem item) {

        helper.addOnClickListener(R.id.ll_item);

        ImageView iconImageView = helper.getView(R.id.iv_icon);
        ImageView newFlagImageView = helper.getView(R.id.iv_new_flag);

        TextView tvName = helper.getView(R.id.tv_name);
        if (iconStyle == 0) {
            tvName.setTextColor(Color.parseColor("#000000"));
            iconImageView.setImageResource(item.getIcon());
        } else {
            tvName.setTextColor(Color.parseColor("#000000"));
            iconImageView.setImageResource(item.getIcon1());
        }
        tvName.setText(item.getNameId());
        if (item.getNewFlag() == 1) {
            newFlagImageView.setVisibility(View.VISIBLE);
        } else {
            newFlagImageView.setVisibility(View.GONE);
        }

        applyItemVisibility(item.getVisiable(), helper.itemView);
    }

    /**
     * Finds the first item whose name resource id matches, stores the visibility and rebinds only
     * that row; if nothing matches, nothing changes. markNewFlag works the same way for the badge.
     */
    public void setItemVisible(int itemId, int visible) {
        for (int i = 0; i < getData().size(); i++) {
            MenuItem item = getData().get(i);
            if (item.getNameId() == itemId) {
                item.setVisiable(visible);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void markNewFlag(int itemId) {
        for (int i = 0; i < getData().size(); i++) {
            MenuItem item = getData().get(i);
            if (item.getNameId() == itemId) {
                item.setNewFlag(1);
                notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * Hidden rows are collapsed to zero size as well as set to GONE. Showing a row restores
     * wrap-content height and full width, because holders are reused and may keep the zero size
     * from an item hidden earlier. The cast needs the item view to sit in a RecyclerView.
     */
    public void applyItemVisibility(int visible, View itemView) {
        RecyclerView.LayoutParams itemViewLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible == View.VISIBLE) {
            itemViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            itemViewLayoutParams.height = 0;
            itemViewLayoutParams.width = 0;
        }
        itemView.setLayoutParams(itemViewLayoutParams);
    }
}
