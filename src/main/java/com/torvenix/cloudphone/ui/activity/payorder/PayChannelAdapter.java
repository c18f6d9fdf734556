/*
 * Binds each payment channel row, and as a side effect of binding it records the checked channel
 * in the host activity's selectedPayChannel field.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.pay.PayChannelBean;

import java.util.List;

class PayChannelAdapter extends BaseQuickAdapter<PayChannelBean, BaseViewHolder> {
    final Activity activity;

    PayChannelAdapter(Activity activity, int i, List list) {
        super(i, list);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, PayChannelBean payChannelBean) {
        // A checked item is stored on ChangeOrderActivity when that is the host, and otherwise on
        // PurchaseCloudPhoneActivity1, so the host must be one of the two. The stored choice only
        // changes when a checked row is bound.
        if (payChannelBean.isChecked() && activity instanceof ChangeOrderActivity) {
            ((ChangeOrderActivity) activity).selectedPayChannel = payChannelBean;
        } else if (payChannelBean.isChecked()) {
            ((PurchaseCloudPhoneActivity1) activity).selectedPayChannel = payChannelBean;
        }
        ImageView imageView = (ImageView) baseViewHolder.itemView.findViewById(R.id.iv);
        TextView textView = (TextView) baseViewHolder.itemView.findViewById(R.id.tv_name);
        CheckBox checkBox = (CheckBox) baseViewHolder.itemView.findViewById(R.id.cb);
        Glide.with(this.activity).load(payChannelBean.getPayButtonIconUrl()).into(imageView);
        // The checkbox is set from the bean on every bind, so a recycled row never keeps an
        // earlier row's tick.
        checkBox.setChecked(payChannelBean.isChecked());
        textView.setText(payChannelBean.getPayButtonName());
    }
}
