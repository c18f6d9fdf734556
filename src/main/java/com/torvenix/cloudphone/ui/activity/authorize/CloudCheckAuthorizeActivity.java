/*
 * Shows one authorization and the actions allowed on it. initData reads the three extras, and
 * initViews wires the four buttons and calls load. load fetches the detail by id and type, passing
 * 1 when this side gave the authorization and 2 when it received it. showAuthorizeDetail stores
 * the record in detail and sets which buttons are visible. Each action's reply goes through done,
 * which on success shows a toast, posts a home-list refresh and calls load again.
 */
package com.torvenix.cloudphone.ui.activity.authorize;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.AuthorizeDetailContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeDetailInfo;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeManagerInfo;
import com.torvenix.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.torvenix.cloudphone.presenter.AuthorizeDetailPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * One authorization ("id"), seen by the side that gave it ("authorizeBySelf") or got it. Either
 * side may cancel it while it lasts; the giver may clear an authorization code
 * ("authorizationType" 2); the receiver of a pending invitation may accept or refuse it.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_cloud_check_authorize)
public class CloudCheckAuthorizeActivity extends BamenMvpActivity<AuthorizeDetailPresenter> implements AuthorizeDetailContract.View2 {

    /**
     * Indexed directly by record status 1 to 3; slot 0 is never chosen, because the label code
     * only indexes statuses from 1 to 3.
     */
    private static final String[] STATUS = {"", "授权中", "等待接受", "已结束"};
    private long id;
    private boolean authorizeBySelf;
    private int authorizationType;
    private AuthorizeManagerInfo.ContentBean detail;

    @Override
    public void initData(JumpParameter bundle) {
        // If the extras are absent, the defaults are id 0, the receiver side and authorizationType
        // 1.
        id = getIntent().getLongExtra("id", 0);
        authorizeBySelf = getIntent().getBooleanExtra("authorizeBySelf", false);
        authorizationType = getIntent().getIntExtra("authorizationType", 1);
    }

    @Override
    public void initViews() {
        // Each handler takes the phone id from detail, which is filled in by showAuthorizeDetail.
        findViewById(R.id.tv_cancel_authorize).setOnClickListener(v -> presenter.cancelAuthorization(id, detail.getCloudPhoneId()));
        findViewById(R.id.tv_clear_code).setOnClickListener(v -> presenter.clearAuthorization(id, detail.getCloudPhoneId()));
        findViewById(R.id.tv_accept).setOnClickListener(v -> presenter.acceptAuthorization(id, detail.getCloudPhoneId(), 2));
        findViewById(R.id.tv_refuse).setOnClickListener(v -> presenter.acceptAuthorization(id, detail.getCloudPhoneId(), 3));
        load();
    }

    private void load() {
        presenter.loadAuthorizeDetail(id, authorizationType, authorizeBySelf ? 1 : 2);
    }

    @Override
    public void showAuthorizeDetail(AuthorizeDetailInfo info) {
        // On failure, the previous detail and button states stay as they were, and the toast
        // prefers the server's message.
        if (info == null || info.getStatus() != 1 || info.getContent() == null) {
            toast(info == null || TextUtils.isEmpty(info.getMsg()) ? "获取授权信息失败" : info.getMsg());
            return;
        }
        detail = info.getContent();
        // The status label is looked up only for statuses 1 to 3, so STATUS is never indexed out
        // of range; for example, status 4 gets no label.
        int status = detail.getStatus();
        ((TextView) findViewById(R.id.tv_name)).setText(detail.getName() + "(" + detail.getPhoneId() + ")");
        ((TextView) findViewById(R.id.tv_phone)).setText((authorizeBySelf ? "被授权用户: " : "授权用户: ") + detail.getPhone());
        ((TextView) findViewById(R.id.tv_status)).setText(status > 0 && status < 4 ? STATUS[status] : "");
        ((TextView) findViewById(R.id.tv_remain_time)).setText("剩余时长: " + detail.getRemainTimeStr());
        TextView codeTv = findViewById(R.id.tv_code);
        codeTv.setText("授权码: " + detail.getAuthorizationCode());
        // The code is shown only to the giver of a code-type authorization (type 2).
        codeTv.setVisibility(authorizeBySelf && authorizationType == 2 ? View.VISIBLE : View.GONE);
        // Example outcomes of the rules below. A giver viewing status 2 sees cancel and no accept
        // or refuse. A receiver viewing status 2 sees only accept and refuse. At status 3, either
        // side sees neither cancel nor clear.
        boolean pending = !authorizeBySelf && status == 2;
        findViewById(R.id.tv_cancel_authorize).setVisibility(status != 3 && !pending ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_clear_code).setVisibility(authorizeBySelf && authorizationType == 2 && status != 3 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_accept).setVisibility(pending ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_refuse).setVisibility(pending ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes the raw DataObject so that the cancel, clear and accept replies all share this single
     * path.
     */
    private void done(DataObject result, String message) {
        if (result != null && result.getStatus() == 1) {
            toast(message);
            EventBus.getDefault().post(new HomeCloudPhoneListRefreshEvent(true));
            load();
        } else {
            toast(result == null || TextUtils.isEmpty(result.getMsg()) ? "操作失败，请重试" : result.getMsg());
        }
    }

    @Override
    public void showCancelResult(DataObject result) {
        done(result, "已取消授权");
    }

    @Override
    public void showClearResult(DataObject result) {
        done(result, "授权码已清除");
    }

    @Override
    public void showAcceptResult(DataObject result, int status) {
        done(result, status == 2 ? "已接受授权" : "已拒绝授权");
    }

    @Override
    public AuthorizeDetailPresenter createPresenter() {
        return new AuthorizeDetailPresenter();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
