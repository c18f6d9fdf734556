/*
 * Lets the user choose one of their cloud phones to swap to, and returns it to the caller.
 * initData sorts AppState.cloudPhoneList into three tier lists by matching each phone's spec level
 * against the plans in AppState.rechargeInfoList. initView then shows one tier through
 * displayList, which the adapter renders. The tier tabs swap displayList's contents, a row tap
 * records selectedIndex, and the upload button finishes with RESULT_OK and the chosen phone under
 * "contentBean". initData must run first, since initView and onViewClicked read the lists it
 * creates.
 */
package com.torvenix.cloudphone.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.util.ClickUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_select_change_device)
public class SelectChangeDeviceActivity extends BamenMvpActivity {

    @BindView(R.id.tv_upload)
    TextView uploadTv;
    @BindView(R.id.tv_1)
    TextView normalVipTv;
    @BindView(R.id.tv_2)
    TextView highVipTv;
    @BindView(R.id.tv_3)
    TextView shareVipTv;
    @BindView(R.id.rv_app_install_list)
    RecyclerView rvAppInstallList;
    /**
     * displayList is the adapter's backing list. It is cleared and refilled but never replaced, so
     * the adapter always sees the current tier.
     */
    private List<CloudPhoneInfo.ContentBean> normalVipList, highVipList, shareVipList, displayList;
    private BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> adapter;
    /**
     * The position of the chosen row within displayList. It is reset to 0 whenever the tier
     * changes.
     */
    int selectedIndex = 0;

    @Override
    public void initView() {
        // Starts on the first tier that has phones, checking normal, then high, then share. If all
        // three are empty, the normal tab is selected and the list stays empty.
        if (normalVipList.size() > 0) {
            normalVipTv.setSelected(true);
            displayList.addAll(normalVipList);
        } else if (highVipList.size() > 0) {
            highVipTv.setSelected(true);
            displayList.addAll(highVipList);
        } else if (shareVipList.size() > 0) {
            shareVipTv.setSelected(true);
            displayList.addAll(shareVipList);
        } else {
            normalVipTv.setSelected(true);
            displayList.addAll(normalVipList);
        }
        rvAppInstallList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceSelectAdapter(this, R.layout.item_select_change_vip, displayList);
        // A tap only records the position. notifyDataSetChanged then rebinds every row so the
        // display follows the new selectedIndex.
        adapter.setOnItemClickListener((itemAdapter, view, position) -> {
            selectedIndex = position;
            adapter.notifyDataSetChanged();
        });
        rvAppInstallList.setAdapter(adapter);
        uploadTv.setOnClickListener(v -> {
            // The bounds check covers an empty tier: with no rows, index 0 is out of range, so a
            // toast is shown instead of returning a result.
            if (displayList.size() > selectedIndex) {
                Intent intent = new Intent();
                intent.putExtra("contentBean", displayList.get(selectedIndex));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToastImmediately("请选择要更换的设备");
            }
        });
    }

    @Override
    public void initData(JumpParameter intent) {
        normalVipList = new ArrayList<>();
        highVipList = new ArrayList<>();
        shareVipList = new ArrayList<>();
        displayList = new ArrayList<>();
        // group cloud phones by the plan whose spec level matches theirs
        for (int i = 0; i < AppState.rechargeInfoList.size(); i++) {
            CloudPhoneRechargeInfo.ContentBean contentBean = AppState.rechargeInfoList.get(i);
            for (int j = 0; j < AppState.cloudPhoneList.size(); j++) {
                CloudPhoneInfo.ContentBean spec = AppState.cloudPhoneList.get(j);
                // A phone is added once for each plan at its level whose name starts with one of
                // the three prefixes. With two such plans at level 2, a level-2 phone therefore
                // appears twice. Plans matching none of the prefixes are ignored. For example, one
                // level-2 phone and one level-2 plan named with the second prefix put that phone
                // only in highVipList.
                if (contentBean.getPhoneSpec().getLevel() == spec.getSpec().getLevel()) {
                    if (contentBean.getName().startsWith("会员版")) {
                        normalVipList.add(spec);
                    } else if (contentBean.getName().startsWith("高级版")) {
                        highVipList.add(spec);
                    } else if (contentBean.getName().startsWith("尊享版")) {
                        shareVipList.add(spec);
                    }
                }
            }
        }
    }


    @Override
    public void onReload() {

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
    public void onLoadComplete() {

    }

    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Resetting before the list changes keeps an index from a longer tier from pointing past
        // the end of the new one. For example, choosing row 4 in a five-phone tier and then
        // switching to a two-phone tier leaves row 0 selected.
        selectedIndex=0;
        switch (view.getId()) {
            case R.id.tv_1:
                normalVipTv.setSelected(true);
                highVipTv.setSelected(false);
                shareVipTv.setSelected(false);
                displayList.clear();
                displayList.addAll(normalVipList);
                break;
            case R.id.tv_2:
                normalVipTv.setSelected(false);
                highVipTv.setSelected(true);
                shareVipTv.setSelected(false);
                displayList.clear();
                displayList.addAll(highVipList);
                break;
            case R.id.tv_3:
                normalVipTv.setSelected(false);
                highVipTv.setSelected(false);
                shareVipTv.setSelected(true);
                displayList.clear();
                displayList.addAll(shareVipList);
                break;
        }
        // One refresh after the switch covers both the new contents and the reset selection.
        adapter.notifyDataSetChanged();
    }
}
