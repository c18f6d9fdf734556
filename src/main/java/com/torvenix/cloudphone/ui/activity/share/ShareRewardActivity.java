/*
 * Lists the rewards the user has earned by sharing, page by page, and lets them open the reward
 * rules or invite friends through a WeChat share. initData registers the WeChat API and asks the
 * presenter for page 1; results come back through showShareReward, which appends them to the list
 * that the adapter shows and switches the status view between content, empty and error. Pulling up
 * asks for the page after pageIndex. The invite button fetches the share configuration once,
 * caches it, and builds a personal share link from the logged-in user's id.
 */
package com.torvenix.cloudphone.ui.activity.share;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.ShareRewardContract;
import com.torvenix.cloudphone.data.cloudphone.ShareContentData;
import com.torvenix.cloudphone.data.cloudphone.share.ShareRewardInfo;
import com.torvenix.cloudphone.data.userinfo.BmNewUserInfo;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.presenter.SharePresenter;
import com.torvenix.cloudphone.ui.activity.set.ProtocolWebViewActivity;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.ShareUtil;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.util.JumpParameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励活动页面
 */
@DarkStatusBarTheme(true)
@com.kongzue.baseframework.interfaces.Layout(R.layout.activity_share_reward)
public class ShareRewardActivity extends BamenMvpActivity<SharePresenter> implements ShareRewardContract.View2, UMShareListener {

    @BindView(R.id.recyclerview_share)
    RecyclerView recyclerviewShare;
    @BindView(R.id.status_view_share)
    StatusView statusViewShare;
    @BindView(R.id.smartRefreshLayout_share)
    SmartRefreshLayout smartRefreshLayoutShare;

    /**
     * Built in initView over shareRecords, so it only shows rows that were added to that same
     * list; showShareReward appends rows and then calls notifyDataSetChanged.
     */
    BaseQuickAdapter<ShareRewardInfo.ContentBean, BaseViewHolder> recordAdapter;
    List<ShareRewardInfo.ContentBean> shareRecords;

    /**
     * Stays null until the first successful config fetch; once set, later invites reuse it without
     * another request.
     */
    private ShareContentData.ContentBean.ValueBean shareConfig;

    private IWXAPI wxApi;

    /**
     * Last page that returned records, starting at 1; load-more requests pageIndex + 1.
     */
    private int pageIndex = 1;

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRetry() {

    }

    @OnClick({R.id.tv_check_rule, R.id.tv_invite})
    public void onViewClicked(View view) {
        // A click that ClickUtils reports as too fast is ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_check_rule:
                Intent intent = new Intent(ShareRewardActivity.this, ProtocolWebViewActivity.class);
                intent.putExtra("url", ProtocolWebViewActivity.URL_REWARD_RULES);
                startActivity(intent);
                break;
            case R.id.tv_invite:
                requestShareContent();
                break;
        }
    }

    /**
     * Requests the "shareContent" config, whose value field holds JSON that Gson parses into a
     * ValueBean. A status other than 1, a null content or an empty value shows a toast and leaves
     * shareConfig null, so the next tap tries again. A parse exception is only printed, with no
     * toast.
     */
    private void requestShareContent() {
        if (shareConfig == null) {
            GatewayApiClient.getInstance().getApi().getConfigShowAppStore("shareContent")
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(getContent -> {
                        if (getContent.getStatus() != 1 ||
                                getContent.getContent() == null
                                || TextUtils.isEmpty(getContent.getContent().getValue())) {
                            toast("获取分享配置信息失败，请重试");
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            shareConfig = gson.fromJson(getContent.getContent().getValue(),
                                    ShareContentData.ContentBean.ValueBean.class);
                            if (shareConfig != null) {
                                shareToWechat();
                            } else {
                                toast("获取分享配置信息失败，请重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, throwable -> toast("获取分享配置信息失败，请重试"));
        } else {
            shareToWechat();
        }
    }

    private void shareToWechat() {
        // Reads the user held statically by HomeFragment; a share needs its user id, so without it
        // the share stops here.
        BmNewUserInfo infos = HomeFragment.userInfo;
        if (infos == null) {
            toast("未获取到登录状态");
            return;
        }
        // The link is shareUrl with "id=" and the user id appended directly, so the configured
        // shareUrl must end in its own separator; for example a shareUrl ending in "?" and user id
        // 42 gives a link ending in "?id=42".
        ShareUtil.share(this, this, wxApi,
                shareConfig,
                shareConfig.getShareUrl() +
                        "id=" + infos.getUserId());
    }


    @Override
    public void initData(JumpParameter bundle) {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // This list must exist before initView builds the adapter over it, which requires initData
        // to run first.
        shareRecords = new ArrayList<>();
        // First page, 20 records per page.
        presenter.loadShareRewards(pageIndex, 20);
    }

    @Override
    public void initView() {
        // The loading view stays until showShareReward reports the first page.
        statusViewShare.showLoadingView();
        statusViewShare.setOnEmptyViewConvertListener(viewHolder -> {
            viewHolder.getView(R.id.iv_default).setVisibility(View.GONE);
            TextView emptyText = viewHolder.getView(R.id.tv_empty);
            emptyText.setText("还没有获得奖励，快邀请好友赢免费云手机");
        });
        statusViewShare.setOnErrorViewConvertListener(viewHolder -> {
            viewHolder.getView(R.id.iv_default).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_retry).setOnClickListener(v -> {
                // Retry restarts from page 1.
                pageIndex = 1;
                presenter.loadShareRewards(pageIndex, 20);
            });
        });
        // 上拉加载下一页
        smartRefreshLayoutShare.setOnLoadMoreListener(refreshLayout -> presenter.loadShareRewards(pageIndex + 1, 20));
        recyclerviewShare.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new ShareRewardAdapter(ShareRewardActivity.this, R.layout.item_share_reward_record, shareRecords);
        recyclerviewShare.setAdapter(recordAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that the share SDK can deliver its result
        // callbacks to this listener.
        UMShareAPI.get(ShareRewardActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        toast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        toast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        toast("分享取消了");
    }

    @Override
    public SharePresenter createPresenter() {
        return new SharePresenter();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showShareReward(int page, ShareRewardInfo shareReward) {
        // The load-more spinner is stopped on every response, whether or not it succeeded.
        smartRefreshLayoutShare.finishLoadMore();
        if (shareReward != null) {
            if (shareReward.getStatus() == 1) {
                if (shareReward.getContent() != null) {
                    if (shareReward.getContent().size() > 0) {
                        statusViewShare.showContentView();
                        // pageIndex advances only when a page has records, so an empty or failed
                        // page is asked for again on the next pull. For example, after pages 1 and
                        // 2 load and page 3 comes back empty, the next pull requests page 3 again.
                        pageIndex = page;
                        shareRecords.addAll(shareReward.getContent());
                        recordAdapter.notifyDataSetChanged();
                    } else {
                        // An empty result on a later page just leaves the existing list; only page
                        // 1 switches to the empty view.
                        if (page == 1) {
                            statusViewShare.showEmptyView();
                        }
                    }
                } else {
                    // A null content list, a status other than 1 or a null response shows the
                    // error view only for page 1; on later pages the loaded records stay visible.
                    if (page == 1) {
                        statusViewShare.showErrorView();
                    }
                }
            } else {
                if (page == 1) {
                    statusViewShare.showErrorView();
                }
            }
        } else {
            if (page == 1) {
                statusViewShare.showErrorView();
            }
        }
    }
}
