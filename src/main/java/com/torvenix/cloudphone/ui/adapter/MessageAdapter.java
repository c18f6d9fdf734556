/*
 * Shows a page of messages. The item click set in the constructor first notifies the optional
 * listener, then opens the detail screen with the message body. convert only fills the texts and
 * the unread mark.
 */
package com.torvenix.cloudphone.ui.adapter;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.userinfo.MessagePageInfo;
import com.torvenix.cloudphone.ui.activity.MessageDetailActivity;

import java.util.List;

/**
 * Message rows with a red dot while unread (flag 0). A tap tells the listener which row and opens
 * the message's text in MessageDetailActivity.
 */
public class MessageAdapter extends BaseQuickAdapter<MessagePageInfo.ContentBean, BaseViewHolder> {

    public interface OnMessageClickListener {
        void onMessageClick(int position);
    }

    private OnMessageClickListener listener;

    public MessageAdapter(List<MessagePageInfo.ContentBean> data) {
        super(R.layout.item_message, data);
        // One handler for the whole adapter; position is the tapped row's position in the adapter.
        setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                // The listener runs first, before the detail screen is started, and is skipped
                // when none is set.
                listener.onMessageClick(position);
            }
            // Only the content string travels under "message"; the title and time are not passed.
            mContext.startActivity(new Intent(mContext, MessageDetailActivity.class)
                    .putExtra("message", getItem(position).getContent()));
        });
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessagePageInfo.ContentBean item) {
        // Any flag other than 0 hides the unread dot.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getCreateTime())
                .setVisible(R.id.iv_unread, item.getFlag() == 0);
    }
}
