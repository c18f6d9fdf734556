/*
 * Lets the user browse device storage from the external storage root, pick one file and queue it
 * for upload to a cloud phone. currentPath names the folder shown, and files holds its non-hidden
 * entries and is the list given to LocalFileAdapter. selectedPosition indexes the chosen file in
 * files, so each folder change resets it before refilling. Tapping a folder descends into it, and
 * goToParentDirectory climbs. The upload button stores a FileUploadEntity record, starts
 * UploadService with its key and opens the upload record screen.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BaseMvpFragment;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;
import com.torvenix.cloudphone.db.DatabaseHelper;
import com.torvenix.cloudphone.ui.activity.filemanager.FileUploadRecordActivity;
import com.torvenix.cloudphone.ui.service.UploadService;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.FileUtils;
import com.kongzue.baseframework.interfaces.Layout;
import com.shehuan.statusview.StatusView;

import logging.core.api.LogFactory;
import logging.core.api.Logs;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件Fragment
 */

@Layout(R.layout.fragment_local_file)
public class LocalFileFragment extends BaseMvpFragment {


    @BindView(R.id.recyclerview_file)
    RecyclerView recyclerviewFile;
    @BindView(R.id.status_view_file_upload)
    StatusView statusViewFileUpload;

    private BaseQuickAdapter<File, BaseViewHolder> adapter;
    private List<File> files;
    /**
     * Snapshot of the root listing taken once in initData and reused by onContentBeanChanged, so
     * later changes in the root folder are not picked up there.
     */
    private List<File> allFiles;
    private String currentPath;


    /**
     * Device the upload targets; onViewClicked dereferences it, so it must be set from the
     * arguments or onContentBeanChanged before an upload.
     */
    private CloudPhoneInfo.ContentBean contentBean;

    /**
     * Destination folder recorded in each upload entity; replaced through setUploadPath.
     */
    private String uploadPath = "/mnt/sdcard";

    /**
     * Index into files of the checked file, or -1 for none; read by LocalFileAdapter and only
     * meaningful for the current listing.
     */
    int selectedPosition = -1;

    private Logs.Logger logger = LogFactory.getLogger(LocalFileFragment.class.getSimpleName());

    /**
     * Drops hidden entries from every listing.
     */
    private FileFilter fileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            if (pathname.isHidden()) {
                return false;
            }
            return true;
        }
    };

    /**
     * Re-reads currentPath, clears the selection and refills files in place, then redraws; an
     * empty folder switches to the empty view.
     */
    private void loadFiles() {
        List<File> fileList = FileUtils.listFiles(currentPath, fileFilter);
        selectedPosition = -1;
        files.clear();
        if (fileList.size() > 0) {
            files.addAll(fileList);
            statusViewFileUpload.showContentView();
        } else {
            showEmptyView();
        }
        adapter.notifyDataSetChanged();
    }

    private void showEmptyView() {
        statusViewFileUpload.setOnEmptyViewConvertListener(holder -> {
            ImageView ivEmpty = holder.getView(R.id.iv_default);
            Glide.with(context).load(R.mipmap.ic_def_file).into(ivEmpty);
            TextView textView = holder.getView(R.id.tv_empty);
            textView.setText("空文件夹");
        });
        statusViewFileUpload.showEmptyView();
    }

    public void goToParentDirectory() {
        // Moves up one level, e.g. /a/b/c becomes /a/b, then reloads.
        currentPath = new File(currentPath).getParent();
        loadFiles();
    }

    public void onContentBeanChanged(CloudPhoneInfo.ContentBean contentBean) {
        this.contentBean = contentBean;
        // Nothing is reset if the root is already shown, so a selection made there survives the
        // device change.
        if (!Environment.getExternalStorageDirectory().getAbsolutePath().equals(currentPath)) {
            if (files == null) {
                files = new ArrayList<>();
            } else {
                files.clear();
            }
            selectedPosition = -1;
            currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            files.addAll(allFiles);
            if (files.size() == 0) {
                showEmptyView();
            } else {
                adapter.notifyDataSetChanged();
                statusViewFileUpload.showContentView();
            }
        }
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            contentBean = getArguments().getParcelable("contentBean");
        }

        // Starts at the external storage root and fills both files and the root snapshot from one
        // listing.
        currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        files = new ArrayList<>();
        allFiles = new ArrayList<>();
        files.addAll(FileUtils.listFiles(currentPath, fileFilter));
        allFiles.addAll(files);
        if (files.size() == 0) {
            showEmptyView();
        } else {
            statusViewFileUpload.showContentView();
        }
    }

    @Override
    public void initView() {
        recyclerviewFile.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LocalFileAdapter(LocalFileFragment.this, R.layout.item_local_file, files);
        //点击item操作
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                File file = files.get(position);
                if (file != null && file.exists()) {
                    //判断是文件还是文件夹,文件则勾选状态改变,文件夹则进入下一级目录
                    if (file.isFile()) {
                        // Single selection: tapping the checked file clears it, and tapping
                        // another file moves the check; redrawing all rows unticks the old one.
                        if (selectedPosition == position){
                            selectedPosition = -1;
                        }else {
                            selectedPosition = position;
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Folder taps that ClickUtils reports as a fast repeat are ignored, so one
                        // double tap does not descend two levels.
                        if (ClickUtils.isFastDoubleClick()) return;
                        String newName;
                        // Adds a separator only when needed, e.g. /sdcard plus DCIM gives
                        // /sdcard/DCIM and / plus data gives /data.
                        if (currentPath.endsWith("/")) {
                            newName = currentPath + file.getName();
                        } else {
                            newName = currentPath + "/" + file.getName();
                        }
                        currentPath = newName;
                        loadFiles();
                    }
                }
            }
        });
        recyclerviewFile.setAdapter(adapter);
    }

    @OnClick(R.id.tv_upload)
    public void onViewClicked() {
        if (ClickUtils.isFastDoubleClick()) return;
        if (selectedPosition < 0) {
            toast("请选择要上传的文件");
        } else {
            File file = files.get(selectedPosition);
            // The current time in milliseconds is both the record id and the suffix of its key,
            // instanceId_id. The same key goes into the service intent, so UploadService gets the
            // key of the record just stored. Two uploads for one device started in the same
            // millisecond would share an id, and insertOrReplace would keep only the later one.
            long id = System.currentTimeMillis();
            FileUploadEntity fileUploadEntity = new FileUploadEntity(id, file.getAbsolutePath(), contentBean.getInstanceId() + "_" + id, 0L,
                    100L, false, file.getName(), false, false, "", contentBean.getAccessInfo().getDeviceId(), "", uploadPath);
            DatabaseHelper.getInstance().getDaoSession().getFileUploadEntityDao().insertOrReplace(fileUploadEntity);
            logger.info("文件管理-点击上传文件，设备号：" + contentBean.getPhoneId() + "，文件名：" + file.getName());
            Intent service = new Intent(context, UploadService.class);
            service.putExtra("key", contentBean.getInstanceId() + "_" + id);
            context.startService(service);
            startActivity(new Intent(context, FileUploadRecordActivity.class));
        }

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    public String getCurrentPath() {
        // Returns an empty string instead of null before the path is set.
        return TextUtils.isEmpty(currentPath) ? "" : currentPath;
    }

    @Override
    public void onDetachView() {

    }
}
