/*
 * Connects the cloud phone screen to the remote device. It relays typed text, delete presses and
 * keyboard hides as input-method messages, builds shell requests for screenshots and clipboard
 * sync, and sends a delay probe. It also handles authorization push dialogs and access checks.
 * Websocket messages are built as RequestBaseBean objects with route, source, target and callback
 * fields, serialized with the shared Gson, and sent through the static
 * JWebSocketService.webSocketClient. Requests through CloudPhoneMessageRemoteImpl report to the
 * view, with null on error, only while it is attached. Typed input reaches sendInputMessage only
 * after bindInputView installs EditTextWatcher, the delete key listener and SoftKeyboardCallback.
 */
package com.torvenix.cloudphone.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.CloudPhoneActionContract;
import com.torvenix.cloudphone.model.CloudPhoneMessageRemoteImpl;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.MessageUnreadInfo;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizePushInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.event.CloseAppStreamEvent;
import com.torvenix.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.torvenix.cloudphone.data.socket.CheckLinkDelayBean;
import com.torvenix.cloudphone.data.socket.InputImeMsg;
import com.torvenix.cloudphone.data.socket.RequestBaseBean;
import com.torvenix.cloudphone.data.socket.RequestExecShellBean;
import com.torvenix.cloudphone.ui.activity.ConnectLdCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.authorize.AuthorizeManagerActivity;
import com.torvenix.cloudphone.ui.activity.authorize.AuthorizeHelper;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;
import com.torvenix.cloudphone.ui.service.JWebSocketService;
import com.torvenix.cloudphone.util.NetWorkUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.torvenix.cloudphone.util.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;

import org.java_websocket.client.WebSocketClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends input-method, screenshot, clipboard and delay-check messages to a cloud phone over
 * JWebSocketService.webSocketClient, and runs the cloud phone list requests. Every websocket send is
 * silently skipped when the client is null or not open.
 */
public class RemoteImePresenter extends BasePresenter<CloudPhoneActionContract.View2> implements CloudPhoneActionContract.Presenter {

    /**
     * This log tag is also written out as a literal in EditTextWatcher and SoftKeyboardCallback.
     */
    private static final String TAG = "RemoteIME_client";

    /**
     * sendInputMessage maps this keyboardState value to the hide-keyboard message.
     * SoftKeyboardCallback passes the literal 2 rather than this constant.
     */
    private static final int HIDE_KEYBOARD_TYPE = 2;

    /**
     * Serializes every websocket request built here.
     */
    private Gson gson = new Gson();

    private CloudPhoneMessageRemoteImpl cloudPhoneApi = new CloudPhoneMessageRemoteImpl();


    /**
     * Registers SoftKeyboardCallback for soft keyboard show and hide events. KeyboardUtil needs
     * the view as an Activity; if the cast throws, the stack trace is printed and no listener is
     * set, so keyboard hides are never sent.
     */
    private void listenKeyboard(){
        Activity activity;
        try {
            activity = (Activity) view;
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        KeyboardUtil keyboardUtil = new KeyboardUtil(activity);
        keyboardUtil.setKeyboardListener(new SoftKeyboardCallback(this));
    }

    /**
     * Sends the restart through CloudPhoneMessageRemoteImpl after NetWorkUtils.checkNetwork, and
     * passes the response, or null on error, to showRequestResult while the view is attached.
     * resetCloudPhone uses the same result method, so the view cannot tell the two apart by the
     * callback alone.
     */
    @Override
    public void restartCloudPhone(int type, long cloudPhoneId) {
        NetWorkUtils.checkNetwork();
        cloudPhoneApi.requestRestart(type,cloudPhoneId)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(object -> {
                    if(isViewAttached()){
                        view.showRequestResult(object);
                    }
                }, throwable -> {
                    if(isViewAttached()){
                        view.showRequestResult(null);
                    }
                });
    }



    /**
     * Sends a check-delay probe to contentBean's instance, with the stored token filling both
     * source and callback. If the socket is null or not open, the probe is dropped and nothing
     * tells the view.
     */
    @Override
    public void sendCheckDelay(Context context,CloudPhoneInfo.ContentBean contentBean) {
        String token = (String) SpUtils.get(context, "token", "");
        RequestBaseBean<Object> requestBean = new RequestBaseBean<>();
        String route ="check-delay";
        requestBean.setRoute(route);
        String phoneId = contentBean.getInstanceId();
        requestBean.setTarget(phoneId);
        requestBean.setTargetType("cloud_phone");
        requestBean.setSourceType("android");
        requestBean.setSource(token);

        requestBean.setCallbackType("android");
        //传token
        requestBean.setCallback(token);


        // One timestamp serves as both the message id and the first node's receiveTime, so the two
        // values match exactly in the sent probe.
        long createTime = System.currentTimeMillis();

        CheckLinkDelayBean bean = new CheckLinkDelayBean();

        bean.setId(createTime);
        bean.setMessageType("request");
        List<CheckLinkDelayBean.NodeInfoBean> nodeInfoBeanList = new ArrayList<>();
        // The node list starts with a single android node, and nothing else is added before
        // sending.
        CheckLinkDelayBean.NodeInfoBean infoBean = new CheckLinkDelayBean.NodeInfoBean();
        infoBean.setCurrentTarget("android");
        infoBean.setReceiveTime(createTime);
        nodeInfoBeanList.add(infoBean);
        bean.setNodeInfo(nodeInfoBeanList);

        requestBean.setData(bean);

        WebSocketClient webSocketClient = JWebSocketService.webSocketClient;
        if (webSocketClient != null && webSocketClient.isOpen()) {
            Log.d("JWebSocketClient", "sendCheckLinkDelay...");
            JWebSocketService.webSocketClient.send(gson.toJson(requestBean));
        }
    }


    /**
     * Takes the oldest push from AppState.authorizePushList, asks the home list to refresh through
     * EventBus, then shows one of three dialogs. The list must not be empty, because remove(0)
     * runs before any check.
     */
    @Override
    public void showAuthorizePush(Context context,CloudPhoneInfo.ContentBean contentBean) {
        // remove(0) both reads and consumes the push, so this method shows each push at most once.
        AuthorizePushInfo pushInfo = AppState.authorizePushList.remove(0);

        if (pushInfo!=null) {
            EventBus.getDefault().post(new HomeCloudPhoneListRefreshEvent(true));

            int endStatus = pushInfo.getEndStatus();
            String title = "授权到期提醒";
            // A push about the phone being shown, with endStatus above 1, gets a single-button
            // dialog that closes this screen. Every other push, including one for a different
            // phone, falls to the else branch.
            if (endStatus > 1 && contentBean.getCloudPhoneId() == pushInfo.getCloudPhoneId()) {
                String message;
                // endStatus 4 keeps the first title and message; any other value above 1 switches
                // both.
                if (4 == pushInfo.getEndStatus()) {
                    message = "该手机授权已过期，点击继续返回首页";
                } else {
                    title = "授权提醒";
                    message = "该手机已中断授权，点击继续返回首页";
                }
                Dialogs.createDialog(context, title, message, "", "继续",
                        false, false, (dialog, which) -> {
                            if (isViewAttached()) {
                               view.closeCloudPhone();
                            }
                        }).show();
            } else {
                // The same title rule as above applies: the title is replaced unless endStatus is
                // 4.
                if (4 != pushInfo.getEndStatus()) {
                    title = "授权提醒";
                }

                // authorizationPhoneStatus 1 gets a two-button dialog whose choice is sent at once
                // through AuthorizeHelper. which 3 sends action 2, which 1 sends action 3, and any
                // other which sends nothing.
                if (1 == pushInfo.getAuthorizationPhoneStatus()) {
                    Dialogs.createDialogWithButtons(context, title, pushInfo.getContent(), "拒绝", "接受", (dialog, which) -> {
                        if (which == 3) {
                            AuthorizeHelper.sendAuthorizeAction(context, pushInfo.getId(), 2);
                        } else if (which == 1) {
                            AuthorizeHelper.sendAuthorizeAction(context, pushInfo.getId(), 3);
                        }
                    }).show();
                } else {
                    // Here which 1 only dismisses the dialog. Any other button opens
                    // AuthorizeManagerActivity on the page chosen by pageIndex and then closes
                    // this screen.
                    Dialogs.createDialog(context, title, pushInfo.getContent(), "稍后再说",
                            "查看授权", true, false, (dialog, which) -> {
                                if (which == 1) {
                                    return;
                                }
                                Intent intent = new Intent(context, AuthorizeManagerActivity.class);
                                Bundle bundle = new Bundle();
                                // pageIndex example: status 3 always gives 0. Otherwise endStatus
                                // 2 gives 1, endStatus 4 gives 1 only when
                                // AuthorizeHelper.isAuthorizedPhone is false for the phone, and
                                // every other endStatus gives 0.
                                if (3 == pushInfo.getAuthorizationPhoneStatus()) {
                                    bundle.putInt("pageIndex",0);
                                } else {
                                    int pageIndex=0;
                                    switch (pushInfo.getEndStatus()) {
                                        case 2:
                                            pageIndex=1;
                                            break;
                                        case 4:
                                            //授权已到期
                                            if (!AuthorizeHelper.isAuthorizedPhone(pushInfo.getCloudPhoneId())){
                                                pageIndex=1;
                                            }
                                            break;
                                    }
                                    bundle.putInt("pageIndex", pageIndex);
                                }
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                                // startActivity runs before this check, so the manager screen
                                // opens even if the view has already detached.
                                if (isViewAttached()) {
                                    view.closeCloudPhone();
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * Same result path as restartCloudPhone: showRequestResult, with null on failure.
     */
    @Override
    public void resetCloudPhone(int type, long cloudPhoneId) {
        NetWorkUtils.checkNetwork();
        cloudPhoneApi.requestReset(type,cloudPhoneId)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(object -> {
                    if(isViewAttached()){
                        view.showRequestResult(object);
                    }
                }, throwable -> {
                    if(isViewAttached()){
                        view.showRequestResult(null);
                    }
                });
    }

    /**
     * pageNum is passed back with the result, or with null on failure, so the view can tell
     * which list it belongs to.
     */
    @Override
    public void loadCloudPhoneList(int pageNum) {
        NetWorkUtils.checkNetwork();
        cloudPhoneApi.requestCloudPhoneList(pageNum)
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(object -> {
                    if(isViewAttached()){
                        view.showCloudPhoneList(pageNum,object);
                    }
                }, throwable -> {
                    // The error is printed before the attach check, so it is logged even when the
                    // view is gone.
                    throwable.printStackTrace();
                    if(isViewAttached()){
                        view.showCloudPhoneList(pageNum,null);
                    }
                });
    }

    /**
     * Loads the unread message summary without a network check first. The list, or null on error,
     * goes to showUnreadMessage while the view is attached.
     */
    @Override
    public void loadUnreadMessage() {
        cloudPhoneApi.requestUnreadMessage()
                .compose(RxSchedulers.ioToMain())
                .as(view.lifecycleProvider())
                .subscribe(listInfo -> {
                    if(isViewAttached()){
                        view.showUnreadMessage(listInfo);
                    }
                }, throwable -> {
                    if(isViewAttached()){
                        view.showUnreadMessage(null);
                    }
                });
    }

    /**
     * Fills list with the clipboard history: the new clipText first, then the stored entries. A
     * clipText equal to the newest stored entry is not added twice. Example: 10 stored plus a new
     * clipText gives clipText followed by the first 9. A parse failure is printed and leaves list as it was.
     */
    @Override
    public void fillClipHistory(String clipText, String historyJson,List<String> list) {
        if (!TextUtils.isEmpty(historyJson)) {
            try {
                Gson gson = new Gson();

                // InputHistoryType supplies the List<String> type that Gson needs to build a typed
                // list.
                List<String> dataList = gson.fromJson(
                        historyJson,
                        new InputHistoryType(this).getType());

                if (!TextUtils.isEmpty(clipText) && !clipText.equals(dataList.get(0))) {
                    list.add(0,clipText);

                    // Trimming applies only to a history of exactly 10 entries, which keeps the
                    // result at 10 once clipText is added. A shorter history is copied whole; for
                    // example, 4 stored entries give 5.
                    if (dataList.size() == 10) {
                        list.addAll(dataList.subList(0, 9));
                    } else {
                        list.addAll(dataList);
                    }
                } else {
                    // Reached when clipText is empty or is already the newest entry, so the
                    // history is copied unchanged.
                    list.addAll(dataList);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(clipText)){
            list.add(0,clipText);
        }
    }


    /**
     * Checks that the user may open contentBean's phone. An empty authToken sends the user to
     * login, and a stored mobile that differs from userPhone sends them to login with changeUser
     * set; either case closes the screen. The cached list check below runs after those branches in
     * every case.
     */
    @Override
    public void checkCloudPhoneAccess(Activity activity, String authToken,
                               CloudPhoneInfo.ContentBean contentBean, String userPhone) {
        if (TextUtils.isEmpty(authToken)) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, LoginMainActivity.class);
            activity.startActivity(intent);
            if (isViewAttached()) {
                view.closeCloudPhone();
            }
        } else if(!((String) SpUtils.get(activity, "mobile", "")).equals(userPhone)){
            Toast.makeText(activity, "当前账号下无云手机【"+contentBean.getCloudPhoneId()+"】的快捷方式，请切换账号", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, LoginMainActivity.class);
            intent.putExtra("changeUser", true);
            activity.startActivity(intent);
            if (isViewAttached()) {
                view.closeCloudPhone();
            }
        }

        // A non-empty cached list is searched for the phone id, and the screen closes with a toast
        // when the id is absent. The loop does not stop at a match, so it scans the whole list.
        if (AppState.cloudPhoneList.size() > 0) {
            boolean isFind = false;
            for (CloudPhoneInfo.ContentBean cloudPhone : AppState.cloudPhoneList) {
                if (contentBean.getCloudPhoneId() == cloudPhone.getCloudPhoneId()) {
                    isFind = true;
                }
            }
            if (!isFind) {
                Toast.makeText(activity, "当前设备已过期", Toast.LENGTH_SHORT).show();
                if (isViewAttached()) {
                    view.closeCloudPhone();
                }
            }
        } else {
            // With no cached list, page 1 and the unread summary are requested rather than
            // deciding now. Their results arrive later through showCloudPhoneList and
            // showUnreadMessage.
            loadCloudPhoneList(1);
            loadUnreadMessage();
        }
    }


    /**
     * Looks up the phone named by the event's instance id, first in AppState.cloudPhoneList and
     * then in each group's phone list, skipping groups whose list is null. Returns the first
     * match, or null when neither holds it.
     */
    @Override
    public CloudPhoneInfo.ContentBean findCloudPhone(CloseAppStreamEvent event) {
        CloudPhoneInfo.ContentBean  contentBean = null;
        boolean isFind = false;
        for (CloudPhoneInfo.ContentBean item : AppState.cloudPhoneList) {
            if (event.getInstanceId().equals(item.getInstanceId())) {
               contentBean = item;
                isFind = true;
                break;
            }
        }
        if (!isFind) {
            for (CloudPhoneGroupInfo.ContentBean group : AppState.cloudPhoneGroupList) {
                if (group.getPhoneList() == null) {
                    continue;
                }
                for (CloudPhoneInfo.ContentBean item : group.getPhoneList()) {
                    if (event.getInstanceId().equals(item.getInstanceId())) {
                        contentBean = item;
                        isFind = true;
                        break;
                    }
                }
                // Stops the outer group loop once the inner loop has found the phone.
                if (isFind) {
                    break;
                }
            }
        }
        return contentBean;
    }

    /**
     * Asks the device for a screenshot named after its instance id by sending a shell request. The
     * view gets a null bitmap at once when the instance id is empty or when the socket is null or
     * closed. When the request is sent, this method delivers no result.
     */
    @Override
    public void requestScreenshot(Context context,CloudPhoneInfo.ContentBean contentBean) {

        if (TextUtils.isEmpty(contentBean.getInstanceId())) {

            Bitmap bitmap = null;
           view.showScreenshot(bitmap);
            return;
        }
        NetWorkUtils.checkNetwork();
        String token = (String) SpUtils.get(context,"token","");

        RequestExecShellBean  requestExecShellBean = new RequestExecShellBean();
        //adb shell命令
        String shellCmd = "screenshot " + contentBean.getInstanceId() + ".png";
        requestExecShellBean.setCmd(shellCmd);

        RequestBaseBean<RequestExecShellBean> data = new RequestBaseBean<>();
        //发送adb shell命令
        data.setRoute("shell");
        data.setSubRoute("screenshot");
        data.setSourceType("android");
        data.setSource(token);
        data.setTarget(contentBean.getInstanceId());
        data.setTargetType("cloud_phone");
        data.setCallbackType("android");
        // Unlike syncClipboard, this request sets callbackType and callback to the token.
        data.setCallback(token);
        data.setData(requestExecShellBean);

        WebSocketClient webSocketClient = JWebSocketService.webSocketClient;
        if (webSocketClient !=null && webSocketClient.isOpen()){
            JWebSocketService.webSocketClient.send(gson.toJson(data));
        }else {
            Bitmap bitmap = null;
            view.showScreenshot(bitmap);
        }
    }

    /**
     * Sets the cloud phone clipboard to clipText through a shell broadcast. Backslashes are escaped
     * first so the backslashes added before quote, dollar and backtick are not doubled. Example:
     * a"$b becomes a\"\$b. No callback is set on this request.
     */
    @Override
    public void syncClipboard(Context context,CloudPhoneInfo.ContentBean contentBean, String clipText) {
        String token = (String) SpUtils.get(context,"token","");
        RequestExecShellBean  requestExecShellBean = new RequestExecShellBean();
        //转义双引号内的shell特殊字符
        String text = clipText == null ? null : clipText.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("$", "\\$").replace("`", "\\`");
        //adb shell命令
        String shellCmd = "am broadcast -a clipper.set -e text \""+text+"\"";
        // The escaped text sits inside double quotes in the broadcast command. There, the four
        // escaped characters would otherwise end the quote or be expanded by the shell.
        requestExecShellBean.setCmd(shellCmd);

        RequestBaseBean<RequestExecShellBean> data = new RequestBaseBean<>();
        //发送adb shell命令
        data.setRoute("shell");
        data.setSubRoute("clip-board");
        data.setSourceType("android");
        data.setSource(token);
        data.setTarget(contentBean.getInstanceId());
        data.setTargetType("cloud_phone");
        data.setData(requestExecShellBean);

        WebSocketClient webSocketClient = JWebSocketService.webSocketClient;
        // When the socket is not open, the clipboard change is dropped without telling the view.
        if (webSocketClient !=null && webSocketClient.isOpen()){
            JWebSocketService.webSocketClient.send(gson.toJson(data));
        }
    }

    /**
     * 绑定编辑框
     */
    public void bindInputView(EditText editText) {
        //绑定内容变化事件
        editText.addTextChangedListener(new EditTextWatcher(this,editText));

        //绑定delete键
        editText.setOnKeyListener((view, i, keyEvent) -> {
            Log.i(TAG, "setOnKeyListener-0 keyCode == KeyEvent.KEYCODE_DEL：：" + (i == KeyEvent.KEYCODE_DEL));

            // Only ACTION_DOWN of the delete key sends a message, so each press yields one delete
            // message rather than one for down and one for up.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DEL) {
                Log.i(TAG, "setOnKeyListener-sendToServerDelete");
                sendInputMessage("",1);
            }
            Log.i(TAG, "setOnKeyListener-1");
            // Returning false leaves the key unconsumed, so the EditText still handles the delete
            // locally.
            return false;
        });

        //监听软键盘隐藏事件
       listenKeyboard();
    }

    /**
     * Builds and sends one input-method message: keyboardState 1 sends a delete,
     * HIDE_KEYBOARD_TYPE (2) sends a keyboard hide, and any other value sends the given content.
     * It does nothing unless the view is a ConnectLdCloudPhoneActivity, whose authToken and
     * contentBean fields supply the source, callback and target. A NullPointerException, such as
     * one from a null contentBean, is printed and the message is dropped. A null or closed socket
     * also drops the message silently.
     */
    public void sendInputMessage(String content, int keyboardState) {
        try {
            if (!(view instanceof ConnectLdCloudPhoneActivity)) {
                return;
            }
            String authToken = ((ConnectLdCloudPhoneActivity) view).authToken;

            CloudPhoneInfo.ContentBean contentBean = ((ConnectLdCloudPhoneActivity) view).contentBean;
            RequestBaseBean<Object> requestBaseBean = new RequestBaseBean<>();

            String route = "input-method";

            requestBaseBean.setRoute(route);

            requestBaseBean.setSourceType("android");
            requestBaseBean.setSource(authToken);
            requestBaseBean.setTarget(contentBean.getInstanceId());

            requestBaseBean.setTargetType("cloud_phone");

            requestBaseBean.setCallbackType("android");
            //传token
            requestBaseBean.setCallback(authToken);

            InputImeMsg imeMsg;

            switch (keyboardState) {
                case 1:
                    imeMsg = InputImeMsg.getInstanceDelete();
                    break;
                case HIDE_KEYBOARD_TYPE:
                    imeMsg = InputImeMsg.getInstanceHideKeyBoard();
                    break;

                default:
                    imeMsg = InputImeMsg.getInstanceContent(content);

            }
            requestBaseBean.setData(imeMsg);

            String req = gson.toJson(requestBaseBean);

            if (JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen()) {
                Log.d(TAG, "client send:" + req);
                JWebSocketService.webSocketClient.send(req);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
