/*
 * Shows the recharge plans in AppState.rechargeInfoList for the phone passed as the "contentBean"
 * extra and returns the chosen plan's name to the caller. Tapping a row stores selectedPosition
 * and redraws the list, so SelectRechargeTypeAdapter can highlight that row and compare each
 * plan's level with contentBean. The bottom button puts the name under "rechargeInfo" and finishes
 * with RESULT_OK.
 */
package com.torvenix.cloudphone.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_select_recharge_type)
public class SelectRechargeTypeActivity extends BamenMvpActivity {

    @BindView(R.id.rv_app_install_list)
    RecyclerView rvAppInstallList;

    @BindView(R.id.tv_upload)
    TextView uploadTv;

    private BaseQuickAdapter<CloudPhoneRechargeInfo.ContentBean, BaseViewHolder> adapter;

    /**
     * Package-visible because the adapter reads its spec level for every row; set in initDatas.
     */
    CloudPhoneInfo.ContentBean contentBean;

    /**
     * Starts at the first plan, so confirming without a tap returns plan 0's name; an empty plan
     * list makes that lookup throw.
     */
    int selectedPosition = 0;

    @Override
    public void setEvents() {
        rvAppInstallList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectRechargeTypeAdapter(this, R.layout.item_select_recharge_type, AppState.rechargeInfoList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            selectedPosition = position;
            adapter1.notifyDataSetChanged();
        });
        rvAppInstallList.setAdapter(adapter);
        uploadTv.setOnClickListener(v -> {
            Intent intent = new Intent();
            // Only the plan's name goes back to the caller, not the plan object.
            intent.putExtra("rechargeInfo", AppState.rechargeInfoList.get(selectedPosition).getName());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void initDatas(JumpParameter savedInstanceState) {
        contentBean = getIntent().getParcelableExtra("contentBean");
        if (null == contentBean) {
            // finish() only schedules closing; initDatas returns normally and the remaining setup
            // still runs.
            finish();
        }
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
    public void onLoadComplete() {
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onError(Throwable e) {
    }

}
