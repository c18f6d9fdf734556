/*
 * Drives a multi-phone control screen. Group and phone management goes through the model as Rx
 * requests that check the network, apply RxSchedulers, bind through view.bindAutoDispose and reach
 * the view only while it is attached, with null in place of a failed result. Screenshots,
 * clipboard text and IME input instead go as JSON RequestBaseBean messages over
 * JWebSocketService's shared socket client, and are dropped when it is not open. A successful
 * batch restart or reset records ids and a time that requestScreenshot reads, and handleTouchEvent
 * converts touch events into scaled TouchData entries in the caller's list.
 */
package com.torvenix.cloudphone.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.GroupContract2;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.model.CloudPhoneRemoteSource;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.upload.CheckpointManager;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.ObsParamsInfo;
import com.torvenix.cloudphone.data.event.GetObsParamsInfoEvent;
import com.torvenix.cloudphone.data.socket.InputImeMsg;
import com.torvenix.cloudphone.data.socket.RequestBaseBean;
import com.torvenix.cloudphone.data.socket.RequestExecShellBean;
import com.torvenix.cloudphone.data.socket.TouchData;
import com.torvenix.cloudphone.ui.activity.multicontrol.MultiControlActivity;
import com.torvenix.cloudphone.ui.service.JWebSocketService;
import com.torvenix.cloudphone.util.KeyboardUtil;
import com.torvenix.cloudphone.util.NetWorkUtils;
import com.torvenix.cloudphone.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

import org.java_websocket.client.WebSocketClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneControlPresenter extends BasePresenter<GroupContract2.GroupView>
        implements GroupContract2.GroupPresenter {
    /**
     * Log tag used only by sendImeMessage.
     */
    private static final String TAG = "RemoteIME_client_Mul";
    private static final int clientType = 2;
    /**
     * Shared serializer for the socket messages of requestScreenshot and sendImeMessage;
     * syncClipboard builds its own instance instead.
     */
    private Gson gson = new Gson();
    public Map<String, String> extras = new HashMap();

    /**
     * Source of every Rx request in this class; the screenshot, clipboard and IME paths bypass it
     * and write to the socket directly.
     */
    private GroupContract2.GroupModel model = new CloudPhoneRemoteSource();

    /**
     * Used as both source and callback of screenshot requests; syncClipboard and sendImeMessage
     * take their token from elsewhere and never read this field.
     */
    private String token;
    /**
     * Set to the current time by a successful batch restart or factory reset. requestScreenshot uses
     * it to skip screenshots for 60 s afterwards.
     */
    private long lastRestartTime = 0;
    /**
     * Holds the cloudPhoneIds string from the last successful restart or reset. It is matched as
     * a substring against each phone's cloudPhoneId.
     */
    private String restartedIds;

    /**
     * The token is read once here and defaults to "". requestScreenshot reads it again only while it
     * is still empty.
     */
    public PhoneControlPresenter() {
        this.token = (String) SpUtils.get(BmApplication.getInstance(), "token", "");
    }

    @Override
    public void loadPhoneGroups(String keyword) {
        NetWorkUtils.checkNetwork();
        // keyword is passed to the model unchanged; on error the view still gets a call, with
        // null, rather than no call at all.
        model.listPhoneGroups(keyword)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(groupInfo -> {
                    if (isViewAttached())
                        view.showPhoneGroups(groupInfo);
                }, error -> {
                    if (isViewAttached())
                        view.showPhoneGroups(null);
                });

    }

    @Override
    public void startGroupMove(String cloudPhoneId) {
        NetWorkUtils.checkNetwork();
        // The request lists all groups and does not use cloudPhoneId; the id is handed back with
        // the result, or with null on failure, so the answer stays tied to that phone.
        model.listGroups()
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(groupSimpleListInfo -> {
                    if (isViewAttached())
                        view.showSimpleGroupList(groupSimpleListInfo, cloudPhoneId);
                }, error -> {
                    if (isViewAttached())
                        view.showSimpleGroupList(null, cloudPhoneId);
                });
    }

    @Override
    public void loadRunningStatus(List<CloudPhoneInfo.ContentBean> phones, String cloudPhoneIds) {
        NetWorkUtils.checkNetwork();
        // Only cloudPhoneIds and the fixed first argument go to the model; the phones list is not
        // sent and is returned to the view alongside the status, or alongside null on failure.
        model.getPhonesRunningStatus(3, cloudPhoneIds)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(cloudPhoneStatusInfo -> {
                    if (isViewAttached())
                        view.showRunningStatus(phones, cloudPhoneStatusInfo);
                }, error -> {
                    if (isViewAttached())
                        view.showRunningStatus(phones, null);
                });
    }

    /**
     * If view is not an Activity the cast throws, the exception is printed and no keyboard
     * listener is added.
     */
    private void addKeyboardListener() {
        Activity activity;
        try {
            activity = (Activity) view;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        KeyboardUtil keyboardUtil = new KeyboardUtil(activity);
        // The SoftKeyboardListener is given a reference to this presenter.
        keyboardUtil.setListener(new SoftKeyboardListener(this));
    }

    @Override
    public void restartPhones(int type, String cloudPhoneIds) {
        NetWorkUtils.checkNetwork();
        model.restartPhones(type, cloudPhoneIds)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(resultInfo -> {
                    if (isViewAttached()) {
                        // A response counts as success only when it is non-null with status
                        // exactly 1; any other status gets the failure message even though no
                        // error was raised.
                        boolean success = resultInfo != null && resultInfo.getStatus() == 1;
                        if (success) {
                            // Recording the restarted ids and the time is what makes
                            // requestScreenshot show blank covers while those phones reboot.
                            this.restartedIds = cloudPhoneIds;
                            this.lastRestartTime = System.currentTimeMillis();

                        }
                        view.onBatchActionResult(success, success ?
                                "联控成功，正在批量重启" : "联控重启失败");
                    }
                }, error -> {
                    // An error leaves restartedIds and lastRestartTime untouched, so a window from
                    // an earlier restart stays in effect.
                    if (isViewAttached())
                        view.onBatchActionResult(false, "联控重启失败");
                });
    }

    @Override
    public void createGroup(String groupName, String cloudPhoneIds) {
        NetWorkUtils.checkNetwork();
        // Only groupName is sent; cloudPhoneIds is handed back with the new group info, or with
        // null when saving fails, for the view to act on.
        model.saveGroup(groupName)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(groupIdInfo -> {
                    if (isViewAttached())
                        view.onGroupCreated(groupIdInfo, cloudPhoneIds);
                }, error -> {
                    if (isViewAttached())
                        view.onGroupCreated(null, cloudPhoneIds);
                });
    }

    @Override
    public void requestScreenshot(Context context, int position, CloudPhoneInfo.ContentBean bean) {
        // A phone with no instance id has nothing to screenshot, so its cover is cleared at once,
        // before the restart window or the network are checked.
        if (TextUtils.isEmpty(bean.getInstanceId())) {
            view.showPhoneCover(position, null);
            return;
        }
        // For 60000 ms after a successful restart or reset, phones whose id appears in
        // restartedIds get a blank cover and no request. Example: after a restart at time T, this
        // phone's screenshot is blocked at T+30 s and sent at T+61 s.
        if (System.currentTimeMillis() - lastRestartTime < 60000 && !TextUtils.isEmpty(restartedIds)
                && this.restartedIds.contains("" + bean.getCloudPhoneId())) {
            view.showPhoneCover(position, null);
            return;
        }
        NetWorkUtils.checkNetwork();
        // Refreshing only an empty token lets a token saved after construction be picked up on a
        // later call.
        if (TextUtils.isEmpty(token)) {
            token = (String) SpUtils.get(context, "token", "");
        }

        RequestExecShellBean requestExecShellBean = new RequestExecShellBean();
        // Asks the remote phone to save a screenshot named "<instanceId>.png". loadScreenshot
        // later builds the download path from the file name.
        requestExecShellBean.setCmd("screenshot " + bean.getInstanceId() + ".png");

        // Source and callback both carry the token, and the target is this one instance id.
        RequestBaseBean requestBaseBean = new RequestBaseBean();
        requestBaseBean.setRoute("shell");
        requestBaseBean.setSubRoute("screenshot");
        requestBaseBean.setSourceType("android");
        requestBaseBean.setSource(token);
        requestBaseBean.setTarget(bean.getInstanceId());
        requestBaseBean.setTargetType("cloud_phone");
        requestBaseBean.setCallbackType("android");
        requestBaseBean.setCallback(token);
        requestBaseBean.setData(requestExecShellBean);

        // When the socket client is missing or closed the message is dropped: the view gets no
        // cover call and nothing is retried.
        String input = gson.toJson(requestBaseBean);
        WebSocketClient webSocketClient = JWebSocketService.webSocketClient;
        if (webSocketClient != null && webSocketClient.isOpen()) {
            Log.d("requestPhoneScreen", bean.getInstanceId());
            JWebSocketService.webSocketClient.send(input);
        }
    }

    @Override
    public void deleteGroup(long groupId) {
        NetWorkUtils.checkNetwork();
        // On error the view receives null in place of a delete result.
        model.removeGroup(groupId)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(resultInfo -> {
                    if (isViewAttached())
                        view.onDeleteResult(resultInfo);
                }, error -> {
                    if (isViewAttached())
                        view.onDeleteResult(null);
                });
    }

    @Override
    public void loadScreenshot(int position, String fileName, String rotation) {
        // Without stored parameters the method posts a GetObsParamsInfoEvent on the default
        // EventBus and shows a blank cover; it neither waits nor retries, so an image can only
        // appear on a later call.
        ObsParamsInfo obsParamsInfo = AppState.obsParams;
        if (obsParamsInfo == null || obsParamsInfo.getContent() == null) {
            EventBus.getDefault().post(new GetObsParamsInfoEvent());
            view.showPhoneCover(position, null);
            return;
        }
        // An empty rotation is treated as no screenshot and leaves the cover blank.
        if (TextUtils.isEmpty(rotation)) {
            view.showPhoneCover(position, null);
            return;
        }

        // A positive rotation asks for the larger image rotated by that value; zero or negative
        // asks for the smaller unrotated one. Example: "90" gives the w_360,h_640 string ending in
        // rotate,90, while "0" gives the w_180,h_320 string.
        int rotation1 = Integer.parseInt(rotation);
        String params;
        if (rotation1 > 0) {
            params = "image/format,jpg/resize,m_fixed,w_360,h_640/quality,q_80/rotate," + rotation1;
        } else {
            params = "image/format,jpg/resize,m_fixed,w_180,h_320/quality,q_80";
        }
        // The download key is screenshotFolder, then fileName, then format, joined with nothing in
        // between.
        String downloadFile = AppState.obsParams.getContent()
                .getScreenshotFolder() + fileName + AppState.obsParams.getContent().getFormat();
        // The bitmap arrives through a callback, so attachment is checked when it is delivered
        // rather than now.
        CheckpointManager.getInstance().loadBitmap(downloadFile,
                params,
                bitmap -> {
                    if (isViewAttached())
                        view.showPhoneCover(position, bitmap);
                });
    }

    /**
     * Same success rule as restartPhones: status 1 records restartedIds and the time, so covers stay
     * blank while the phones reset.
     */
    @Override
    public void resetPhones(int type, String cloudPhoneIds) {
        NetWorkUtils.checkNetwork();
        model.resetPhones(type, cloudPhoneIds)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(resultInfo -> {
                    if (isViewAttached()) {
                        // A result other than status 1 is reported as failure and, as in
                        // restartPhones, leaves the restart window as it was.
                        boolean success = resultInfo != null && resultInfo.getStatus() == 1;
                        if (success) {
                            this.restartedIds = cloudPhoneIds;
                            this.lastRestartTime = System.currentTimeMillis();
                        }
                        view.onBatchActionResult(success, success ?
                                "联控成功，正在恢复出厂设置" : "联控恢复出厂设置失败");
                    }
                }, error -> {
                    if (isViewAttached())
                        view.onBatchActionResult(false, "联控恢复出厂设置失败");
                });
    }

    @Override
    public void renameGroup(long groupId, String name) {
        NetWorkUtils.checkNetwork();
        // On error the view receives null in place of a rename result.
        model.renameGroup(groupId, name)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(resultInfo -> {
                    if (isViewAttached())
                        view.onRenameResult(resultInfo);
                }, error -> {
                    if (isViewAttached())
                        view.onRenameResult(null);
                });
    }

    @Override
    public void movePhonesToGroup(boolean isNewGroup, long groupId, String cloudPhoneIds) {
        NetWorkUtils.checkNetwork();
        // isNewGroup is not sent; it goes back to the view unchanged, with the result or with null
        // on failure.
        model.movePhonesToGroup(groupId, cloudPhoneIds)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(resultInfo -> {
                    if (isViewAttached())
                        view.onMoveResult(resultInfo, isNewGroup);
                }, error -> {
                    if (isViewAttached())
                        view.onMoveResult(null, isNewGroup);
                });
    }

    /**
     * Sets the clipboard of the remote phones to text by sending a shell broadcast. Unlike
     * the other requests, no callback fields are set. The token is read fresh here and does not
     * touch the field.
     */
    @Override
    public void syncClipboard(Context context, String instanceIds, String text) {
        // This local token hides the field of the same name, so the field stays unchanged.
        String token = (String) SpUtils.get(context, "token", "");

        RequestExecShellBean requestExecShellBean = new RequestExecShellBean();
        // text sits inside double quotes in the shell command, so it is escaped first.
        requestExecShellBean.setCmd("am broadcast -a clipper.set -e text \"" + escapeShellArg(text) + "\"");

        RequestBaseBean requestBaseBean = new RequestBaseBean();
        requestBaseBean.setRoute("shell");
        requestBaseBean.setSubRoute("clip-board");
        requestBaseBean.setSourceType("android");
        requestBaseBean.setSource(token);
        // The whole instanceIds string is set as the target of a single message.
        requestBaseBean.setTarget(instanceIds);
        requestBaseBean.setTargetType("cloud_phone");
        requestBaseBean.setData(requestExecShellBean);

        // A missing or closed socket drops the message with no notice to the caller.
        if (JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen()) {
            JWebSocketService.webSocketClient.send(new Gson().toJson(requestBaseBean));
        }
    }

    // 转义写入 shell 双引号参数中的文本，避免引号、$、` 等被 shell 解释
    private static String escapeShellArg(String text) {
        // Backslashes must be doubled first; done later, they would also double the backslashes
        // added before quotes, dollars and backquotes. Example: a"b becomes a\"b. A null text
        // becomes the four letters null through String.valueOf.
        return String.valueOf(text)
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("$", "\\$")
                .replace("`", "\\`");
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event, List<TouchData> touchDataList, RelativeLayout layout,
                                    int deviceRotation, Rect deviceScreenCutBounds) {
        double xSampling;
        double ySampling;
        int deviceWidth, deviceHeight;
        // Rotations of 90 or 270 swap width and height of the cut bounds and scale x to 1280 and y
        // to 720; other values scale x to 720 and y to 1280. Example: unrotated bounds of 360 by
        // 640 give both factors 2.0.
        if (deviceRotation == 90 || deviceRotation == 270) {
            deviceWidth = deviceScreenCutBounds.height();
            deviceHeight = deviceScreenCutBounds.width();
            xSampling = 1280d / deviceWidth;
            ySampling = 720d / deviceHeight;
        } else {
            deviceWidth = deviceScreenCutBounds.width();
            deviceHeight = deviceScreenCutBounds.height();
            xSampling = 720d / deviceWidth;
            ySampling = 1280d / deviceHeight;
        }
        // Each handled action appends TouchData to touchDataList in event order; the second
        // constructor argument is 1 for a press, 2 for a move and 0 for a release. Other actions,
        // such as cancel, add nothing and return false.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                int actionIndex = event.getActionIndex();
                int pointerId = event.getPointerId(actionIndex);
                Log.d("onTouch", "ACTION_DOWN pointerId: " + pointerId);
                Log.d("onTouch", "ACTION_DOWN actionIndex: " + actionIndex);

                // pendingCount lives in AppState and outlasts this call; resetting it on the first
                // press and the final release restarts move throttling for each gesture.
                AppState.pendingCount = 0;
                int x, y;
                // Subtracting half the spare layout space removes the centred margin; in both
                // branches x uses the bounds' width and y its height. Example: layout 400 by 700,
                // unrotated bounds 360 by 640 and a touch at 200,350 give offsets 20 and 30, so x
                // is 180 and y 320, scaled by 2.0 to 360,640.
                if (90 == deviceRotation || 270 == deviceRotation) {
                    x = (int) event.getX(actionIndex) - (layout.getWidth() - deviceHeight) / 2;
                    y = (int) event.getY(actionIndex) - (layout.getHeight() - deviceWidth) / 2;
                } else {
                    x = (int) event.getX(actionIndex) - (layout.getWidth() - deviceWidth) / 2;
                    y = (int) event.getY(actionIndex) - (layout.getHeight() - deviceHeight) / 2;
                }
                // msgStr only feeds the log line; the list gets the TouchData below.
                String msgStr = "1" + "|" + x + "|" + y + "|" + deviceWidth + "|" + deviceHeight;
                Log.d("onTouch", String.format("msgStr: %s, length: %d", msgStr, msgStr.length()));
                // Coordinates are scaled by the factors above and truncated to int; the timestamp
                // is the time of handling, not the event's own time.
                TouchData touchData = new TouchData(pointerId, 1, (int) (x * xSampling), (int) (y * ySampling), System.currentTimeMillis());
                touchDataList.add(touchData);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // 移动事件节流：前 30 次每 2 次发送一次，之后每 3 次发送一次
                AppState.pendingCount++;
                // Moves that fail the test return true and add nothing. With the counter reset to
                // 0 on press, moves 2, 4, ..., 30 are kept, then 33, 36 and so on.
                if (AppState.pendingCount > 30) {
                    if (AppState.pendingCount % 3 != 0) {
                        return true;
                    }
                } else {
                    if (AppState.pendingCount % 2 != 0) {
                        return true;
                    }
                }
                // 单指滑动
                if (event.getPointerCount() <= 1) {
                    // For a move the action index is 0, so this reports the first pointer.
                    int actionIndex = event.getActionIndex();
                    int pointerId = event.getPointerId(actionIndex);
                    int x, y;
                    if (90 == deviceRotation || 270 == deviceRotation) {
                        x = (int) event.getX(actionIndex) - (layout.getWidth() - deviceHeight) / 2;
                        y = (int) event.getY(actionIndex) - (layout.getHeight() - deviceWidth) / 2;
                    } else {
                        x = (int) event.getX(actionIndex) - (layout.getWidth() - deviceWidth) / 2;
                        y = (int) event.getY(actionIndex) - (layout.getHeight() - deviceHeight) / 2;
                    }
                    TouchData touchData = new TouchData(pointerId, 2, (int) (x * xSampling), (int) (y * ySampling), System.currentTimeMillis());
                    touchDataList.add(touchData);
                }
                // 双指滑动
                else {
                    // With two or more pointers only indices 0 and 1 are reported, one entry each;
                    // a third finger's movement is not sent.
                    int x, y;
                    if (90 == deviceRotation || 270 == deviceRotation) {
                        // getX() without an index reads pointer index 0.
                        x = (int) event.getX() - (layout.getWidth() - deviceHeight) / 2;
                        y = (int) event.getY() - (layout.getHeight() - deviceWidth) / 2;
                    } else {
                        x = (int) event.getX() - (layout.getWidth() - deviceWidth) / 2;
                        y = (int) event.getY() - (layout.getHeight() - deviceHeight) / 2;
                    }
                    int pointerIndex = 0;
                    TouchData touchData = new TouchData(event.getPointerId(pointerIndex), 2, (int) (x * xSampling), (int) (y * ySampling), System.currentTimeMillis());
                    touchDataList.add(touchData);
                    if (90 == deviceRotation || 270 == deviceRotation) {
                        x = (int) event.getX(1) - (layout.getWidth() - deviceHeight) / 2;
                        y = (int) event.getY(1) - (layout.getHeight() - deviceWidth) / 2;
                    } else {
                        x = (int) event.getX(1) - (layout.getWidth() - deviceWidth) / 2;
                        y = (int) event.getY(1) - (layout.getHeight() - deviceHeight) / 2;
                    }
                    pointerIndex = 1;
                    touchData = new TouchData(event.getPointerId(pointerIndex), 2, (int) (x * xSampling), (int) (y * ySampling), System.currentTimeMillis());
                    touchDataList.add(touchData);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                int actionIndex = event.getActionIndex();
                int pointerId = event.getPointerId(actionIndex);
                Log.d("onTouch", "ACTION_UP pointerId: " + pointerId);
                Log.d("onTouch", "ACTION_UP actionIndex: " + actionIndex);
                // The last finger lifting ends the gesture, so the throttle counter is reset as on
                // press.
                AppState.pendingCount = 0;
                int x, y;
                if (90 == deviceRotation || 270 == deviceRotation) {
                    x = (int) event.getX(actionIndex) - (layout.getWidth() - deviceHeight) / 2;
                    y = (int) event.getY(actionIndex) - (layout.getHeight() - deviceWidth) / 2;
                } else {
                    x = (int) event.getX(actionIndex) - (layout.getWidth() - deviceWidth) / 2;
                    y = (int) event.getY(actionIndex) - (layout.getHeight() - deviceHeight) / 2;
                }
                String msgStr = "0" + "|" + x + "|" + y + "|" + deviceWidth + "|" + deviceHeight;
                Log.d("onTouch", String.format("msgStr: %s, length: %d", msgStr, msgStr.length()));
                TouchData touchData = new TouchData(pointerId, 0, (int) (x * xSampling), (int) (y * ySampling), System.currentTimeMillis());
                touchDataList.add(touchData);
                break;
            }
            // 多指点击
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A third or later finger going down returns true with no entry, so at most two
                // pressed pointers are reported.
                if (event.getPointerCount() > 2) {
                    return true;
                }
                int actionIndex = event.getActionIndex();
                int pointerId = event.getPointerId(actionIndex);
                Log.d("onTouch", "ACTION_POINTER_DOWN pointerId: " + pointerId);
                Log.d("onTouch", "ACTION_POINTER_DOWN actionIndex: " + actionIndex);
                int x, y;
                if (90 == deviceRotation || 270 == deviceRotation) {
                    x = (int) event.getX(actionIndex) - (layout.getWidth() - deviceHeight) / 2;
                    y = (int) event.getY(actionIndex) - (layout.getHeight() - deviceWidth) / 2;
                } else {
                    x = (int) event.getX(actionIndex) - (layout.getWidth() - deviceWidth) / 2;
                    y = (int) event.getY(actionIndex) - (layout.getHeight() - deviceHeight) / 2;
                }
                String msgStr = "1" + "|" + x + "|" + y + "|" + deviceWidth + "|" + deviceHeight;
                Log.d("onTouch", String.format("msgStr: %s, length: %d", msgStr, msgStr.length()));
                TouchData touchData = new TouchData(pointerId, 1, (int) (x * xSampling), (int) (y * ySampling), System.currentTimeMillis());
                touchDataList.add(touchData);
                break;
            }
            // 多指点击
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerCount = event.getPointerCount();
                Log.d("onTouch", "ACTION_POINTER_UP pointerCount: " + pointerCount);
                // Releases are skipped, returning true, while more than two pointers are down or
                // when the lifted pointer's index is above 1, matching the two pointers the move
                // branch reports.
                if (pointerCount > 2 || event.getActionIndex() > 1) {
                    return true;
                }
                int actionIndex = event.getActionIndex();
                int pointerId = event.getPointerId(actionIndex);
                Log.d("onTouch", "ACTION_POINTER_UP pointerId: " + pointerId);
                Log.d("onTouch", "ACTION_POINTER_UP actionIndex: " + actionIndex);
                int x, y;
                if (90 == deviceRotation || 270 == deviceRotation) {
                    x = (int) event.getX(actionIndex) - (layout.getWidth() - deviceHeight) / 2;
                    y = (int) event.getY(actionIndex) - (layout.getHeight() - deviceWidth) / 2;
                } else {
                    x = (int) event.getX(actionIndex) - (layout.getWidth() - deviceWidth) / 2;
                    y = (int) event.getY(actionIndex) - (layout.getHeight() - deviceHeight) / 2;
                }
                String msgStr = "0" + "|" + x + "|" + y + "|" + deviceWidth + "|" + deviceHeight;
                Log.d("onTouch", String.format("msgStr: %s, length: %d", msgStr, msgStr.length()));
                TouchData touchData = new TouchData(pointerId, 0, (int) (x * xSampling), (int) (y * ySampling), System.currentTimeMillis());
                touchDataList.add(touchData);
                break;
            }
        }
        // true comes back only from the early skips above; every recorded action, and every
        // unhandled one, ends here with false.
        return false;
    }

    /**
     * Connects the input box to the remote IME. The watcher sends typed text, the key listener
     * sends deletes, and addKeyboardListener adds the keyboard listener when the view is an
     * Activity.
     */
    public void bindInputView(EditText editText) {
        TextWatcher inputWatcher = new TextInputWatcher(this, editText);
        editText.addTextChangedListener(inputWatcher);

        // setOnKeyListener keeps only one listener, so this replaces any set earlier, while the
        // text watcher is added next to any others.
        OnKeyListener deleteListener = new DeleteKeyListener(this);
        editText.setOnKeyListener(deleteListener);

        addKeyboardListener();
    }

    /**
     * Builds one input-method message for the instances listed on MultiControlActivity and sends
     * it when the socket is open. msgType 1 sends a delete, 2 hides the keyboard, and any other
     * value sends message as content; message is ignored for 1 and 2.
     */
    public void sendImeMessage(String message, int msgType) {
        try {
            // The token and targets come from the view cast to MultiControlActivity, not from this
            // presenter's field.
            String token = ((MultiControlActivity)view).token;

            RequestBaseBean requestBaseBean = new RequestBaseBean();
            requestBaseBean.setRoute("input-method");
            requestBaseBean.setSourceType("android");
            requestBaseBean.setSource(token);
            requestBaseBean.setTarget(((MultiControlActivity)view).instanceIds.toString());
            requestBaseBean.setTargetType("cloud_phone");
            requestBaseBean.setCallbackType("android");
            requestBaseBean.setCallback(token);

            Object data;
            switch (msgType) {
                case 1:
                    data = InputImeMsg.getInstanceDelete();
                    break;
                case 2:
                    data = InputImeMsg.getInstanceHideKeyBoard();
                    break;
                default:
                    data = InputImeMsg.getInstanceContent(message);
                    break;
            }
            requestBaseBean.setData(data);

            String msg = gson.toJson(requestBaseBean);
            if (JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen()) {
                Log.d(TAG, "client send" + ":" + msgType);
                JWebSocketService.webSocketClient.send(msg);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
