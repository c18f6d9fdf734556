/*
 * Lets the user pick installed apps in an embedded AppInstallFragment, then queues each picked APK
 * as an upload record and starts UploadService. The fragment's selection callback keeps
 * packageInfos equal to the latest pick. The click handler reads that list, stores one
 * FileUploadEntity per app under its own key, and adds each key to AppState.instanceIdList. It
 * then passes the first key to the service. contentBean and sInstanceIds come from the launching
 * intent and must be present before the click.
 */
package com.torvenix.cloudphone.ui.activity.multicontrol;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;
import com.torvenix.cloudphone.db.DatabaseHelper;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.fragment.AppInstallFragment;
import com.torvenix.cloudphone.ui.service.UploadService;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.FileUtils;
import com.kongzue.baseframework.interfaces.Layout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks local apps and installs them on every selected phone: each APK becomes a multi-control
 * upload record for UploadService, which installs it on the phones in "sInstanceIds".
 */
@Layout(R.layout.activity_multi_control_app_install)
public class MultiControlAppInstallActivity extends BamenMvpActivity {
    /**
     * Replaced as a whole by each selection callback rather than merged, so it holds the
     * fragment's most recent selection.
     */
    private final List<PackageInfo> packageInfos = new ArrayList<>();
    private CloudPhoneInfo.ContentBean contentBean;
    private String sInstanceIds;

    @Override
    public void initViews() {
        contentBean = getIntent().getParcelableExtra("contentBean");
        sInstanceIds = getIntent().getStringExtra("sInstanceIds");
        ((TextView) findViewById(R.id.tv_title)).setText("我的应用");
        AppInstallFragment fragment = new AppInstallFragment();
        fragment.setSelectionListener(list -> {
            packageInfos.clear();
            packageInfos.addAll(list);
        });
        // commitNow attaches the fragment synchronously, so it is in place before initViews
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_app_install, fragment).commitNow();
        findViewById(R.id.tv_upload).setOnClickListener(this::onViewClicked);
    }

    void onViewClicked(View view) {
        if (ClickUtils.isFastClick()) return;
        // Checks the shared count of pending upload keys once per click, before this click adds
        // any keys.
        if (AppState.instanceIdList.size() > 5) {
            showToastImmediately("已超出当前上传任务数限制");
            return;
        }
        if (packageInfos.isEmpty()) {
            showToastImmediately("请先选取应用");
            return;
        }
        PackageManager pm = getPackageManager();
        String uidKey = null;
        long lastId = 0L;
        for (PackageInfo packageInfo : packageInfos) {
            String apkPath = packageInfo.applicationInfo.publicSourceDir;
            String appName = String.valueOf(packageInfo.applicationInfo.loadLabel(pm));
            // 单个应用上限 500MB
            if (FileUtils.getFileSize(new File(apkPath)) >= 500 * 1024 * 1024L) {
                showToastImmediately(appName + "已超出当前上传大小限制");
                continue;
            }
            // Timestamps can repeat within one loop, so each id is kept at least one above the
            // last. Two apps handled at time 1000 get ids 1000 and 1001, which gives them distinct
            // keys and distinct stored rows.
            long id = Math.max(System.currentTimeMillis(), lastId + 1);
            lastId = id;
            String uid = contentBean.getInstanceId() + "_" + id;
            AppState.instanceIdList.add(uid);
            // Only the first queued key is handed to the service.
            if (TextUtils.isEmpty(uidKey)) {
                uidKey = uid;
            }
            FileUploadEntity entity = new FileUploadEntity(id, apkPath, uid, 0L, 100L, false, appName, true, true,
                    appName, contentBean.getAccessInfo().getDeviceId(), sInstanceIds, "/data");
            DatabaseHelper.getInstance().getDaoSession().getFileUploadEntityDao().insertOrReplace(entity);
        }
        // Null here means every picked app was over the size limit. Nothing was queued, so no
        // service starts and the screen stays open.
        if (uidKey == null) return;
        Intent intent = new Intent(this, UploadService.class);
        intent.putExtra("key", uidKey);
        startService(intent);
        finish();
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
    public void onError(Throwable throwable) {
    }
}
