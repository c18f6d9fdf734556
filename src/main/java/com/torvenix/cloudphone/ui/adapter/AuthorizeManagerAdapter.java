/*
 * Renders one row per authorization record, seen either by the granting owner or by the receiving
 * user. convert registers the accept and refuse buttons as child click targets, then styles the
 * row by status. Status 1 is in use, 2 is awaiting acceptance, and 3 is ended, with a sub-status
 * choosing the end reason. Wording and button sets flip with isOwner, because the same record
 * reads from opposite sides. Finally it masks and labels the other party's phone and shows the
 * start time. Status values outside 1 to 3 match no block, so only name, phone and start time are
 * set.
 */
package com.torvenix.cloudphone.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeManagerInfo;

import java.util.List;

public class AuthorizeManagerAdapter extends BaseQuickAdapter<AuthorizeManagerInfo.ContentBean, BaseViewHolder> {

    /**
     * Chosen at construction, this flag controls perspective for the whole list: true means the
     * viewer granted the phones, false means the viewer received them.
     */
    private boolean isOwner;

    public AuthorizeManagerAdapter(int layoutResId, @Nullable List<AuthorizeManagerInfo.ContentBean> data, boolean isOwner) {
        super(layoutResId, data);
        this.isOwner = isOwner;
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorizeManagerInfo.ContentBean item) {
        // Child click IDs let the item-child listener tell accept from refuse. Both are registered
        // on every row even when a status hides them.
        helper.addOnClickListener(R.id.tv_accept)
                .addOnClickListener(R.id.tv_refuse);
        helper.setText(R.id.tv_name, item.getName() + "(" + item.getPhoneId() + ")");

        // An accepted grant shows only a view button. setVisible false makes refuse invisible but
        // still space-taking.
        if (item.getStatus() == 1) { //正在使用(已接受)

            helper.setText(R.id.tv_accept, "查看");
            helper.setVisible(R.id.tv_refuse, false);
            helper.setVisible(R.id.tv_accept, true);

            helper.setText(R.id.tv_accept_status, "授权中");
            helper.setTextColor(R.id.tv_accept_status, Color.parseColor("#7d65ff"));

            helper.setTextColor(R.id.tv_name, Color.parseColor("#323232"));
            helper.setTextColor(R.id.tv_phone, Color.parseColor("#505050"));
            helper.setTextColor(R.id.tv_remind_time, Color.parseColor("#909090"));

            helper.getView(R.id.tv_point).setBackgroundResource(R.drawable.bg_authorize_point_accepted_highlight);
            helper.setText(R.id.tv_remind_time, "剩余时长: " + item.getRemainTimeStr());

            // setGone with false removes the end-time row for active grants. Its label is reset so
            // a recycled row keeps no earlier end time.
            helper.setGone(R.id.tv_end_time, false);
            helper.setText(R.id.tv_end_time, "结束时间: ");

            helper.setTextColor(R.id.tv_create_time, Color.parseColor("#909090"));
        }

        if (item.getStatus() == 2) { //待接受

            // The owner can only view a pending invite. The receiver gets both accept and refuse
            // so they can answer it.
            if (isOwner) {
                helper.setVisible(R.id.tv_refuse, false);
                helper.setText(R.id.tv_accept, "查看");
                helper.setVisible(R.id.tv_accept, true);

                helper.getView(R.id.tv_point).setBackgroundResource(R.drawable.bg_authorize_point_accept_highlight);
                helper.setText(R.id.tv_accept_status, "等待接受");
                helper.setTextColor(R.id.tv_accept_status, Color.parseColor("#fcbb43"));

                helper.setTextColor(R.id.tv_name, Color.parseColor("#323232"));
                helper.setTextColor(R.id.tv_phone, Color.parseColor("#505050"));
                helper.setTextColor(R.id.tv_remind_time, Color.parseColor("#909090"));
                helper.setText(R.id.tv_remind_time, "剩余时长: " + item.getRemainTimeStr());
            } else {
                helper.setVisible(R.id.tv_refuse, true);
                helper.setVisible(R.id.tv_accept, true);
                helper.setText(R.id.tv_accept, "接受");

                helper.getView(R.id.tv_point).setBackgroundResource(R.drawable.bg_authorize_point_accept_highlight);
                helper.setText(R.id.tv_accept_status, "等待接受");
                helper.setTextColor(R.id.tv_accept_status, Color.parseColor("#fcbb43"));

                helper.setTextColor(R.id.tv_name, Color.parseColor("#323232"));
                helper.setTextColor(R.id.tv_phone, Color.parseColor("#505050"));
                helper.setTextColor(R.id.tv_remind_time, Color.parseColor("#909090"));
                helper.setText(R.id.tv_remind_time, "剩余时长: " + item.getRemainTimeStr());
            }

            // Pending grants have no end yet, so the end-time row is removed just as for status 1.
            helper.setGone(R.id.tv_end_time, false);
            helper.setText(R.id.tv_end_time, "结束时间: ");
            helper.setTextColor(R.id.tv_create_time, Color.parseColor("#909090"));
        }

        // Ended rows grey every text, hide both buttons and swap to the disabled dot. The text in
        // tv_remind_time is then replaced by the end reason.
        if (item.getStatus() == 3) { // 已结束

            helper.setText(R.id.tv_accept_status, "已结束");
            helper.setVisible(R.id.tv_refuse, false);
            helper.setVisible(R.id.tv_accept, false);

            helper.setTextColor(R.id.tv_accept_status, Color.parseColor("#c4c4c4"));
            helper.setTextColor(R.id.tv_name, Color.parseColor("#c4c4c4"));
            helper.setTextColor(R.id.tv_phone, Color.parseColor("#c4c4c4"));
            helper.setTextColor(R.id.tv_remind_time, Color.parseColor("#c4c4c4"));

            helper.getView(R.id.tv_point).setBackgroundResource(R.drawable.bg_authorize_point_accept_disable);


            if (item.getSmallEndStatus() == 1) { //1 接受方拒绝
                // Authorization code status 3 overrides the refusal wording, so a cleared code is
                // reported instead of who refused.
                if (3 == item.getAuthorizationCodeStatus()) {
                    helper.setText(R.id.tv_remind_time, "授权码已清除");
                } else {
                    if (isOwner) {
                        helper.setText(R.id.tv_remind_time, "对方拒绝了授权邀请");
                    } else {
                        helper.setText(R.id.tv_remind_time, "您拒绝了授权邀请");
                    }
                }
            }

            if (item.getSmallEndStatus() == 2) { // 2 授权人或被授权人取消授权

                // End status 2 names the owner as the canceller: the owner reads that they
                // cancelled, and the receiver reads that the other side did.
                if (2 == item.getEndStatus()) {
                    if (isOwner) {
                        helper.setText(R.id.tv_remind_time, "您取消了授权");
                    } else {
                        helper.setText(R.id.tv_remind_time, "对方取消了授权");
                    }
                } else {

                    // Otherwise the canceller is worked out. For type 1 with phone status 4, the
                    // owner is again taken as the canceller. In every other case the wording is
                    // reversed. For example, type 2 with isOwner true shows that the other side
                    // cancelled.
                    if (1 == item.getAuthorizationType()) {

                        if (4 == item.getAuthorizationPhoneStatus()) {
                            if (isOwner) {
                                helper.setText(R.id.tv_remind_time, "您取消了授权");
                            } else {
                                helper.setText(R.id.tv_remind_time, "对方取消了授权");
                            }
                        } else {

                            if (isOwner) {
                                helper.setText(R.id.tv_remind_time, "对方取消了授权");
                            } else {
                                helper.setText(R.id.tv_remind_time, "您取消了授权");
                            }
                        }
                    } else {
                        if (isOwner) {
                            helper.setText(R.id.tv_remind_time, "对方取消了授权");
                        } else {
                            helper.setText(R.id.tv_remind_time, "您取消了授权");
                        }
                    }
                }
            }

            if (item.getSmallEndStatus() == 3) { // 3 授权时间到期
                helper.setText(R.id.tv_remind_time, "授权时间到期");
            }

            // Ended rows make the end-time row visible again, because statuses 1 and 2 may have
            // set it to gone on a recycled holder.
            helper.setVisible(R.id.tv_end_time, true);
            helper.setText(R.id.tv_end_time, "结束时间: " + item.getAuthorizationTime());

            helper.setTextColor(R.id.tv_create_time, Color.parseColor("#c4c4c4"));
            helper.setTextColor(R.id.tv_end_time, Color.parseColor("#c4c4c4"));
        }

        // The middle of the number is masked: 13812345678 becomes 138****5678. A non-empty phone
        // must have at least 7 characters, or substring throws.
        String phone = item.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }

        // Owners see the grantee, with a not-yet-granted label when the phone is empty. Receivers
        // see the granting user.
        if (isOwner) {
            helper.setText(R.id.tv_phone, "被授权用户: " + (TextUtils.isEmpty(phone) ? "未被授权" : phone));
        } else {
            helper.setText(R.id.tv_phone, "授权用户: " + phone);
        }

        helper.setText(R.id.tv_create_time, "开始时间: " + item.getCreateTime());
    }
}
