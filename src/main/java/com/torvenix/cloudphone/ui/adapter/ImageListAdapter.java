/*
 * Lists selectable model entries, each with its name and a Glide-loaded icon. The row at
 * selectedPosition is highlighted through the selected state of ll_model, and taps on ll_model go
 * to the adapter's child-click listener.
 */
package com.torvenix.cloudphone.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;

import java.util.List;

public class ImageListAdapter extends BaseQuickAdapter<CloudPhoneRechargeInfo.ContentBean, BaseViewHolder> {

    private int selectedPosition = 0;


    public ImageListAdapter(@Nullable List<CloudPhoneRechargeInfo.ContentBean> data) {
        super(R.layout.item_buy_phone_model_select, data);
    }

    /**
     * Only stores the index, which starts at 0; the highlight moves when rows are bound again, so
     * callers refresh them after changing it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    @Override
    protected void convert(BaseViewHolder helper, CloudPhoneRechargeInfo.ContentBean item) {

        helper.addOnClickListener(R.id.ll_model);
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.getView(R.id.ll_model).setSelected(true);
        } else {
            helper.getView(R.id.ll_model).setSelected(false);
        }
        helper.setText(R.id.tv_model, item.getName());
        ImageView imageView = helper.getView(R.id.iv_img_vip);
        Glide.with(mContext)
                .load(item.getIcon())
                .into(imageView);
    }
}
