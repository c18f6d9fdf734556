/*
 * Shows the list of past device transfers from the gateway API. setupViews puts the status view in
 * its loading state, sets the empty-state text and gives the list a LinearLayoutManager. initData
 * requests the records, and when the reply arrives it switches to the content view with a
 * TransferRecordAdapter or to the empty view.
 */
package com.torvenix.cloudphone.ui.activity.transfer;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.shehuan.statusview.StatusView;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_transfer_record)
public class TransferRecordActivity extends BamenMvpActivity {

    @BindView(R.id.status_view_file_upload)
    StatusView statusView;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @Override
    public void initData(JumpParameter bundle) {

        // Requests with the arguments "1" and "100". The callbacks touch statusView and
        // recyclerView, so both must be bound before the reply is delivered.
        GatewayApiClient.getInstance().getApi().listTransferRecord("1", "100")
                .compose(RxSchedulers.ioToMain())
                .subscribe(contentResponse -> {
                    runOnMain(() -> {
                        // The content view is shown only for status 1 with a non-null, non-empty
                        // list. Any other reply, and any request error, ends in the empty view
                        // with the text set in setupViews.
                        if (contentResponse.getStatus() == 1 && contentResponse.getContent() != null && !contentResponse.getContent().isEmpty()) {
                            statusView.showContentView();
                            TransferRecordAdapter adapter = new TransferRecordAdapter(this, R.layout.item_transfer_record, contentResponse.getContent());
                            recyclerView.setAdapter(adapter);
                        } else {
                            statusView.showEmptyView();
                        }

                    });

                }, throwable -> {
                    throwable.printStackTrace();
                    runOnMain(() -> statusView.showEmptyView());

                });
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void setupViews() {
        super.setupViews();
        // The loading view stays visible until one of the callbacks in initData replaces it.
        statusView.showLoadingView();
        statusView.setOnEmptyViewConvertListener(holder -> {
            TextView tv = holder.getView(R.id.tv_empty);
            tv.setText("暂未有设备转移记录");
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean usesEventBus() {
        return false;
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
}
