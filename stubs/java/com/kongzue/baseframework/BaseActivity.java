package com.kongzue.baseframework;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.FullScreen;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.JumpParameter;

/**
 * Stand-in for Kongzue BaseFramework's BaseActivity: sets the layout named by {@code @Layout},
 * applies {@code @DarkStatusBarTheme}/{@code @FullScreen}, then calls the hooks in this order:
 * onLayoutInflated (binding), the data hooks (initDatas, initData, initAfterLayout, onDeviceInfoReady),
 * then the view/event hooks (setEvents, initView, initViews, setupViews, initEvents, bindListeners,
 * initChannelInfo).
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context context = this;
    /** Resumed (between onResume and onPause). */
    public boolean isActive, isForeground, isVisible;
    /** Created and not yet destroyed. */
    public boolean isAlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library pushes each created activity onto AppManager's stack, but this stub never
        // does. onDestroy still removes the activity, so it is found there only if other code
        // pushed it.
        isAlive = true;
        Layout layout = getClass().getAnnotation(Layout.class);
        if (layout != null) {
            setContentView(layout.value());
        }
        DarkStatusBarTheme dark = getClass().getAnnotation(DarkStatusBarTheme.class);
        if (dark != null && dark.value() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        FullScreen fullScreen = getClass().getAnnotation(FullScreen.class);
        if (fullScreen != null && fullScreen.value()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Always a new, empty parameter, so values sent by the page that jumped here never reach
        // the data hooks. The library passes the jump's parameter.
        JumpParameter parameter = new JumpParameter();
        onLayoutInflated();
        initDatas(parameter);
        initData(parameter);
        initAfterLayout(parameter);
        onDeviceInfoReady(parameter);
        setEvents();
        initView();
        initViews();
        setupViews();
        initEvents();
        bindListeners();
        initChannelInfo();
    }

    public void onLayoutInflated() {
    }

    public void initDatas(JumpParameter parameter) {
    }

    public void initData(JumpParameter parameter) {
    }

    public void initAfterLayout(JumpParameter parameter) {
    }

    public void onDeviceInfoReady(JumpParameter parameter) {
    }

    public void setEvents() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void initEvents() {
    }

    public void bindListeners() {
    }

    public void initChannelInfo() {
    }

    public void onPageStart() {
    }

    public void onPageStop() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = isForeground = isVisible = true;
        onPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = isForeground = isVisible = false;
        onPageStop();
    }

    @Override
    protected void onDestroy() {
        isAlive = false;
        AppManager.getActivityStack().remove(this);
        super.onDestroy();
    }

    /** Screen height in pixels. */
    public int getDisplayHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width in pixels. */
    public int getDisplayWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** Short toast. */
    public void toast(Object msg) {
        Toast.makeText(this, String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }

    /** Long toast. */
    public void toastLong(Object msg) {
        Toast.makeText(this, String.valueOf(msg), Toast.LENGTH_LONG).show();
    }

    public void showToast(Object msg) {
        toast(msg);
    }

    /** Shows or hides the soft keyboard for the given field. */
    public void setSoftInputVisible(boolean visible, EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** Navigation bar colour. */
    public void setNavigationBarColor(int color) {
        getWindow().setNavigationBarColor(color);
    }

    public void runOnMain(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void runOnUi(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
