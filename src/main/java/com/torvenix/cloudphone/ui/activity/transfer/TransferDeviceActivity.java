/*
 * Collects the cloud phones to move, the other account's phone number and a security code, then
 * sends a transfer request to the gateway API. The static selectedGroups and selectedPhones lists
 * are created in initData and filled by SelectTransferDeviceActivity, which this screen opens for
 * a result. They are read back in onActivityResult for the selection label and when the request is
 * built, and cleared in onDestroy. The submit button runs its checks in order and stops at the
 * first failure, then shows a confirmation dialog. Only that dialog's listener sends the
 * comma-joined ids, and a successful reply posts a refresh event and closes the screen.
 */
package com.torvenix.cloudphone.ui.activity.transfer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.dialog.SecurityCodeDialog;
import com.torvenix.cloudphone.dialog.TransferConfirmDialog;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.torvenix.cloudphone.util.AppUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * 云手机转移
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_cloud_phone_transfer)
public class TransferDeviceActivity extends BamenMvpActivity {

    @BindView(R.id.ll_authorize_strategy)
    LinearLayout selectCbLl;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_brand)
    CheckBox cbBrand;
    @BindView(R.id.tv_create_authorize)
    TextView tvCreateAuthorize;
    @BindView(R.id.tv_authorize_authorization)
    TextView selectIdTv;

    /**
     * Static so that SelectTransferDeviceActivity works on the same lists. They stay null until
     * initData creates them, which is why onDestroy checks for null.
     */
    public static List<CloudPhoneGroupInfo.ContentBean> selectedGroups; //选中的分组集合（包括分组下的云手机）
    public static ArrayList<CloudPhoneInfo.ContentBean> selectedPhones; //选中的云手机集合


    @BindView(R.id.tv_set_password)
    TextView setPassword;
    /**
     * Starts as true, so the security code check passes while the status request is pending or
     * after it fails. It takes the server's value once that arrives, and becomes true again when
     * the set-code dialog calls its listener.
     */
    private boolean passwordSet = true;

    @Override
    public void initData(JumpParameter bundle) {
        selectedGroups = new ArrayList<>();
        selectedPhones = new ArrayList<>();
    }

    @Override
    public void initViews() {
        GatewayApiClient.getInstance().getApi().getSecurityCodeStatus()
                .compose(RxSchedulers.ioToMain())
                .subscribe(contentResponse -> {
                    if (contentResponse != null && contentResponse.getContent() != null) {
                        passwordSet = contentResponse.getContent();
                    }

                }, throwable -> {
                    throwable.printStackTrace();
                });
        setPassword.setOnClickListener(view -> {

            SecurityCodeDialog securityCodeDialog = new SecurityCodeDialog(TransferDeviceActivity.this);
            securityCodeDialog.setListener(() -> passwordSet = true);
            securityCodeDialog.show();
        });
        findViewById(R.id.tv_record).setOnClickListener(v -> {
            startActivity(new Intent(this, TransferRecordActivity.class));
        });

        selectCbLl.setOnClickListener(view -> {
            // Groups are fetched only when AppState holds none, and they are appended to that
            // shared list. The selection screen opens only when the reply has at least one group,
            // so an empty or null reply does nothing.
            if (AppState.cloudPhoneGroupList.isEmpty()) {
                GatewayApiClient.getInstance().getApi().listPhoneGroups("")
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(groupInfo -> {
                            if (groupInfo != null && groupInfo.getContent() != null) {
                                if (groupInfo.getContent().size() > 0) {
                                    AppState.cloudPhoneGroupList.addAll(groupInfo.getContent());
                                    // selectedPhones is emptied before every opening of the
                                    // selection screen, in both branches.
                                    selectedPhones.clear();
                                    startActivityForResult(new Intent(TransferDeviceActivity.this, SelectTransferDeviceActivity.class), 1234);
                                }
                            }

                        }, throwable -> {
                            throwable.printStackTrace();
                        });

            } else {
                selectedPhones.clear();
                startActivityForResult(new Intent(TransferDeviceActivity.this, SelectTransferDeviceActivity.class), 1234);
            }

        });

        // The submit button follows the checkbox: it is enabled only while cbBrand is checked.
        cbBrand.setOnClickListener(view -> tvCreateAuthorize.setEnabled(cbBrand.isChecked()));

        tvCreateAuthorize.setOnClickListener(view -> {

            // The checks run in this order, each returning after its toast. First a selection must
            // exist. Then the phone number must be non-empty, valid, and different from the
            // current user's number, which is compared only when HomeFragment.userInfo is loaded.
            // Then the trimmed security code must be non-empty and 8 to 16 characters long. Last,
            // passwordSet must be true.
            if (selectedPhones.isEmpty()) {
                toast("请选择要转移的云手机");
                return;
            }
            String mobileNum = etSearch.getText().toString().trim();

            if (TextUtils.isEmpty(mobileNum)) {
                toast(getString(R.string.empty_tel));
                return;
            }
            if (!AppUtils.isPhoneNumber(mobileNum)) {
                toast(getString(R.string.err_tel));
                return;
            }
            if (HomeFragment.userInfo != null && mobileNum.equals(HomeFragment.userInfo.getPhone())) {
                toast("请输入其他手机账号");
                return;
            }

            String securityCode = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(securityCode)) {
                toast("安全码不能为空");
                return;
            }
            if (securityCode.length() < 8 || securityCode.length() > 16) {
                toast("请输入正确的安全码");
                return;
            }
            if (!passwordSet) {
                toast("请先设置安全码");
                return;
            }

            //弹出确认提示框
            TransferConfirmDialog securityCodeDialog = new TransferConfirmDialog(TransferDeviceActivity.this, selectedPhones.size(), mobileNum);
            securityCodeDialog.setListener((dialog) -> {

                // Joins the cloud phone ids with commas and no trailing comma; for example, ids
                // 11, 12 and 13 give "11,12,13", and a single phone gives just its id.
                StringBuilder ids = new StringBuilder();


                for (int i = 0; i < selectedPhones.size(); i++) {
                    if (i == selectedPhones.size() - 1) {
                        ids.append(selectedPhones.get(i).getCloudPhoneId());
                    } else {
                        ids.append(selectedPhones.get(i).getCloudPhoneId()).append(",");
                    }
                }

                // Sends the values read when submit was pressed, not what the fields hold when the
                // dialog is confirmed.
                GatewayApiClient.getInstance().getApi().applyTransfer(ids.toString(), mobileNum, securityCode)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(response -> {
                            // Only status 1 counts as success. It posts
                            // HomeCloudPhoneListRefreshEvent on the default EventBus, which needs
                            // no registration to post, and finishes the screen after 300 ms. Any
                            // other status, or an error, only shows the failure toast and leaves
                            // the form open.
                            if (response.getStatus() == 1) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new HomeCloudPhoneListRefreshEvent(true));
                                toast("设备转移成功");
                                runDelayed(() -> {
                                    finish();
                                }, 300);
                            } else {
                                toast("设备转移失败，请重试");
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            toast("设备转移失败，请重试");
                        });
            });
            securityCodeDialog.show();

        });

    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only resultCode is checked, so any request that returns RESULT_OK updates the label. The
        // label uses getPhoneId, not the cloud phone id. No phones gives "请选择", one phone gives
        // its id, and three phones, for example, give the first id followed by "等3个设备".
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (selectedPhones.isEmpty()) {
                    selectIdTv.setText("请选择");
                } else if (selectedPhones.size() == 1) {
                    selectIdTv.setText(selectedPhones.get(0).getPhoneId());
                } else {
                    selectIdTv.setText(selectedPhones.get(0).getPhoneId() + "等" + selectedPhones.size() + "个设备");
                }
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNetworkRetry() {

    }

    @Override
    protected void onDestroy() {
        // Clears the static lists so the next opening does not start with this screen's groups and
        // selection. The null checks cover an activity destroyed before initData ran.
        if (selectedGroups != null) {
            selectedGroups.clear();
        }
        if (selectedPhones != null) {
            selectedPhones.clear();
        }
        super.onDestroy();
    }
}
