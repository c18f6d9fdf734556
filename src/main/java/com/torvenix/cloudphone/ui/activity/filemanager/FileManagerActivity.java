/*
 * Puts a CloudPhoneFileFragment in the container for the phone passed in. The title, the phone
 * picker and the install button are kept in step with that phone. contentBean is the phone in use:
 * the picker's callback replaces it and pushes it into the fragment, and the install button reads
 * it at click time, so both follow the latest choice. The fragment's listing is refreshed again
 * each time the screen starts.
 */
package com.torvenix.cloudphone.ui.activity.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.dialog.CheckReplaceCloudPhoneDialog;
import com.torvenix.cloudphone.ui.activity.AppInstallActivity;
import com.torvenix.cloudphone.ui.fragment.CloudPhoneFileFragment;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

/**
 * A cloud phone's files: hosts CloudPhoneFileFragment for the phone in "contentBean". Another
 * phone can be picked; "return" at the phone's root closes the screen. "安装应用" opens
 * AppInstallActivity for the phone.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_file_upload)
public class FileManagerActivity extends BaseActivity {

    CloudPhoneFileFragment fileFragment;
    CloudPhoneInfo.ContentBean contentBean;
    private CheckReplaceCloudPhoneDialog dialog;

    @Override
    public void initDatas(JumpParameter parameter) {
        contentBean = getIntent().getParcelableExtra("contentBean");
        // Without a phone nothing is set up and fileFragment stays null, which onStart checks for.
        if (contentBean == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText("文件管理");
        TextView phoneTv = findViewById(R.id.tv_cloud_phone_select);
        phoneTv.setText(contentBean.getName());
        fileFragment = new CloudPhoneFileFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("contentBean", contentBean);
        fileFragment.setArguments(bundle);
        fileFragment.setFileOperationListener(this::finish);
        // commitNow attaches the fragment immediately, before onStart asks it to refresh.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fileFragment).commitNow();
        TextView appInstallTv = findViewById(R.id.tv_app_install);
        appInstallTv.setVisibility(View.VISIBLE);
        appInstallTv.setOnClickListener(v -> {
            Intent intent = new Intent(this, AppInstallActivity.class);
            intent.putExtra("contentBean", contentBean);
            startActivity(intent);
        });
        phoneTv.setOnClickListener(v -> {
            dialog = new CheckReplaceCloudPhoneDialog(this, contentBean, false, false);
            // Each tap builds a new dialog around the phone in use at that moment. The field keeps
            // the dialog so onDestroy can dismiss it.
            dialog.setOnPhoneSelectedListener(bean -> {
                contentBean = bean;
                phoneTv.setText(bean.getName());
                fileFragment.setContentBean(bean);
                fileFragment.refresh(true);
            });
            dialog.show();
        });
    }

    /**
     * Lists the current folder each time the screen shows, e.g. back from an upload.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (fileFragment != null) fileFragment.refresh(false);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed first.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
    }
}
