/*
 * Keeps one WebSocket connection open to a host and port fetched from the control API, as long as
 * a saved token exists. Connects are triggered by onStartCommand, LoginCompleteEvent, connectivity
 * broadcasts and StopServiceEvent. connect() requests the address and then posts
 * initWebSocketClient to the worker thread, which replaces any old client with a new one using a
 * blocking connect. checkConnection pings an open socket, tries a blocking reconnect on a closed
 * one, and posts StopServiceEvent when no socket exists. This service handles that event itself by
 * closing and connecting again. The main-thread handler carries connect retries, and workerHandler
 * carries socket work and message 1.
 */
package com.torvenix.cloudphone.ui.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.data.event.LoginCompleteEvent;
import com.torvenix.cloudphone.data.event.StopServiceEvent;
import com.torvenix.cloudphone.data.event.UserLogoutEvent;
import com.torvenix.cloudphone.data.socket.CreateWebSocketBean;
import com.torvenix.cloudphone.net.ControlApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.BaseWebSocketClient;
import com.torvenix.cloudphone.util.NetWorkUtils;
import com.torvenix.cloudphone.util.SpUtils;

import io.reactivex.disposables.Disposable;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JWebSocketService extends Service {

    /**
     * Public and static, so it is shared across instances and reachable from outside the class.
     * closeOrPing(true) always resets it to null, so null means no connection is set up.
     */
    public static BaseWebSocketClient webSocketClient;
    /**
     * Created during field initialisation, so it is bound to the thread that constructs the
     * service. Only delayed connect retries are posted here.
     */
    private Handler handler = new Handler();
    /**
     * Raised by checkConnection each time the app is found in the background, and reset only in
     * onCreate.
     */
    private int backTimeCount;
    /**
     * Result of the last blocking connect or reconnect. closeOrPing(true) clears it.
     */
    boolean socketOpen;
    long pingTime;
    Disposable disposable;
    private Handler workerHandler;
    private String token;
    private long timestamp;
    public static final String INPUT_METHOD_SERVICE = "input-method";
    /**
     * Counts failed address requests. Failures at counts 0, 1 and 2 each schedule a retry, and the
     * failure at 3 stops, so at most three retries follow the first failure. It is reset by
     * onStartCommand, network changes and closeConnection.
     */
    private int retryCount = 0;
    /**
     * Stays true while an address request is in flight, so overlapping triggers don't start a
     * second one. The event handlers reset it so their fresh connect() is not skipped.
     */
    private boolean reconnecting = false;
    private NetworkChangeReceiver networkReceiver;
    private CreateWebSocketBean.ContentBean socketInfo;
    Gson gson = new Gson();

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void loginCompleteEvent(LoginCompleteEvent loginCompleteEvent) {
        // Acts only when no client exists, so a repeated login keeps a working link.
        if (null == webSocketClient) {
            Log.d("JWebSocketService", "登录成功，获取web-socket长连接参数");
            // Both queues are cleared first, so stale connect retries and check messages cannot
            // run against the fresh connection.
            handler.removeCallbacksAndMessages(null);
            workerHandler.removeCallbacksAndMessages(null);
            reconnecting = false;
            closeConnection();
            token = (String) SpUtils.get(this, "token", "");
            if (!TextUtils.isEmpty(token)) {
                connect();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(UserLogoutEvent userLogoutEvent) {
        Log.d("JWebSocketService", "退出登录，断开长连接");
        token = "";
        // Clears the token and all pending work before closing, so no retry or check revives the
        // link after logout.
        handler.removeCallbacksAndMessages(null);
        workerHandler.removeCallbacksAndMessages(null);
        reconnecting = false;
        closeConnection();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers before the receiver and worker exist. Events handled on the main thread cannot
        // run until onCreate returns, so workerHandler is set by then.
        EventBus.getDefault().register(this);
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        //监听信号强度变化
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            NetWorkUtils.listenPhoneState(tm, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
        backTimeCount = 0;
        // connectBlocking and reconnectBlocking block until the handshake ends, so they run on
        // this dedicated thread instead of the main thread.
        HandlerThread ht = new HandlerThread("message_worker");
        ht.start();
        workerHandler = new JWebSocketHandler(this, ht.getLooper());
    }

    @Override
    public void onDestroy() {
        // Stops the in-flight address request and every queued task before closing, so nothing
        // reconnects after destruction.
        if (null != disposable) disposable.dispose();
        handler.removeCallbacksAndMessages(null);
        workerHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (null != networkReceiver) {
            unregisterReceiver(networkReceiver);
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            NetWorkUtils.listenPhoneState(tm, PhoneStateListener.LISTEN_NONE);
        }
        reconnecting = false;
        closeConnection();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("JWebSocketService", "onStartCommand...");
        token = (String) SpUtils.get(this, "token", "");
        if (!TextUtils.isEmpty(token)) {
            Log.d("JWebSocketService", "onStartCommand getCreateWebSocketInfo...");
            retryCount = 0;
            connect();
        }
        // START_STICKY lets the system recreate the service. The intent is not read here, so a
        // null intent on restart is harmless.
        return START_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopServiceEvent(StopServiceEvent stopServiceEvent) {
        // Posted by checkConnection and reconnect when the socket is gone. This becomes a full
        // close followed by a new address request, but only if a token is still saved.
        Log.d("JWebSocketService", "retry connect...");
        closeConnection();
        handler.removeCallbacksAndMessages(null);
        workerHandler.removeCallbacksAndMessages(null);
        reconnecting = false;
        token = (String) SpUtils.get(this, "token", "");
        if (TextUtils.isEmpty(token)) return;
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        connect();
    }

    private void connect() {
        // Only one address request runs at a time. A call made while one is pending is dropped,
        // not queued.
        if (reconnecting) return;
        reconnecting = true;
        // Disposing the earlier subscription keeps its callbacks from touching state after a newer
        // request starts.
        if (null != disposable) disposable.dispose();
        disposable = ControlApiClient.getInstance().getApi().getWebSocketConnectInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(res -> {
                    reconnecting = false;
                    // A reply with any other status or with no content ends the attempt without a
                    // retry. Only errors are retried.
                    if (res.getStatus() == 1 && res.getContent() != null) {
                        socketInfo = res.getContent();
                        workerHandler.post(this::initWebSocketClient);
                    }
                }, e -> {
                    reconnecting = false;
                    // The post-increment compares the old value. For example, with retryCount 2
                    // the check 2 < 3 passes and schedules one more try in 3 s, leaving retryCount
                    // at 3.
                    if (retryCount++ < 3) handler.postDelayed(this::connect, 3000);
                });
    }

    /*检查连接是否正常
     *
     */
    final void checkConnection() {
        // Counted on every check, whether or not the socket is open.
        if (AppUtils.isAppInBackground(JWebSocketService.this)) {
            backTimeCount++;
        }
        Log.d("JWebSocketService", "recordBackTimeCount：" + backTimeCount);
        // Three outcomes: an open socket gets a ping, a dropped socket gets a blocking reconnect,
        // and a missing socket makes the service rebuild itself through StopServiceEvent.
        if (socketOpen && webSocketClient != null) {
            if (webSocketClient.isOpen()) {
                closeOrPing(false);
            } else {
                reconnect();
            }
        } else {
            //停止长连接服务，启动重连任务
            Log.d("JWebSocketService", "stopService...");
            EventBus.getDefault().post(new StopServiceEvent());
        }
        // Message 1 is queued again 10 s later on every branch, so checks repeat until
        // initWebSocketClient or a queue clear removes it.
        workerHandler.sendEmptyMessageDelayed(1, 10000);
    }

    /**
     * 初始化websocket连接
     */
    private void initWebSocketClient() {
        Log.d("JWebSocketService", "initJWebSocketClient...");
        String connectUrl = "ws://" + socketInfo.getPublicIp() + ":" + socketInfo.getPort() + "/" + token;
        URI uri = URI.create(connectUrl);
        // A second connect (start, network change) replaces the open link and its check loop.
        closeOrPing(true);
        // Drops the old client's pending check, so it cannot fire against the new client before
        // the fresh 2 s check.
        workerHandler.removeMessages(1);
        webSocketClient = new JWebSocketClient(this, uri);
        try {
            socketOpen = webSocketClient.connectBlocking();
            Log.d("JWebSocketService", "isWebSocketOpen：" + socketOpen);
        } catch (InterruptedException e) {
            Log.d("JWebSocketService", "isWebSocketOpen：false");
            e.printStackTrace();
        }
        // The first check runs 2 s after connecting. Later ones follow every 10 s from
        // checkConnection.
        workerHandler.sendEmptyMessageDelayed(1, 2000);
    }

    /*断开连接
     */
    private void closeConnection() {
        // Resetting the count gives the next connect() the full three retries.
        retryCount = 0;
        closeOrPing(true);
    }

    /**
     * 重新连接
     */
    private void reconnect() {
        try {
            // Reuses the same client and URI, so no new address is fetched here.
            socketOpen = webSocketClient.reconnectBlocking();
            Log.d("JWebSocketService", "reconnectBlocking：" + socketOpen);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        } finally {
            // Covers both a failed reconnect and an interrupt, and either case hands over to the
            // StopServiceEvent rebuild.
            if (!socketOpen) {
                Log.d("JWebSocketService", "stopService...");
                EventBus.getDefault().post(new StopServiceEvent());
            }
        }
    }

    /**
     * 关闭或者发送心跳包
     */
    private synchronized void closeOrPing(boolean close) {
        if (close) {
            try {
                if (null != webSocketClient) {
                    Log.d("JWebSocketService", "WebSocket toClose...");
                    webSocketClient.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The client reference is dropped even if close() throws, so later checks see no
                // socket and trigger a rebuild.
                webSocketClient = null;
                socketOpen = false;
            }
        } else {
            try {
                Log.d("JWebSocketService", "send ping...");
                // A null client or a failed send is caught and only printed, and the next check
                // decides what to do.
                webSocketClient.send("{\"route\":\"ping\"}");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //自定义广播接收器，用于监听网络变化
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                Log.d("JWebSocketService", "Network Change...");
                // Reads the token through the application instance. It reconnects only when the
                // network is up and a token exists, and resets the retry budget first.
                token = (String) SpUtils.get(BmApplication.getInstance(), "token", "");
                if (NetWorkUtils.isNetworkConnected() && !TextUtils.isEmpty(token)) {
                    Log.d("JWebSocketService", "Network Change getCreateWebSocketInfo...");
                    retryCount = 0;
                    connect();
                }
            }
        }
    }
}
