/*
 * Lets the user choose which renewable cloud phones to renew and passes that choice to the
 * purchase screen. initData builds the list from the app-wide cloud phone list and reads the
 * starting plan id and an optional preselected phone from the intent. initView shows that list
 * with a checkbox tied to selectedIds, and each tap updates selectedIds and renewalCycleId
 * together. The renew button turns the selection into a comma-separated id string for
 * PurchaseCloudPhoneActivity1.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks the devices to renew, then hands them to PurchaseCloudPhoneActivity1 in renewal mode.
 * "reNewalPhoneId" preselects one device; one order renews devices of one plan only.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_renewal_cloud_phone)
public class RenewalCloudPhoneActivity extends BamenMvpActivity {

    @BindView(R.id.rv_renewal_list)
    RecyclerView renewalRecyclerView;

    /**
     * Holds only phones whose getAllowRenewal() is true; the click listener uses row positions as
     * indexes into this list.
     */
    private final List<CloudPhoneInfo.ContentBean> phones = new ArrayList<>();
    /**
     * Cloud phone ids that are currently ticked. Insertion order is kept, so the joined extra
     * lists the ids in the order they were picked.
     */
    private final Set<Integer> selectedIds = new LinkedHashSet<>();
    /**
     * Plan (billing id) that every id in selectedIds belongs to; it is 0 when the intent gives
     * none.
     */
    private int renewalCycleId;
    private BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> adapter;

    @Override
    public void initData(JumpParameter savedInstanceState) {
        renewalCycleId = getIntent().getIntExtra("reNewalCycleId", 0);
        int phoneId = getIntent().getIntExtra("reNewalPhoneId", 0);
        for (CloudPhoneInfo.ContentBean phone : AppState.cloudPhoneList) {
            if (phone.getAllowRenewal()) {
                phones.add(phone);
            }
        }
        // A phone id of 0 or below means nothing is preselected.
        if (phoneId > 0) {
            selectedIds.add(phoneId);
        }
    }

    @Override
    public void initView() {
        renewalRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder>(R.layout.item_select_change_vip, phones) {
            @Override
            protected void convert(BaseViewHolder helper, CloudPhoneInfo.ContentBean item) {
                Glide.with(RenewalCloudPhoneActivity.this).load(item.getBillingIcon()).into((ImageView) helper.getView(R.id.iv_app_icon));
                helper.setText(R.id.tv_app_name, item.getBillingName() + " " + item.getName());
                helper.setText(R.id.tv_app_size, item.getPhoneId());
                helper.setText(R.id.tv_remind_time, "剩余" + item.getRemainTimeStr());
                ((CheckBox) helper.getView(R.id.cb_app_check)).setChecked(selectedIds.contains(item.getCloudPhoneId()));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            CloudPhoneInfo.ContentBean phone = phones.get(position);
            // Picking a phone from another plan drops the whole selection first, so one order
            // never mixes plans. Example: with cycle 3 and {12} ticked, tapping phone 7 of plan 5
            // empties the set, sets the cycle to 5, and then adds 7.
            if (phone.getBillingId() != renewalCycleId) {
                selectedIds.clear();
                renewalCycleId = phone.getBillingId();
            }
            // remove returns false when the id was absent, so one tap toggles the phone either
            // way. Unticking the last phone leaves the set empty, but the plan id stays.
            if (!selectedIds.remove(phone.getCloudPhoneId())) {
                selectedIds.add(phone.getCloudPhoneId());
            }
            // Refreshes every row because a plan switch can untick rows other than the tapped one.
            adapter.notifyDataSetChanged();
        });
        renewalRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tv_renewal)
    public void onClick(View view) {
        // An empty selection stops here with a prompt and opens no purchase screen.
        if (selectedIds.isEmpty()) {
            toast("请选择要续费的设备");
            return;
        }
        Intent intent = new Intent(this, PurchaseCloudPhoneActivity1.class);
        intent.putExtra("isReNewal", true);
        intent.putExtra("reNewalCycleId", renewalCycleId);
        // TextUtils.join over the LinkedHashSet gives, for example, "12,7" when phone 12 is picked
        // before phone 7.
        intent.putExtra("reNewalPhoneIds", TextUtils.join(",", selectedIds));
        startActivity(intent);
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; this screen sends no requests of its own.
        return null;
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
