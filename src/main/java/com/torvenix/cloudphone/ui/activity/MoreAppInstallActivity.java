/*
 * Lets the user pick installed apps and send them on for upload to a cloud phone. initData creates
 * the selection list and a one-page ViewPager that holds an AppInstallFragment. It must run before
 * initView, which reads both to hook up the fragment's selection callback. That callback keeps
 * selectedPackages equal to the fragment's latest selection. The upload button hands this list to
 * SelectCloudPhoneActivity, and the help button opens FileUploadRecordActivity.
 */
package com.torvenix.cloudphone.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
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
import com.torvenix.cloudphone.dialog.CheckReplaceCloudPhoneDialog;
import com.torvenix.cloudphone.ui.activity.filemanager.FileUploadRecordActivity;
import com.torvenix.cloudphone.ui.adapter.AppPagerAdapter;
import com.torvenix.cloudphone.ui.fragment.AppInstallFragment;
import com.torvenix.cloudphone.ui.view.indicator.CommonNavigator;
import com.torvenix.cloudphone.ui.view.indicator.MagicIndicator;
import com.torvenix.cloudphone.util.ClickUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import logging.core.api.LogFactory;
import logging.core.api.Logs;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_app_install)
public class MoreAppInstallActivity extends BamenMvpActivity {

    @BindView(R.id.app_install_magic_indicator)
    MagicIndicator mIndicator;

    @BindView(R.id.app_install_viewpager)
    ViewPager mViewpager;

    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.tv_upload)
    TextView uploadTextView;
    @BindView(R.id.tv_user_help)
    TextView tvUploadTv;
    @BindView(R.id.tv_cloud_phone_select)
    TextView tvCloudPhoneSelect;
    @BindView(R.id.rl_cloud_phone_select)
    RelativeLayout cloudPhoneSelectRl;
    List<String> tabTitles;
    private Logs.Logger logger = LogFactory.getLogger(MoreAppInstallActivity.class.getSimpleName());
    private AppInstallFragment appInstallFragment;
    /**
     * The current app selection. It is created in initData and only refilled in place, so the
     * upload handler reads the same instance that the fragment callback updates.
     */
    private ArrayList<PackageInfo> selectedPackages;
    private CheckReplaceCloudPhoneDialog dialog;
    CloudPhoneInfo.ContentBean cloudPhoneBean;

    /**
     * Builds a single-page adapter that holds one AppInstallFragment, and keeps that fragment in
     * appInstallFragment so initView can attach the selection callback.
     */
    private void setupViewPager() {
        List<Fragment> cloudStorageList = new ArrayList<>();
        AppPagerAdapter appPagerAdapter = new AppPagerAdapter(getSupportFragmentManager());
        appInstallFragment = new AppInstallFragment();
        Bundle appBundle = new Bundle();
        appBundle.putBoolean("search", true);
        // The arguments are attached before the fragment goes to the adapter, so they are in place
        // when the fragment is created.
        appInstallFragment.setArguments(appBundle);
        cloudStorageList.add(appInstallFragment);
        appPagerAdapter.setFragments(cloudStorageList);
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.setAdapter(appPagerAdapter);
    }


    @Override
    public void initView() {
        tvUploadTv.setVisibility(View.VISIBLE);
        // Each callback delivers the whole current selection, so the old contents are cleared
        // rather than appended to. For example, a selection of [a] followed by a callback with [b,
        // c] leaves [b, c].
        appInstallFragment.setSelectionListener(list -> {
            selectedPackages.clear();
            selectedPackages.addAll(list);
        });

    }


    /**
     * Builds a two-tab navigator in adjust mode, with dividers between the titles padded by 15 dp
     * converted to pixels, and forwards page changes to MoreAppPageChangeListener.
     */
    public void setupIndicator() {
        tabTitles = new ArrayList<>();
        tabTitles.add("本地");
        tabTitles.add("云手机");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        MoreAppTabAdapter mTabAdapter = new MoreAppTabAdapter(this);
        commonNavigator.setAdapter(mTabAdapter);
        mIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(AutoSizeUtils.dp2px(this, 15.0F));
        mViewpager.addOnPageChangeListener(new MoreAppPageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may never have been created, hence the null check. A dialog that is still
        // showing is dismissed so its window does not outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void initData(JumpParameter intent) {
        selectedPackages = new ArrayList<>();
        titleTextView.setText("我的应用");
        uploadTextView.setText("上传");
        setupViewPager();
        // The pager holds only one page, so the tab strip is hidden.
        mIndicator.setVisibility(View.GONE);
    }



    @Override
    public void onReload() {

    }


    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.tv_upload, R.id.tv_user_help})
    public void onViewClicked(View view) {
        // ignore rapid repeated clicks
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_upload:
                // Upload is refused with a toast while nothing is selected. Otherwise the
                // PackageInfo list, which is Parcelable, goes to SelectCloudPhoneActivity under
                // the "select_app" key.
                if (selectedPackages.size() > 0) {
                    Intent intent = new Intent(this, SelectCloudPhoneActivity.class);
                    intent.putParcelableArrayListExtra("select_app", selectedPackages);
                    startActivity(intent);
                } else {
                    showToastImmediately("请先选取应用");
                }
                break;
            case R.id.tv_user_help:
                Intent intent = new Intent(this, FileUploadRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }
}
