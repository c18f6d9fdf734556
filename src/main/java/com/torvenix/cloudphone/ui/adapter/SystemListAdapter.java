/*
 * Keeps one selected index and redraws every row when it changes. Each row's container takes its
 * selected state by comparing its position with that index. Row taps go to the child-click
 * listener, and only setSelectedPosition moves the index.
 */
package com.torvenix.cloudphone.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;

import java.util.List;

/**
 * Single-choice system image list. The selection is a position index and starts at the first item.
 */
public class SystemListAdapter extends BaseQuickAdapter<PurchaseSystemInfo.ContentBean, BaseViewHolder> {

    /**
     * Not bounded by the data: on an empty or shorter list no row matches, so none appears
     * selected.
     */
    private int selectedPosition = 0;

    public SystemListAdapter(@Nullable List<PurchaseSystemInfo.ContentBean> data) {
        super(R.layout.item_buy_phone_system_select, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh, so both the previously selected row and the new one redraw.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseSystemInfo.ContentBean item) {
        helper.addOnClickListener(R.id.ll_system_item);
        // Compares with the holder's adapter position; with selectedPosition 2 only the third row
        // is selected.
        helper.getView(R.id.ll_system_item).setSelected(selectedPosition == helper.getAdapterPosition());
        helper.setText(R.id.tv_system_name, item.getName());
        helper.setText(R.id.tv_system_remark, item.getRemark());
        ImageView imageView = helper.getView(R.id.iv_system_icon);
        // The Glide request is tied to the adapter's context and replaces any earlier load on this
        // recycled image view.
        Glide.with(mContext).load(item.getIcon()).into(imageView);
    }
}
