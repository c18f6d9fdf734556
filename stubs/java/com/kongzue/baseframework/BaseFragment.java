package com.kongzue.baseframework;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.kongzue.baseframework.interfaces.Layout;

/**
 * Stand-in for Kongzue BaseFramework's BaseFragment: inflates the layout named by
 * {@code @Layout} into rootView, then calls the hooks in this order: onLayoutInflated (binding), the data
 * hooks (initDatas, initData, initWxApi), then the view/event hooks (setEvents, initView, refreshUserState).
 */
public abstract class BaseFragment extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The host activity. */
    public BaseActivity me;
    /** The root view. */
    public View rootView;
    /** The host activity, as a Context. */
    public BaseActivity context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        me = (BaseActivity) getActivity();
        this.context = me;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Layout layout = getClass().getAnnotation(Layout.class);
        int layoutId = layout != null ? layout.value() : 0;
        if (layoutId == 0) {
            return null;
        }
        rootView = inflater.inflate(layoutId, container, false);
        onLayoutInflated();
        initDatas();
        initData();
        initWxApi();
        setEvents();
        initView();
        refreshUserState();
        return rootView;
    }

    public void onLayoutInflated() {
    }

    public void initDatas() {
    }

    public void initData() {
    }

    public void initWxApi() {
    }

    public void setEvents() {
    }

    public void initView() {
    }

    public void refreshUserState() {
    }

    public void onPageStart() {
    }

    public void onPageStop() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageStop();
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /** Short toast. */
    public void toast(Object msg) {
        Toast.makeText(context, String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }

    public void showToast(Object msg) {
        toast(msg);
    }

    public void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
