/*
 * Each call to convert writes three texts into a row; only the phone number is changed before it
 * is shown.
 */
package com.torvenix.cloudphone.ui.activity.share;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.share.ShareRewardInfo;

import java.util.List;

/**
 * One invited friend per row: the friend's phone with the middle digits masked, the time and the
 * reward.
 */
class ShareRewardAdapter extends BaseQuickAdapter<ShareRewardInfo.ContentBean, BaseViewHolder> {
    final ShareRewardActivity activity;

    ShareRewardAdapter(ShareRewardActivity activity, int layoutResId, List<ShareRewardInfo.ContentBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareRewardInfo.ContentBean item) {
        String phone = item.getPhone();
        // Only an 11-character phone number is masked: characters 3 to 6 become four asterisks, so
        // 13812345678 shows as 138****5678. Null, empty or other-length values are passed on
        // unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        helper.setText(R.id.tv_phone, phone)
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_reward, item.getRewardName());
    }
}
