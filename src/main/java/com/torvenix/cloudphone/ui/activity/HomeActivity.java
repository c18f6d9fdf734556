/*
 * Hosts the home and mine fragments in fl_home_content and switches between them with two tab
 * views, starting on home. When the view is set up it also starts JWebSocketService. It reacts to
 * LoginFailureEvent by posting a logout and opening the login screen. When the page stops while
 * logged in, it has the home fragment stop its presenter.
 */
package com.torvenix.cloudphone.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.event.LoginFailureEvent;
import com.torvenix.cloudphone.data.event.UserLogoutEvent;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.torvenix.cloudphone.ui.fragment.MineFragment;
import com.torvenix.cloudphone.ui.service.JWebSocketService;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen every other one returns to: the home tab (my cloud phones) and the mine tab.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_home)
public class HomeActivity extends BamenMvpActivity<BasePresenter> {

    /**
     * Both fragments are created with the activity. Index 0 must stay the HomeFragment, which
     * onPageStop casts, and the order must match tabViews.
     */
    private final Fragment[] tabs = {new HomeFragment(), new MineFragment()};
    private TextView[] tabViews;

    @Override
    public boolean usesEventBus() {
        return true;
    }

    /**
     * LoginService gave up re-logging in: the session ends and the login screen opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginFailure(LoginFailureEvent event) {
        EventBus.getDefault().post(new UserLogoutEvent());
        startActivity(new Intent(this, LoginMainActivity.class));
    }

    /**
     * Leaving the main screen with a session has the home tab check it: an expired token logs out.
     */
    @Override
    public void onPageStop() {
        if (AppState.isLoggedIn()) {
            ((HomeFragment) tabs[0]).stopPresenter();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void initView() {
        tabViews = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_mine)};
        for (int i = 0; i < tabViews.length; i++) {
            // Copies the loop index into an effectively final local so each lambda selects its own
            // tab.
            int index = i;
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
        // tabViews must be filled before this call, since selectTab indexes it.
        selectTab(0);
        startService(new Intent(this, JWebSocketService.class));
    }

    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // Fragments are added on the first selectTab call and reused afterwards; the isAdded
            // check keeps the same fragment from being added twice.
            if (!tabs[i].isAdded()) {
                transaction.add(R.id.fl_home_content, tabs[i]);
            }
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
            // Each tab view's selected state mirrors which fragment is shown.
            tabViews[i].setSelected(i == index);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }
}
