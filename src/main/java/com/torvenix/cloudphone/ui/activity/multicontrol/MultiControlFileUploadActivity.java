/*
 * Shows a browsable list of the device's external storage and lets the user mark one file to
 * upload to a cloud folder. initViews reads the target phone, the remote folder and the phone id
 * list from the intent. It then builds the adapter over the shared files list and loads the
 * storage root. loadFiles swaps in a new folder's entries and clears the mark, and onBackPressed
 * climbs one folder at a time until it reaches the root. onViewClicked turns the marked file into
 * a FileUploadEntity, stores it and hands its key to UploadService.
 */
package com.torvenix.cloudphone.ui.activity.multicontrol;

import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;
import com.torvenix.cloudphone.db.DatabaseHelper;
import com.torvenix.cloudphone.ui.service.UploadService;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.FileUtils;
import com.kongzue.baseframework.interfaces.Layout;
import com.shehuan.statusview.StatusView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one local file and uploads it to the folder open in the multi-control file manager of every
 * selected phone. The upload record goes to UploadService; its progress comes back to
 * MultiControlActivity as FileUploadEntity events.
 */
@Layout(R.layout.fragment_local_file)
public class MultiControlFileUploadActivity extends BamenMvpActivity {
    /**
     * initViews dereferences both of these views, so they must be set before it runs.
     */
    RecyclerView recyclerviewFile;
    StatusView statusViewFileUpload;

    private final List<File> files = new ArrayList<>();
    private BaseQuickAdapter<File, BaseViewHolder> adapter;
    private String rootPath;
    /**
     * The folder on screen; onBackPressed compares it with rootPath to decide between leaving the
     * screen and going up a level.
     */
    private String currentPath;
    /**
     * Adapter position of the marked file, or -1 when nothing is marked. It indexes files, so it
     * is only meaningful for the folder currently loaded.
     */
    private int selectedPosition = -1;
    private CloudPhoneInfo.ContentBean contentBean;
    private String cloudSrcFilePath;
    private String sInstanceIds;

    @Override
    public void initViews() {
        contentBean = getIntent().getParcelableExtra("contentBean");
        cloudSrcFilePath = getIntent().getStringExtra("cloudSrcFilePath");
        sInstanceIds = getIntent().getStringExtra("sInstanceIds");
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The adapter is given the files list itself, so loadFiles changes that list in place and
        // only needs to notify.
        adapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_local_file, files) {
            @Override
            protected void convert(BaseViewHolder helper, File item) {
                // The size and checkbox take their visibility from isFile and the arrow from its
                // opposite, so a row shows either the file controls or the folder arrow.
                helper.setText(R.id.tv_file_name, item.getName())
                        .setGone(R.id.tv_file_size, item.isFile())
                        .setGone(R.id.cb_file_check, item.isFile())
                        .setGone(R.id.iv_next_step, !item.isFile());
                if (item.isFile()) {
                    helper.setText(R.id.tv_file_size, FileUtils.formatFileSize(FileUtils.getFileSize(item)));
                }
                ((CheckBox) helper.getView(R.id.cb_file_check)).setChecked(selectedPosition == helper.getAdapterPosition());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            File file = files.get(position);
            if (file.isFile()) {
                // Tapping the marked file clears the mark, and tapping another file moves it. With
                // the mark at 2, tapping 5 gives 5 and tapping 5 again gives -1. The full refresh
                // redraws both the old and the new row.
                selectedPosition = selectedPosition == position ? -1 : position;
                adapter.notifyDataSetChanged();
            } else {
                // Tapping a folder opens it instead of marking it.
                loadFiles(file.getAbsolutePath());
            }
        });
        recyclerviewFile.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewFile.setAdapter(adapter);
        loadFiles(rootPath);
    }

    private void loadFiles(String path) {
        currentPath = path;
        // Reset because a position from the old folder would point at a different file in the new
        // list.
        selectedPosition = -1;
        files.clear();
        // Hidden entries are left out, so they can be neither browsed nor picked.
        files.addAll(FileUtils.listFiles(path, file -> !file.isHidden()));
        if (files.isEmpty()) {
            statusViewFileUpload.showEmptyView();
        } else {
            statusViewFileUpload.showContentView();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (currentPath.equals(rootPath)) {
            super.onBackPressed();
        } else {
            // Moves up one level; the parent of the current folder becomes the new currentPath.
            loadFiles(new File(currentPath).getParent());
        }
    }

    public void onViewClicked() {
        if (ClickUtils.isFastDoubleClick()) return;
        // -1 means nothing is marked, so no record is written.
        if (selectedPosition < 0) {
            showToastImmediately("请选择要上传的文件");
            return;
        }
        File file = files.get(selectedPosition);
        // The key is the phone's instance id plus the current time, so instance A at time 1700
        // gives A_1700. The same time is also passed as the entity's id.
        long id = System.currentTimeMillis();
        String key = contentBean.getInstanceId() + "_" + id;
        FileUploadEntity entity = new FileUploadEntity(id, file.getAbsolutePath(), key, 0L, 100L, false,
                file.getName(), true, false, "", contentBean.getAccessInfo().getDeviceId(), sInstanceIds, cloudSrcFilePath);
        // Only the key travels in the intent, so the rest of the upload details exist only in this
        // stored row, which is written before the service starts.
        DatabaseHelper.getInstance().getDaoSession().getFileUploadEntityDao().insertOrReplace(entity);
        Intent service = new Intent(this, UploadService.class);
        service.putExtra("key", key);
        startService(service);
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
