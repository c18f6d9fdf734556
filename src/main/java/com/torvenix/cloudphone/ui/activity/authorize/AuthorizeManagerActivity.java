/*
 * Shows a two-tab list of authorization records. initData reads the starting tab from the
 * "pageIndex" extra, and initViews wires the tabs and the status view. onResume reloads the
 * current tab, so the list is fresh after returning from the detail page. selectTab clears the
 * shared records list, builds a new adapter over it and asks the presenter for behavior 1 or 2.
 * The presenter answers through showAuthorizeList, which refills the list, and showAcceptResult,
 * which reloads the tab.
 */
package com.torvenix.cloudphone.ui.activity.authorize;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.shehuan.statusview.StatusView;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.AuthorizeManagerContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeManagerInfo;
import com.torvenix.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.torvenix.cloudphone.dialog.AuthorizedManagerDialog;
import com.torvenix.cloudphone.presenter.AuthorizeManagerPresenter;
import com.torvenix.cloudphone.ui.adapter.AuthorizeManagerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Authorization manager: page 0 lists the authorizations I gave (behavior 1), page 1 those given
 * to me (behavior 2), where a pending invitation is accepted or refused.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_authorize_manager)
public class AuthorizeManagerActivity extends BamenMvpActivity<AuthorizeManagerPresenter> implements AuthorizeManagerContract.View {

    /**
     * Every adapter built by selectTab shares this one list instance, so refilling it and calling
     * notifyDataSetChanged updates whichever adapter is attached.
     */
    private final List<AuthorizeManagerInfo.ContentBean> records = new ArrayList<>();
    private int pageIndex;
    private RecyclerView recyclerView;
    private StatusView statusView;
    private TextView mineTv;
    private TextView otherTv;

    @Override
    public void initData(JumpParameter bundle) {
        Bundle extras = getIntent().getExtras();
        // Without extras, pageIndex stays 0, which is the mine tab.
        if (extras != null) pageIndex = extras.getInt("pageIndex");
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.rv_authorize);
        statusView = findViewById(R.id.status_view_authorize);
        mineTv = findViewById(R.id.tv_tab_mine);
        otherTv = findViewById(R.id.tv_tab_other);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        statusView.setOnEmptyViewConvertListener(holder -> ((TextView) holder.getView(R.id.tv_empty)).setText("暂无授权记录"));
        // Retry reloads whichever tab is current at tap time, because pageIndex is read when the
        // click happens.
        statusView.setOnErrorViewConvertListener(holder -> holder.getView(R.id.tv_retry).setOnClickListener(v -> selectTab(pageIndex)));
        mineTv.setOnClickListener(v -> selectTab(0));
        otherTv.setOnClickListener(v -> selectTab(1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectTab(pageIndex);
    }

    private void selectTab(int page) {
        pageIndex = page;
        boolean owner = page == 0;
        mineTv.setSelected(owner);
        otherTv.setSelected(!owner);
        // The list is cleared before the request, so the previous tab's rows never appear under
        // the new tab while it loads.
        records.clear();
        // A fresh adapter is built on every call so that its click handler captures the current
        // owner flag.
        AuthorizeManagerAdapter adapter = new AuthorizeManagerAdapter(R.layout.item_authorize_manager, records, owner);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            AuthorizeManagerInfo.ContentBean item = records.get(position);
            // Tapping refuse sends action 3 directly. On the received tab, tapping a pending
            // record (status 2) opens a dialog that sends action 2. Any other tap opens the detail
            // page with the id, side and type it needs.
            if (view.getId() == R.id.tv_refuse) {
                presenter.acceptAuthorization(item.getId(), item.getCloudPhoneId(), 3);
            } else if (!owner && item.getStatus() == 2) {
                AuthorizedManagerDialog dialog = new AuthorizedManagerDialog(this);
                // The dialog's autoOpen value is ignored; the answer sent is always 2.
                dialog.setListener(autoOpen -> presenter.acceptAuthorization(item.getId(), item.getCloudPhoneId(), 2));
                dialog.show();
            } else {
                startActivity(new Intent(this, CloudCheckAuthorizeActivity.class)
                        .putExtra("id", item.getId())
                        .putExtra("authorizeBySelf", owner)
                        .putExtra("authorizationType", item.getAuthorizationType()));
            }
        });
        recyclerView.setAdapter(adapter);
        statusView.showLoadingView();
        // Page 0 requests behavior 1 and page 1 requests behavior 2. The two trailing arguments
        // are always passed as 0 and 1.
        presenter.loadAuthorizeList(owner ? 1 : 2, 0, 1);
    }

    @Override
    public void showAuthorizeList(int page, AuthorizeManagerInfo info) {
        // A null reply, a status other than 1 or a null content list shows the error view, whose
        // retry reloads the current tab.
        if (info == null || info.getStatus() != 1 || info.getContent() == null) {
            statusView.showErrorView();
            return;
        }
        records.clear();
        records.addAll(info.getContent());
        recyclerView.getAdapter().notifyDataSetChanged();
        if (records.isEmpty()) {
            statusView.showEmptyView();
        } else {
            statusView.showContentView();
        }
    }

    @Override
    public void showAcceptResult(DataObject<String> result, int status) {
        if (result != null && result.getStatus() == 1) {
            toast(status == 2 ? "已接受授权" : "已拒绝授权");
            EventBus.getDefault().post(new HomeCloudPhoneListRefreshEvent(true));
            // After a success the tab is reloaded, so the record's new state comes from the server
            // instead of being edited locally.
            selectTab(pageIndex);
        } else {
            toast(result == null || TextUtils.isEmpty(result.getMsg()) ? "操作失败，请重试" : result.getMsg());
        }
    }

    @Override
    public AuthorizeManagerPresenter createPresenter() {
        return new AuthorizeManagerPresenter();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
