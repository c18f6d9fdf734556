/*
 * Lists app shortcut entries for one cloud phone and lets the user pin a launcher shortcut that
 * reopens that phone. initData takes the phone bean from the launching intent's "contentBean"
 * parcelable extra. initViews builds the screen: an optional notice dialog whose choice is stored
 * in SpUtils under NOT_NOTICE_KEY, five identical fixed list entries, and the search box handlers.
 * The upload button loads an icon through Glide into a ShortcutIconTarget, which reads
 * cloudPhoneBean from this activity to build the shortcut. The presenter and view callbacks carry
 * no logic here.
 */
package com.torvenix.cloudphone.ui.activity.shortcut;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.torvenix.cloudphone.contract.CloudPhoneApi;
import com.torvenix.cloudphone.presenter.StartupPresenter;
import com.torvenix.cloudphone.dialog.LauncherShortcutDialog;
import com.torvenix.cloudphone.data.cloudphone.AppShortCutInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.shehuan.statusview.StatusView;

import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_shortcut)
public class AppShortcutActivity extends BamenMvpActivity<StartupPresenter> implements CloudPhoneApi.ShortcutView{

    @BindView(R.id.recyclerview_shortcut)
    RecyclerView recyclerviewShortcut;
    @BindView(R.id.status_view_shortcut)
    StatusView statusViewShortcut;
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.iv_edit_delete)
    ImageView editDeleteIv;

    /**
     * Backs shortcutAdapter. It is created in initData, so it must exist before initViews fills it
     * and hands it to the adapter.
     */
    private List<AppShortCutInfo.ContentBean> shortcutList;
    private BaseQuickAdapter<AppShortCutInfo.ContentBean, BaseViewHolder> shortcutAdapter;
    
    private LauncherShortcutDialog noticeDialog;
    private static final String NOT_NOTICE_KEY = "not_notice_launcher_shortcut";

    /**
     * Package-private so ShortcutIconTarget can read it once the icon arrives. It goes into the
     * shortcut intent as JSON, and its cloud phone id names the shortcut.
     */
    CloudPhoneInfo.ContentBean cloudPhoneBean;

    @Override
    public void initData(JumpParameter bundle) {
        cloudPhoneBean = getIntent().getParcelableExtra("contentBean");
        // Without a phone bean there is nothing to build a shortcut for, so finish() is requested,
        // but the method still goes on to create the list.
        if(cloudPhoneBean == null){
            finish();
        }

        shortcutList = new ArrayList<>();
    }

    @Override
    public StartupPresenter createPresenter() {
        return new StartupPresenter();
    }

    @Override
    public void initViews() {
        // A value of 0, which is also what comes back when nothing is stored, means the notice is
        // shown. Options 1 and 3 store 1, so it is not shown again.
        int isNotice = (int) SpUtils.get(this, NOT_NOTICE_KEY, 0);
        if(isNotice == 0){
            noticeDialog = new LauncherShortcutDialog(this);
            noticeDialog.setListener((dialog, which) -> {
                switch (which){
                    case 1: //不再提示
                        SpUtils.put(AppShortcutActivity.this, NOT_NOTICE_KEY, 1);
                        break;
                    // There is no break here: option 3 stores the flag and then falls through into
                    // option 2, which opens this app's system details page.
                    case 3: //不再提示并前往设置
                        SpUtils.put(AppShortcutActivity.this, NOT_NOTICE_KEY, 1);
                    case 2://设置
                        Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        settingIntent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(settingIntent);
                        break;
                }
            });
            noticeDialog.show();
        }

        // Fills the list with five copies of the same fixed entry before the adapter is attached.
        for (int i = 0; i < 5; i++) {
            AppShortCutInfo.ContentBean appDetailInfo = new AppShortCutInfo.ContentBean("https://www.baidu.com/favicon.ico", "百度测试", "com.baidu.test", "2650210");
            shortcutList.add(appDetailInfo);
        }

        recyclerviewShortcut.setLayoutManager(new LinearLayoutManager(this));
        shortcutAdapter = new AppShortcutAdapter(this, R.layout.item_multi_control_select_app, shortcutList);
        shortcutAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        recyclerviewShortcut.setAdapter(shortcutAdapter);

        searchEditText.addTextChangedListener(new SimpleTextWatcher(this));

        editDeleteIv.setOnClickListener(view -> {
            searchEditText.setText("");
            editDeleteIv.setVisibility(View.INVISIBLE);
        });
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed keeps Android
        // from reporting a leaked window.
        if(noticeDialog != null && noticeDialog.isShowing()){
            noticeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void startInit() {
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
        
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNetworkRetry() {

    }

    @OnClick({R.id.tv_search, R.id.iv_help_notify, R.id.tv_upload})
    public void onViewClicked(View view) {
        // Ignores the click whenever ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_search:
                // Search text that is empty after trimming only shows a toast. Otherwise
                // KeyboardUtils.toggleSoftInput is called with false.
                if(TextUtils.isEmpty(searchEditText.getText().toString().trim())){
                    toast("请输入搜索内容");
                    return;
                }else{
                    KeyboardUtils.toggleSoftInput(false, searchEditText);
                }
                break;

            case R.id.iv_help_notify:
                break;

            case R.id.tv_upload:
                // The shortcut is made in ShortcutIconTarget.onResourceReady, only after Glide
                // delivers the bitmap. A failed load creates nothing, because the target does not
                // override onLoadFailed.
                Glide.with(this).asBitmap().load("https://www.baidu.com/favicon.ico").into(new ShortcutIconTarget(this));
                break;

        }
    }

}
