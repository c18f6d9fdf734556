package com.torvenix.cloudphone.ui.activity.filemanager;

import android.os.Bundle;
import android.widget.TextView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.dialog.CheckReplaceCloudPhoneDialog;
import com.torvenix.cloudphone.ui.fragment.CloudPhoneFileFragment;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.a.d_2;
import com.kongzue.baseframework.a.h;
import com.kongzue.baseframework.b.e_2;

/**
 * A cloud phone's files: hosts CloudPhoneFileFragment for the phone in "contentBean". Another
 * phone can be picked; "return" at the phone's root closes the screen.
 */
@d_2(true)
@h(R.layout.activity_file_upload)
public class FileManagerActivity extends BaseActivity {

    CloudPhoneFileFragment fileFragment;
    private CheckReplaceCloudPhoneDialog dialog;

    @Override
    public void a(e_2 parameter) {
        CloudPhoneInfo.ContentBean contentBean = getIntent().getParcelableExtra("contentBean");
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
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fileFragment).commitNow();
        phoneTv.setOnClickListener(v -> {
            dialog = new CheckReplaceCloudPhoneDialog(this, contentBean, false, false);
            dialog.setOnPhoneSelectedListener(bean -> {
                phoneTv.setText(bean.getName());
                fileFragment.setContentBean(bean);
                fileFragment.refresh(true);
            });
            dialog.show();
        });
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
    }
}
