/*
 * Runs the multi-control screen for the user's cloud phones. Groups load through the presenter
 * into an expandable tree, and the phones checked there fill a five-column grid whose thumbnails
 * uiHandler refreshes by requesting screenshots for a range of grid positions. Phones selected in
 * the grid are the targets of batch work: sync mode streams one phone's video through the render
 * SDK and sends touches and key presses over the shared websocket to every selected instance id,
 * while the device menu relays clipboard, home, restart, reset and group moves. A file-manager tab
 * lists folders on currentPhone by sending ls -F over the same socket and parsing the reply event.
 * Results return through the GroupView callbacks and EventBus subscribers, which share
 * cloudPhoneList, selectedPhones, the comma-joined id strings and currentPhone. A change of
 * selection reaches the id strings only after collectSelectedPhones and then refreshSelectedIds
 * have run.
 */
package com.torvenix.cloudphone.ui.activity.multicontrol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.upload.CheckpointManager;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.presenter.PhoneControlPresenter;
import com.torvenix.cloudphone.dialog.ModifyNameDialog;
import com.torvenix.cloudphone.dialog.GroupMoveDialog2;
import com.torvenix.cloudphone.contract.GroupContract2;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneStatusInfo;
import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.cloudphone.group.GroupSimpleListInfo;
import com.torvenix.cloudphone.data.event.CloudPhoneOperaEvent;
import com.torvenix.cloudphone.data.event.GetObsParamsInfoEvent;
import com.torvenix.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.torvenix.cloudphone.data.event.RefreshHomeGroupListEvent;
import com.torvenix.cloudphone.data.event.RemoteImeHideShowKeyBoardEvent;
import com.torvenix.cloudphone.data.event.ResultScreenShotEvent;
import com.torvenix.cloudphone.data.socket.RequestBaseBean;
import com.torvenix.cloudphone.data.socket.RequestExecShellBean;
import com.torvenix.cloudphone.data.socket.RequestTouchBean;
import com.torvenix.cloudphone.data.socket.TouchData;
import com.torvenix.cloudphone.data.socket.file.CloudPhoneFileBean;
import com.torvenix.cloudphone.data.socket.file.ResultFileListEvent;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.ConnectLdCloudPhoneActivity;
import com.torvenix.cloudphone.ui.adapter.MyFileManagerAdapter;
import com.torvenix.cloudphone.ui.adapter.MultiControlItemAdapter;
import com.torvenix.cloudphone.ui.adapter.group.GroupExpandableAdapter;
import com.torvenix.cloudphone.ui.service.JWebSocketService;
import com.torvenix.cloudphone.ui.view.ld.LdSurfaceViewRenderer;
import com.torvenix.cloudphone.ui.view.popup.AppMenuPopup;
import com.torvenix.cloudphone.ui.view.popup.DeviceMenuPopup;
import com.torvenix.cloudphone.util.SpUtils;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.kongzue.baseframework.interfaces.FullScreen;
import com.kongzue.baseframework.interfaces.Layout;
import com.ld.sdk_api.LdCloudRenderView;
import com.ld.sdk_api.LdCloudSdkApi;
import com.shehuan.statusview.StatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the presenter's group view, receiving group, move, status and screenshot
 * callbacks, and it is also the touch listener that initViews sets on the video layout, so touches
 * there reach onTouch.
 */
@Layout(R.layout.activity_multi_control)
@FullScreen(true)
public class MultiControlActivity extends BamenMvpActivity<PhoneControlPresenter> implements GroupContract2.GroupView,View.OnTouchListener{

    @BindView(R.id.recyclerview_multi_control)
    RecyclerView mMultiControlRecyclerView;
    @BindView(R.id.expandableListView)
    ExpandableListView mExpandableListView;
    @BindView(R.id.status_view_multi)
    StatusView mStatusView;
    @BindView(R.id.ll_devices_show)
    LinearLayout devicesShowLl;
    @BindView(R.id.ll_multi_control_group)
    LinearLayout multiControlGroupLl;
    @BindView(R.id.dialog_loading_view)
    LinearLayout loadingLinearLayout;
    @BindView(R.id.iv_select)
    ImageView allSelectIv;
    @BindView(R.id.tv_sync_opera)
    TextView syncOperaTv;
    @BindView(R.id.ll_key_event)
    LinearLayout keyEventLl;
    @BindView(R.id.et_remote_ime)
    EditText etRemoteIme;
    @BindView(R.id.iv_logo)
    ImageView logoImageView;
    @BindView(R.id.videoLayout)
    RelativeLayout videoLayoutRl;
    @BindView(R.id.tv_cloud_phone_opera)
    TextView cloudPhoneOperaTv;
    @BindView(R.id.tv_file_manager)
    TextView fileManagerTv;
    @BindView(R.id.ll_multi_file_manager)
    LinearLayout multiFileManagerLl;
    @BindView(R.id.recyclerView_multi_file)
    RecyclerView multiFileShowRecyclerView;
    @BindView(R.id.tv_file_path)
    TextView filePathShowTv;

    /**
     * itemAdapter draws cloudPhoneList as the grid and fileAdapter draws fileList. Each adapter
     * keeps the list object it was given, so these lists are cleared and refilled in place and
     * never reassigned after initData.
     */
    private MultiControlItemAdapter itemAdapter;
    private MyFileManagerAdapter fileAdapter;

    /**
     * By the code, this list is filled only by updateSelectedPhones, which puts in it the phones
     * checked in the group tree, in group order.
     */
    List<CloudPhoneInfo.ContentBean> cloudPhoneList;//所有手机列表
    List<CloudPhoneGroupInfo.ContentBean> groupList;//分组列表
    /**
     * Holds the grid phones whose selected flag is set, rebuilt in grid order by
     * collectSelectedPhones; refreshSelectedIds turns it into the id strings.
     */
    private List<CloudPhoneInfo.ContentBean> selectedPhones;//选中的手机列表
    /**
     * The presenter fills this with touch points from one MotionEvent; onTouch sends them and then
     * clears the list, so each message carries a single event.
     */
    List<TouchData> touchDataList = new ArrayList<>();

    private List<CloudPhoneFileBean> fileList;

    GridLayoutManager gridLayoutManager;
    private LdCloudRenderView renderView;
    private LdSurfaceViewRenderer surfaceRenderer;
    GroupExpandableAdapter groupAdapter;

    ModifyNameDialog createGroupDialog;
    ModifyNameDialog renameDialog;
    private GroupMoveDialog2 groupSelectDialog;
    /**
     * Comma-joined cloud phone ids carried across a group reload. showPhoneGroups re-checks the
     * phones they name and then sets the field to null on every path.
     */
    private String checkedPhoneIds;
    /**
     * Because the flag starts true and is flipped before it is applied, the first tap on the
     * select-all row deselects every grid phone. Unchecking a single phone also sets it false, so
     * the next tap selects all.
     */
    private boolean allSelected = true;//true:全选
    private boolean isSyncing = false;//true:同步操作中
    private boolean isFileManagerShown = false;//是否显示文件管理
    public String token;
    /**
     * Comma-joined instance ids of selectedPhones; it is the target of touch, key and clipboard
     * messages, and each refreshSelectedIds call replaces it with a new builder.
     */
    public StringBuilder instanceIds = new StringBuilder();
    private Gson gson = new Gson();
    /**
     * The folder the file manager shows. It changes only when a listing arrives in
     * resultFileListEvent, so after a request that gets no reply it still names the old folder.
     */
    private String cloudPath = "/mnt/sdcard";//默认为外置储存
    /**
     * The path of the last listing request, set before sending, even when the socket is closed and
     * nothing goes out.
     */
    private String requestedPath;
    private logging.core.api.Logs.Logger logger = logging.core.api.LogFactory.getLogger(MultiControlActivity.class.getSimpleName());
    /**
     * Holds the same phones, in the same order, as instanceIds, but with cloud phone ids;
     * refreshSelectedIds copies it into checkedPhoneIds.
     */
    private StringBuffer cloudPhoneIds = new StringBuffer();

    /**
     * Message 1 starts the screenshot loop. Every start removes pending message 1 first, so at
     * most one start is queued at a time.
     */
    @SuppressLint("HandlerLeak")
    final Handler uiHandler = new PollingHandler(this);

    /**
     * Parsed from the gateway key value; a value that is not a decimal integer makes parseInt
     * throw inside the subscriber.
     */
    int screenshotFrequency;
    int captureMode=0;// 为 0 时才刷新截图
    /**
     * pageStart and pageEnd form an inclusive range of grid positions whose screenshots are
     * requested. scheduleScreenshotRefresh resets pageEnd to the last index of the first row.
     */
    int pageStart = 0;// 截图刷新起始位置
    int pageEnd = 4;// 截图刷新结束位置
    /**
     * Used both as the grid's column count and as the width of the first refresh range.
     */
    public static final int SPAN_COUNT = 5;
    /**
     * Count the requests sent and the covers received in one round; showPhoneCover compares them
     * to decide when to redraw the grid.
     */
    private int expectedCaptureCount = 0;
    private int receivedCaptureCount = 0;
    /**
     * The phone whose video is shown and whose instance id the file manager targets. It starts as
     * an empty bean rather than null, so the getters here can be called on it without a null
     * check.
     */
    private CloudPhoneInfo.ContentBean currentPhone = new CloudPhoneInfo.ContentBean();

    /**
     * Asks the presenter for one screenshot per grid position from pageStart to pageEnd inclusive,
     * and the covers come back through showPhoneCover. pageEnd must be below
     * cloudPhoneList.size(), because get(i) is not bounded here. With pageStart 0 and pageEnd 4,
     * five requests go out and expectedCaptureCount ends at 5.
     */
    final void captureScreenshots() {
        if (cloudPhoneList.isEmpty()){
            return;
        }
        if (captureMode != 0) {
            return;
        }
        // Both counters start a new round at zero, so covers still arriving from an earlier round
        // count toward this one.
        receivedCaptureCount = 0;
        expectedCaptureCount = 0;

        for (int i = pageStart; i <= pageEnd; i++) {
            CloudPhoneInfo.ContentBean phone = cloudPhoneList.get(i);
            if( captureMode == 0 ){
                expectedCaptureCount += 1;
                presenter.requestScreenshot(this,i,phone);
            }
        }
    }
    /**
     * Joins the ids with commas only between items: selected phones with ids 11, 12 and 13 give
     * "11,12,13", and an empty selection gives empty strings. Callers run collectSelectedPhones
     * first when checkboxes may have changed.
     */
    private void refreshSelectedIds() {
        instanceIds = new StringBuilder();
        cloudPhoneIds = new StringBuffer();
        for (int i = 0; i < selectedPhones.size(); i++) {
            if (i == selectedPhones.size() - 1) {
                instanceIds.append(selectedPhones.get(i).getInstanceId());
                cloudPhoneIds.append(selectedPhones.get(i).getCloudPhoneId());
            } else {
                instanceIds.append(selectedPhones.get(i).getInstanceId()).append(",");
                cloudPhoneIds.append(selectedPhones.get(i).getCloudPhoneId()).append(",");
            }
        }
        // Saved for the group move and for showPhoneGroups, which uses it to restore checks after
        // the list reloads.
        checkedPhoneIds = cloudPhoneIds.toString();
        // The first selected phone with both a captured screenshot and access info becomes
        // currentPhone; when none qualifies, currentPhone keeps its previous value, which is why
        // startRemoteControl resets it beforehand.
        for (CloudPhoneInfo.ContentBean contentBean : selectedPhones) {
            if (contentBean.getScreenCaptureInfo() != null && contentBean.getAccessInfo() != null) {
                currentPhone = contentBean;
                break;
            }
        }
    }

    /**
     * 获取截图频率
     */
    private void fetchScreenshotFrequency() {
        // Reads the screenshotFrequency key through the gateway API on the RxSchedulers threads,
        // tied to the activity lifecycle by bindAutoDispose. A result that arrives while the
        // activity is not visible is dropped, and an error only prints its stack trace.
        GatewayApiClient.getInstance().getApi().getScreenshotFrequency("screenshotFrequency").compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(getKeyResponse -> {
            if (!isVisible) {
                return;
            }
            if (getKeyResponse != null) {
                if (getKeyResponse.getContent() != null) {
                    Log.d("MultiControlActivity",getKeyResponse.getContent().getKey());
                    Log.d("MultiControlActivity",getKeyResponse.getContent().getValue());
                    screenshotFrequency = Integer.parseInt(getKeyResponse.getContent().getValue());
                }
            }
        }, Throwable::printStackTrace);
    }
    /**
     * Rebuilds selectedPhones in place from the selected flags, keeping grid order; with an empty
     * grid it ends empty.
     */
    private void collectSelectedPhones() {
        selectedPhones.clear();
        if (cloudPhoneList.size() > 0) {
            for (CloudPhoneInfo.ContentBean phoneBean : cloudPhoneList) {
                if (phoneBean.isSelected()) {
                    selectedPhones.add(phoneBean);
                }
            }
        }
    }
    /**
     * Switches the layout into sync mode. The loading overlay is shown only when currentPhone has
     * access info, and the renderer's first frame hides it. Local clipboard text is then pushed to
     * every selected phone, and instanceIds is filled first if it is still empty.
     */
    private void enterSyncMode() {
        isSyncing = true;
        multiControlGroupLl.setVisibility(View.GONE);
        keyEventLl.setVisibility(View.VISIBLE);
        videoLayoutRl.setVisibility(View.VISIBLE);
        if (currentPhone.getAccessInfo() != null) {
            loadingLinearLayout.setVisibility(View.VISIBLE);
        }
        syncOperaTv.setText("退出同步");
        logger.info("联控管理-联控同步操作-开始同步操作");
        String s = AppUtils.getClipboardText(this);
        if (!TextUtils.isEmpty(s)) {
            //执行同步剪切板
            if (instanceIds.length() <= 0) {
                refreshSelectedIds();
            }
            presenter.syncClipboard(context, instanceIds.toString(), s);
        }
    }
    private void scheduleScreenshotRefresh() {
        // With fewer phones than columns the range ends at the last phone, so 3 phones give 2;
        // otherwise it ends at 4, the first row. pageStart is left as it is.
        pageEnd = (cloudPhoneList.size() < SPAN_COUNT) ? (cloudPhoneList.size() - 1) : (SPAN_COUNT - 1);
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessage(1);
    }

    /**
     * The empty view hides its default image and shows a hint to check devices, and it stays shown
     * until updateSelectedPhones finds a checked phone.
     */
    private void initStatusView() {
        mStatusView.setOnEmptyViewConvertListener(holder -> {
            holder.getView(R.id.iv_default).setVisibility(View.GONE);
            TextView emptyTv = holder.getView(R.id.tv_empty);
            emptyTv.setText("请勾选左侧列表中的设备~");
        });
        mStatusView.showEmptyView();
    }
    /**
     * 开启同步操作，连接当前云手机的画面
     */
    private void startRemoteControl() {
        // The token is read again from SpUtils when it is empty, and sendKeyEvent and
        // requestFileList do the same.
        if (TextUtils.isEmpty(token)) {
            token = (String) SpUtils.get(context, "token", "");
        }
        // Resetting currentPhone stops a phone from an earlier session staying current when no
        // phone in the new selection has both a screenshot and access info; the empty instance id
        // then stops the start below.
        currentPhone = new CloudPhoneInfo.ContentBean();
        refreshSelectedIds();

        if ( TextUtils.isEmpty(currentPhone.getInstanceId())){
            showToastImmediately("无可控云手机，请勾选运行中的设备");
            return;
        }
        // enterSyncMode reads currentPhone's access info to decide on the loading overlay, so it
        // must run after refreshSelectedIds has picked the phone.
        enterSyncMode();
        // The renderer goes in at child index 0 and centred, so it is drawn beneath any other
        // children of videoLayoutRl.
        surfaceRenderer = new LdSurfaceViewRenderer(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoLayoutRl.addView(surfaceRenderer, 0, layoutParams);
        // The frame callback runs its work on the main thread. The first frame during sync marks
        // currentPhone as connecting and hides the overlay, and later frames stop at the
        // isConnecting check until exitSyncMode clears the flag.
        surfaceRenderer.setOnGetFrameListener(() -> {
            runOnMain(() -> {
                if (!isSyncing ||  currentPhone == null || TextUtils.isEmpty(currentPhone.getInstanceId())){
                    return;
                }
                if (currentPhone.isConnecting()) {
                    return;
                }
                currentPhone.setConnecting( true );
                loadingLinearLayout.setVisibility(View.GONE);
            });
        });

        // The connection uses the token together with the phone's access IP and audio-video port;
        // without access info Ip and Port keep their defaults. The render view pairs this info
        // with the surface, and releaseRenderer releases it.
        LdCloudSdkApi.ConnectInfo connectInfo = new LdCloudSdkApi.ConnectInfo();
        connectInfo.Token = token;
        if (currentPhone.getAccessInfo() != null) {
            connectInfo.Ip = currentPhone.getAccessInfo().getAccessIp();
            connectInfo.Port = currentPhone.getAccessInfo().getAudioVideoPort();
        }
        // Video quality is fixed at the SDK's 720p setting.
        connectInfo.VideoQuality = LdCloudSdkApi.ConnectInfo.vq_720p;
        renderView = new LdCloudRenderView(surfaceRenderer, connectInfo);
        // Touches are meant for the listener that initViews put on videoLayoutRl, not for the
        // renderer.
        surfaceRenderer.setOnTouchListener(null);
    }
    /**
     * Undoes enterSyncMode. The connecting flag is cleared so the next session's first frame hides
     * the overlay again, and the overlay is shown again ready for that session.
     */
    private void exitSyncMode(){
        // isSyncing drops before the teardown, so a frame callback already queued returns early
        // instead of touching the overlay.
        isSyncing = false;
        releaseRenderer();
        currentPhone.setConnecting(false);
        loadingLinearLayout.setVisibility(View.VISIBLE);
        videoLayoutRl.setVisibility(View.GONE);
        keyEventLl.setVisibility(View.GONE);
        multiControlGroupLl.setVisibility(View.VISIBLE);
        syncOperaTv.setText("同步操作");
        //隐藏控图层
        if (cloudPhoneList.size() > 0) {
            // Clears the control mask flag on every grid phone, then redraws the grid.
            for (CloudPhoneInfo.ContentBean phoneBean : cloudPhoneList) {
                phoneBean.setShowControlMask(false);
            }
        }
        itemAdapter.notifyDataSetChanged();
        logger.info("联控管理-联控同步操作-关闭同步");
    }

    private void releaseRenderer() {
        // Teardown runs only when currentPhone has access info. finish() replaces currentPhone
        // with an empty bean only after exitSyncMode, so this block still runs on that path.
        if (currentPhone.getAccessInfo() != null) {
            if (surfaceRenderer != null) {
                surfaceRenderer.pauseVideo();
                surfaceRenderer.clearImage();
            }
            // Each field is nulled after it is released or removed, so a second call does nothing
            // more and onDestroy's renderer check sees null.
            if (renderView != null) {
                renderView.Release();
                renderView = null;
            }
            if (surfaceRenderer != null) {
                surfaceRenderer.setVisibility(View.GONE);
                videoLayoutRl.removeView(surfaceRenderer);
                surfaceRenderer = null;
            }
        }
    }

    /**
     * A tap on a file toggles its check after all checks are cleared, so at most one item is
     * checked. A tap on a folder lists it by joining its name to cloudPath: "/mnt/sdcard" and
     * "DCIM" give "/mnt/sdcard/DCIM". filetype true marks a file, as resultFileListEvent sets it.
     */
    private void initFileManager() {
        fileAdapter = new MyFileManagerAdapter(R.layout.item_file_manager, fileList);
        fileAdapter.setOnItemClickListener((adapter, view, position) -> {
            CloudPhoneFileBean fileBean = fileList.get(position);
            // The old state is read before every check is cleared, so a second tap on a checked
            // file unchecks it.
            boolean check = fileBean.isCheck();
            for (CloudPhoneFileBean bean : fileList) {
                bean.setCheck(false);
            }
            if (fileBean.isFiletype()){
                fileBean.setCheck(!check);
                fileAdapter.notifyDataSetChanged();
            }else {
                if (cloudPath.endsWith("/")) {
                    requestFileList(cloudPath + fileBean.getFilename());
                } else {
                    requestFileList(cloudPath + "/" + fileBean.getFilename());
                }
            }
        });
        // Every check is cleared first, which keeps at most one item checked after the child
        // click.
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            for (CloudPhoneFileBean bean : fileList) {
                bean.setCheck(false);
            }
            CloudPhoneFileBean fileBean = fileList.get(position);
            switch (view.getId()) {
                case R.id.iv_file_uncheck:
                    fileBean.setCheck(true);
                    fileAdapter.notifyDataSetChanged();
                    break;
                case R.id.cb_file_check:
                    fileBean.setCheck(!fileBean.isCheck());
                    fileAdapter.notifyDataSetChanged();
                    break;
            }
        });
        multiFileShowRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        multiFileShowRecyclerView.setAdapter(fileAdapter);
    }
    /**
     * Builds a shell request on the websocket, sub-route file-list, aimed at currentPhone's
     * instance id with the token as both source and callback. ls -F marks folders with a trailing
     * slash, and resultFileListEvent relies on that mark. The reply arrives as a
     * ResultFileListEvent.
     */
    private void requestFileList(String path) {
        this.requestedPath = path;
        if (TextUtils.isEmpty(token)) {
            token = (String) SpUtils.get(context, "token", "");
        }
        RequestBaseBean<RequestExecShellBean> baseBean = new RequestBaseBean<>();
        baseBean.setRoute("shell");
        baseBean.setSourceType("android");
        baseBean.setSource(token);
        baseBean.setTarget(currentPhone.getInstanceId());
        baseBean.setTargetType("cloud_phone");
        baseBean.setCallbackType("android");
        baseBean.setCallback(token);

        RequestExecShellBean shellBean = new RequestExecShellBean();
        // A trailing slash is added when missing: "/mnt/sdcard" becomes "/mnt/sdcard/", and after
        // quoting the command is ls -F '/mnt/sdcard/'.
        String fileName = requestedPath.endsWith("/") ? requestedPath : requestedPath + "/";
        shellBean.setCmd("ls -F " + quoteShellArg(fileName));//必须在云手机系统内采用命令才能获取文件列表
        baseBean.setData(shellBean);
        baseBean.setSubRoute("file-list");

        // When the socket is closed the request is not sent, but requestedPath has already
        // changed.
        if (JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen()) {
            String msg = gson.toJson(baseBean);
            JWebSocketService.webSocketClient.send(msg);
        }
    }

    /**
     * Wraps the argument in single quotes and turns each embedded quote into the sequence quote,
     * backslash, quote, quote, which closes the quoted text, adds a literal quote and reopens it.
     * a'b becomes 'a'\''b', which the shell reads as one word with no expansion.
     */
    private static String quoteShellArg(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * Collects the checked phones of every group, in group order, into a new list, and stores each
     * group's checked count and whether all of its phones are checked. It then replaces the grid
     * contents: with phones present it restarts the screenshot loop and shows the grid, otherwise
     * it shows the empty view.
     */
    final void updateSelectedPhones() {
        List<CloudPhoneInfo.ContentBean> selectedTempList = new ArrayList<>();
        for (CloudPhoneGroupInfo.ContentBean groupBean : groupList) {
            List<CloudPhoneInfo.ContentBean> phoneList = groupBean.getPhoneList();
            int checkCount = 0;
            if (phoneList != null) {
                for (CloudPhoneInfo.ContentBean phoneBean : phoneList) {
                    if (phoneBean.isChecked()) {
                        checkCount++;
                        selectedTempList.add(phoneBean);
                    }
                }
            }
            groupBean.setCheckCount(checkCount);
            // A group counts as fully checked only when its checked count equals the listSize set
            // in showPhoneGroups. A group with a null phone list gets count 0.
            groupBean.setChecked(checkCount == groupBean.getListSize());
        }

        // The list is refilled in place because itemAdapter holds this same list object.
        cloudPhoneList.clear();
        if (selectedTempList.size() > 0) {
            cloudPhoneList.addAll(selectedTempList);
            scheduleScreenshotRefresh();
            mStatusView.showContentView();
        } else {
            mStatusView.showEmptyView();
        }
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Ignored while the activity is inactive. The reply is matched to the first grid position with
     * the same instance id, and that position goes to the presenter so the cover lands on the
     * right item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getResultScreenShotEvent(ResultScreenShotEvent event) {
        if (!isActive) {
            return;
        }
        int index = -1;
        for (int i = 0; i < cloudPhoneList.size(); i++) {
            CloudPhoneInfo.ContentBean contentBean = cloudPhoneList.get(i);
            if (contentBean.getInstanceId().equals(event.getInstanceId())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            String rotation = "";
            // A missing shell result gives an empty rotation. Events for phones not in the grid are
            // ignored.
            if (event.getShellBean() != null) {
                rotation = event.getShellBean().getCmdResult();
            }
            presenter.loadScreenshot(index, event.getInstanceId(), rotation);
        }
    }

    @Override
    public void showLoading() {
        showLoading("加载中...");
    }

    /**
     * During sync, the activity leaves sync mode, swaps currentPhone for an empty bean so later
     * renderer and touch code skips the old phone, and runs the real finish 100 ms later through
     * runDelayed.
     */
    @Override
    public void finish() {
        if (isSyncing) {
            exitSyncMode();
            currentPhone = new CloudPhoneInfo.ContentBean();
            runDelayed(() -> super.finish(), 100L);
        } else {
            super.finish();
        }
    }

    @Override
    public void initViews() {
        logger.info("我的-进入联控管理");
        // The channel code alone picks the logo: "969" gets one image and every other code gets
        // the other.
        if ("969".equals(AppUtils.getChannelCode(this))) {
            logoImageView.setImageResource(R.mipmap.ic_logo_oppo);
        } else {
            logoImageView.setImageResource(R.mipmap.ic_logo_nr);
        }
        token = (String) SpUtils.get(context, "token", "");
        // The operations tab starts selected, which matches isFileManagerShown starting false.
        cloudPhoneOperaTv.setSelected(true);

        videoLayoutRl.setOnTouchListener(this);

        // Puts the audio manager in normal mode when the service is available.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }

        // The group adapter shares groupList, and its actions go to a GroupActionListener built
        // with this activity.
        groupAdapter = new GroupExpandableAdapter(this, groupList);
        groupAdapter.setOnGroupActionListener(new GroupActionListener(this));
        mExpandableListView.setAdapter(groupAdapter);

        itemAdapter = new MultiControlItemAdapter(R.layout.item_multi_control_list, cloudPhoneList);
        // Handles the per-item settings menu, the selection checkbox and the cover tap that opens
        // single-phone control.
        itemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CloudPhoneInfo.ContentBean phoneBean = cloudPhoneList.get(position);
            switch (view.getId()) {
                case R.id.iv_single_device_set:
                    showDeviceMenu(view, false, position);
                    break;
                case R.id.checkbox:
                    // During sync a selected phone cannot be unchecked: its flag is set back to
                    // true and the grid redrawn.
                    if (isSyncing && phoneBean.isSelected()) {
                        showToastImmediately("请先退出联控模式才能修改联控的手机");
                        phoneBean.setSelected(true);
                        itemAdapter.notifyDataSetChanged();
                    } else {
                        // Unchecking any phone clears allSelected, so the next tap on select-all
                        // selects every phone.
                        if (phoneBean.isSelected()) {
                            allSelected = false;
                        }
                        phoneBean.setSelected(!phoneBean.isSelected());
                        itemAdapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.iv_screen_capture:
                    //界面控制
                    if (ClickUtils.isFastClick()){
                        return;
                    }
                    if (isSyncing) {
                        showToastImmediately("请先退出联控同步操作");
                        return;
                    }
                    // The cover tap is refused within 1000 ms of AppState.lastUpdateTime: a tap
                    // 600 ms after it shows a too-frequent toast. Only phones with access info
                    // open the control screen, with the bean passed as an extra.
                    long current = System.currentTimeMillis();
                    long time = current - AppState.lastUpdateTime;
                    if (time < 1000) {
                        showToastImmediately("操作太频繁");
                        return;
                    }
                    if (phoneBean.getAccessInfo() != null) {
                        Intent intent = new Intent(context, ConnectLdCloudPhoneActivity.class);
                        intent.putExtra("contentBean", phoneBean);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        });
        // The grid shows SPAN_COUNT columns, and the scroll listener is built with this activity.
        gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        mMultiControlRecyclerView.setLayoutManager(gridLayoutManager);
        mMultiControlRecyclerView.setAdapter(itemAdapter);

        mMultiControlRecyclerView.addOnScrollListener(new MultiControlScrollListener(this));

        initFileManager();

        //同步操作防抖处理
        com.jakewharton.rxbinding2.view.RxView.clicks(syncOperaTv).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(o -> {
            // The sync button is wired through RxView with throttleFirst, so only the first click
            // in each 800 ms window passes. It toggles: it leaves sync mode when active, otherwise
            // it collects the selection and starts remote control only when at least one phone is
            // selected.
            if (isSyncing) {
                //退出联控-界面操作
                exitSyncMode();
            } else {
                collectSelectedPhones();
                if (selectedPhones.size() == 0) {
                    showToastImmediately("请至少选择一台手机");
                } else {
                    //同步操作
                    startRemoteControl();
                }
            }
        });
        // The loop starts only when the grid already holds phones, since an empty list would set
        // pageEnd to -1.
        if (cloudPhoneList.size()>0){
            scheduleScreenshotRefresh();
        }
    }

    @OnClick({R.id.ll_all_select, R.id.tv_devices_manager,
            R.id.tv_refresh_group, R.id.tv_create_group,
            R.id.iv_return, R.id.iv_home, R.id.iv_recent_task,
            R.id.tv_cloud_phone_opera, R.id.tv_file_manager, R.id.tv_app_manager,
            R.id.iv_file_back, R.id.tv_multi_file_upload})
    public void onClick(View view) {
        // Every button here is filtered by ClickUtils.isFastClick before the switch.
        if (ClickUtils.isFastClick()){
            return;
        }
        switch (view.getId()) {
            //应用安装
            case R.id.tv_app_manager:
                // The app menu collects the selection when an item is chosen, leaves sync mode if
                // needed and refreshes ids, so currentPhone and instanceIds match the current
                // checkboxes.
                AppMenuPopup appMenuPopup = new AppMenuPopup(this);
                appMenuPopup.setOnMenuItemClickListener(viewId -> {
                    collectSelectedPhones();
                    if (selectedPhones.size() > 0) {
                        if (isSyncing) {
                            exitSyncMode();
                        }
                        refreshSelectedIds();
                        if (viewId == R.id.tv_install_apk) {
                            //多开文件安装
                            if (AppState.obsParams == null || AppState.obsParams.getContent() == null) {
                                // Without upload parameters the handler only posts
                                // GetObsParamsInfoEvent and returns, so the user has to choose
                                // install again once they arrive.
                                EventBus.getDefault().post(new GetObsParamsInfoEvent());
                                return;
                            }
                            Intent intent = new Intent(this, MultiControlAppInstallActivity.class);
                            intent.putExtra("contentBean", currentPhone);
                            intent.putExtra("sInstanceIds", instanceIds.toString());
                            startActivity(intent);
                        }
                    } else {
                        showToastImmediately("请至少选择一台手机");
                    }
                });
                appMenuPopup.showAsDropDown(view);
                break;
            // 联控管理菜单
            case R.id.tv_devices_manager:
                // The selection is collected before the menu opens; the menu handler checks it
                // again when an item is chosen.
                collectSelectedPhones();
                showDeviceMenu(view, true, -1);
                break;
            // 刷新设备
            case R.id.tv_refresh_group:
                // The toast is shown as soon as the reload is requested, before its result comes
                // back.
                collectSelectedPhones();
                refreshSelectedIds();
                presenter.loadPhoneGroups("");
                // Selection and ids are captured before the reload so the checked phones can be
                // matched again by id in showPhoneGroups.
                showToastImmediately("设备刷新成功");
                break;
            // 创建分组
            case R.id.tv_create_group:
                createGroupDialog = new ModifyNameDialog(this, "创建新分组", "请输入分组名称");
                // An empty name keeps the dialog open with a toast; otherwise the dialog closes
                // and the group is created with null as the second argument.
                createGroupDialog.setListener(groupName -> {
                    if (TextUtils.isEmpty(groupName)) {
                        showToastImmediately("分组名称不能为空");
                        return;
                    }
                    createGroupDialog.dismiss();
                    presenter.createGroup(groupName, null);
                });
                createGroupDialog.show();
                break;
            // Select-all is blocked during sync. The icon follows the new flag even when the grid
            // is empty, and only a non-empty grid is updated.
            case R.id.ll_all_select:
                if (isSyncing) {
                    showToastImmediately("请先退出联控模式才能修改联控的手机");
                    return;
                }
                // 反选全部
                allSelected = !allSelected;
                allSelectIv.setBackgroundResource(allSelected ? R.mipmap.ic_selected : R.mipmap.ic_unselect);
                if (cloudPhoneList.size() > 0) {
                    for (CloudPhoneInfo.ContentBean phoneBean : cloudPhoneList) {
                        phoneBean.setSelected(allSelected);
                    }
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            //虚拟物理按键
            case R.id.iv_return:
                // The virtual keys go to every selected phone; with isAll true the position
                // argument is not read.
                sendKeyEvent(KeyEvent.KEYCODE_BACK, true, 0);
                logger.info("联控页-控制画面-点击虚拟返回键，" + AppUtils.getDeviceInfo(currentPhone));
                break;
            case R.id.iv_home:
                sendKeyEvent(KeyEvent.KEYCODE_HOME, true, 0);
                logger.info("联控页-控制画面-点击虚拟home键，" + AppUtils.getDeviceInfo(currentPhone));
                break;
            case R.id.iv_recent_task:
                sendKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, true, 0);
                logger.info("联控页-控制画面-点击虚拟菜单任务键，" + AppUtils.getDeviceInfo(currentPhone));
                break;
            case R.id.tv_cloud_phone_opera:
                // Returning from the file manager shows the grid again and restarts the screenshot
                // loop that the file tab stopped.
                if (!isFileManagerShown) {
                    return;
                }
                isFileManagerShown = false;

                fileManagerTv.setSelected(false);
                cloudPhoneOperaTv.setSelected(true);
                devicesShowLl.setVisibility(View.VISIBLE);
                multiFileManagerLl.setVisibility(View.GONE);
                uiHandler.removeMessages(1);
                uiHandler.sendEmptyMessage(1);
                break;
            case R.id.tv_file_manager:
                if (isFileManagerShown) {
                    return;
                }
                // Opening files needs a fresh selection and no sync session. The screenshot loop
                // is stopped completely, then the root folder is listed on currentPhone.
                collectSelectedPhones();
                if (isSyncing) {
                    showToastImmediately("请先退出联控模式");
                    return;
                }
                if (selectedPhones.size() == 0) {
                    showToastImmediately("请至少选择一台手机");
                } else {
                    isFileManagerShown = true;
                    refreshSelectedIds();
                    fileManagerTv.setSelected(true);
                    cloudPhoneOperaTv.setSelected(false);
                    devicesShowLl.setVisibility(View.GONE);
                    multiFileManagerLl.setVisibility(View.VISIBLE);
                    uiHandler.removeMessages(1);
                    uiHandler.removeCallbacksAndMessages(null);
                    cloudPath = "/mnt/sdcard";
                    requestFileList(cloudPath);
                }
                break;
            case R.id.tv_multi_file_upload:
                // Upload needs the same upload parameters as install. It uses selectedPhones as
                // last collected and passes cloudPath as the target folder on the phones.
                if (AppState.obsParams == null || AppState.obsParams.getContent() == null) {
                    EventBus.getDefault().post(new GetObsParamsInfoEvent());
                    return;
                }
                if (selectedPhones.size() > 0) {
                    if (isSyncing) {
                        exitSyncMode();
                    }
                    refreshSelectedIds();
                    Intent intent = new Intent(this, MultiControlFileUploadActivity.class);
                    intent.putExtra("contentBean", currentPhone);
                    intent.putExtra("cloudSrcFilePath", cloudPath);
                    intent.putExtra("sInstanceIds", instanceIds.toString());
                    startActivity(intent);
                } else {
                    showToastImmediately("请至少选择一台手机");
                }
                break;
            case R.id.iv_file_back:
                // Goes up one folder by cutting at the last slash: "/mnt/sdcard/DCIM" cuts at
                // index 11 to "/mnt/sdcard", and a trailing slash is dropped before the search.
                // Paths of 12 characters or fewer return, so the 11-character root "/mnt/sdcard"
                // stays put.
                if (TextUtils.isEmpty(cloudPath) || cloudPath.length() <= 12) {
                    return;
                }
                int index;
                if (cloudPath.endsWith("/")) {
                    index = cloudPath.substring(0, cloudPath.length() - 1).lastIndexOf("/");
                } else {
                    index = cloudPath.lastIndexOf("/");
                }
                requestFileList(cloudPath.substring(0, index));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //发送上个界面刷新event
        EventBus.getDefault().post(new RefreshHomeGroupListEvent());
        // Posts a group refresh for the previous screen, disposes CheckpointManager, closes any
        // open dialogs, and detaches the renderer's surface callback before the base teardown.
        CheckpointManager.getInstance().dispose();
        if (createGroupDialog != null && createGroupDialog.isShowing()) {
            createGroupDialog.dismiss();
        }
        if (groupSelectDialog != null && groupSelectDialog.isShowing()) {
            groupSelectDialog.dismiss();
        }
        if (surfaceRenderer != null) {
            surfaceRenderer.getHolder().removeCallback(surfaceRenderer);
            surfaceRenderer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the shared isSmsLogin flag while visible and restarts the screenshot loop. A sync
        // session that still has access info is rebuilt by leaving and re-entering sync mode.
        AppState.isSmsLogin = true;
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessage(1);
        if (isSyncing) {
            if (currentPhone.getAccessInfo() != null) {
                exitSyncMode();
                startRemoteControl();
            }
        }
    }
    @Override
    protected void onStop() {
        // Sync mode ends whenever the screen stops, which releases the video. All handler messages
        // are then removed, so no screenshots are requested while hidden.
        if (isSyncing) {
            exitSyncMode();
        }
        super.onStop();
        AppState.isSmsLogin = false;
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 自定义view 触屏事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Rotation and surface frame come from the renderer when there is one, otherwise 0 and an
        // empty Rect.
        int rotation=0;
        Rect frame = new Rect();
        if ( currentPhone.getAccessInfo()!=null && surfaceRenderer!=null) {
            rotation = surfaceRenderer.getRotate();
            frame = surfaceRenderer.getHolder().getSurfaceFrame();
        }
        // With a closed socket the touch is not consumed and nothing is sent.
        if (JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen()) {
            // When the presenter reports the event consumed, the method returns without sending,
            // and touchDataList is not cleared on that path.
            boolean consumed = presenter.handleTouchEvent(event, touchDataList, videoLayoutRl, rotation, frame);
            if (consumed) {
                return true;
            }
        }else {
            return false;
        }

        //同步滑动到其他所有已连接云手机上
        RequestTouchBean requestTouchBean = new RequestTouchBean();
        // Every other event becomes one touch message aimed at all selected instance ids at once.
        requestTouchBean.setTouchData(touchDataList);
        RequestBaseBean<RequestTouchBean> data = new RequestBaseBean<>();
        data.setRoute("touch");
        data.setSourceType("android");
        data.setSource(token);
        data.setTarget(instanceIds.toString());
        data.setTargetType("cloud_phone");
        data.setData(requestTouchBean);

        if (JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen()){
            //发送通知消息给服务端
            JWebSocketService.webSocketClient.send(gson.toJson(data));
            Log.d("onTouch", "inputCustomData success");
        }
        // The points are cleared after each send, so the next event starts with an empty list.
        touchDataList.clear();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCloudPhoneListEvent(HomeCloudPhoneListRefreshEvent event) {
        // Performs the same reload as the refresh button, without the toast, so checks survive the
        // reload.
        collectSelectedPhones();
        refreshSelectedIds();
        presenter.loadPhoneGroups("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteImeHideShowKeyBoardEvent(RemoteImeHideShowKeyBoardEvent event) {
        // Type 0 hides the remote input field and keyboard, type 1 shows the field and gives it
        // focus, and any other type is ignored.
        if (event.type == 0) {
            Log.i("TAG-Mult", "remoteImeHideShowKeyBoardEvent: hide");
            etRemoteIme.setVisibility(View.INVISIBLE);
            AppUtils.hideKeyboard(this, etRemoteIme);
        } else if (event.type == 1) {
            Log.i("TAG-Mult", "remoteImeHideShowKeyBoardEvent: show");
            etRemoteIme.setVisibility(View.VISIBLE);
            etRemoteIme.requestFocus();
            AppUtils.showNameDialog(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resultFileListEvent(ResultFileListEvent event) {
        if (!isActive) {
            return;
        }
        // Ignored while inactive. The folder shown becomes the requested path, and both forms of
        // the root, with or without a trailing slash, become "/mnt/sdcard".
        fileList.clear();
        if (requestedPath.endsWith("/mnt/sdcard") || requestedPath.endsWith("/mnt/sdcard/")) {
            cloudPath = "/mnt/sdcard";
        } else {
            cloudPath = requestedPath;
        }
        filePathShowTv.setText(cloudPath);

        // Splits ls -F output by line. "DCIM/" followed by "note.txt" gives folder DCIM and file
        // note.txt, and empty lines are skipped. Other ls -F markers such as * or @ stay in the
        // name, and those entries count as files.
        if (!TextUtils.isEmpty(event.getCmdResult())) {
            String[] split = event.getCmdResult().split("\n");
            for (int i = 0, len = split.length; i < len; i++) {
                String filename = split[i];
                if (TextUtils.isEmpty(filename)) {
                    continue;
                }
                CloudPhoneFileBean fileBean = new CloudPhoneFileBean();
                // / 表示文件夹
                if (filename.endsWith("/")){
                    fileBean.setFiletype(false);
                    filename = filename.substring(0, filename.length() - 1);
                }else {
                    fileBean.setFiletype(true);
                }
                fileBean.setFilename(filename);
                fileList.add(fileBean);
            }
        }
        fileAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadFileEvent(FileUploadEntity fileUploadEntity) {
        // Only multi-control uploads are reported. A failed upload shows nothing; a successful one
        // shows a toast once progress reaches the total, with extra text for APK files.
        if (!fileUploadEntity.getIsMultiControl()) {
            return;
        }
        if (!fileUploadEntity.isFailed()) {
            if (fileUploadEntity.getCurrentProgress() >= fileUploadEntity.getTotalProgress()) {
                Toast.makeText(this, "上传完成" + (fileUploadEntity.getIsApkFile() ? "，正在安装" : ""), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onRenameResult(DataObject dataObject) {
        // 3 selects the rename message in showGroupResult, and 2 below selects the delete message.
        showGroupResult(dataObject, 3);
    }

    @Override
    public void onDeleteResult(DataObject dataObject) {
        showGroupResult(dataObject, 2);
    }


    @Override
    public PhoneControlPresenter createPresenter() {
        return new PhoneControlPresenter();
    }

    @Override
    public void initData(com.kongzue.baseframework.util.JumpParameter savedInstanceState) {
        // The four lists are created here, and the adapters and every method that fills them rely
        // on these objects.
        selectedPhones = new ArrayList<>();
        fileList = new ArrayList<>();
        cloudPhoneList = new ArrayList<>();   //手机列表
        groupList = new ArrayList<>();        //分组列表

        //获取截图频率
        fetchScreenshotFrequency();
        initStatusView();
        // Groups are loaded from the server only when the AppState cache is empty; otherwise the
        // cached groups are reused.
        if (AppState.cloudPhoneGroupList.isEmpty()) {
            presenter.loadPhoneGroups("");
        } else {
            for (CloudPhoneGroupInfo.ContentBean groupBean : AppState.cloudPhoneGroupList) {
                // Cached groups with a positive id and a phone list are kept, with each phone's
                // selected and checked flags cleared, so the screen opens with nothing checked.
                // Groups with a null phone list are skipped on this path.
                if (groupBean.getId() > 0 && groupBean.getPhoneList() != null) {
                    for (CloudPhoneInfo.ContentBean phoneBean : groupBean.getPhoneList()) {
                        phoneBean.setSelected(false);
                        phoneBean.setChecked(false);
                    }
                    groupList.add(groupBean);
                }
                if (groupBean.getId() == 0 && groupBean.getPhoneList() != null) {
                    // 过滤授权行为为 2 的设备
                    List<CloudPhoneInfo.ContentBean> contentBeanList = new ArrayList<>();
                    // The cached group objects themselves are modified, so the id 0 group in
                    // AppState also ends up with the filtered list.
                    for (CloudPhoneInfo.ContentBean bean : groupBean.getPhoneList()) {
                        if (bean.getAuthorition() != null && 2 == bean.getAuthorition().getAuthorizationBehavior()) {
                            continue;
                        }
                        contentBeanList.add(bean);
                    }
                    groupBean.setPhoneList(contentBeanList);
                    groupList.add(groupBean);
                }
            }
        }
        // The presenter is given the remote input field.
        presenter.bindInputView(etRemoteIme);
    }


    private void performPhoneAction(int actionId, boolean isAll, int position) {
        // Joins the cloud phone ids of the selection, or takes the one phone at position, for
        // restart and reset: ids 11 and 12 give "11,12".
        StringBuilder sb = new StringBuilder();
        if (isAll) {
            for (int i = 0; i < selectedPhones.size(); i++) {
                if (i == selectedPhones.size() - 1) {
                    sb.append(selectedPhones.get(i).getCloudPhoneId());
                } else {
                    sb.append(selectedPhones.get(i).getCloudPhoneId());
                    sb.append(",");
                }
            }
        } else {
            sb.append(cloudPhoneList.get(position).getCloudPhoneId());
        }

        // 1 sends the home key, which targets instance ids through sendKeyEvent rather than the
        // joined ids. 4 restarts and 5 resets through the presenter, and any other id does
        // nothing.
        switch (actionId) {
            // 返回首页
            case 1:
                sendKeyEvent(KeyEvent.KEYCODE_HOME, isAll, position);
                break;
            // 重启云手机
            case 4:
                presenter.restartPhones(3, sb.toString());
                break;
            // 重置云手机
            case 5:
                presenter.resetPhones(3, sb.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onGroupCreated(DataObject<Long> dataObject, String cloudPhoneIds) {
        // An empty cloudPhoneIds is the plain create-group result. Otherwise a new group id moves the
        // phones listed in cloudPhoneIds into that group.
        if (TextUtils.isEmpty(cloudPhoneIds)) {
            showGroupResult(dataObject, 1);
        } else {
            // A null result shows the network error, and a failed status shows the server message.
            if (dataObject != null) {
                if (dataObject.getStatus() == 1 && dataObject.getContent() != null) {
                    // The new group's id is used to move the listed phones; true is passed as the
                    // first argument to movePhonesToGroup.
                    long groupId = dataObject.getContent();
                    presenter.movePhonesToGroup(true, groupId, cloudPhoneIds);
                } else {
                    showToastImmediately(dataObject.getMsg());
                }
            } else {
                showToastImmediately(getString(R.string.network_err));
            }
        }
    }

    private void showGroupResult(DataObject dataObject, int resultCode) {
        // On success the groups reload; a failed status shows the server message, and a null
        // result shows the network error string.
        if (dataObject != null) {
            if (dataObject.getStatus() == 1) {
                // 1 is create, 2 is delete, and any other code is rename, matching
                // onGroupCreated, onDeleteResult and onRenameResult.
                showToastImmediately(resultCode == 1 ? "创建分组成功" : (resultCode == 2 ? "删除分组成功" : "重命名成功"));
                presenter.loadPhoneGroups("");
            } else {
                showToastImmediately(dataObject.getMsg());
            }
        } else {
            showToastImmediately(getString(R.string.network_err));
        }
    }
    /*
     * 展示设置底部弹框菜单
     */
    private void showDeviceMenu(View view, boolean isAll, int position) {
        DeviceMenuPopup deviceMenuPopup = new DeviceMenuPopup(this);
        // Every menu choice needs a non-empty grid, and choices for all phones also need a
        // non-empty selection.
        deviceMenuPopup.setOnMenuItemClickListener(menuId -> {
            if (ClickUtils.isFastClick()){
                return;
            }
            if (cloudPhoneList.size() == 0) {
                showToastImmediately("请至少选择一台手机");
                return;
            }
            if (isAll && selectedPhones.size() == 0) {
                showToastImmediately("请至少选择一台手机");
                return;
            }
            switch (menuId) {
                // 同步剪切板
                case R.id.tv_clip_board:
                    // Clipboard sync runs only when there is text. It goes to all selected
                    // instance ids or to the one phone, and the success toast appears right after
                    // the request.
                    String s = AppUtils.getClipboardText(this);
                    if (!TextUtils.isEmpty(s)) {
                        refreshSelectedIds();
                        //执行同步剪切板
                        presenter.syncClipboard(context, isAll ? instanceIds.toString() : cloudPhoneList.get(position).getInstanceId(), s);
                        showToastImmediately("同步剪切板成功");
                    }
                    break;
                // 移动到分组
                case R.id.tv_move_to_group:
                    // Moving all phones passes null, so showSimpleGroupList falls back to
                    // refreshSelectedIds. A single phone passes its cloud phone id as a string,
                    // and the loading shown here is hidden when the group list arrives.
                    if (isAll) {
                        showLoading("请稍候...");
                        presenter.startGroupMove(null);
                    } else {
                        showLoading("请稍候...");
                        presenter.startGroupMove("" + cloudPhoneList.get(position).getCloudPhoneId());
                    }
                    break;
                case R.id.tv_one_key_home:
                    performPhoneAction(1, isAll, position);
                    break;
                case R.id.tv_reboot_phone:
                    performPhoneAction(4, isAll, position);
                    break;
                case R.id.tv_reset_phone:
                    performPhoneAction(5, isAll, position);
                    break;
                default:
                    break;
            }
        });
        // The menu drops down 8 pixels upward from the anchor.
        deviceMenuPopup.showAsDropDown(view, 0, -8);
    }

    private void sendKeyEvent(int keyEvent, boolean isAll, int position) {
        if (TextUtils.isEmpty(token)) {
            token = (String) SpUtils.get(context, "token", "");
        }
        // Sends the key as a shell command: KEYCODE_HOME is 3, so the command is "input keyevent
        // 3".
        RequestExecShellBean shellBean = new RequestExecShellBean();
        shellBean.setCmd("input keyevent " + keyEvent);

        RequestBaseBean<RequestExecShellBean> baseBean = new RequestBaseBean<>();
        baseBean.setRoute("shell");
        baseBean.setSubRoute("key-event");
        baseBean.setSourceType("android");
        baseBean.setSource(token);
        // For all phones the ids are rebuilt from selectedPhones first; for one phone only its own
        // instance id is the target.
        if (isAll) {
            refreshSelectedIds();
            baseBean.setTarget(instanceIds.toString());
        } else {
            baseBean.setTarget(cloudPhoneList.get(position).getInstanceId());
        }
        baseBean.setTargetType("cloud_phone");
        baseBean.setData(shellBean);

        // The key is sent only when the socket is open; otherwise it is dropped without notice.
        if (JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen()) {
            String msg = gson.toJson(baseBean);
            JWebSocketService.webSocketClient.send(msg);
        }
    }

    @Override
    public void onBatchActionResult(boolean resetSelected, String message) {
        // When the action resets the selection, sync mode ends and CloudPhoneOperaEvent(0) is
        // posted. The message is shown in every case.
        if (resetSelected && isSyncing) {
            exitSyncMode();
        }
        if (resetSelected) {
            EventBus.getDefault().post(new CloudPhoneOperaEvent(0));
        }
        showToastImmediately(message);
    }

    @Override
    public void showSimpleGroupList(GroupSimpleListInfo groupInfo, String toGroupPhones) {
        // Hides the loading that showDeviceMenu started, whatever the result.
        dismissLoading();
        if (groupInfo != null && groupInfo.getContent() != null) {
            List<GroupSimpleListInfo.ContentBean> groupList = groupInfo.getContent();
            // The phones to move are either the current selection, rebuilt into checkedPhoneIds,
            // or the one id passed in.
            if (TextUtils.isEmpty(toGroupPhones)) {
                refreshSelectedIds();
            } else {
                checkedPhoneIds = toGroupPhones;
            }
            groupSelectDialog = new GroupMoveDialog2(this, groupList);
            // checkedPhoneIds is read when a group is picked, not when the dialog opens.
            groupSelectDialog.setListener(groupId -> presenter.movePhonesToGroup(false, groupId, checkedPhoneIds));
            groupSelectDialog.show();
        } else {
            showToastImmediately("获取分组列表失败");
        }
    }

    @Override
    public void onMoveResult(DataObject dataObject, boolean isNewGroup) {
        // A success reloads the groups, and the reload re-checks the moved phones.
        if (dataObject != null) {
            if (dataObject.getStatus() == 1) {
                showToastImmediately("移动到分组成功");
                presenter.loadPhoneGroups("");
                return;
            } else {
                showToastImmediately(dataObject.getMsg());
            }
        } else {
            showToastImmediately(getString(R.string.network_err));
        }
        // Only reached on failure. On success the method returns early and keeps checkedPhoneIds,
        // so showPhoneGroups, triggered by loadPhoneGroups, can re-check the moved phones before it
        // clears the ids.
        checkedPhoneIds = null;
    }

    @Override
    public void showPhoneGroups(CloudPhoneGroupInfo groupInfo) {
        // An empty or missing response only shows a toast and leaves groupList as it was.
        if (groupInfo == null || groupInfo.getContent() == null || groupInfo.getContent().size() <= 0) {
            showToastImmediately("请刷新设备列表");
        } else {
            List<CloudPhoneGroupInfo.ContentBean> sortList = groupInfo.getContent();
            for (int i = 0; i < sortList.size(); i++) {
                CloudPhoneGroupInfo.ContentBean groupBean = sortList.get(i);
                if (groupBean.getPhoneList() != null) {
                    // listSize records each group's full phone count before id 0 filtering, and
                    // updateSelectedPhones compares checked counts against it.
                    groupBean.setListSize(groupBean.getPhoneList().size());
                    if (!TextUtils.isEmpty(checkedPhoneIds)) {
                        List<String> list = Arrays.asList(checkedPhoneIds.split(","));
                        for (CloudPhoneInfo.ContentBean phoneBean : groupBean.getPhoneList()) {
                            // Ids are compared as whole strings after the split: "11,12" matches
                            // phones 11 and 12 but not 112. A match sets both checked and
                            // selected.
                            if (list.contains("" + phoneBean.getCloudPhoneId())) {
                                phoneBean.setChecked(true);
                                phoneBean.setSelected(true);
                            }
                        }
                    }
                }
            }
            // Rebuilds groupList in place for the adapter. Groups with positive ids are kept, the
            // id 0 group is kept with authorization-behavior-2 phones removed, and any other id is
            // dropped.
            groupList.clear();
            for (CloudPhoneGroupInfo.ContentBean groupBean : sortList) {
                if (groupBean.getId() > 0) {
                    groupList.add(groupBean);
                }
                if (groupBean.getId() == 0 && groupBean.getPhoneList() != null) {
                    // 过滤授权行为为 2 的设备
                    List<CloudPhoneInfo.ContentBean> contentBeanList = new ArrayList<>();
                    for (CloudPhoneInfo.ContentBean bean : groupBean.getPhoneList()) {
                        if (bean.getAuthorition() != null && 2 == bean.getAuthorition().getAuthorizationBehavior()) {
                            continue;
                        }
                        contentBeanList.add(bean);
                    }
                    groupBean.setPhoneList(contentBeanList);
                    groupList.add(groupBean);
                }
            }
            groupAdapter.notifyDataSetChanged();
            // The cache gets the same group objects, including the id 0 group with its filtered
            // list.
            AppState.cloudPhoneGroupList.clear();
            AppState.cloudPhoneGroupList.addAll(sortList);

            //刷新状态后，设备列表有变动，需要更新选中的数据
            if (!TextUtils.isEmpty(checkedPhoneIds)) {
                updateSelectedPhones();
            }
        }
        // Cleared on every path, so the ids restore checks only for this one reload.
        checkedPhoneIds = null;
    }

    @Override
    public void showRunningStatus(List<CloudPhoneInfo.ContentBean> phoneList, CloudPhoneStatusInfo statusInfo) {
        // Copies running status onto the phones by matching cloud phone id to status id, first
        // match only. Nothing is redrawn here.
        if (!(phoneList == null || phoneList.size() == 0 || statusInfo == null || statusInfo.getContent() == null || statusInfo.getContent().size() == 0)) {
            for (CloudPhoneInfo.ContentBean phoneBean : phoneList) {
                for (CloudPhoneStatusInfo.ContentBean statusBean : statusInfo.getContent()) {
                    if (phoneBean.getCloudPhoneId() == statusBean.getId()) {
                        phoneBean.setRunningStatus(statusBean.getRunningStatus());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showPhoneCover(int index, Bitmap bitmap) {
        // Every callback is counted, including one whose index is past the grid.
        receivedCaptureCount++;
        if ( index < cloudPhoneList.size() ) {
            CloudPhoneInfo.ContentBean phoneBean = cloudPhoneList.get(index);
            // Running status 1 keeps the new bitmap, or the old cover when the bitmap is null; any
            // other status clears the cover.
            if ( phoneBean.getRunningStatus() == 1 ){
                phoneBean.setScreenCaptureInfo( bitmap!=null? bitmap: phoneBean.getScreenCaptureInfo() );
            }else{
                phoneBean.setScreenCaptureInfo(null);
            }
        }
        // The grid is redrawn halfway and at the end of a round: with 5 expected, the half is 2 by
        // integer division, so redraws follow the 2nd and 5th covers. Nothing is redrawn when
        // captureMode is not 0.
        if ( receivedCaptureCount >= expectedCaptureCount || receivedCaptureCount==expectedCaptureCount/2 ){
            if (captureMode != 0 ){
                return;
            }
            // The redraw is posted through runOnMain.
            runOnMain(()->{
                itemAdapter.notifyDataSetChanged();
            });
        }
    }

}
