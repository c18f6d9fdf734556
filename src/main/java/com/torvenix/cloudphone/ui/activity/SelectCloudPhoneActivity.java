/*
 * Lets the user pick one or more cloud phones from the shared AppState.cloudPhoneList and hand an
 * install job for them to UploadService. setEvents binds that list to SelectCloudPhoneAdapter and
 * toggles entries in selectedList on each tap, while the all-select row clears or refills the
 * list; both paths keep the checkbox and the counter label in step with the list size. On upload,
 * the selected device ids are joined with commas, one FileUploadEntity per app passed in the
 * intent is written to the database, the service is started and a sticky UploadNotifyEvent with
 * the ids and download URL is posted. onResume refreshes AppState.uploadInfo from the gateway each
 * time the screen comes back.
 */
package com.torvenix.cloudphone.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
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
import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;
import com.torvenix.cloudphone.data.event.UploadNotifyEvent;
import com.torvenix.cloudphone.db.DatabaseHelper;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.ui.service.UploadService;
import com.torvenix.cloudphone.util.ClickUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.shehuan.statusview.StatusView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_select_cloud_phone)
public class SelectCloudPhoneActivity extends BamenMvpActivity {

    @BindView(R.id.rv_app_install_list)
    RecyclerView rvAppInstallList;
    @BindView(R.id.status_view_install)
    StatusView installStatusView;
    @BindView(R.id.cb_app_check)
    CheckBox checkBox;
    @BindView(R.id.tv_devices_select)
    TextView tvAllSelect;

    private BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> adapter;
    /**
     * Flipped only by the all-select row; single-item taps leave it unchanged even when they end
     * up selecting or clearing every phone.
     */
    private boolean allSelected;

    /**
     * Intent extra key under which the caller passes the PackageInfo list of apps to install; read
     * in queueSelectedApps.
     */
    public static final String SELECT_APP_KEY = "select_app";

    /**
     * Created in initDatas(...) rather than at declaration, so it is null until then. Both click paths
     * dereference it.
     */
    List<CloudPhoneInfo.ContentBean> selectedList;
    /**
     * Replaced by the "downloadUrl" extra in initDatas, so it becomes null if the caller sent
     * none; it is copied as-is into the posted event.
     */
    private String downloadUrl = "";

    /**
     * Fetches upload settings asynchronously through the shared schedulers and stores them in the
     * global AppState.uploadInfo; a null content keeps the previous value and errors are only
     * printed.
     */
    private void loadUploadInfo() {
        GatewayApiClient.getInstance().getApi().getOssUploadInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(infoData -> {
                    if (null != infoData.getContent()) {
                        AppState.uploadInfo = infoData.getContent();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Apps handed on by MoreAppInstallActivity ("select_app") are queued for upload to the chosen
     * phones, one record per app.
     */
    private void queueSelectedApps(String deviceIds) {
        List<PackageInfo> apps = getIntent().getParcelableArrayListExtra(SELECT_APP_KEY);
        // With no extra present nothing is written to the database, but the caller still starts
        // the service and posts the event.
        if (apps == null) return;
        PackageManager pm = getPackageManager();
        // Record ids start at the current time in milliseconds and go up by one per app, so three
        // apps get t, t+1 and t+2; insertOrReplace means a reused id overwrites the earlier row.
        long id = System.currentTimeMillis();
        for (PackageInfo app : apps) {
            String name = String.valueOf(app.applicationInfo.loadLabel(pm));
            // Each app's installed APK path becomes the source of its record, the numeric id is
            // reused as a string field, and every record carries the same joined device-id string.
            DatabaseHelper.getInstance().getDaoSession().getFileUploadEntityDao().insertOrReplace(new FileUploadEntity(id,
                    app.applicationInfo.publicSourceDir, String.valueOf(id), 0L, 100L, false, name, false, true, name, "", deviceIds, "/data"));
            id++;
        }
    }

    @Override
    public void setEvents() {
        installStatusView.showContentView();
        rvAppInstallList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on AppState.cloudPhoneList itself, so the click position indexes
        // that same list.
        adapter = new SelectCloudPhoneAdapter(this, R.layout.item_upload_select_cloud_phone, AppState.cloudPhoneList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CloudPhoneInfo.ContentBean myAppInfo = AppState.cloudPhoneList.get(position);
            // contains and remove compare through ContentBean.equals, so tapping a selected phone
            // deselects it.
            if (selectedList.contains(myAppInfo)) {
                selectedList.remove(myAppInfo);
            } else {
                selectedList.add(myAppInfo);
            }
            adapter1.notifyDataSetChanged();
            // The checkbox is ticked only when every phone is selected, e.g. 3 of 3; the label
            // adds the count, e.g. 全部(2), and drops it at zero.
            checkBox.setChecked(selectedList.size() == AppState.cloudPhoneList.size());
            tvAllSelect.setText(selectedList.size() == 0 ? "全部" : "全部(" + selectedList.size() + ")");
        });
        rvAppInstallList.setAdapter(adapter);
    }

    @Override
    public void initDatas(JumpParameter savedInstanceState) {
        selectedList = new ArrayList<>();
        downloadUrl = getIntent().getStringExtra("downloadUrl");
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUploadInfo();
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

    @OnClick({R.id.ll_all_select, R.id.tv_upload})
    public void onViewClicked(View view) {
        // Clicks that come too soon after the previous one are dropped, on top of the debouncing
        // installed by the view binding.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_all_select:
                // Clearing first means that when allSelected is true the list ends up empty, and
                // when false it is refilled with every phone without duplicates.
                selectedList.clear();
                if (!allSelected) {
                    selectedList.addAll(AppState.cloudPhoneList);
                }
                adapter.notifyDataSetChanged();
                allSelected = !allSelected;
                checkBox.setChecked(allSelected);
                tvAllSelect.setText(selectedList.size() == 0 ? "全部" : "全部(" + selectedList.size() + ")");
                break;
            case R.id.tv_upload:
                if (selectedList.size() > 0) {
                    toast("正在安装，请稍候");

                    // Comma-separated list of the selected device ids
                    StringBuilder deviceIdBuilder = new StringBuilder();
                    // For three phones with ids a, b and c this yields "a,b,c": the comma is left
                    // off only after the last id.
                    for (int i = 0; i < selectedList.size(); i++) {
                        CloudPhoneInfo.ContentBean contentBean = selectedList.get(i);
                        if (i == selectedList.size() - 1) {
                            deviceIdBuilder.append(contentBean.getAccessInfo().getDeviceId());
                        } else {
                            deviceIdBuilder.append(contentBean.getAccessInfo().getDeviceId()).append(",");
                        }
                    }
                    UploadNotifyEvent uploadNotifyEvent = new UploadNotifyEvent();
                    uploadNotifyEvent.setDeviceIds(deviceIdBuilder.toString());
                    uploadNotifyEvent.setDownloadUrl(downloadUrl);
                    queueSelectedApps(deviceIdBuilder.toString());
                    // UploadService does the work: it takes the event once it runs.
                    startService(new Intent(this, UploadService.class));
                    // Sticky, so EventBus keeps the event for a subscriber that registers after
                    // this post.
                    EventBus.getDefault().postSticky(uploadNotifyEvent);

                    // The check on isAlive runs 500 ms later, not at click time.
                    new Handler().postDelayed(() -> {
                        if (isAlive) {
                            finish();
                        }
                    }, 500);

                } else {
                    toast("请勾选要上传文件的设备");
                }
                break;
        }
    }
}
