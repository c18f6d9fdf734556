/*
 * Lets the user pick up to three installed non-system apps and queues their APK files for upload.
 * loadUserApps fills userApps from the package manager, the four-column grid shows them, and item
 * clicks toggle entries in selectedApps. The upload button turns each pick that is small enough
 * into a FileUploadEntity in the global AppState.fileUploadList. It then starts UploadServiceNew,
 * opens FileDiskUploadActivity and finishes this screen.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.service.UploadServiceNew;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.FileUtils;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_cloud_disk_upload)
public class CloudDiskUploadActivity extends BaseActivity {
    PackageManager packageManager;
    private BaseQuickAdapter<PackageInfo, BaseViewHolder> adapter;
    private List<PackageInfo> userApps;
    /**
     * Picked apps. It never holds more than three, because the click handler refuses a fourth.
     */
    List<PackageInfo> selectedApps;

    @BindView(R.id.rv_message_list)
    RecyclerView rvAppInstallList;
    private Unbinder unbinder;

    /**
     * Keeps installed packages without FLAG_SYSTEM and leaves out this app itself. Both lists are
     * cleared first, so each call rebuilds them from scratch. Example: of 120 packages, 100 are
     * system ones; the 20 left minus this app give 19 entries.
     */
    private void loadUserApps() {
        userApps.clear();
        selectedApps.clear();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        if (packages.size() > 0) {
            for (PackageInfo info : packages) {
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    if (!info.packageName.equals(getPackageName())) {
                        userApps.add(info);
                    }
                }
            }
        }
    }

    @Override
    public void onLayoutInflated() {
        unbinder = ButterKnife.bind(this);
        // Both lists must exist before loadUserApps fills them and the adapter is given userApps.
        userApps = new ArrayList<>();
        selectedApps = new ArrayList<>();
        packageManager = getPackageManager();
        loadUserApps();
        rvAppInstallList.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new UploadAppAdapter(this, R.layout.item_disk_upload_app, userApps);
        adapter.setOnItemClickListener((ba, bv, position) -> {
            PackageInfo info = userApps.get(position);
            // The stored object is the same PackageInfo instance taken from userApps, so tapping a
            // picked cell finds it and unpicks it.
            if (selectedApps.contains(info)) {
                selectedApps.remove(info);
            } else {
                // A fourth pick gets a toast and is refused, and the grid is not redrawn.
                if (selectedApps.size() >= 3) {
                    toast("最多选择3个应用");
                    return;
                }
                selectedApps.add(info);
            }
            adapter.notifyDataSetChanged();
        });
        rvAppInstallList.setAdapter(adapter);
    }

    @Override
    public void setEvents() {
        findViewById(R.id.tv_upload).setOnClickListener(v -> {
            if (!ClickUtils.isFastClick()) {
                if (selectedApps.size() > 0) {
                    PackageManager manager = getPackageManager();
                    String firstFile = null;
                    for (PackageInfo info : selectedApps) {
                        ApplicationInfo applicationInfo = info.applicationInfo;
                        // publicSourceDir is the installed APK's path; that file is what gets
                        // uploaded.
                        String filePath = applicationInfo.publicSourceDir;
                        String name = String.valueOf(applicationInfo.loadLabel(manager));
                        // The size limit below, 524288000 bytes, is 500 × 1024 × 1024.
                        File source = new File(filePath);
                        // 小于500MB才可上传
                        if (FileUtils.getFileSize(source) < 524288000L) {
                            // The millisecond timestamp serves as the entity id and also forms the
                            // remote name, <package>_<millis>.apk.
                            long fileId = System.currentTimeMillis();
                            String backName = info.packageName + "_" + fileId + ".apk";
                            if (TextUtils.isEmpty(firstFile)) {
                                firstFile = backName;
                            }
                            FileUploadEntity entity = new FileUploadEntity(fileId, filePath, backName, 0L, 100L, false, name, false, true, name, "", "", "/data");
                            Drawable drawable = info.applicationInfo.loadIcon(manager);
                            if (drawable != null) {
                                entity.setDrawable(drawable);
                            }
                            // Entries are appended to the global queue, not written over it.
                            AppState.fileUploadList.add(entity);
                        } else {
                            toast(name + "应用过大，已超出当前上传大小限制");
                        }
                    }
                    // The check covers the whole global queue. Entries already queued still start
                    // the service even when every pick here was too large.
                    if (AppState.fileUploadList.isEmpty()) {
                        return;
                    }
                    // The service starts first; then the progress screen opens and this screen
                    // closes.
                    startService(new Intent(this, UploadServiceNew.class));
                    startActivity(new Intent(this, FileDiskUploadActivity.class));
                    finish();
                } else {
                    toast("请先选取应用");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound grid view.
        unbinder.unbind();
    }

    @Override
    public void initDatas(JumpParameter savedInstanceState) {
    }
}
