/*
 * Binds each cloud-phone entry into a selectable list row, loading its billing icon, name,
 * remaining time and phone ID. A row's checkbox is checked only when its position equals the
 * activity's selectedIndex, so at most one row shows as checked.
 */
package com.torvenix.cloudphone.ui.activity;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;

import java.util.List;

  class DeviceSelectAdapter extends BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> {
    final SelectChangeDeviceActivity activity;

    DeviceSelectAdapter(SelectChangeDeviceActivity activity, int layoutResId, List data) {
      super(layoutResId, data);
      this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CloudPhoneInfo.ContentBean item) {
      ImageView ivAppIcon = helper.getView(R.id.iv_app_icon);
      Glide.with(activity).load(item.getBillingIcon()).into(ivAppIcon);
      helper.setText(R.id.tv_app_name, item.getName());
      helper.setText(R.id.tv_remind_time, "剩余" + item.getRemainTimeStr());
      helper.setText(R.id.tv_app_size, item.getPhoneId());
      CheckBox appCheckBox = helper.getView(R.id.cb_app_check);
      // The checkbox is set in both branches because rows are recycled, and a reused view would
      // otherwise keep the check from its previous item.
      if (activity.selectedIndex == helper.getAdapterPosition()) {
        appCheckBox.setChecked(true);
      } else {
        appCheckBox.setChecked(false);
      }
    }
  }
