package com.torvenix.cloudphone.ui.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.kongzue.baseframework.a.d_2;
import com.kongzue.baseframework.a.h;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.torvenix.cloudphone.ui.fragment.MineFragment;

/**
 * The main screen every other one returns to: the home tab (my cloud phones) and the mine tab.
 */
@d_2(true)
@h(R.layout.activity_home)
public class HomeActivity extends BamenMvpActivity<BasePresenter> {

    private final Fragment[] tabs = {new HomeFragment(), new MineFragment()};
    private TextView[] tabViews;

    @Override
    public boolean usesEventBus() {
        return false;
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
            int index = i;
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
    }

    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (!tabs[i].isAdded()) {
                transaction.add(R.id.fl_home_content, tabs[i]);
            }
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
            tabViews[i].setSelected(i == index);
        }
        transaction.commitAllowingStateLoss();
    }
}
