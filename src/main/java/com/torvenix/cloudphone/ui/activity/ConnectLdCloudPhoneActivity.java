/*
 * Shows the live video of one remote cloud phone and forwards taps, keys and text to it through
 * the Ld SDK render view. The launch intent's "contentBean" extra names the phone, either as a
 * JSON string (which also starts an access check) or as an object. startRender builds a surface
 * and render view, and the first decoded frame hides the loading view and lays out the normal or
 * pro toolbar. onResume starts rendering, guarded by returnToHome, and onStop releases it.
 * closeCloudPhone and finish swap contentBean for an empty bean, so later frames and startRender
 * calls see an empty instance id and do nothing. Shared AppState flags (isOnline, isSmsLogin,
 * lastUpdateTime) link this screen with others, and clipboard history is kept as a JSON list under
 * "clip_data".
 */
package com.torvenix.cloudphone.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.CloudPhoneActionContract;
import com.torvenix.cloudphone.presenter.RemoteImePresenter;
import com.torvenix.cloudphone.dialog.CheckReplaceCloudPhoneDialog;
import com.torvenix.cloudphone.dialog.CloudPhoneParamsDialog;
import com.torvenix.cloudphone.dialog.CountdownExitDialog;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.AuthParams;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneSettingInfo;
import com.torvenix.cloudphone.data.cloudphone.MessageUnreadInfo;
import com.torvenix.cloudphone.data.cloudphone.ObsParamsInfo;
import com.torvenix.cloudphone.data.event.AuthorizePushEvent;
import com.torvenix.cloudphone.data.event.CloudPhoneOperaEvent;
import com.torvenix.cloudphone.data.event.GetObsParamsInfoEvent;
import com.torvenix.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.torvenix.cloudphone.data.event.RemoteImeHideShowKeyBoardEvent;
import com.torvenix.cloudphone.data.event.ResultScreenShotEvent;
import com.torvenix.cloudphone.data.event.UpdateCloudInfoEvent;
import com.torvenix.cloudphone.data.event.UserLogoutEvent;
import com.torvenix.cloudphone.data.socket.CheckLinkDelayBean;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.upload.CheckpointManager;
import com.torvenix.cloudphone.ui.activity.disk.CloudDiskActivity;
import com.torvenix.cloudphone.ui.activity.payorder.RenewalCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;
import com.torvenix.cloudphone.ui.adapter.CloudPhoneClipAdapter;
import com.torvenix.cloudphone.ui.service.LoginService;
import com.torvenix.cloudphone.ui.view.DKDragView;
import com.torvenix.cloudphone.ui.view.DebugModeView;
import com.torvenix.cloudphone.ui.view.NetSeepView;
import com.torvenix.cloudphone.ui.view.popup.MoreMenuDialog;
import com.torvenix.cloudphone.ui.view.popup.VideoLevelPopup;
import com.torvenix.cloudphone.ui.view.ld.LdSurfaceViewRenderer;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.AppVersion;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.CryptoUtils;
import com.torvenix.cloudphone.util.ImageUtils;
import com.torvenix.cloudphone.util.NetWorkUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.FullScreen;
import com.kongzue.baseframework.interfaces.Layout;
import com.ld.sdk_api.LdCloudRenderView;
import com.ld.sdk_api.LdCloudSdkApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base framework reads these annotations for the layout, full screen and status bar style.
 * With CustomAdapt and isBaseOnWidth returning false, AutoSize scales by screen height, using
 * getSizeInDp as the design height.
 */
@DarkStatusBarTheme(true)
@FullScreen(true)
@Layout(R.layout.activity_connect_cloud_phone)
public class ConnectLdCloudPhoneActivity extends BamenMvpActivity<RemoteImePresenter> implements CloudPhoneActionContract.View2, CustomAdapt {

    /**
     * In normal mode this is reloaded from the "connect_bottom_show_nav" preference in
     * applyConnectedLayout, so it can be true while normal mode is on screen. It is also passed to
     * CloudPhoneParamsDialog.
     */
    boolean proModeOn = true;    //true表示专业、需要底部的虚拟键，false表示普通
    /**
     * Created anew by every startRender and inserted at child index 0 of mViewGroup, so the
     * toolbars and overlays draw above the video. releaseRenderer removes it and sets it to null.
     */
    LdSurfaceViewRenderer surfaceRenderer;
    long lastStartTime;
    /**
     * Also replaced by the matching list entry in refreshCloudIndoEvent and by the picked phone
     * when switching. An empty instance id on this bean is the signal that nothing may be
     * rendered.
     */
    public CloudPhoneInfo.ContentBean contentBean;//连接中的云手机信息
    /**
     * Read from the "token" preference in initData and sent both to the access check and inside
     * the serialized AuthParams.
     */
    public String authToken;
    /**
     * Non-null only between startRender and releaseRenderer, which is why every key, volume and
     * text sender checks it for null first.
     */
    LdCloudRenderView renderView;
    /**
     * Held so that onDestroy can dismiss it if it is still showing.
     */
    private CheckReplaceCloudPhoneDialog switchPhoneDialog;
    /**
     * Rebuilt by OrientationWatcher whenever the snapped orientation changes, because the dialog
     * takes the orientation only at construction.
     */
    CloudPhoneParamsDialog qualityDialog;
    /**
     * Created in initAfterLayout, which must run before onResume enables it; it is disabled again
     * in onPause.
     */
    private OrientationWatcher orientationWatcher;
    /**
     * Set by OrientationWatcher as 4 minus the snapped angle divided by 90, which gives 0 to 4. It
     * starts at 0 before any sensor reading arrives.
     */
    private int screenOrientation;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private HomeKeyReceiver homeKeyReceiver;  //HOME键监听BroadcastReceiver
    /**
     * Set by the capture button and cleared by the first ResultScreenShotEvent, so a result that
     * arrives without a request only closes the loading view.
     */
    boolean captureRequested;  //截图状态记录
    /**
     * While true, applyConnectedLayout leaves the file upload and more buttons at whatever
     * visibility they already have.
     */
    boolean basicAuthorized;

    /**
     * This flag has two jobs. While true, onResume skips reconnecting. At finish it also decides
     * whether HomeActivity is launched when it is not already in the stack. onPause sets it, and
     * onStop and the home-key receiver clear it.
     */
    private boolean returnToHome;
    /**
     * Loaded once in initAfterLayout from the "setting_info" preference. startRender copies its
     * force-software choice into the connect info.
     */
    private CloudPhoneSettingInfo phoneSettingInfo;  //设备配置信息
    /**
     * While true, list refresh events do not call loadCloudPhoneList.
     */
    boolean listRefreshing;
    /**
     * Copied from proModeOn in applyConnectedLayout just before switchToNormalMode reads it to
     * decide whether to show the key row.
     */
    boolean navShown;  //底部虚拟键是否显示
    /**
     * Return-back and renewal taps are ignored for 1500 ms after this timestamp, so a tap made
     * while the screen is still reconnecting does nothing.
     */
    private long lastResumeTime;  //上次onResume的时间

    @BindView(R.id.tv_mode_normal)
    TextView normalModeTv;  //普通模式
    @BindView(R.id.tv_mode_pro)
    TextView proModeTv;  //专业模式
    @BindView(R.id.ll_right_promode)
    LinearLayout rightProModeLl;  //右侧工具栏
    @BindView(R.id.ll_top_mode)
    LinearLayout topModeLl;  //顶部普通模式栏
    @BindView(R.id.ll_top_promode)
    LinearLayout topProModeLl;  //顶部专业模式功能栏
    /**
     * Dismissed in onDestroy if it is still showing.
     */
    CountdownExitDialog tipDialog;  //退出提示弹窗
    /**
     * Loaded from the "debug_mode" preference in applyConnectedLayout. It gates the link-delay
     * display and starting or stopping the debug view.
     */
    boolean debugMode;  //调试模式

    /**
     * Created on the first refresh that finds history. Later refreshes swap its data with
     * setNewData instead of building a new adapter.
     */
    private CloudPhoneClipAdapter clipAdapter;
    /**
     * Set by deleteClipItem. saveClipData writes to preferences only while this is true and then
     * resets it.
     */
    boolean clipChanged;  //剪贴板数据是否被改变，list数据

    @BindView(R.id.tv_cloud_phone_name)
    TextView tvCloudPhoneName;
    @BindView(R.id.tv_net_speed)
    NetSeepView netSpeedTv;  //网络速度
    @BindView(R.id.tv_debug_mode)
    DebugModeView debugModeTv;  //调试模式
    @BindView(R.id.et_remote_ime)
    EditText etRemoteIme;  //输入法
    @BindView(R.id.tv_drag_view)
    DKDragView dkDragView;  //悬浮球
    @BindView(R.id.ll_key_event)
    LinearLayout keyEventLl;  //底部虚拟键布局
    @BindView(R.id.videoLayout)
    RelativeLayout mViewGroup;  //容器
    @BindView(R.id.dialog_loading_view)
    LinearLayout loadingLinearLayout;  //loading框
    @BindView(R.id.ll_clip_board_surface)
    LinearLayout llClipBoardSurface;  //剪贴板弹窗暗屏底板
    @BindView(R.id.ll_clip_content_show)
    LinearLayout llClipContentShow;  //剪贴板弹窗
    @BindView(R.id.tv_recent_title)
    TextView tvRecentTitle;
    @BindView(R.id.ll_clip_empty)
    LinearLayout llClipEmpty;  //空数据
    @BindView(R.id.recyclerView_clip)
    RecyclerView recyclerViewClip;  //剪贴板数据列表
    @BindView(R.id.tv_video_level)
    TextView tvVideoLevel;  //清晰度

    private static final String NOT_NOTICE_FINISH_CONNECT_TIME = "not_notice_finish_connect_time";

    /**
     * The loading view is shown only on the first startRender of this activity. Reconnects after a
     * resume or a phone switch do not show it again.
     */
    private boolean firstLoading = true;  //第一次加载时显示loading
    private long lastTouchTime;
    //日志
    logging.core.api.Logs.Logger logger = logging.core.api.LogFactory.getLogger(ConnectLdCloudPhoneActivity.class.getSimpleName());
    /**
     * Preference key for the stream quality. 2 means high definition and is the default, 1 means
     * normal, and any other value is shown as smooth.
     */
    private static final String VIDEO_LEVEL = "video_level";
    String videoLevelText = "";  //侧边栏的清晰度

    /**
     * startRender schedules messages 2 and 3 on this handler. stopConnect and onStop remove all of
     * its messages and callbacks, including the delayed phone-switch runnable.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new ConnectHandler(this);

    /**
     * The restricted case keeps the pro top bar, makes the normal bar INVISIBLE (it keeps its
     * space) and shows the desk shortcut, without changing proModeOn. Every other case hides the
     * pro bars, selects the normal tab and shows the floating ball.
     */
    private void switchToNormalMode() {
        // Behavior 2 with strategy 1 is the same combination that switchToProMode treats as the
        // restricted layout, so both modes look the same for such a phone.
        if (contentBean.getAuthorition() != null && 2 == contentBean.getAuthorition().getAuthorizationBehavior()
                && 1 == contentBean.getAuthorition().getAuthorizationStrategy()) {
            topProModeLl.setVisibility(View.VISIBLE);
            topModeLl.setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_desk).setVisibility(View.VISIBLE);
        } else {
            topProModeLl.setVisibility(View.GONE);
            rightProModeLl.setVisibility(View.GONE);
            normalModeTv.setSelected(true);
            proModeTv.setSelected(false);
            dkDragView.setVisibility(View.VISIBLE);
            // The channel code from AppUtils.getChannelCode picks the floating-ball icon. Any code
            // not listed keeps the icon from the layout.
            if ("25".equals(AppUtils.getChannelCode(this))) {
                dkDragView.setImageResource(R.mipmap.ic_drag_fs);
            }
            if ("27".equals(AppUtils.getChannelCode(this))) {
                dkDragView.setImageResource(R.mipmap.ic_drag_lds);
            }
            if ("38".equals(AppUtils.getChannelCode(this))) {
                dkDragView.setImageResource(R.mipmap.ic_drag_lds);
            }
            if ("40".equals(AppUtils.getChannelCode(this))) {
                dkDragView.setImageResource(R.mipmap.ic_drag_lds);
            }
            if ("41".equals(AppUtils.getChannelCode(this))) {
                dkDragView.setImageResource(R.mipmap.ic_drag_lds);
            }
            // When the key row is shown, the ball gets a 44 dp bottom margin so it sits above the
            // row. Otherwise proModeOn is cleared and the margin drops to zero.
            if (navShown) {
                keyEventLl.setVisibility(View.VISIBLE);
                dkDragView.setMargin(0, 0, 0, AppVersion.dp2px(context, 44f));
            } else {
                proModeOn = false;
                keyEventLl.setVisibility(View.GONE);
                dkDragView.setMargin(0, 0, 0, 0);
            }
            logger.info("云手机控制页-切换普通模式，" + AppUtils.getDeviceInfo(contentBean));
        }
    }

    /**
     * With behavior 2, strategy 1 applies the restricted layout and returns before the pro layout.
     * Strategies 2 and 3 only hide buttons and then fall through to the full pro layout. With
     * authorization present but a behavior other than 2, the renewal button keeps the visibility
     * applyConnectedLayout gave it.
     */
    final void switchToProMode() {
        if (contentBean.getAuthorition() != null) {
            if (2 == contentBean.getAuthorition().getAuthorizationBehavior()) {
                if (1 == contentBean.getAuthorition().getAuthorizationStrategy()) {
                    topProModeLl.setVisibility(View.VISIBLE);
                    topModeLl.setVisibility(View.INVISIBLE);
                    findViewById(R.id.ll_desk).setVisibility(View.VISIBLE);
                    return;
                } else {
                    if (2 == contentBean.getAuthorition().getAuthorizationStrategy()) {
                        //隐藏文件上传、续费、更多，仅剩虚拟按键
                        findViewById(R.id.ll_file_upload).setVisibility(View.GONE);
                        findViewById(R.id.ll_renewal).setVisibility(View.GONE);
                        findViewById(R.id.ll_more).setVisibility(View.GONE);
                    }
                    if (3 == contentBean.getAuthorition().getAuthorizationStrategy()) {
                        findViewById(R.id.ll_renewal).setVisibility(View.GONE);
                    }
                }
            }
        } else {
            //根据云手机的实际状态判断续费
            findViewById(R.id.ll_renewal).setVisibility(contentBean.getAllowRenewal() ? View.VISIBLE : View.GONE);
        }
        // Pro layout: both bars are shown, the ball is hidden, the key row is forced on and the
        // ball margin is kept at 44 dp for consistency.
        topProModeLl.setVisibility(View.VISIBLE);
        rightProModeLl.setVisibility(View.VISIBLE);
        normalModeTv.setSelected(false);
        proModeTv.setSelected(true);
        dkDragView.setVisibility(View.GONE);
        proModeOn = true;
        keyEventLl.setVisibility(View.VISIBLE);
        dkDragView.setMargin(0, 0, 0, AppVersion.dp2px(context, 44f));
        logger.info("云手机控制页-切换专业模式，" + AppUtils.getDeviceInfo(contentBean));
    }

    //保存剪贴板数据
    private void saveClipData() {
        // An empty list is stored as an empty string rather than "[]", the same form
        // refreshClipBoard and the clear-all action write. clipChanged is reset before writing, so
        // a second call writes nothing.
        if (clipAdapter != null && clipChanged) {
            clipChanged = false;
            List<String> content = clipAdapter.getData();
            if (content.size() == 0) SpUtils.put(this, "clip_data", "");
            else SpUtils.put(this, "clip_data", new Gson().toJson(content));
        }
    }

    /**
     * Returns 0 only on API 25 (N_MR1) and API 30 (R), and 1 on every other level. For example, a
     * device on API 29 gets 1.
     */
    final int getType() {
        return (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.R) ? 0 : 1;
    }

    //清空剪切板
    private void clearClipboard() {
        // Replaces the primary clip with an empty plain-text clip. Any exception is printed and
        // swallowed, which leaves the clipboard as it was.
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip != null) {
            try {
                clip.setPrimaryClip(ClipData.newPlainText(null, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog gets the current proModeOn, screenOrientation and stored quality level (default
     * 2) as fixed values, which is why OrientationWatcher recreates it after a turn.
     */
    final void showQualityDialog() {
        int videoLevel = (int) SpUtils.get(this, VIDEO_LEVEL, 2);  //画质默认高清
        qualityDialog = new CloudPhoneParamsDialog(contentBean, proModeOn, screenOrientation, videoLevel);
        qualityDialog.setListener(new ControlPanelListener(this));
        qualityDialog.showWithRotation(getSupportFragmentManager(), screenOrientation);
    }

    /**
     * Clearing the connecting flag first makes the next stream's first frame run
     * applyConnectedLayout again. The SDK view is released before its surface is removed. Both
     * fields are set to null, so a second call does nothing to them.
     */
    private void releaseRenderer() {
        if (contentBean != null) {
            contentBean.setConnecting(false);
        }
        if (renderView != null) {
            renderView.Release();
            renderView = null;
        }
        if (surfaceRenderer != null) {
            surfaceRenderer.clearImage();
            surfaceRenderer.setVisibility(View.GONE);
            mViewGroup.removeView(surfaceRenderer);
            surfaceRenderer = null;
        }
    }

    //刷新剪贴板
    final void refreshClipBoard() {
        // fillClipHistory is given the saved JSON and fills clipData in place. The size is checked
        // right after the call, so only entries added before it returns are shown.
        List<String> clipData = new ArrayList<>();
        // The current system clipboard text and the saved history are both passed to the presenter
        // to build the list.
        String clipText = AppUtils.getClipboardText(this);
        String historyJson = (String) SpUtils.get(this, "clip_data", "");
        presenter.fillClipHistory(clipText, historyJson, clipData);
        // A non-empty result is saved again as JSON and shown with its count, for example 3
        // entries give "(3/10)". An empty result clears the preference and shows the empty view.
        if (clipData.size() > 0) {
            SpUtils.put(this, "clip_data", new Gson().toJson(clipData));
            llClipEmpty.setVisibility(View.GONE);
            llClipContentShow.setVisibility(View.VISIBLE);
            tvRecentTitle.setText("近期复制或者剪切过的文字(" + clipData.size() + "/10)");
            // Click listeners are attached only once, when the adapter is built. Later refreshes
            // reuse them.
            if (clipAdapter == null) {
                clipAdapter = new CloudPhoneClipAdapter(R.layout.item_cloud_phone_clip_record, clipData);
                clipAdapter.setOnItemClickListener((adapter, view, position) -> {
                    String content = clipAdapter.getItem(position);
                    if (!TextUtils.isEmpty(content)) {
                        // A local copy is taken because the field can be set to null by
                        // releaseRenderer. Without a render view the tap does nothing and the
                        // panel stays open.
                        LdCloudRenderView renderView = this.renderView;
                        if(renderView != null)
                        {
                            renderView.SendText(content);
                            llClipContentShow.setVisibility(View.GONE);
                            llClipBoardSurface.setVisibility(View.GONE);
                            showToastImmediately("文本已复制到云手机中");
                        }
                    }
                });
                // Child clicks, the per-row delete button, go through a confirmation in
                // deleteClipItem.
                clipAdapter.setOnItemChildClickListener((adapter, view, position) -> deleteClipItem(position));
                recyclerViewClip.setAdapter(clipAdapter);
            } else {
                clipAdapter.setNewData(clipData);
            }
        } else {
            SpUtils.put(this, "clip_data", "");
            llClipEmpty.setVisibility(View.VISIBLE);
            llClipContentShow.setVisibility(View.GONE);
        }
    }

    //布局调整
    private void applyConnectedLayout() {
        // Runs once per connection, from the first-frame callback. Every bar is hidden first, then
        // one mode is applied from the "connect_pro" preference. Renewal is made visible here, but
        // switchToProMode may hide it again for authorized phones.
        dkDragView.setVisibility(View.GONE);
        keyEventLl.setVisibility(View.GONE);
        topProModeLl.setVisibility(View.GONE);
        rightProModeLl.setVisibility(View.GONE);
        topModeLl.setVisibility(View.VISIBLE);
        if (!basicAuthorized) {
            findViewById(R.id.ll_file_upload).setVisibility(View.VISIBLE);  //文件上传
            findViewById(R.id.ll_more).setVisibility(View.VISIBLE);  //更多
        }
        findViewById(R.id.ll_renewal).setVisibility(View.VISIBLE);  //续费
        findViewById(R.id.ll_desk).setVisibility(View.GONE);  //桌面跳转
        // The normal-mode tab writes false to this key. Nothing in this activity writes true.
        if ((boolean) SpUtils.get(context, "connect_pro", false)) {//专业模式
            switchToProMode();
        } else {
            // The bottom key row defaults to shown when the user has never set the preference.
            proModeOn = (boolean) SpUtils.get(context, "connect_bottom_show_nav", true);
            navShown = proModeOn;
            switchToNormalMode();
        }
        debugMode = (boolean) SpUtils.get(this, "debug_mode", false);
        if (debugMode) {
            debugModeTv.setVisibility(View.VISIBLE);
            debugModeTv.setPhoneId(contentBean.getPhoneId());
            debugModeTv.start();
        }
    }

    //初始化数据
    private void initData() {
        // A missing extra or no network finishes the page. A JSON string extra is decoded, starts
        // LoginService and triggers an access check that uses the intent's "mobile" extra. Any
        // other extra is cast directly to a ContentBean.
        AppState.isSmsLogin = true;
        authToken = (String) SpUtils.get(context, "token", "");
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("contentBean");
        if (extra == null || !NetWorkUtils.isNetworkAvailable()) {
            finish();
        } else {
            if (extra instanceof String) {
                contentBean = new Gson().fromJson((String) extra, CloudPhoneInfo.ContentBean.class);
                startService(new Intent(this, LoginService.class));
                presenter.checkCloudPhoneAccess(this, authToken, contentBean, getIntent().getStringExtra("mobile"));
            } else {
                contentBean = (CloudPhoneInfo.ContentBean) extra;
            }
        }
    }

    /**
     * Scans AppState.cloudPhoneList by cloudPhoneId. If the current phone is missing, including
     * when the list is empty, the user sees an expiry toast and the page closes.
     */
    private void checkDeviceExpired() {
        boolean flag = false;
        for (CloudPhoneInfo.ContentBean cloudPhone : AppState.cloudPhoneList) {
            if (contentBean.getCloudPhoneId() == cloudPhone.getCloudPhoneId()) {
                flag = true;
            }
        }
        if (!flag) {
            showToastImmediately("当前设备已过期");
            closeCloudPhone();
        }
    }

    //切换云手机
    final void showPhoneSwitchDialog() {
        // Picking the current phone does nothing. Otherwise stopConnect runs first, because it
        // clears the handler, so the 800 ms runnable has to be posted after it. The new phone is
        // only adopted if it has access info; if not, the earlier connection stays released.
        switchPhoneDialog = new CheckReplaceCloudPhoneDialog(this, contentBean, true, false);
        switchPhoneDialog.setOnPhoneSelectedListener(newPhone -> {
            if (contentBean != null && newPhone.getCloudPhoneId() != contentBean.getCloudPhoneId()) {
                showLoading("切换设备中..");
                logger.info("主界面-手机列表-进入控制云手机页，" + AppUtils.getDeviceInfo(newPhone));
                stopConnect();  //所有东西停掉
                handler.postDelayed(() -> {
                    // The activity may have been destroyed during the 800 ms delay.
                    if (!isAlive) return;
                    AppState.isOnline = true;
                    if (newPhone.getAccessInfo() != null) {
                        dismissLoading();
                        contentBean = newPhone;
                        // A cleared connecting flag makes the new stream's first frame apply the
                        // connected layout.
                        contentBean.setConnecting(false);
                        startRender();
                    }
                }, 800);
            }
        });
        switchPhoneDialog.show();
    }

    //开始渲染
    final void startRender() {
        // After closeCloudPhone the bean is empty: there is nothing to render (as onStop skips release).
        if (TextUtils.isEmpty(contentBean.getInstanceId())) return;
        // Precondition: contentBean must be non-null and carry access info. Each call adds a new
        // surface, so any earlier one must already be released by releaseRenderer.
        tvCloudPhoneName.setText(contentBean.getPhoneId());

        surfaceRenderer = new LdSurfaceViewRenderer(this);
        RelativeLayout.LayoutParams surfaceLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        surfaceLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mViewGroup.addView(surfaceRenderer, 0, surfaceLayoutParams);

        if (firstLoading) {
            loadingLinearLayout.setVisibility(View.VISIBLE);
            firstLoading = false;
        }

        // The listener fires for every frame and moves its work to the UI thread. Only the first
        // frame with isConnecting false hides the loading view, lays out the toolbars and stamps
        // lastUpdateTime; later frames only refresh the debug view.
        surfaceRenderer.setOnGetFrameListener(() -> runOnUi(() -> {
            // After closeCloudPhone or finish, contentBean is an empty bean, so frames arriving during
            // teardown change nothing.
            if (contentBean == null || TextUtils.isEmpty(contentBean.getInstanceId())) {
                return;
            }
            if (!contentBean.isConnecting()) {
                contentBean.setConnecting(true);
                loadingLinearLayout.setVisibility(View.GONE);
                applyConnectedLayout();
                AppState.lastUpdateTime = System.currentTimeMillis();
            }
            debugModeTv.refresh();
        }));

        String originUcid = contentBean.getAccessInfo().getUcid();
        // The decrypted value is split on '#' and only the first part becomes the render id, so a
        // value "a#b" connects with "a". The full value is passed to PushNotifyCallback.
        String ucId = CryptoUtils.decryptBase64WithKey(originUcid, "YOUR_UCID_KEY000");
        int videoLevel = (int) SpUtils.get(this, VIDEO_LEVEL, 2);  //画质默认高清
        LdCloudSdkApi.ConnectInfo connectInfo = new LdCloudSdkApi.ConnectInfo();
        if (phoneSettingInfo != null) {
            connectInfo.Force_Software = phoneSettingInfo.isForceSoftware();
        }
        connectInfo.VideoQuality = videoLevel;
        // Auth params: the phone id as a string, the token, the current time in ms, the device id,
        // the client IP and the platform "android", serialized with Gson.
        AuthParams authParams = new AuthParams(contentBean.getCloudPhoneId() + "", authToken, System.currentTimeMillis(), contentBean.getAccessInfo().getDeviceId(), AppVersion.getClientIp(this), "android");
        connectInfo.AuthParams = new Gson().toJson(authParams);
        renderView = new LdCloudRenderView(surfaceRenderer, ucId.split("#")[0], contentBean.getAccessInfo().getDeviceId(), connectInfo);
        renderView.SetNotifyCallback(new PushNotifyCallback(this, ucId));
        // Each message is removed before it is scheduled, so repeated startRender calls leave only
        // one message 2 (after 5 s) and one message 3 (after 8 s) pending.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 5000);
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 8000);
    }

    //停止连接
    final void stopConnect() {
        // The handler is cleared first so that no message or runnable from startRender stays
        // queued once the renderer is gone. The debug delay display is reset to 0.
        handler.removeCallbacksAndMessages(null);  //停止Handler数据
        releaseRenderer();
        topProModeLl.setVisibility(View.GONE);
        rightProModeLl.setVisibility(View.GONE);
        keyEventLl.setVisibility(View.GONE);
        dkDragView.setVisibility(View.GONE);
        debugModeTv.setDelayTime(0);
    }

    //释放渲染并延迟关闭页面
    @Override
    public void closeCloudPhone() {
        // The release is skipped when the bean is already empty, so a repeated call does not
        // release twice. The bean is emptied at once so frames and startRender do nothing, and the
        // page finishes 100 ms later.
        if (!TextUtils.isEmpty(contentBean.getInstanceId())) {
            releaseRenderer();
        }
        contentBean = new CloudPhoneInfo.ContentBean();
        runDelayed(this::finish, 100);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the time of every touch before normal dispatch.
        lastTouchTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // HomeActivity is launched only while returnToHome is set and it is absent from the stack.
        // The home-key receiver and onStop clear the flag first, so those exits do not open it.
        contentBean = new CloudPhoneInfo.ContentBean();
        if (returnToHome && !AppUtils.isActivityInStack(HomeActivity.class.getName())) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        super.finish();
    }

    //授权信息操作推送监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void geTuiAuthorizedMessageEvent(AuthorizePushEvent threeSendEvent) {
        // Acts only while the page is in the foreground and at least one authorization push is
        // waiting.
        if (isForeground && AppState.authorizePushList.size() > 0) {
            presenter.showAuthorizePush(context, contentBean);
        }
    }

    //链路延迟回包：请求时间即id
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkLinkDelayEvent(CheckLinkDelayBean bean) {
        // The response id is the request time in ms, so the delay is now minus id. For example, id
        // 1000 with now 1080 shows 80 ms.
        if (debugMode && "response".equals(bean.getMessageType())) {
            debugModeTv.setDelayTime((int) (System.currentTimeMillis() - bean.getId()));
        }
    }

    //请求截图后回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getResultScreenShotEvent(ResultScreenShotEvent threeSendEvent) {
        // The loading view is always dismissed. Without OBS parameters a refresh event is posted
        // and the user must retry. The image path is screenshot folder + instance id + format, and
        // the bitmap is saved as phoneId_time.png only if the page is still in the foreground when
        // it loads.
        dismissLoading();
        if (!captureRequested) return;
        captureRequested = false;
        if (isForeground && threeSendEvent.getShellBean() != null && 1 == threeSendEvent.getStatus()) {
            ObsParamsInfo obsParams = AppState.obsParams;
            if (obsParams == null || obsParams.getContent() == null) {
                EventBus.getDefault().post(new GetObsParamsInfoEvent());  //刷新obs参数
                showToastImmediately("云手机截图失败，请重试");
                return;
            }
            //获取图片的绝对路径
            String absolutePath = obsParams.getContent().getScreenshotFolder() + contentBean.getInstanceId() + obsParams.getContent().getFormat();
            CheckpointManager.getInstance().loadBitmap(absolutePath, "image/format,png", bitmap -> {
                if (isForeground) ImageUtils.saveBitmap(this, bitmap, contentBean.getPhoneId() + "_" + System.currentTimeMillis() + ".png");
            });
        } else showToastImmediately("云手机截图失败，请重试");
    }

    //获取手机尺寸
    @Override
    public float getSizeInDp() {
        // Design height in dp for AutoSize: 360 in landscape and 667 in portrait.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 360f : 667f;
    }

    @Override
    public void initView() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            if (!audioManager.isSpeakerphoneOn()) audioManager.setSpeakerphoneOn(true);
        }

        int videoLevel = (int) SpUtils.get(this, VIDEO_LEVEL, 2);  //画质默认高清
        videoLevelText = videoLevel == 2 ? "高清" : (videoLevel == 1 ? "普通" : "流畅");
        tvVideoLevel.setText(videoLevelText);  //更新刷新顶部显示
        recyclerViewClip.setLayoutManager(new LinearLayoutManager(this));
        dkDragView.setOnDragViewClickListener(new FloatingBallListener(this));  //悬浮球事件
        //实例化BroadcastReceiver
        homeKeyReceiver = new HomeKeyReceiver();
        //实例化IntentFilter()对象
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //注册Receiver
        registerReceiver(homeKeyReceiver, iFilter);
    }

    //控制面板&顶部栏点击事件
    @OnClick({R.id.iv_recent_task, R.id.iv_home, R.id.iv_return, R.id.tv_cloud_phone_name, R.id.tv_mode_normal,
            R.id.ll_file_upload, R.id.ll_more, R.id.ll_clip_board, R.id.ll_capture, R.id.ll_renewal, R.id.ll_add_voice,
            R.id.ll_sub_voice, R.id.ll_return_back, R.id.ll_shutdown, R.id.iv_clip_clear_all, R.id.ll_clip_content_show,
            R.id.ll_clip_empty, R.id.tv_video_level})
    public void onClick(View v) {
        // The fastClick debounce applies to every id in this switch.
        if (ClickUtils.fastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_video_level:  //视频清晰度
                if (renderView == null) {
                    return;
                }
                VideoLevelPopup videoLevelPopup = new VideoLevelPopup(this);
                videoLevelPopup.setListener(new VideoQualityListener(this));
                videoLevelPopup.showAsDropDown(v, 0, 5);
                break;
            case R.id.ll_return_back:
                // A return tap within 1500 ms of onResume is ignored.
                if (System.currentTimeMillis() - lastResumeTime < 1500) {
                    return;
                }
                closeCloudPhone();
                break;
            case R.id.tv_mode_normal:
                // Saving false keeps normal mode after the next connect, and the quality dialog
                // opens straight after the switch.
                SpUtils.put(this, "connect_pro", false);  //设置普通模式
                switchToNormalMode();
                showQualityDialog();
                break;
            case R.id.iv_return:
                if (renderView != null) renderView.SendFunctionKey(LdCloudSdkApi.KEY_BACK);
                logger.info("云手机控制页-控制画面-点击虚拟返回键，" + AppUtils.getDeviceInfo(contentBean));
                break;
            case R.id.iv_recent_task:
                if (renderView != null) renderView.SendFunctionKey(LdCloudSdkApi.KEY_APPSELECT);
                logger.info("云手机控制页-控制画面-点击虚拟菜单任务键，" + AppUtils.getDeviceInfo(contentBean));
                break;
            case R.id.iv_home:
                if (renderView != null) renderView.SendFunctionKey(LdCloudSdkApi.KEY_HOMEPAGE);
                logger.info("云手机控制页-控制画面-点击虚拟home键，" + AppUtils.getDeviceInfo(contentBean));
                break;
            case R.id.ll_clip_empty:
            case R.id.ll_clip_content_show:
                // Tapping the open panel saves any pending deletions and empties the adapter, so
                // the next opening rebuilds the list from preferences.
                if (this.clipAdapter != null) {
                    saveClipData();
                    clipAdapter.setNewData(new ArrayList<>());
                }
                llClipEmpty.setVisibility(View.GONE);
                llClipContentShow.setVisibility(View.GONE);
                llClipBoardSurface.setVisibility(View.GONE);
                break;
            case R.id.iv_clip_clear_all:
                Dialogs.createDialog(this, "清空剪切板", "确定清空剪切板吗？", (dialogInterface, i) -> {
                    // Only callback value 3 carries out the action. The same check is used by
                    // every confirmation dialog here.
                    if (i == 3) {
                        llClipEmpty.setVisibility(View.GONE);
                        llClipContentShow.setVisibility(View.GONE);
                        llClipBoardSurface.setVisibility(View.GONE);
                        clearClipboard();
                        SpUtils.put(this, "clip_data", "");
                        showToastImmediately("已清空剪切板");
                    }
                }).show();
                break;
            case R.id.ll_clip_board:
                clipChanged = false;
                tvRecentTitle.setText("近期复制或者剪切过的文字（1/10）");
                llClipBoardSurface.setVisibility(View.VISIBLE);
                refreshClipBoard();
                break;
            case R.id.ll_capture:  //截图
                // The flag lets the later ResultScreenShotEvent know the result was asked for.
                captureRequested = true;
                showLoading("正在截图...");
                presenter.requestScreenshot(this, contentBean);
                break;
            case R.id.ll_sub_voice:
                if (renderView != null) renderView.SendFunctionKey(LdCloudSdkApi.KEY_VOLUMEDOWN);
                break;
            case R.id.ll_add_voice:
                if (renderView != null) renderView.SendFunctionKey(LdCloudSdkApi.KEY_VOLUMEUP);
                break;
            case R.id.ll_more:  //更多，底部弹框
                showMoreMenu(v);
                break;
            case R.id.ll_renewal:
                if (System.currentTimeMillis() - lastResumeTime < 1500) return;
                Intent renewalIntent = new Intent(context, RenewalCloudPhoneActivity.class);
                renewalIntent.putExtra("isReNewal", true);  //续费
                renewalIntent.putExtra("reNewalCycleId", contentBean.getBillingId());  //续费周期Id
                renewalIntent.putExtra("reNewalPhoneId", contentBean.getCloudPhoneId());  //续费云手机设备Id
                renewalIntent.putExtra("reNewalImageId", contentBean.getPhoneImageId());  //续费云手机镜像Id
                startActivity(renewalIntent);
                break;
            case R.id.tv_cloud_phone_name:  //设备名称切换
                // Switching is allowed only when more than 1 s has passed since
                // AppState.lastUpdateTime, which the first frame and onDestroy stamp.
                if (System.currentTimeMillis() - AppState.lastUpdateTime > 1000L) {
                    showPhoneSwitchDialog();
                } else {
                    showToastImmediately("操作太频繁");
                }
                break;
            case R.id.ll_file_upload:  //文件传输
                Intent intent = new Intent(context, CloudDiskActivity.class);
                intent.putExtra("contentBean", contentBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        logger.info("云手机控制页-控制画面-退出云手机，" + AppUtils.getDeviceInfo(contentBean));
        if (qualityDialog != null && qualityDialog.getDialog() != null && qualityDialog.getDialog().isShowing()) {
            qualityDialog.dismiss();
        }
        if (switchPhoneDialog != null && switchPhoneDialog.isShowing()) {
            switchPhoneDialog.dismiss();
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        //销毁BroadcastReceiver
        if (homeKeyReceiver != null)
            unregisterReceiver(homeKeyReceiver);
        if (surfaceRenderer != null) {
            if (surfaceRenderer.getHolder() != null) surfaceRenderer.getHolder().removeCallback(surfaceRenderer);
            surfaceRenderer = null;
        }
        AppState.isOnline = false;
        AppState.lastUpdateTime = System.currentTimeMillis();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Dialogs.createDialog(this, "温馨提示", "确定返回云手机列表吗？", (dialogInterface, i) -> {
                    if (i == 3) {
                        closeCloudPhone();
                    }
                }).show();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (renderView != null) renderView.SendFunctionKey(LdCloudSdkApi.KEY_VOLUMEDOWN);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (renderView != null) renderView.SendFunctionKey(LdCloudSdkApi.KEY_VOLUMEUP);
                return true;
            case KeyEvent.KEYCODE_HOME:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationWatcher.disable();
        if (AppState.isOnline) {
            return;
        }
        returnToHome = true;

        saveClipData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationWatcher.enable();
        if (returnToHome) {
            return;
        }
        returnToHome = true;

        AppState.isOnline = false;
        AppState.isSmsLogin = true;
        lastResumeTime = System.currentTimeMillis();
        startRender();
        if (debugMode) debugModeTv.start();
        hideKeyboard();
        dismissLoading();
        logger.info("云手机控制页-控制画面-回到云手机控制页，" + AppUtils.getDeviceInfo(contentBean));
    }

    @Override
    protected void onStop() {
        returnToHome = false;
        if (!TextUtils.isEmpty(contentBean.getInstanceId())) {
            releaseRenderer();
        }
        AppState.isSmsLogin = false;
        if (debugMode) debugModeTv.stop();
        handler.removeCallbacksAndMessages(null);
        super.onStop();
        // When AppUtils.isAppInBackground reports true, a page with a live instance is closed on every
        // stop instead of reconnecting on resume.
        if (AppUtils.isAppInBackground(this) && contentBean != null && !TextUtils.isEmpty(contentBean.getInstanceId())) {
            finish();
        }
    }

    @Override
    public void onEmptyResult() {
    }

    @Override
    public void showRequestResult(DataObject bean) {
        if (bean != null) {
            if (bean.getStatus() == 1) {
                AppState.captureDone = true;
                EventBus.getDefault().post(new CloudPhoneOperaEvent(contentBean.getCloudPhoneId()));
                closeCloudPhone();
            } else showToastImmediately(bean.getMsg());
        } else {
            showToastImmediately(getString(R.string.network_err));
        }
    }

    //刷新云手机界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCloudIndoEvent(UpdateCloudInfoEvent updateCloudInfoEvent) {
        // Takes the refreshed list entry with the same id and clears its connecting flag, so the
        // next frame runs applyConnectedLayout again with that entry's authorization. With no
        // match the bean is unchanged.
        for (CloudPhoneInfo.ContentBean bean : AppState.cloudPhoneList) {
            if (contentBean.getCloudPhoneId() == bean.getCloudPhoneId()) {
                contentBean = bean;
                contentBean.setConnecting(false);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCloudPhoneListEvent(HomeCloudPhoneListRefreshEvent homeCloudPhoneListRefreshEvent) {
        // Requests page 1. The result arrives in showCloudPhoneList.
        if (!listRefreshing) presenter.loadCloudPhoneList(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteImeHideShowKeyBoardEvent(RemoteImeHideShowKeyBoardEvent remoteImeHideShowKeyBoardEvent) {
        // Type 0 hides the local input field and keyboard, type 1 shows and focuses it, and any
        // other type is ignored.
        int type = remoteImeHideShowKeyBoardEvent.type;
        if (type == 0) {
            Log.i("TAG", "remoteImeHideShowKeyBoardEvent: hide");
            etRemoteIme.setVisibility(View.INVISIBLE);
            AppUtils.hideKeyboard(ConnectLdCloudPhoneActivity.this, etRemoteIme);
        } else if (type == 1) {
            Log.i("TAG", "remoteImeHideShowKeyBoardEvent: show");
            etRemoteIme.setVisibility(View.VISIBLE);
            etRemoteIme.requestFocus();
            AppUtils.showNameDialog(ConnectLdCloudPhoneActivity.this);
        }
    }

    @Override
    public void onRemoteSessionChange() {
        dismissLoading();
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    //底部弹起底部显示
    private void showMoreMenu(View view) {
        // Reset and reboot each need confirmation and send the phone's type and id to the
        // presenter. The clipboard entry opens the same panel as the toolbar button.
        MoreMenuDialog moreMenuDialog = new MoreMenuDialog(this);
        moreMenuDialog.setListener(id -> {
            switch (id) {
                case R.id.tv_reset:
                    Dialogs.createDialog(this, "恢复出厂", "您确定需要恢复出厂吗？", (dialogInterface, i) -> {
                        if (i == 3) {
                            //恢复出厂
                            presenter.resetCloudPhone(contentBean.getType(), contentBean.getCloudPhoneId());
                            logger.info("云手机控制页-控制画面-点击恢复出厂，" + AppUtils.getDeviceInfo(contentBean));
                        }
                    }).show();
                    break;
                case R.id.tv_reboot:
                    Dialogs.createDialog(this, "重启设备", "您确定需要重启吗？", (dialogInterface, i) -> {
                        if (i == 3) {
                            //重启
                            presenter.restartCloudPhone(contentBean.getType(), contentBean.getCloudPhoneId());
                            logger.info("云手机控制页-控制画面-点击重启，" + AppUtils.getDeviceInfo(contentBean));
                        }
                    }).show();
                    break;
                case R.id.tv_clip:
                    clipChanged = false;
                    tvRecentTitle.setText("近期复制或者剪切过的文字（1/10）");
                    llClipBoardSurface.setVisibility(View.VISIBLE);
                    refreshClipBoard();
                    break;
            }
        });
        moreMenuDialog.show(view);
    }

    @Override
    public RemoteImePresenter createPresenter() {
        return new RemoteImePresenter();
    }

    @Override
    public void initAfterLayout(com.kongzue.baseframework.util.JumpParameter savedInstanceState) {
        // initData must run first so that contentBean exists. The orientation watcher must exist
        // before onResume enables it. Settings are loaded only when not already present, and the
        // presenter is bound to the remote-input field.
        initData();  //初始化数据
        orientationWatcher = new OrientationWatcher(this);  //方向监听
        if (phoneSettingInfo == null) {
            phoneSettingInfo = SpUtils.getObject(this, "setting_info", "setting_info", CloudPhoneSettingInfo.class);
        }
        AppState.isOnline = false;
        presenter.bindInputView(etRemoteIme);
    }

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void showScreenshot(Bitmap bitmap) {
        dismissLoading();
        showToastImmediately("云手机截图失败，请重试");
    }

    @Override
    public void showCloudPhoneList(int page, CloudPhoneInfo bean) {
        // Status 1 replaces the global list: a non-empty list is checked for the current phone,
        // and an empty one closes the page as expired. On failure a non-empty cached list is
        // checked instead. With no cache, the page closes only when HomeActivity is not in the
        // stack.
        if (bean != null && bean.getStatus() == 1) {
            AppState.cloudPhoneList.clear();
            if (bean.getContent() != null && bean.getContent().size() > 0) {
                AppState.cloudPhoneList.addAll(bean.getContent());
                checkDeviceExpired();
            } else {
                showToastImmediately("当前设备已过期");
                closeCloudPhone();
            }
        } else if (AppState.cloudPhoneList.size() > 0) {
            checkDeviceExpired();
        } else if (!AppUtils.isActivityInStack(HomeActivity.class.getName())) {
            showToastImmediately("打开云手机失败");
            closeCloudPhone();
        }
    }

    //判断token有没有过期
    @Override
    public void showUnreadMessage(MessageUnreadInfo bean) {
        // Status 40100 means the login has expired. Stored credentials and the global lists are
        // cleared only when HomeActivity is not in the stack. The logout event, the login screen
        // and finish always follow.
        if (bean != null) {
            //token过期
            if (40100 == bean.getStatus()) {
                showToastImmediately("登录信息已过期，请重新登录");
                if (!AppUtils.isActivityInStack(HomeActivity.class.getName())) {
                    SpUtils.put(context, "password", "");
                    SpUtils.put(context, "token", "");
                    SpUtils.put(context, "user_info", "user_info", "");
                    AppState.cloudPhoneList.clear();
                    AppState.cloudPhoneGroupList.clear();
                    AppState.authorizePushList.clear();
                    MobclickAgent.onProfileSignOff();
                }
                EventBus.getDefault().post(new UserLogoutEvent());  //注销成功
                startActivity(new Intent(context, LoginMainActivity.class));
                finish();
            }
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    class HomeKeyReceiver extends BroadcastReceiver {
        /**
         * Only the "homekey" and "recentapps" reasons act. Foreground and returnToHome are cleared
         * before finish, so finish does not launch HomeActivity.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("ConnectCloudPhone", "HomeBtnReceiver...");
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                //得到原因值
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                    //是home键或最近任务键
                    Log.d("ConnectCloudPhone", reason);
                    AppState.isSmsLogin = false;
                    ConnectLdCloudPhoneActivity.this.isForeground = false;
                    ConnectLdCloudPhoneActivity.this.returnToHome = false;
                    ConnectLdCloudPhoneActivity.this.finish();
                }
            }
        }
    }

    //屏幕方向监听
    class OrientationWatcher extends OrientationEventListener {
        private static final int ANGLE_MARGIN = 10;

        OrientationWatcher(Context context) {
            super(context);
        }

        /**
         * The sensor angle is snapped to 0, 90, 180 or 270 with a 10-degree window. Angles outside
         * every window are ignored and the previous value is kept. A changed value re-opens a
         * showing quality dialog with the new orientation.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            } //手机平放时，检测不到有效的角度
            int currentOrientation;
            // Angles 351 to 359 and 0 to 9 fall to the else branch and count as 0.
            if (orientation <= 350 && orientation >= 10) {
                if (orientation > 80 && orientation < 100) {
                    currentOrientation = 90;
                } else if (orientation > 170 && orientation < 190) {
                    currentOrientation = 180;
                } else if (orientation > 260 && orientation < 280) {
                    currentOrientation = 270;
                } else {
                    return;
                }
            } else {
                currentOrientation = 0;
            }
            // When landscape is requested, 90 is added, so 270 becomes 360 and gives
            // screenOrientation 0.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                currentOrientation += 90;
            }
            //当横竖屏时，currentOrientation取0、90、180、270

            int previousOrientation = screenOrientation;
            // Worked values: 0 gives 4, 90 gives 3, 180 gives 2, 270 gives 1. For example, a
            // reading of 95 snaps to 90 and gives 3.
            screenOrientation = (4 - (currentOrientation / 90));
            if (previousOrientation != screenOrientation) {
                if (qualityDialog != null && qualityDialog.getDialog() != null && qualityDialog.getDialog().isShowing()) {
                    qualityDialog.dismiss();
                    qualityDialog = null;
                    //方向改变后重新弹出
                    showQualityDialog();
                }
            }

        }
    }

    /**
     * After confirmation, deleting the entry at position 0 also clears the system clipboard. A
     * single remaining entry empties the list and shows the empty view; otherwise the first string
     * equal to the entry is removed and the count is updated, for example 4 becomes "(3/10)".
     * clipChanged makes the next close save the list.
     */
    private void deleteClipItem(int position) {
        Dialogs.createDialogWithButtons(context, "删除", "确定将此数据从剪切板中删除吗？", "取消", "删除", (dialogInterface, i) -> {
            if (i == 3) {
                String content = clipAdapter.getItem(position);
                if (!TextUtils.isEmpty(content)) {
                    clipChanged = true;
                    if (position == 0) clearClipboard();
                    if (clipAdapter.getData().size() <= 1) {
                        clipAdapter.setNewData(new ArrayList<>());
                        llClipEmpty.setVisibility(View.VISIBLE);
                        llClipContentShow.setVisibility(View.GONE);
                    } else {
                        clipAdapter.getData().remove(content);
                        clipAdapter.notifyItemRemoved(position);
                        tvRecentTitle.setText("近期复制或者剪切过的文字(" + clipAdapter.getData().size() + "/10)");
                    }
                }
            }
        }).show();
    }
}
