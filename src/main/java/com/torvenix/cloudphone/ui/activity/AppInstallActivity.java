/*
 * Runs the screen where the user picks apps and queues them for upload to the selected cloud
 * phone. initDatas reads the device from the intent and closes the screen if none was passed. It
 * then builds a two-page pager of local and cloud-phone app fragments, adds the tab indicator, and
 * wires the local fragment's selection callback into packageInfos. The upload click turns each
 * selected APK under the size cap into a FileUploadEntity row and an id in the shared
 * AppState.instanceIdList. It then starts UploadService with the first new id, opens the upload
 * record screen and finishes.
 */
package com.torvenix.cloudphone.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;
import com.torvenix.cloudphone.data.event.ChangeCurrentContentBeanEvent;
import com.torvenix.cloudphone.db.DatabaseHelper;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.filemanager.FileUploadRecordActivity;
import com.torvenix.cloudphone.ui.adapter.AppPagerAdapter;
import com.torvenix.cloudphone.ui.fragment.AppInstallFragment;
import com.torvenix.cloudphone.ui.fragment.CloudPhoneAppFragment;
import com.torvenix.cloudphone.ui.service.UploadService;
import com.torvenix.cloudphone.ui.view.indicator.CommonNavigator;
import com.torvenix.cloudphone.ui.view.indicator.MagicIndicator;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.FileUtils;
import com.torvenix.cloudphone.dialog.CheckReplaceCloudPhoneDialog;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;

import logging.core.api.LogFactory;
import logging.core.api.Logs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_app_install)
public class AppInstallActivity extends BamenMvpActivity {
    /**
     * Tagged with the simple class name; used only to log the upload click.
     */
    private Logs.Logger logger = LogFactory.getLogger(AppInstallActivity.class.getSimpleName());
    @BindView(R.id.app_install_magic_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.app_install_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.tv_upload)
    TextView uploadTextView;
    @BindView(R.id.tv_cloud_phone_select)
    TextView tvCloudPhoneSelect;
    @BindView(R.id.rl_cloud_phone_select)
    RelativeLayout cloudPhoneSelectRl;
    /**
     * Kept so onRefreshData can attach the selection listener to the local-apps page.
     */
    private AppInstallFragment appInstallFragment;
    List<String> tabTitles;
    /**
     * Always non-null once initDatas passes its null check; the device picker dialog can replace
     * it.
     */
    CloudPhoneInfo.ContentBean selectedDevice;
    /**
     * Mirrors the local fragment's current selection; the listener set in onRefreshData replaces
     * its contents on every change.
     */
    private List<PackageInfo> packageInfos;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    private CheckReplaceCloudPhoneDialog cloudPhoneSelectDialog;

    /**
     * This screen makes no presenter calls, so it creates none.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The local install fragment is added first and the cloud-phone app fragment second, matching
     * the order of the tab titles built in initTabs.
     */
    private void initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        AppPagerAdapter pagerAdapter = new AppPagerAdapter(getSupportFragmentManager());
        CloudPhoneAppFragment cloudPhoneAppFragment = new CloudPhoneAppFragment();
        appInstallFragment = new AppInstallFragment();
        Bundle bundle = new Bundle();
        // Passes a "search" flag set to true to the install fragment through its arguments.
        bundle.putBoolean("search", true);
        appInstallFragment.setArguments(bundle);
        fragments.add(appInstallFragment);
        fragments.add(cloudPhoneAppFragment);
        pagerAdapter.setFragments(fragments);
        // With only two pages, a limit of 1 keeps both fragments alive while the user switches
        // tabs.
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.setAdapter(pagerAdapter);
    }

    /**
     * Depends on initDatas having set selectedDevice and run initFragments first; otherwise
     * appInstallFragment or the device is null here.
     */
    @Override
    public void onRefreshData() {
        cloudPhoneSelectRl.setVisibility(View.VISIBLE);
        tvCloudPhoneSelect.setText(selectedDevice.getName());
        // Clearing and then adding all items makes packageInfos hold exactly the latest selection,
        // not an accumulation of earlier ones.
        appInstallFragment.setSelectionListener(packageInfList -> {
            packageInfos.clear();
            packageInfos.addAll(packageInfList);
        });
    }

    /**
     * The titles list follows the same order as the pager's fragments: the local tab at index 0,
     * the cloud-phone tab at index 1.
     */
    public void initTabs() {
        tabTitles = new ArrayList<>();
        tabTitles.add("本地");
        tabTitles.add("云手机");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new AppInstallTitleAdapter(this));
        mIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Dividers are drawn only between titles, with 15 dp converted to pixels as their padding.
        titleContainer.setDividerPadding(AutoSizeUtils.dp2px(this, 15));
        mViewpager.addOnPageChangeListener(new AppInstallPageListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker dialog is kept in a field only so it can be dismissed here.
        if (cloudPhoneSelectDialog != null && cloudPhoneSelectDialog.isShowing()) {
            cloudPhoneSelectDialog.dismiss();
        }
    }

    @Override
    public void initDatas(com.kongzue.baseframework.util.JumpParameter initParams) {
        // A missing "contentBean" extra ends the screen at once; nothing else is initialised in
        // that case.
        selectedDevice = getIntent().getParcelableExtra("contentBean");
        if (selectedDevice == null) {
            finish();
            return;
        }
        packageInfos = new ArrayList<>();
        titleTextView.setText("我的应用");
        uploadTextView.setText("上传");
        // Fragments must exist before onRefreshData attaches its listener to appInstallFragment.
        initFragments();
        initTabs();
        onRefreshData();
    }

    @OnClick({R.id.tv_cloud_phone_select, R.id.tv_upload})
    public void onViewClicked(View view) {
        // Returns early when ClickUtils.isFastClick reports a repeat tap.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_cloud_phone_select:
                cloudPhoneSelectDialog = new CheckReplaceCloudPhoneDialog(this, selectedDevice, false, false);
                // On a new choice, the label, the field and other EventBus subscribers are all
                // updated to the same device.
                cloudPhoneSelectDialog.setOnPhoneSelectedListener(bean -> {
                    tvCloudPhoneSelect.setText(bean.getName());
                    selectedDevice = bean;
                    EventBus.getDefault().post(new ChangeCurrentContentBeanEvent(bean));
                });
                cloudPhoneSelectDialog.show();
                break;
            case R.id.tv_upload:
                // Checked once per click against the shared list, before any new ids are added.
                // For example, 5 queued ids plus 3 selected apps passes the check and leaves 8.
                if (AppState.instanceIdList.size() > 5) {
                    toast("已超出当前上传任务数限制");
                    return;
                }
                if (packageInfos.size() > 0) {
                    PackageManager pm = getPackageManager();
                    String apkPath;
                    String appName;
                    long currentTimeMillis;
                    // Tracks the last timestamp used in this click so each app gets a distinct
                    // one.
                    long lastTimeMillis = 0L;
                    String uid;
                    FileUploadEntity fileUploadEntity;
                    // Holds the first id created in this click; it is the key handed to
                    // UploadService.
                    String uidKey = null;
                    for (PackageInfo packageInfo : packageInfos) {
                        apkPath = packageInfo.applicationInfo.publicSourceDir;
                        appName = String.valueOf(packageInfo.applicationInfo.loadLabel(pm));
                        File file = new File(apkPath);
                        // 单个应用上限 500MB
                        if (FileUtils.getFileSize(file) < 500 * 1024 * 1024L) {
                            // If two apps are handled in the same millisecond, say 1000, the
                            // second gets max(1000, 1000 + 1) = 1001.
                            currentTimeMillis = Math.max(System.currentTimeMillis(), lastTimeMillis + 1);
                            lastTimeMillis = currentTimeMillis;
                            // The upload id is the device instance id plus "_" plus a millisecond
                            // timestamp kept distinct within this click, for example "abc_1700000000000".
                            uid = selectedDevice.getInstanceId() + "_" + currentTimeMillis;
                            AppState.instanceIdList.add(uid);
                            if (TextUtils.isEmpty(uidKey)) {
                                uidKey = uid;
                            }
                            fileUploadEntity = new FileUploadEntity(
                                    currentTimeMillis,
                                    apkPath,
                                    uid,
                                    0L,
                                    100L,
                                    false,
                                    appName,
                                    false,
                                    true,
                                    appName,
                                    selectedDevice.getAccessInfo().getDeviceId(),
                                    "",
                                    "/data");
                            // insertOrReplace writes the record, replacing an existing row with
                            // the same key.
                            DatabaseHelper.getInstance().getDaoSession().getFileUploadEntityDao().insertOrReplace(fileUploadEntity);
                        } else {
                            toast(appName + "已超出当前上传大小限制");
                        }
                    }
                    // Tests the shared list rather than this click's additions. The service is
                    // skipped only when no id is queued at all, for example when every selected
                    // app was over the cap and nothing was pending before.
                    if (AppState.instanceIdList.isEmpty()) return;
                    logger.info("文件管理-点击上传应用" + "，设备号：" + selectedDevice.getPhoneId() + "，应用文件路径：" + uidKey);
                    Intent intent = new Intent(this, UploadService.class);
                    intent.putExtra("key", uidKey);
                    startService(intent);
                    // The record screen is opened and this screen closed after the service is
                    // started, so returning does not show the old selection.
                    startActivity(new Intent(this, FileUploadRecordActivity.class));
                    finish();
                } else {
                    toast("请先选取应用");
                }
                break;
        }
    }
}
