package com.torvenix.cloudphone.ui.fragment;

import android.widget.TextView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BaseMvpFragment;
import com.torvenix.cloudphone.base.BasePresenter;
import com.kongzue.baseframework.interfaces.Layout;
import com.shehuan.statusview.StatusView;

/**
 * The "云手机" page of AppInstallActivity: apps of the selected cloud phone. Nothing lists them
 * yet, so the page shows its empty state.
 */
@Layout(R.layout.fragment_cloud_phone_app)
public class CloudPhoneAppFragment extends BaseMvpFragment {

    StatusView statusView;

    @Override
    public void initView() {
        statusView.setOnEmptyViewConvertListener(holder -> ((TextView) holder.getView(R.id.tv_empty)).setText("暂无应用"));
        statusView.showEmptyView();
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
