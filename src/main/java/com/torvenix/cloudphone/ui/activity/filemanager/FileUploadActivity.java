/*
 * Puts a LocalFileFragment in the container for the phone passed in, optionally with the phone
 * folder to upload into. The phone picker in the title replaces contentBean and tells the fragment
 * through onContentBeanChanged. Back is intercepted: it asks the fragment for its current local
 * folder and moves up one level at a time until the storage root is reached.
 */
package com.torvenix.cloudphone.ui.activity.filemanager;

import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.dialog.CheckReplaceCloudPhoneDialog;
import com.torvenix.cloudphone.ui.fragment.LocalFileFragment;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

/**
 * Uploads a local file to a cloud phone: hosts LocalFileFragment. Extras: "contentBean" (the
 * phone, which can be switched) and "source_path" (the phone's folder, default /mnt/sdcard). Back
 * walks up the local folders before it leaves.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_file_upload)
public class FileUploadActivity extends BaseActivity {

    CloudPhoneInfo.ContentBean contentBean;
    LocalFileFragment localFileFragment;
    private TextView phoneTv;
    private CheckReplaceCloudPhoneDialog dialog;

    @Override
    public void initDatas(JumpParameter parameter) {
        contentBean = getIntent().getParcelableExtra("contentBean");
        // With no phone the screen closes and no fragment is created. setEvents and onBackPressed
        // both allow for this case.
        if (contentBean == null) {
            finish();
            return;
        }
        phoneTv = findViewById(R.id.tv_cloud_phone_select);
        phoneTv.setText(contentBean.getName());
        localFileFragment = new LocalFileFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("contentBean", contentBean);
        localFileFragment.setArguments(bundle);
        String sourcePath = getIntent().getStringExtra("source_path");
        // Only an explicit folder overrides the fragment's own default.
        if (sourcePath != null) localFileFragment.setUploadPath(sourcePath);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, localFileFragment).commitNow();
    }

    @Override
    public void setEvents() {
        // initDatas may have finished early, which leaves phoneTv and the fragment unset.
        if (contentBean == null) return;
        phoneTv.setOnClickListener(v -> {
            dialog = new CheckReplaceCloudPhoneDialog(this, contentBean, false, false);
            dialog.setOnPhoneSelectedListener(bean -> {
                contentBean = bean;
                phoneTv.setText(bean.getName());
                localFileFragment.onContentBeanChanged(bean);
            });
            dialog.show();
        });
    }

    @Override
    public void onBackPressed() {
        // With no fragment the path counts as empty, so back simply leaves the screen.
        String path = localFileFragment == null ? "" : localFileFragment.getCurrentPath();
        // With no path, or at the external storage root, back leaves the screen. In any folder
        // below the root it goes up one folder instead.
        if (path.isEmpty() || path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            super.onBackPressed();
        } else {
            localFileFragment.goToParentDirectory();
        }
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
    }
}
