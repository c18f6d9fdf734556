/*
 * Form for creating an authorization of one device. initData takes the device from the
 * "contentBean" extra, which initViews needs at once for the device label. The way toggle, the
 * strategy dialog and the duration radio group all feed submit. submit sends either a code
 * request, or a phone request after validating the number. showPhoneAuthorizeResult closes the
 * page. showCodeAuthorizeResult stays open and shows the new code. Both use succeeded for the
 * refresh event and the failure toast.
 */
package com.torvenix.cloudphone.ui.activity.authorize;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.AuthorizeCloudPhoneContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeCloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeResult;
import com.torvenix.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.torvenix.cloudphone.dialog.AuthorizeStrategyDialog;
import com.torvenix.cloudphone.presenter.CloudPhoneAuthorizePresenter;
import com.torvenix.cloudphone.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Authorizes the device in "contentBean" to another account for a while: to a phone number,
 * which must accept, or as a code that anyone else can redeem. Strategy 1 lets them only watch,
 * 2 use, 3 operate.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_cloud_phone_authorize)
public class CloudPhoneAuthorizeActivity extends BamenMvpActivity<CloudPhoneAuthorizePresenter> implements AuthorizeCloudPhoneContract.View2 {

    /**
     * The index matches strategy numbers 1 to 3, so the default strategy of 1 maps to the first
     * real label.
     */
    private static final String[] STRATEGIES = {"", "仅查看", "可使用", "可操作"};
    private CloudPhoneInfo.ContentBean contentBean;
    private boolean byCode;
    private int strategy = 1;
    private TextView byPhoneTv;
    private TextView byCodeTv;
    private TextView codeTv;
    private EditText phoneEt;

    @Override
    public void initData(JumpParameter bundle) {
        contentBean = getIntent().getParcelableExtra("contentBean");
    }

    @Override
    public void initViews() {
        byPhoneTv = findViewById(R.id.tv_by_phone);
        byCodeTv = findViewById(R.id.tv_by_code);
        codeTv = findViewById(R.id.tv_code);
        phoneEt = findViewById(R.id.et_phone);
        TextView strategyTv = findViewById(R.id.tv_strategy);
        ((TextView) findViewById(R.id.tv_device)).setText(contentBean.getName() + "(" + contentBean.getPhoneId() + ")");
        byPhoneTv.setOnClickListener(v -> selectWay(false));
        byCodeTv.setOnClickListener(v -> selectWay(true));
        // The form starts in phone mode, so the number field is visible and byCode matches the
        // highlighted tab.
        selectWay(false);
        strategyTv.setText(STRATEGIES[strategy]);
        findViewById(R.id.ll_authorize_strategy).setOnClickListener(v -> {
            AuthorizeStrategyDialog dialog = new AuthorizeStrategyDialog(this);
            dialog.setListener(selected -> {
                // The value chosen in the dialog is stored as given; it later indexes STRATEGIES
                // and is also sent to the presenter.
                strategy = selected;
                strategyTv.setText(STRATEGIES[selected]);
            });
            dialog.show();
        });
        findViewById(R.id.tv_create_authorize).setOnClickListener(v -> submit());
    }

    private void selectWay(boolean byCode) {
        this.byCode = byCode;
        byPhoneTv.setSelected(!byCode);
        byCodeTv.setSelected(byCode);
        // In code mode the number field is hidden, and submit never reads it.
        phoneEt.setVisibility(byCode ? View.GONE : View.VISIBLE);
    }

    private void submit() {
        int checked = ((RadioGroup) findViewById(R.id.rg_duration)).getCheckedRadioButtonId();
        // Duration in seconds, taken from the checked button. Week gives 7 * 86400 = 604800 and
        // day gives 86400. Anything else, including no button checked (id -1), falls back to one
        // hour, 3600. The value is sent as a string.
        String seconds = String.valueOf(checked == R.id.rb_week ? 7 * 86400 : checked == R.id.rb_day ? 86400 : 3600);
        String cloudPhoneId = String.valueOf(contentBean.getCloudPhoneId());
        // Code mode is sent without any phone validation.
        if (byCode) {
            presenter.authorizeByCode(cloudPhoneId, seconds, strategy);
            return;
        }
        String phone = phoneEt.getText().toString().trim();
        // An empty number and a malformed number get different messages; only a number passing
        // isPhoneNumber is sent.
        if (TextUtils.isEmpty(phone)) {
            toast(getString(R.string.empty_tel));
        } else if (!AppUtils.isPhoneNumber(phone)) {
            toast(getString(R.string.err_tel));
        } else {
            presenter.authorizeByPhone(cloudPhoneId, phone, seconds, strategy);
        }
    }

    /**
     * On success it posts the home-list refresh and leaves the success feedback to the caller. On
     * failure it shows the server's message, or a generic one when that message is empty.
     */
    private boolean succeeded(DataObject<AuthorizeResult> result) {
        if (result != null && result.getStatus() == 1) {
            EventBus.getDefault().post(new HomeCloudPhoneListRefreshEvent(true));
            return true;
        }
        toast(result == null || TextUtils.isEmpty(result.getMsg()) ? "授权失败，请重试" : result.getMsg());
        return false;
    }

    @Override
    public void showPhoneAuthorizeResult(DataObject<AuthorizeResult> result) {
        if (succeeded(result)) {
            toast("授权邀请已发送，等待对方接受");
            finish();
        }
    }

    @Override
    public void showCodeAuthorizeResult(DataObject<AuthorizeResult> result) {
        // A successful reply with null content still posts the refresh but shows no code. codeTv
        // stays hidden until a code arrives here.
        if (succeeded(result) && result.getContent() != null) {
            codeTv.setVisibility(View.VISIBLE);
            codeTv.setText("授权码：" + result.getContent().getAuthorizationCode());
        }
    }

    @Override
    public void showCloudPhone(AuthorizeCloudPhoneInfo info) {
    }

    @Override
    public CloudPhoneAuthorizePresenter createPresenter() {
        return new CloudPhoneAuthorizePresenter();
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
