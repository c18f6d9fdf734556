/*
 * Lets the user tick cloud phones, grouped, for transfer, and keeps the choice in
 * TransferDeviceActivity's static selectedGroups and selectedPhones lists, which the calling
 * screen reads when it gets RESULT_OK. loadGroups fills selectedGroups from
 * AppState.cloudPhoneGroupList on the first opening and copies its groups with an id of at least 0
 * into groupList, which the adapter shows. Each child check sets the phone bean's checked1 flag.
 * syncTransferSelection then rebuilds selectedPhones and the per-group counts before the adapter
 * is refreshed.
 */
package com.torvenix.cloudphone.ui.activity.transfer;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.adapter.CloudPhoneGroupAdapter;
import com.torvenix.cloudphone.util.TimeUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要转移的云手机设备
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_select_transfer_device)
public class SelectTransferDeviceActivity extends BamenMvpActivity {


    @BindView(R.id.tv_upload)
    TextView uploadTv;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    private CloudPhoneGroupAdapter groupAdapter;
    /**
     * Created in initData and afterwards only refilled in place, because the adapter was given
     * this same list object.
     */
    private List<CloudPhoneGroupInfo.ContentBean> groupList;

    @Override
    public void initViews() {
        groupAdapter = new CloudPhoneGroupAdapter(this, groupList);
        groupAdapter.setOnChildCheckListener((groupPosition, childPosition, isChecked) -> {

            CloudPhoneGroupInfo.ContentBean groupBean = groupList.get(groupPosition);
            List<CloudPhoneInfo.ContentBean> groupChildList = groupBean.getPhoneList();
            CloudPhoneInfo.ContentBean childBean = groupChildList.get(childPosition);
            // The flag is set on the bean itself, which is shared with selectedGroups, so the
            // choice lasts as long as those static lists do.
            childBean.setChecked1(isChecked);
            syncTransferSelection();
            groupAdapter.notifyDataSetChanged();

        });
        expandableListView.setAdapter(groupAdapter);
        loadGroups();

        uploadTv.setOnClickListener(v -> {
            // Nothing is put in the result intent; the caller reads the shared selectedPhones list
            // instead.
            if (TransferDeviceActivity.selectedPhones.size() > 0) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            } else {
                toast("请选择要转移的设备");
            }
        });

    }

    @Override
    public void initData(JumpParameter bundle) {
        groupList = new ArrayList<>();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }


    @Override
    public void onShowLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNetworkRetry() {

    }

    private void loadGroups() {
        List<CloudPhoneGroupInfo.ContentBean> realGroupList = new ArrayList<>();

        // Only the first opening builds the groups. Later openings reuse selectedGroups with
        // whatever check flags it already carries.
        if (TransferDeviceActivity.selectedGroups.isEmpty()) {
            //初始化数据
            List<CloudPhoneGroupInfo.ContentBean> contentBeanList = AppState.cloudPhoneGroupList;
            for (CloudPhoneGroupInfo.ContentBean contentBean : contentBeanList) {
                // Each group is a new bean with its id, name and order copied. The phone beans
                // placed in it are the same objects as in AppState, so resetting checked1 below
                // changes them there too.
                CloudPhoneGroupInfo.ContentBean newBean = new CloudPhoneGroupInfo.ContentBean();
                newBean.setId(contentBean.getId());
                newBean.setName(contentBean.getName());
                newBean.setOrder(contentBean.getOrder());
                List<CloudPhoneInfo.ContentBean> phoneList = contentBean.getPhoneList();
                List<CloudPhoneInfo.ContentBean> realPhoneList = new ArrayList<>();
                for (CloudPhoneInfo.ContentBean contentBean1 : phoneList) {
                    contentBean1.setChecked1(false);
                    // Parses the end time with the pattern yyyy-MM-dd HH:mm:ss. A phone is kept
                    // only when the first element of the returned array is at least 1, so a value
                    // of 0 drops it from the selectable list.
                    long[] diffParts = TimeUtils.diffParts(TimeUtils.toDate(contentBean1.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
                    Log.d("dayRemind", "" + diffParts[0]);
                    if (diffParts[0] >= 1) {
                        realPhoneList.add(contentBean1);
                    }

                }
                newBean.setPhoneList(realPhoneList);
                TransferDeviceActivity.selectedGroups.add(newBean);
            }
        }
        //只保留id不小于0的分组，并记录分组下的设备数
        for (int i = 0; i < TransferDeviceActivity.selectedGroups.size(); i++) {
            CloudPhoneGroupInfo.ContentBean contentBean = TransferDeviceActivity.selectedGroups.get(i);
            // Groups with a negative id are left out of the display but stay in selectedGroups.
            // listSize is set only when the group has a phone list, and syncTransferSelection
            // compares against it.
            if (contentBean.getId() >= 0) {
                if (contentBean.getPhoneList() != null) {
                    contentBean.setListSize(contentBean.getPhoneList().size());
                }
                realGroupList.add(contentBean);

            }
        }


        // Refills groupList in place rather than replacing it, so the adapter sees the new content
        // after notifyDataSetChanged.
        groupList.clear();
        groupList.addAll(realGroupList);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Clears selectedPhones and rebuilds it from every checked phone in groupList, so after each
     * check change it matches the flags. For each group it stores how many phones are checked and
     * marks the group checked only when that count equals listSize; for example, 3 of 3 checked
     * gives true and 2 of 3 gives false.
     */
    private void syncTransferSelection() {
        TransferDeviceActivity.selectedPhones.clear();
        for (CloudPhoneGroupInfo.ContentBean group : groupList) {
            List<CloudPhoneInfo.ContentBean> children = group.getPhoneList();
            int checkedCount = 0;
            for (CloudPhoneInfo.ContentBean child : children) {
                if (child.isChecked1()) {
                    checkedCount++;
                    TransferDeviceActivity.selectedPhones.add(child);
                } else {
                    TransferDeviceActivity.selectedPhones.remove(child);
                }
            }
            group.setCheckCount(checkedCount);
            group.setChecked(checkedCount == group.getListSize());
        }
    }
}
