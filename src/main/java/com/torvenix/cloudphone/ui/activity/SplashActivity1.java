/*
 * Runs the launch screen: it applies a stored API base URL and channel-based branding, then takes
 * first-time users through a privacy consent dialog before counting down into HomeActivity.
 * setEvents starts LoginService for returning users and, after 100 ms, calls showPrivacyDialog; an
 * accept there, or an earlier acceptance, leads to enterApp, which initialises the SDKs, loads the
 * app-store flag and starts the countdown. goHome is reached from the countdown, the skip button
 * or onResume, and its homeLaunched flag stops HomeActivity from starting twice. splashDone is
 * shared by the countdown and the pause and resume callbacks to catch a countdown that ended while
 * the screen was in the background.
 */
package com.torvenix.cloudphone.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.ui.activity.set.ProtocolWebViewActivity;
import com.torvenix.cloudphone.ui.service.LoginService;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.AppVersion;
import com.torvenix.cloudphone.util.ClickUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.torvenix.cloudphone.dialog.PermissionRequestDialog;
import com.torvenix.cloudphone.dialog.ProtocolDialog;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_splash1)
public class SplashActivity1 extends BaseActivity {

    private static final String PERMISSION_STATE_KEY = "permission_state";
    private static final String FIRST_START_KEY = "isFirstStart";
    private static final String SKIP_COUNTDOWN_FORMAT = "跳过 %d";
    private static final int SPLASH_TIMEOUT = 4;

    private TextView versionText;
    private ViewGroup splashContainer;
    private TextView skipView;
    private GifImageView splashHolder;
    private ImageView logoView;
    private RelativeLayout bottomLayout;

    private long lastEventTime;
    private boolean exitRequested;
    private boolean started = false;
    /**
     * True after onResume or after the countdown ends, false after onPause; if it is still true at
     * the next onResume, goHome runs.
     */
    public boolean splashDone = false;
    /**
     * Guards goHome so HomeActivity starts and the splash finishes at most once, whichever of
     * skip, countdown end or resume arrives first.
     */
    public boolean homeLaunched = false;
    private int splashDurationMs = 4000;
    private long launchTime = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With backPressCount, decides whether a decline click only warns or closes the app.
     */
    private long lastBackPressTime = 0;
    private int backPressCount = 0;

    private void requestPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            enterApp();
            return;
        }
        // 0: not asked yet, 1: explanation dialog accepted, 2: system request answered
        int permissionState = (int) SpUtils.get(this, PERMISSION_STATE_KEY, 0);
        if (permissionState == 1) {
            RxPermissions permissions = new RxPermissions(this);
            permissions.setLogging(true);
            permissions.request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(granted -> {
                        SpUtils.put(this, PERMISSION_STATE_KEY, 2);
                        enterApp();
                    }, throwable -> enterApp());
        } else if (permissionState == 2) {
            enterApp();
        } else {
            PermissionRequestDialog dialog = new PermissionRequestDialog(this);
            dialog.setCallback((d, which) -> {
                SpUtils.put(this, PERMISSION_STATE_KEY, 1);
                if (ClickUtils.isFastClick()) return;
                RxPermissions permissions = new RxPermissions(this);
                permissions.setLogging(true);
                permissions.request(Manifest.permission.READ_PHONE_STATE)
                        .subscribe(granted -> {
                            SpUtils.put(this, PERMISSION_STATE_KEY, 2);
                            enterApp();
                        }, throwable -> enterApp());
            });
            dialog.show();
        }
    }

    /**
     * Sets the global AppState.isLoading to true only when the server value is exactly "true"; a
     * null response or content leaves it unchanged and errors are ignored.
     */
    private void loadAppStoreConfig() {
        GatewayApiClient.getInstance()
                .getApi()
                .getConfigShowAppStore("config_show_appstore")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response != null && response.getContent() != null) {
                        AppState.isLoading = "true".equals(response.getContent().getValue());
                    }
                }, error -> {});
    }

    private void showPrivacyDialog() {
        // A stored value above 0 means consent was given on an earlier launch, so the dialog is
        // skipped.
        int isFirstStart = (int) SpUtils.get(this, FIRST_START_KEY, 0);
        if (isFirstStart > 0) {
            enterApp();
        } else {
            ProtocolDialog dialog = new ProtocolDialog(this);
            // 1: decline, 2: agree, otherwise open the user agreement or privacy page
            dialog.setCallback((d, which) -> {
                if (ClickUtils.isFastClick()) return;
                switch (which) {
                    case 1:
                        long currentTime = System.currentTimeMillis();
                        // Declines within 200 ms of the last counted one are ignored; the first
                        // counted decline only shows a toast and the second closes the dialog and
                        // the activity, e.g. two declines one second apart end the app.
                        if (currentTime - lastBackPressTime > 200) {
                            if (backPressCount < 1) {
                                toast("您需要同意才能继续使用APP");
                            } else {
                                dialog.dismiss();
                                finish();
                            }
                            backPressCount++;
                            lastBackPressTime = currentTime;
                        }
                        break;
                    case 2:
                        // Saved before entering so the dialog is not shown again. The login
                        // service starts here because setEvents() starts it only for returning users.
                        SpUtils.put(this, FIRST_START_KEY, 1);
                        startService(new Intent(this, LoginService.class));
                        enterApp();
                        break;
                    default:
                        Intent intent = new Intent(this, ProtocolWebViewActivity.class);
                        // 3 opens the agreement page; any other value besides 1 and 2 opens the
                        // privacy page.
                        String url = which == 3 ? "http://h5.sample-web.example/help/userAgreement.html"
                                : "http://h5.sample-web.example/help/userPrivacy.html";
                        intent.putExtra("url", url);
                        startActivity(intent);
                        break;
                }
            });
            dialog.show();
        }
    }

    private void goHome() {
        if (!homeLaunched) {
            homeLaunched = true;
            startActivity(new Intent(this, HomeActivity.class));
            // Finishing removes the splash from the back stack, so back from HomeActivity does not
            // return here.
            finish();
        }
    }

    /**
     * Runs once consent is settled, so the third-party SDKs start only after that; the config
     * request is not awaited, and HomeActivity may open before AppState.isLoading is updated.
     */
    private void enterApp() {
        BmApplication.getInstance().initThirdPartySdks();
        loadAppStoreConfig();
        startCountdown(SPLASH_TIMEOUT);
    }

    @Override
    public void initDatas(JumpParameter savedInstanceState) {
        started = false;
    }

    @Override
    public void onLayoutInflated() {
        // When this launch was delivered by bringing an existing task to the front, the splash
        // closes at once and skips all setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setNavigationBarColor(getResources().getColor(R.color.transparent));

        // A stored domain replaces the default base URL, and a missing trailing slash is added, so
        // a stored base ending in "/v2" becomes one ending in "/v2/".
        String domainUrl = (String) SpUtils.get(this, "domain_url", "http://api.sample-cloud.example/");
        AppState.API_BASE_URL = domainUrl.endsWith("/") ? domainUrl : domainUrl + "/";

        versionText = findViewById(R.id.tv_version);
        splashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        splashHolder = findViewById(R.id.splash_holder);
        logoView = findViewById(R.id.iv_logo);
        bottomLayout = findViewById(R.id.rl_bottom);

        if (versionText != null) {
            versionText.setText("V" + AppVersion.getVersionName(this));
        }

        // Channel-specific logo and splash background
        String channelCode = AppUtils.getChannelCode(this);
        // Unlisted codes, including a null one, get the default logo and background; code "26"
        // keeps whatever the layout defines.
        if ("5".equals(channelCode)) {
            logoView.setImageResource(R.mipmap.ic_logo_sdy);
            splashHolder.setImageResource(R.mipmap.ic_bg_splash4);
        } else if ("6".equals(channelCode) || "22".equals(channelCode) || "39".equals(channelCode)) {
            logoView.setImageResource(R.mipmap.ic_logo_hsz);
            splashHolder.setImageResource(R.mipmap.ic_bg_hszqs);
        } else if ("23".equals(channelCode)) {
            logoView.setImageResource(R.mipmap.ic_logo_ysjxnds);
        } else if ("25".equals(channelCode)) {
            logoView.setImageResource(R.mipmap.ic_logo_fs);
            splashHolder.setImageResource(R.mipmap.ic_bg_fs);
        } else if ("26".equals(channelCode)) {
            // no-op
        } else if ("27".equals(channelCode) || "38".equals(channelCode)
                || "40".equals(channelCode) || "41".equals(channelCode)) {
            logoView.setImageResource(R.mipmap.ic_ldysj_logo);
            // This group also hides the bottom layout.
            bottomLayout.setVisibility(View.GONE);
            splashHolder.setImageResource(R.mipmap.bg_ldysj);
        } else if ("7".equals(channelCode)) {
            logoView.setImageResource(R.mipmap.ic_logo_ddy);
            splashHolder.setImageResource(R.mipmap.ic_bg_ddy);
        } else if ("8".equals(channelCode)) {
            logoView.setImageResource(R.mipmap.ic_logo_ayt);
            splashHolder.setImageResource(R.mipmap.ic_bg_ayt);
        } else if ("1001".equals(channelCode)) {
            logoView.setImageResource(R.mipmap.ic_logo_hhdsz);
            splashHolder.setImageResource(R.mipmap.bg_hhdsz);
        } else {
            logoView.setImageResource(R.mipmap.ic_logo_nr);
            splashHolder.setImageResource(R.mipmap.ic_bg_splash4);
        }
    }

    @Override
    public void setEvents() {
        // Returning users get LoginService here; first-time users get it only after agreeing in
        // showPrivacyDialog.
        int isFirstStart = (int) SpUtils.get(this, FIRST_START_KEY, 0);
        if (isFirstStart > 0) {
            startService(new Intent(this, LoginService.class));
        }
        runDelayed(this::showPrivacyDialog, 100);
    }

    /**
     * Emits 0 to seconds-1 one second apart, starting at once, so with 4 the skip label reads 3,
     * 2, 1, 0 and completion follows the last tick at about three seconds.
     */
    public void startCountdown(int seconds) {
        // The skip button gets its listener only if isActive is true when the countdown starts.
        if (isActive) {
            if (skipView != null) {
                skipView.setOnClickListener(v -> goHome());
            }
        }
        Flowable.intervalRange(0, seconds, 0L, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(value -> {
                    if (isActive && skipView != null) {
                        skipView.setVisibility(View.VISIBLE);
                        skipView.setText(String.format(SKIP_COUNTDOWN_FORMAT, seconds - 1 - value));
                    }
                })
                .doOnComplete(() -> {
                    if (isActive) {
                        goHome();
                    }
                    // Set even when isActive is false, so a later onResume still calls goHome.
                    splashDone = true;
                })
                .subscribe();
    }

    // Back and home keys are swallowed while the splash is showing
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here so that only a countdown finishing while paused leaves it true for the next
        // onResume.
        splashDone = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True at this point only when the countdown ended after the last onPause, so home opens
        // as soon as the user returns.
        if (splashDone) {
            goHome();
        }
        splashDone = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops anything still queued on the main-looper handler once the screen is no longer
        // visible.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
