/*
 * Browses the cloud phone's file system over the shared web socket. Each listing, rename and paste
 * is a shell command, and its `ls -F` output comes back as a ResultFileListEvent that is parsed
 * into fileList for the adapter. Moving between folders takes two steps: requestFileList records
 * the target in pendingPath, and currentPath only changes when the reply arrives. Copy or cut
 * stores one checked entry's full path in clipboardPath and swaps the upload/download bar for the
 * paste bar. Upload, download, create, delete and more each drop that clipboard again. Folder
 * creation and deletion go through the presenter, and their success callbacks re-list currentPath.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BaseMvpFragment;
import com.torvenix.cloudphone.contract.OrderContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneSettingInfo;
import com.torvenix.cloudphone.data.socket.RequestBaseBean;
import com.torvenix.cloudphone.data.socket.RequestExecShellBean;
import com.torvenix.cloudphone.data.socket.file.CloudPhoneFileBean;
import com.torvenix.cloudphone.data.socket.file.ResultFileListEvent;
import com.torvenix.cloudphone.dialog.CreateFolderDialog;
import com.torvenix.cloudphone.dialog.FileMoreOperaDialog;
import com.torvenix.cloudphone.presenter.OrderPresenter;
import com.torvenix.cloudphone.ui.activity.filemanager.FileUploadActivity;
import com.torvenix.cloudphone.ui.adapter.MyFileManagerAdapter;
import com.torvenix.cloudphone.ui.service.JWebSocketService;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.kongzue.baseframework.interfaces.Layout;
import com.shehuan.statusview.StatusView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：文件
 */

@Layout(R.layout.fragment_file_operation)
public class CloudPhoneFileFragment extends BaseMvpFragment<OrderPresenter> implements OrderContract.View2 {

    @BindView(R.id.recyclerview_file)
    RecyclerView recyclerviewFile;
    @BindView(R.id.ll_before_four_item)
    LinearLayout llBeforeFourItem;
    @BindView(R.id.ll_file_upload)
    LinearLayout fileUploadLl;
    @BindView(R.id.ll_file_download)
    LinearLayout fileDownloadLl;
    @BindView(R.id.ll_file_paste)
    LinearLayout filePasteLl;
    @BindView(R.id.status_view_file_manager)
    StatusView filaManagerStatusView;

    /**
     * Rows of the folder on screen. The adapter holds this same list, so it is refilled in place
     * and never replaced. At most one entry is checked, because every click handler clears all
     * checks before setting one.
     */
    private List<CloudPhoneFileBean> fileList;
    /**
     * Identifies the phone; its instance id is the target of every socket request and presenter
     * call. It comes from the "contentBean" argument or from setContentBean.
     */
    private CloudPhoneInfo.ContentBean cloudPhoneContent;
    /**
     * Read from the saved settings in initDatas; when true, listings use `ls -A` so dot-files
     * appear too.
     */
    private boolean showHiddenFiles;
    private MyFileManagerAdapter adapter;
    private Gson gson = new Gson();
    /**
     * Copied into currentPath only when the reply for it arrives, so a request that is never
     * answered leaves currentPath unchanged.
     */
    private String pendingPath; //待展示的文件路径
    /**
     * Code that appends a name checks for a trailing slash first, so either form of a path works.
     */
    private String currentPath = "/mnt/sdcard"; //当前路径
    /**
     * -1 means the clipboard is empty; 1 means copy and 0 means cut, as passed to
     * markCheckedForClipboard.
     */
    private int clipboardMode = -1; //剪切板操作类型（复制 or 剪切）
    /**
     * Full path of the entry to paste; only used while clipboardMode is 0 or 1.
     */
    private String clipboardPath; //剪切板内容(当前的)

    /**
     * Overrides whatever initDatas read from the arguments, and must be set before any request,
     * since requestFileList and the presenter calls read its instance id.
     */
    public void setContentBean(CloudPhoneInfo.ContentBean contentBean) {
        cloudPhoneContent = contentBean;
    }

    /**
     * Lets the host react when return is pressed while the listing is already at /mnt/sdcard.
     */
    public interface FileOperationListener {
        void onReturnAtRoot();
    }

    private FileOperationListener fileOperationListener;

    public void setFileOperationListener(FileOperationListener fileOperationListener) {
        this.fileOperationListener = fileOperationListener;
    }

    /**
     * Reloads from scratch: drops any clipboard and restores the upload bar, optionally goes back
     * to /mnt/sdcard, empties the rows and shows loading until the reply. It needs initDatas and
     * setEvents to have run first, since fileList and adapter are created there.
     */
    public void refresh(boolean toBackRoot) {
        if (clipboardMode >= 0) {
            showUploadBar();
            clipboardMode = -1;
            clipboardPath = null;
        }
        if (toBackRoot) currentPath = "/mnt/sdcard";
        fileList.clear();
        adapter.notifyDataSetChanged();
        filaManagerStatusView.showLoadingView();
        requestFileList(currentPath);
    }


    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void initDatas() {
        if (getArguments() != null) {
            cloudPhoneContent = getArguments().getParcelable("contentBean");
        }
        fileList = new ArrayList<>();
        CloudPhoneSettingInfo info = SpUtils.getObject(me, "setting_info", "setting_info", CloudPhoneSettingInfo.class);
        // When no settings object is stored, showHiddenFiles stays false.
        if (info != null)
            showHiddenFiles = info.isShowHiddenFile();
    }

    @OnClick({R.id.ll_file_upload, R.id.ll_file_download, R.id.ll_file_paste, R.id.ll_file_return,
            R.id.ll_file_create_file, R.id.ll_file_clear, R.id.ll_file_more})
    public void onViewClicked(View view) {
        // A click rejected by the fast-click check does nothing at all.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ll_file_upload:
                // Starting a different action abandons a pending copy or cut and brings the upload
                // bar back.
                if (clipboardMode >= 0) {
                    showUploadBar();
                    clipboardMode = -1;
                    clipboardPath = null;
                }
                Intent intent = new Intent(me, FileUploadActivity.class);
                intent.putExtra("contentBean", cloudPhoneContent);
                // The upload screen gets the destination folder with a trailing slash, e.g.
                // /mnt/sdcard/DCIM becomes /mnt/sdcard/DCIM/.
                intent.putExtra("source_path", currentPath.endsWith("/") ? currentPath : currentPath + "/");
                startActivity(intent);
                break;
            case R.id.ll_file_download:
                if (clipboardMode >= 0) {
                    showUploadBar();
                    clipboardMode = -1;
                    clipboardPath = null;
                }
                CloudPhoneFileBean checkedItem = null;
                // Takes the first checked row; with the single-check rule there is at most one.
                for (CloudPhoneFileBean item : fileList) {
                    if (item.isCheck()) {
                        checkedItem = item;
                        break;
                    }
                }
                if (checkedItem != null) {
                    // Looks for a same-named file in the app's external "download" folder and
                    // reports its path only when it exists there; no request goes to the phone
                    // here.
                    File saveDir = new File(me.getExternalFilesDir("download"), checkedItem.getFilename());
                    if (saveDir.exists()) {
                        toast("文件已保存地址：" + saveDir.getAbsolutePath());
                    }
                } else {
                    toast("请选择要下载的文件");
                }
                break;
            case R.id.ll_file_paste:
                // Pastes if the clipboard holds an entry; otherwise it only restores the upload
                // bar.
                resetPasteMode();
                break;
            case R.id.ll_file_return:
                // At the root, return is handed to the host through fileOperationListener instead
                // of listing a parent.
                if (currentPath.endsWith("/mnt/sdcard") || currentPath.endsWith("/mnt/sdcard/")) {
                    if (fileOperationListener != null) fileOperationListener.onReturnAtRoot();
                    showUploadBar();
                } else {
                    // The parent is the text before the last separator, ignoring one trailing
                    // slash: /mnt/sdcard/DCIM/Camera and /mnt/sdcard/DCIM/Camera/ both give
                    // /mnt/sdcard/DCIM.
                    int lastSlash;
                    if (currentPath.endsWith("/")) {
                        lastSlash = currentPath.substring(0, currentPath.length() - 1).lastIndexOf("/");
                    } else {
                        lastSlash = currentPath.lastIndexOf("/");
                    }
                    String returnLocation = currentPath.substring(0, lastSlash);
                    filaManagerStatusView.showLoadingView();
                    // currentPath is left alone here and switches to the parent only when the
                    // listing reply comes back.
                    requestFileList(returnLocation);
                }
                break;
            case R.id.ll_file_create_file:
                if (clipboardMode >= 0) {
                    showUploadBar();
                    clipboardMode = -1;
                    clipboardPath = null;
                }
                CreateFolderDialog createFolderDialog = new CreateFolderDialog(me, "创建文件夹");
                createFolderDialog.setListener(folderName -> {
                    // The new folder's full path goes to the presenter, and showCreateResult
                    // re-lists the current folder on success.
                    String sourcePath = (currentPath.endsWith("/") ? currentPath : currentPath + "/") + folderName;
                    presenter.createFile("android", cloudPhoneContent.getInstanceId(), sourcePath);
                });
                createFolderDialog.show();
                break;
            case R.id.ll_file_clear:
                if (clipboardMode >= 0) {
                    showUploadBar();
                    clipboardMode = -1;
                    clipboardPath = null;
                }
                // Full paths of the checked rows; given the single-check rule at most one is
                // collected. showDeleteResult re-lists the folder after the presenter reports
                // success.
                List<String> fileCheckList = new ArrayList<>();
                for (CloudPhoneFileBean item : fileList) {
                    if (item.isCheck()) {
                        fileCheckList.add(currentPath.endsWith("/") ? currentPath + item.getFilename() : currentPath + "/" + item.getFilename());
                    }
                }
                if (fileCheckList.size() > 0) {
                    presenter.deleteFile("android", cloudPhoneContent.getInstanceId(), fileCheckList.get(0));
                } else {
                    toast("请选择要删除的文件");
                }
                break;
            case R.id.ll_file_more:
                if (clipboardMode >= 0) {
                    showUploadBar();
                    clipboardMode = -1;
                    clipboardPath = null;
                }
                showMoreMenu();
                break;
        }
    }

    /**
     * 函数：展示右边更多按钮
     */
    private void showMoreMenu() {
        // The menu opens only when the folder has rows; in an empty folder the button does
        // nothing.
        if (fileList.size() > 0) {
            FileMoreOperaDialog fileMoreOperaDialog = new FileMoreOperaDialog(me);
            fileMoreOperaDialog.setListener(opera -> {
                switch (opera) {
                    case R.id.tv_copy:
                        // Copy is mode 1 and cut is mode 0, which resetPasteMode turns into cp -r
                        // or mv.
                        this.markCheckedForClipboard(1);
                        break;
                    case R.id.tv_cut:
                        this.markCheckedForClipboard(0);
                        break;
                    case R.id.tv_paste:
                        resetPasteMode();
                        break;
                    case R.id.tv_rename:
                        CloudPhoneFileBean checkedFile = null;
                        for (CloudPhoneFileBean item : fileList) {
                            if (item.isCheck()) {
                                checkedFile = item;
                            }
                        }
                        if (checkedFile != null) {
                            CreateFolderDialog renameDialog = new CreateFolderDialog(me, "文件重命名");
                            // The folder and old name are captured when the dialog opens, so the
                            // rename applies to the folder shown at that moment.
                            String dir = currentPath.endsWith("/") ? currentPath : currentPath + "/";
                            String oldName = checkedFile.getFilename();
                            // The rename runs as mv ahead of a listing of the same folder, so one
                            // reply already shows the new name. Renaming a.txt to b.txt in
                            // /mnt/sdcard sends mv '/mnt/sdcard/a.txt' '/mnt/sdcard/b.txt'; ls -F
                            // '/mnt/sdcard/'.
                            renameDialog.setListener(newName -> requestFileList(currentPath,
                                    "mv " + shellQuote(dir + oldName) + " " + shellQuote(dir + newName) + "; "));
                            renameDialog.show();
                        } else {
                            toast("请选择要修改的文件");
                        }
                        break;
                }
            });
            fileMoreOperaDialog.show();
        }
    }

    /**
     * 函数：切换搬运栏与上传栏
     */
    private void showUploadBar() {
        // Upload and download are shown and paste is hidden; markCheckedForClipboard sets the
        // reverse.
        fileUploadLl.setVisibility(View.VISIBLE);
        fileDownloadLl.setVisibility(View.VISIBLE);
        filePasteLl.setVisibility(View.GONE);
    }

    /**
     * 函数：触发切换上传栏与搬运栏事件
     */
    private void resetPasteMode() {
        // A complete clipboard is pasted into the current directory first (cut moves, copy copies),
        // in the listing's own request. Then the clipboard is dropped and the upload bar is back.
        if (!TextUtils.isEmpty(clipboardPath) && clipboardMode >= 0) {
            // Example: cut (mode 0) of /mnt/sdcard/a.txt while in /mnt/sdcard/Download sends mv
            // '/mnt/sdcard/a.txt' '/mnt/sdcard/Download'; ls -F '/mnt/sdcard/Download/'.
            requestFileList(currentPath, (clipboardMode == 1 ? "cp -r " : "mv ") + shellQuote(clipboardPath) + " " + shellQuote(currentPath) + "; ");
            clipboardMode = -1;
        }
        // Reached in every case. After a paste the mode is already -1, and without a paste the
        // first test failed, so the paste bar is always replaced here.
        if (TextUtils.isEmpty(clipboardPath) || clipboardMode < 0) {
            showUploadBar();
            clipboardMode = -1;
            clipboardPath = null;
        }
    }

    /**
     * 函数：弹出操作框的剪切或复制
     *
     * @param copyOrCut 1 表示复制 0表示剪切
     */
    private void markCheckedForClipboard(int copyOrCut) {
        // Keeps the last checked row; the single-check rule means there is at most one.
        CloudPhoneFileBean checkedFile = null;
        for (CloudPhoneFileBean item : fileList) {
            if (item.isCheck()) {
                checkedFile = item;
            }
        }
        if (checkedFile != null) {
            clipboardMode = copyOrCut;
            filePasteLl.setVisibility(View.VISIBLE);
            fileUploadLl.setVisibility(View.GONE);
            fileDownloadLl.setVisibility(View.GONE);
            // The full path is fixed now, so a later paste in another folder still refers to this
            // entry.
            clipboardPath = currentPath.endsWith("/") ? currentPath + checkedFile.getFilename() : currentPath + "/" + checkedFile.getFilename();
        } else {
            toast("请选择要" + (copyOrCut == 1 ? "复制" : "剪切") + "的文件");
        }
    }


    @Override
    public void setEvents() {
        // The adapter shares fileList, so each listing reaches the screen by refilling that list
        // and calling notifyDataSetChanged.
        adapter = new MyFileManagerAdapter(R.layout.item_file_manager, fileList);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CloudPhoneFileBean item = fileList.get(position);
            // The state is read before all checks are cleared. Clicking a checked file unchecks
            // it, and clicking another file moves the check to it.
            boolean checkStatus = item.isCheck();
            for (CloudPhoneFileBean fileBean : fileList) {
                fileBean.setCheck(false);
            }
            //文件则只可点击，不可进入，文件夹可进入
            if (item.isFiletype()) {
                item.setCheck(!checkStatus);
                this.adapter.notifyDataSetChanged();
            } else {
                // Only entering a folder is guarded against fast clicks; toggling a file is not.
                if (ClickUtils.isFastClick()) return;
                // The path is built from currentPath, the folder on screen, not from a request
                // that is still pending.
                String sourcePath = currentPath.endsWith("/") ? currentPath + item.getFilename() : currentPath + "/" + item.getFilename();
                filaManagerStatusView.showLoadingView();
                requestFileList(sourcePath);
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Clearing every row first keeps at most one row checked, whichever child view was
            // hit.
            for (CloudPhoneFileBean fileBean : fileList) {
                fileBean.setCheck(false);
            }
            CloudPhoneFileBean fileBean = fileList.get(position);
            switch (view.getId()) {
                case R.id.cb_file_check:
                    boolean checked = fileBean.isCheck();
                    fileBean.setCheck(!checked);
                    this.adapter.notifyDataSetChanged();
                    break;
                case R.id.iv_file_uncheck:
                    fileBean.setCheck(true);
                    this.adapter.notifyDataSetChanged();
                    break;
            }
        });
        recyclerviewFile.setLayoutManager(new LinearLayoutManager(me));
        recyclerviewFile.setAdapter(adapter);
        // Replaces the default empty view with a file icon and an empty-folder label.
        filaManagerStatusView.setOnEmptyViewConvertListener(helper -> {
            ImageView ivImg = helper.getView(R.id.iv_default);
            Glide.with(me).load(R.mipmap.ic_def_file).into(ivImg);
            TextView tvEmpty = helper.getView(R.id.tv_empty);
            tvEmpty.setText("空文件夹");
        });
        // Retry re-lists currentPath, the last folder whose listing arrived.
        filaManagerStatusView.setOnErrorViewConvertListener(helper -> helper.getView(R.id.tv_retry).setOnClickListener(v -> {
            filaManagerStatusView.showLoadingView();
            requestFileList(currentPath);
        }));
    }

    /**
     * 函数：请求文件列表
     *
     * @param sourcePath
     */
    private void requestFileList(String sourcePath) {
        // An empty prefix makes the command a plain listing.
        requestFileList(sourcePath, "");
    }

    /**
     * @param before a shell command ending in "; " that runs before the listing, so that the
     *               reply already shows its effect
     */
    private void requestFileList(String sourcePath, String before) {
        // Recorded before sending, so the reply handler knows which folder the returned lines
        // belong to.
        pendingPath = sourcePath;
        String token = (String) SpUtils.get(me, "token", "");
        RequestBaseBean requestBaseBean = new RequestBaseBean();
        requestBaseBean.setRoute("shell");
        requestBaseBean.setSourceType("android");
        // The stored token is both the source and the callback of the request, and the phone
        // instance is its target.
        requestBaseBean.setSource(token);
        requestBaseBean.setTarget(cloudPhoneContent.getInstanceId());
        requestBaseBean.setTargetType("cloud_phone");
        requestBaseBean.setCallbackType("android");
        requestBaseBean.setCallback(token);
        RequestExecShellBean requestExecShellBean = new RequestExecShellBean();
        // Example: with an empty prefix, hidden files off and sourcePath /mnt/sdcard, the command
        // is ls -F '/mnt/sdcard/'. -F marks folders with a trailing slash, which the reply parser
        // relies on.
        requestExecShellBean.setCmd(before + (showHiddenFiles ? "ls -A -F " : "ls -F ") + shellQuote(sourcePath.endsWith("/") ? sourcePath : sourcePath + "/"));
        requestBaseBean.setData(requestExecShellBean);
        requestBaseBean.setSubRoute("file-list");
        // If the socket is missing or closed nothing is sent, although pendingPath has already
        // been updated.
        if (JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen()) {
            JWebSocketService.webSocketClient.send(gson.toJson(requestBaseBean));
        }
    }

    /**
     * Wraps a value in single quotes so spaces and shell characters stay literal. Each embedded
     * quote becomes '\'' (close, escaped quote, reopen), so it's becomes 'it'\''s'.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * 函数：处理socket返回的命令执行成功的结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resultFileListEvent(ResultFileListEvent event) {
        // Replies can arrive after the views are unbound, when this field is null; the event is
        // then ignored.
        if (filaManagerStatusView == null) return;
        fileList.clear();
        // Either spelling of the root is stored as /mnt/sdcard without a trailing slash.
        if (pendingPath.endsWith("/mnt/sdcard") || pendingPath.endsWith("/mnt/sdcard/")) {
            currentPath = "/mnt/sdcard";
        } else {
            currentPath = pendingPath;
        }
        // An empty result shows the empty-folder view; the rows were already cleared above.
        if (TextUtils.isEmpty(event.getCmdResult())) {
            filaManagerStatusView.showEmptyView();
        } else {
            // Each non-blank line is one entry. DCIM/ becomes the folder DCIM (filetype false),
            // and note.txt becomes a file (filetype true).
            String[] fileSplit = event.getCmdResult().split("\n");
            filaManagerStatusView.showContentView();
            for (int i = 0; i < fileSplit.length; i++) {
                String item = fileSplit[i];
                if (!TextUtils.isEmpty(item)) {
                    CloudPhoneFileBean fileBean = new CloudPhoneFileBean();
                    if (item.endsWith("/")) {
                        fileBean.setFiletype(false);
                        item = item.substring(0, item.length() - 1);
                    } else {
                        fileBean.setFiletype(true);
                    }
                    fileBean.setFilename(item);
                    fileList.add(fileBean);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public String getCurrentPath() {
        return currentPath;
    }

    @Override
    public void showCreateResult(DataObject dataObject) {    // 创建文件夹
        // Only status 1 counts as success; null or any other status leaves the listing as it is.
        if (dataObject != null && dataObject.getStatus() == 1) {
            requestFileList(currentPath);
            toast("已创建文件夹");
        }
    }

    @Override
    public void showDeleteResult(DataObject dataObject) {  // 删除文件
        if (dataObject != null && dataObject.getStatus() == 1) {
            requestFileList(currentPath);
            toast("已删除");
        }
    }

}
