/*
 * Shows a paged, pull-to-refresh list of one kind of message: type 1 when the systemMessage
 * argument is true, otherwise type 2. Loads are requested through MessagePagePresenter, and
 * results come back to showMessagePage, which fills the messages list that MessageAdapter draws.
 * Tapping an unread message marks it read through the presenter and locally, then notifies the
 * MessageReadListener. markAllRead does the same for every loaded message but notifies no
 * listener.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BaseMvpFragment;
import com.torvenix.cloudphone.contract.MessageContract;
import com.torvenix.cloudphone.presenter.MessagePagePresenter;
import com.torvenix.cloudphone.data.userinfo.MessagePageInfo;
import com.torvenix.cloudphone.ui.adapter.MessageAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.fragment_message)
public class MessageFragment extends BaseMvpFragment<MessagePagePresenter> implements MessageContract.MessageView {
    @BindView(R.id.rv_message_list)
    RecyclerView rv_message_list;
    @BindView(R.id.status_view_message)
    StatusView messageStatusView;
    @BindView(R.id.smartRefreshLayout_message)
    SmartRefreshLayout mSmartRefreshLayout;
    private boolean systemMessage;
    private MessageAdapter adapter;
    private List<MessagePageInfo.ContentBean> messages = new ArrayList<>();
    /**
     * Last page shown. Refresh and retry reset it to 1 before loading; load-more asks for the next
     * page, and pageIndex advances only once that page arrives with content.
     */
    private int pageIndex = 1;

    /**
     * Called after a single message is marked read from a tap; markAllRead does not call it.
     */
    public interface MessageReadListener {
        public void onRead();
    }

    private MessageReadListener readListener;

    public void setOnMessageReadListener(MessageReadListener listener) {
        this.readListener = listener;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            systemMessage = getArguments().getBoolean("systemMessage");
        }
        presenter.loadMessagePage(pageIndex, systemMessage ? 1 : 2);
    }

    @Override
    public void initView() {
        rv_message_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageAdapter(messages);
        adapter.setOnMessageClickListener(position -> {
            MessagePageInfo.ContentBean message = messages.get(position);
            // Only flag 0 messages react; the row is then flagged 1 and redrawn without its dot, as
            // markAllRead does for every loaded message.
            if (message.getFlag() == 0) {
                presenter.readMessage(message.getUniqueId());
                message.setFlag(1);
                adapter.notifyItemChanged(position);
                if (readListener != null) {
                    readListener.onRead();
                }
            }
        });
        rv_message_list.setAdapter(adapter);
        messageStatusView.setOnEmptyViewConvertListener(holder -> {
            ImageView ivEmpty = holder.getView(R.id.iv_default);
            Glide.with(context).load(R.mipmap.ic_def_message).into(ivEmpty);
            TextView textView = holder.getView(R.id.tv_empty);
            textView.setText("没有任何消息哦");
        });
        // Retry from the error view restarts at page 1 with the loading view shown.
        messageStatusView.setOnErrorViewConvertListener(holder -> holder.getView(R.id.tv_retry).setOnClickListener(view -> {
            messageStatusView.showLoadingView();
            pageIndex = 1;
            presenter.loadMessagePage(pageIndex, systemMessage ? 1 : 2);
        }));
        messageStatusView.showLoadingView();
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            presenter.loadMessagePage(pageIndex, systemMessage ? 1 : 2);
        });

        // Requests one page past the last committed one without changing pageIndex. E.g. with
        // pageIndex 3, page 4 is requested; if it comes back empty, pageIndex stays 3 and the next
        // pull asks for page 4 again.
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            presenter.loadMessagePage(pageIndex + 1, systemMessage ? 1 : 2);
        });
    }

    @Override
    public MessagePagePresenter createPresenter() {
        return new MessagePagePresenter();
    }

    /**
     * Both the refresh and the load-more indicators are stopped first, whichever one started the
     * load. A null page means failure and shows the error view only for page 1. An empty page
     * shows the empty view only for page 1. Page 1 with content replaces the list, and a later
     * page with content is appended and becomes pageIndex.
     */
    @Override
    public void showMessagePage(int pageIndex, MessagePageInfo pageInfo) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        if (pageInfo == null) {
            if (pageIndex == 1) {
                messageStatusView.showErrorView();
            }
            return;
        }
        if (pageInfo.getContent() != null && pageInfo.getContent().size() > 0) {
            if (pageIndex == 1) {
                messages.clear();
            } else {
                this.pageIndex = pageIndex;
            }
            messageStatusView.showContentView();
            messages.addAll(pageInfo.getContent());
            adapter.notifyDataSetChanged();
        } else {
            if (pageIndex == 1) {
                messageStatusView.showEmptyView();
            }
        }

    }

    /**
     * Asks the presenter to mark the whole type read, flags every loaded message read locally,
     * then redraws all rows.
     */
    public void markAllRead() {
        presenter.readAllMessages(systemMessage ? 1 : 2);
        if (messages.size() > 0) {
            for (MessagePageInfo.ContentBean message : messages) {
                message.setFlag(1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onDetachView() {

    }
}
