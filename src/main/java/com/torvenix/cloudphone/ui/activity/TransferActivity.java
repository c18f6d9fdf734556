/*
 * Looks up device-transfer records by a phone number and a security code typed on the page, and
 * shows them in a list wrapped by a status view. The query button validates both fields, switches
 * to the loading state and calls the gateway. The work runs on an IO thread and the result is
 * delivered on the main thread, with the subscription tied to the activity's lifecycle through
 * bindAutoDispose. The reply then selects the error, empty or content state.
 */
package com.torvenix.cloudphone.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.shehuan.statusview.StatusView;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.cloudphone.TransferResponse;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.AppUtils;

/**
 * 设备转移: the transfers of an account's devices, looked up by the account's phone number and
 * its security code, so no login is needed.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_transfer)
public class TransferActivity extends BamenMvpActivity<BasePresenter> {

    private BaseQuickAdapter<TransferResponse.ContentDTO, BaseViewHolder> adapter;
    private StatusView statusView;

    @Override
    public void initViews() {
        EditText phoneEt = findViewById(R.id.et_phone);
        EditText codeEt = findViewById(R.id.et_code);
        statusView = findViewById(R.id.status_view_transfer);
        // Whenever the empty state is shown, its placeholder text is replaced with a
        // no-transfer-records message.
        statusView.setOnEmptyViewConvertListener(holder -> ((TextView) holder.getView(R.id.tv_empty)).setText("暂无设备转移记录"));
        RecyclerView recyclerView = findViewById(R.id.rv_transfer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<TransferResponse.ContentDTO, BaseViewHolder>(R.layout.item_transfer_record) {
            @Override
            protected void convert(BaseViewHolder helper, TransferResponse.ContentDTO item) {
                // Each row shows the source device as name(phoneNo). The comparison
                // Integer.valueOf(1).equals(state) is null-safe, so state 1 shows the success
                // label and any other state, including null, shows the server's reason.
                helper.setText(R.id.tv_title, item.getOriginPhone().getName() + "(" + item.getOriginPhone().getPhoneNo() + ")")
                        .setText(R.id.tv_orderNo, Integer.valueOf(1).equals(item.getState()) ? "转移成功" : item.getReason())
                        .setText(R.id.tv_time, "到期时间: " + item.getTargetPhone().getEndTime());
            }
        };
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_query).setOnClickListener(v -> {
            String phone = phoneEt.getText().toString().trim();
            String code = codeEt.getText().toString().trim();
            // The phone number is checked before the code, so when both are invalid only the
            // phone-number error appears.
            if (!AppUtils.isPhoneNumber(phone)) {
                toast(getString(R.string.err_tel));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                toast("安全码不能为空");
                return;
            }
            statusView.showLoadingView();
            GatewayApiClient.getInstance().getApi().listPhoneTransfers(phone, code)
                    .compose(RxSchedulers.ioToMain())
                    .as(bindAutoDispose())
                    .subscribe(response -> {
                        // A status other than 1, a null status or a null content list counts as
                        // failure. An empty list is a success with nothing to show.
                        if (!Integer.valueOf(1).equals(response.getStatus()) || response.getContent() == null) {
                            statusView.showErrorView();
                            toast("查询失败，请检查手机号和安全码");
                        } else if (response.getContent().isEmpty()) {
                            statusView.showEmptyView();
                        } else {
                            // setNewData replaces the previous query's rows instead of appending
                            // to them.
                            adapter.setNewData(response.getContent());
                            statusView.showContentView();
                        }
                    }, throwable -> statusView.showErrorView());
        });
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; this page calls the gateway directly and never reads presenter.
        return null;
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
