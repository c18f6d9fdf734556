/*
 * Logs in in the background from saved credentials or the saved token, retrying up to five times
 * 1200 ms apart. On start it also loads the cloud-phone list, the OBS parameters and the
 * no-operation timeout. CloudPhonePresenter reports back through the View2 callbacks. A failed
 * login or refresh bumps loginAttempts and calls tryLogin again, while success saves the token,
 * landingTime and expiresIn and posts LoginCompleteEvent. JWebSocketService then connects on that
 * event. Replies are dropped once another login has saved a different token.
 * RegisterCompleteEvent1 additionally sends a registration report for two channel codes.
 */
package com.torvenix.cloudphone.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.b.network.HttpClient;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RequestInterceptor;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.contract.TokenContract;
import com.torvenix.cloudphone.presenter.CloudPhonePresenter;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.ObsParamsInfo;
import com.torvenix.cloudphone.data.event.LoginCompleteEvent;
import com.torvenix.cloudphone.data.event.LoginFailureEvent;
import com.torvenix.cloudphone.data.event.RegisterCompleteEvent1;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.data.userinfo.RefreshTokenInfo;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.CryptoUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 自定义重连服务
 */
public class LoginService extends Service implements TokenContract.View2 {
    private String mobile;
    private String password;
    private Handler handler = new Handler();
    /**
     * Counts failed rounds. Once it reaches MAX_LOGIN_RETRIES, tryLogin stops issuing requests.
     */
    private int loginAttempts = 0;//重试次数
    private CloudPhonePresenter loginHelper;
    private final static int MAX_LOGIN_RETRIES = 5;
    /**
     * Counts OBS parameter reloads and allows up to four of them.
     */
    private int obsRetryCount = 0;
    //延时时间间隔
    private final static int MAX_RETRY_DELAY_MS = 1200;
    /**
     * The token this service is working with. loggedInElsewhere compares it with the saved one.
     */
    private String token;
    /**
     * Set to wall-clock milliseconds at every start command.
     */
    public static long loginStartTime;
    /**
     * Holds the JSON body of the most recent channel "13" upload.
     */
    public static String lastUploadJson = "";//上传的json数据
    public static long registerTime;//注册时间


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onError(Throwable throwable) {
        // Unless another login won, this waits, counts the attempt, wipes the saved token and
        // retries. With no saved mobile and password, the retry finds no token and issues no
        // request.
        if (loggedInElsewhere()) return;
        handler.postDelayed(() -> {
            loginAttempts++;
            //清除token
            SpUtils.put(LoginService.this, "token", "");
            token = null;
            tryLogin();
        }, MAX_RETRY_DELAY_MS);
    }

    public void onComplete() {
    }

    public void onCancel() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // All per-run state is reset, so a restarted service starts counting from zero.
        loginStartTime = System.currentTimeMillis();
        mobile = null;
        password = null;
        token = null;
        loginAttempts = 0;
        obsRetryCount = 0;
        // A fresh presenter is attached before any request, so every callback reaches this
        // instance.
        loginHelper = new CloudPhonePresenter();
        loginHelper.attachView(this);
        boolean isModifyPassword = false;
        if (null != intent) {
            isModifyPassword = intent.getBooleanExtra("modifyPassword", false);
        }
        // With the modifyPassword extra set, only the login runs, and the data loads are skipped.
        tryLogin();
        if (!isModifyPassword) {
            //覆盖旧数据
            AppState.cloudPhoneList.clear();
            loginHelper.loadCloudPhoneInfo();
            loginHelper.loadObsParams();
            subscribeNoOperationTimeOut();
        }
        return START_STICKY;
    }

    /**
     * A session saved meanwhile by someone else (the login screen) wins over this service's late
     * answers.
     */
    private boolean loggedInElsewhere() {
        // For example, if the login screen saved token B while this service holds A, this returns
        // true and the service's callbacks are ignored.
        return AppState.isLoggedIn() && !TextUtils.equals(token, (String) SpUtils.get(this, "token", ""));
    }

    private void subscribeNoOperationTimeOut() {
        GatewayApiClient.getInstance().getApi().getNoOperationTimeout("noOperationTimeOut")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(noOperationTimeOut -> {
                    if (null != noOperationTimeOut && null != noOperationTimeOut.getContent()) {
                        Log.d("LoginService", noOperationTimeOut.getContent().getKey());
                        Log.d("LoginService", noOperationTimeOut.getContent().getValue());
                        // A non-numeric value throws here and RxJava routes it to the error
                        // handler, leaving REFRESH_INTERVAL unchanged.
                        AppState.REFRESH_INTERVAL = Integer.parseInt(noOperationTimeOut.getContent().getValue());
                    }
                }, Throwable::printStackTrace);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerCompleteEvent1(RegisterCompleteEvent1 registerCompleteEvent) {
        // Builds a query of URL-encoded pairs (oaid, conv_time, client_ip, ua). When oaid is
        // empty, the string starts with "&conv_time=".
        if ("16".equals(AppUtils.getChannelCode(this))) {
            //下载注册上传小米广告归因
            StringBuilder sb = new StringBuilder();
            try {
                if (!TextUtils.isEmpty(registerCompleteEvent.getOaid())) {
                    sb.append("oaid=");
                    sb.append(URLEncoder.encode(registerCompleteEvent.getOaid(), "UTF-8"));
                }
                long convTime = System.currentTimeMillis();
                sb.append("&conv_time=");
                sb.append(URLEncoder.encode(String.valueOf(convTime), "UTF-8"));
                if (!TextUtils.isEmpty(registerCompleteEvent.getIp())) {
                    sb.append("&client_ip=");
                    sb.append(URLEncoder.encode(registerCompleteEvent.getIp(), "UTF-8"));
                }
                if (!TextUtils.isEmpty(registerCompleteEvent.getUa())) {
                    sb.append("");
                    sb.append(URLEncoder.encode(registerCompleteEvent.getUa(), "UTF-8"));
                }
                // The signed query is encoded into the info parameter, and any exception while
                // building the request skips the report entirely.
                String sign = md5Hex("" + URLEncoder.encode(sb.toString(), "UTF-8"));
                String url = "http://trail.e.mi.com/global/log?appId=YOUR_APP_ID&info=" + URLEncoder.encode(xorEncode(sb.toString() + "" + sign, ""), "UTF-8") + "&conv_type=" + URLEncoder.encode("APP_REGISTER", "UTF-8") + "&customer_id=YOUR_CUSTOMER_ID";
                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                HttpClient.HttpClientBuilder httpClientBuilder = new HttpClient.HttpClientBuilder(this);
                // Sent asynchronously, and the result only reaches RegisterTrackCallback's log.
                httpClientBuilder.build2().enqueue(request, new RegisterTrackCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("13".equals(AppUtils.getChannelCode(this))) {
            //OV的oppo渠道激活数据回传
            JSONObject json = new JSONObject();
            registerTime = System.currentTimeMillis();
            try {
                //ouid oaid的aes加密串
                json.put("ouid", encryptAes(registerCompleteEvent.getOaid().getBytes(StandardCharsets.UTF_8), ""));
                //激活时间戳
                json.put("timestamp", registerTime);
                json.put("pkg", this.getPackageName());
                json.put("dataType", 2);
                json.put("channel", 1);
                json.put("type", 0);
                json.put("ascribeType", 1);
                json.put("", AppState.SHARE_APP_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Saved in the static field before sending, so the last body stays readable.
            lastUploadJson = json.toString();
            RequestBody formBody = RequestBody.create(
                    MediaType.parse("application/json;charset=utf-8"), lastUploadJson);
            Request request = new Request.Builder().url("https://api.ads.heytapmobi.com/api/uploadActiveData")
                    .post(formBody).build();

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Request and response bodies are logged only when BmApplication.initialized is true.
            loggingInterceptor.setLevel(BmApplication.initialized
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            new HttpClient.HttpClientBuilder(this)
                    .addInterceptor(new RequestInterceptor())
                    .addInterceptor(loggingInterceptor)
                    .build2().enqueue(request, new OppoPostCallback(this));
        }

    }


    /**
     * AES加密
     */
    public static String encryptAes(byte[] data, String key) throws GeneralSecurityException {
        // The key is Base64-decoded before use. Base64.DEFAULT wraps output lines, so CR and LF
        // are stripped to give a single-line result.
        SecretKeySpec skeyspec = new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
        return Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT).replaceAll("\r", "").replaceAll("\n", "");
    }

    private void tryLogin() {
        if (loginAttempts < MAX_LOGIN_RETRIES) {
            //1.先读取sharePreference登录数据
            if (TextUtils.isEmpty(mobile)) {
                mobile = (String) SpUtils.get(LoginService.this, "mobile", "");
            }
            if (TextUtils.isEmpty(password)) {
                password = (String) SpUtils.get(LoginService.this, "password", "");
            }
            if (TextUtils.isEmpty(token)) {
                token = (String) SpUtils.get(LoginService.this, "token", "");
            }
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
                // Credentials take priority over the token. The saved password goes through
                // CryptoUtils.decryptDefault before the request.
                loginWithCredentials(mobile, CryptoUtils.decryptDefault(password));
            } else if (!TextUtils.isEmpty(token)) {
                loginHelper.refreshToken(this.getApplication(), token);
            }
        } else if (!AppUtils.isActivityInStack(LoginMainActivity.class.getName())) {
            EventBus.getDefault().post(new LoginFailureEvent());
        }
    }

    private void loginWithCredentials(String mobile, String password) {
        // On the first attempt with a token, full login runs only within the last hour before
        // expiry. For example, with landingTime 1000 and expiresIn 7200, now 4000 gives 3000,
        // which is not over 6600, so the token is refreshed.
        if (loginAttempts < 1 && !TextUtils.isEmpty(token)) {
            try {
                // Values of another type in preferences cause a ClassCastException, which falls
                // back to password login.
                long landingTime = (Long) SpUtils.get(LoginService.this, "landingTime", 0L);
                int expiresIn = (Integer) SpUtils.get(LoginService.this, "expiresIn", 0);
                long now = System.currentTimeMillis() / 1000;
                if (now - landingTime > (expiresIn - 3600)) {
                    loginHelper.loginByPassword(mobile, password, getApplicationContext());
                } else {
                    loginHelper.refreshToken(this.getApplication(), token);
                }
            } catch (Exception e) {
                e.printStackTrace();
                loginHelper.loginByPassword(mobile, password, getApplicationContext());
            }
        } else {
            loginHelper.loginByPassword(mobile, password, getApplicationContext());
        }
    }

    @Override
    public <T> com.uber.autodispose.AutoDisposeConverter<T> bindAutoDispose() {
        return null;
    }

    @Override
    public void showLogin(DataObject<LoginBean> res) {
        if (loggedInElsewhere()) return;
        if (null != res && res.getStatus() == 1 && null != res.getContent()) {
            // Reports the user id to the analytics SDK before the session is stored.
            MobclickAgent.onProfileSignIn("" + res.getContent().getUserDetail().getUserId());
            String token = res.getContent().getUserToken().getToken();
            long landingTime = System.currentTimeMillis() / 1000;
            int expiresIn = res.getContent().getUserToken().getExpiresIn();
            SpUtils.put(LoginService.this, "mobile", mobile);
            // The password field still holds the stored preference form, not the decrypted value
            // sent to the server.
            SpUtils.put(LoginService.this, "password", password);
            SpUtils.put(LoginService.this, "token", token);
            // Stored in seconds, matching the check in loginWithCredentials.
            SpUtils.put(LoginService.this, "landingTime", landingTime);
            SpUtils.put(LoginService.this, "expiresIn", expiresIn);
            EventBus.getDefault().post(new LoginCompleteEvent(res.getContent().getUserDetail().getUserId()));
        } else {
            // A rejected login keeps the saved token and simply retries.
            handler.postDelayed(() -> {
                loginAttempts++;
                tryLogin();
            }, MAX_RETRY_DELAY_MS);
        }
    }

    @Override
    public void showRefreshToken(DataObject<RefreshTokenInfo> res) {
        if (loggedInElsewhere()) return;
        if (null != res && res.getStatus() == 1) {
            RefreshTokenInfo tokenInfo = res.getContent();
            long landingTime = System.currentTimeMillis() / 1000;
            int expiresIn = tokenInfo.getExpiresIn();
            SpUtils.put(LoginService.this, "token", tokenInfo.getToken());
            SpUtils.put(LoginService.this, "landingTime", landingTime);
            SpUtils.put(LoginService.this, "expiresIn", expiresIn);
            // Posted without a user id, unlike the password login path.
            EventBus.getDefault().post(new LoginCompleteEvent());
        } else {
            handler.postDelayed(() -> {
                loginAttempts++;
                //清除token
                SpUtils.put(LoginService.this, "token", "");
                token = null;
                tryLogin();
            }, MAX_RETRY_DELAY_MS);
        }
    }

    @Override
    public void showCloudPhone(CloudPhoneInfo res) {
        if (null != res) {
            if (res.getStatus() == 1 && null != res.getContent() && res.getContent().size() > 0) {
                // Only an empty list is filled, so the first non-empty reply wins until
                // onStartCommand clears it.
                if (AppState.cloudPhoneList.size() == 0) {
                    AppState.cloudPhoneList.addAll(res.getContent());
                }
            }
        }
    }

    @Override
    public void showObsParams(ObsParamsInfo res) {
        boolean isLoadCompleted = false;
        if (null != res) {
            if (res.getStatus() == 1 && null != res.getContent()) {
                AppState.obsParams = res;
                isLoadCompleted = true;
            }
        }
        if (!isLoadCompleted) {
            // Ensures content is non-null after a failed load.
            if (AppState.obsParams.getContent() == null) {
                AppState.obsParams.setContent(new ObsParamsInfo.ContentBean());
            }
            // Failures seen at counts 0 to 3 each schedule a reload, but only while the token
            // field is non-empty.
            if (obsRetryCount <= 3) {
                if (!TextUtils.isEmpty(token)) {
                    handler.postDelayed(() -> {
                        obsRetryCount++;
                        loginHelper.loadObsParams();
                    }, MAX_RETRY_DELAY_MS);
                }
            }
        }
    }

    /**
     * xor加密
     */
    public static String xorEncode(String data, String key) {
        try {
            // Each character is XORed with the key cycled by index, and the low 8 bits are kept.
            // For example, 'A' (0x41) XOR 'B' (0x42) gives 0x03. The bytes are then
            // Base64-encoded.
            if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key)) return null;
            char[] dataArray = data.toCharArray();
            char[] keyArray = key.toCharArray();
            byte[] result = new byte[dataArray.length];
            for (int i = 0; i < dataArray.length; i++) {
                result[i] = (byte) ((dataArray[i] ^ keyArray[i % keyArray.length]) & 0xff);
            }
            return Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any exception is printed and an empty string is returned, so callers never receive null.
     */
    public static String md5Hex(String plainText) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("");
            md5.update(plainText.getBytes("UTF-8"));
            return String.format("", new BigInteger(1, md5.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
