/*
 * Hosts two message tabs, personal and system, each a MessageFragment in a ViewPager with a title
 * indicator above. initData reads an optional starting tab, builds both fragments, then wires the
 * indicator and selects that tab. Unread state comes from MineFragment's static
 * unreadPersonalCount and unreadSystemCount. The red dots and the read-all button's color follow
 * those counts: black while something is unread, black80 otherwise. Read changes are posted as
 * MessageReadStatusEvent on the default EventBus.
 */
package com.torvenix.cloudphone.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.MessageContract;
import com.torvenix.cloudphone.presenter.MessagePagePresenter;
import com.torvenix.cloudphone.data.event.MessageReadStatusEvent;
import com.torvenix.cloudphone.data.userinfo.MessagePageInfo;
import com.torvenix.cloudphone.ui.adapter.AppPagerAdapter;
import com.torvenix.cloudphone.ui.fragment.MessageFragment;
import com.torvenix.cloudphone.ui.fragment.MineFragment;
import com.torvenix.cloudphone.ui.view.indicator.MagicIndicator;
import com.torvenix.cloudphone.ui.view.indicator.CommonNavigator;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_message_center)
public class MessageCenterActivity extends BamenMvpActivity<MessagePagePresenter> implements MessageContract.MessageView {

    @BindView(R.id.message_center_magic_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.message_center_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tv_read_all)
    TextView tv_read_all;
    @BindView(R.id.red_point_left)
    ImageView redPointLeftIv;
    @BindView(R.id.red_point_right)
    ImageView redPointRightIv;
    List<String> titles;
    private MessageFragment firstFragment;
    private MessageFragment secondFragment;
    /**
     * The tab to open first. It is 0 (personal) unless the intent extras carry a pageIndex.
     */
    private int pageIndex = 0;

    @OnClick({R.id.tv_read_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_read_all:
                //全部已读
                int currentItem = mViewpager.getCurrentItem();
                if (0 == currentItem) {
                    firstFragment.markAllRead();
                    redPointLeftIv.setVisibility(View.INVISIBLE);
                } else if (1 == currentItem) {
                    secondFragment.markAllRead();
                    redPointRightIv.setVisibility(View.INVISIBLE);
                }
                EventBus.getDefault().post(new MessageReadStatusEvent(true, 1 == currentItem));
                tv_read_all.setTextColor(getResources().getColor(R.color.black80));
                break;
        }
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageStop() {

    }

    /**
     * Recomputes the button color for the given tab from the static unread counts; when nothing is
     * unread it also hides that tab's red dot. Indices other than 0 and 1 change nothing.
     */
    void updateReadAllColor(int selectedIndex) {
        if (selectedIndex == 0) {
            if (MineFragment.unreadPersonalCount > 0) {
                tv_read_all.setTextColor(getResources().getColor(R.color.black));
            } else {
                redPointLeftIv.setVisibility(View.INVISIBLE);
                tv_read_all.setTextColor(getResources().getColor(R.color.black80));
            }
        } else if (selectedIndex == 1) {
            if (MineFragment.unreadSystemCount > 0) {
                tv_read_all.setTextColor(getResources().getColor(R.color.black));
            } else {
                redPointRightIv.setVisibility(View.INVISIBLE);
                tv_read_all.setTextColor(getResources().getColor(R.color.black80));
            }
        }
    }

    private void initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        AppPagerAdapter appPagerAdapter = new AppPagerAdapter(getSupportFragmentManager());

        firstFragment = new MessageFragment();
        // Runs when a message in the personal tab is read. The threshold here is > 1, unlike > 0
        // elsewhere. With unreadPersonalCount at 1, this branch hides the dot and dims the button;
        // at 3 the button stays black. A not-all-read event for the personal tab is then posted.
        firstFragment.setOnMessageReadListener(() -> {
            if (MineFragment.unreadPersonalCount > 1) { //未读个人消息数量
                tv_read_all.setTextColor(getResources().getColor(R.color.black));
            } else {
                redPointLeftIv.setVisibility(View.INVISIBLE);
                tv_read_all.setTextColor(getResources().getColor(R.color.black80));
            }
            EventBus.getDefault().post(new MessageReadStatusEvent(false, false));
        });

        secondFragment = new MessageFragment();
        // Same handling for the system tab, using unreadSystemCount and posting with the system
        // flag set.
        secondFragment.setOnMessageReadListener(() -> {
            if (MineFragment.unreadSystemCount > 1) { //未读系统消息数量
                tv_read_all.setTextColor(getResources().getColor(R.color.black));
            } else {
                redPointRightIv.setVisibility(View.INVISIBLE);
                tv_read_all.setTextColor(getResources().getColor(R.color.black80));
            }
            EventBus.getDefault().post(new MessageReadStatusEvent(false, true));
        });
        // Only the second fragment gets the systemMessage argument, which is the one difference
        // the code sets between the two MessageFragment instances.
        Bundle bundle = new Bundle();
        bundle.putBoolean("systemMessage", true);
        secondFragment.setArguments(bundle);

        fragments.add(firstFragment);
        fragments.add(secondFragment);
        appPagerAdapter.setFragments(fragments);

        // With a limit of 1 and two pages, both fragments stay attached, so either tab can be told
        // to markAllRead.
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.setAdapter(appPagerAdapter);
    }

    @Override
    public void initView() {
        // This only shows dots. Hiding them is left to updateReadAllColor and the read handlers.
        if (MineFragment.unreadPersonalCount > 0) redPointLeftIv.setVisibility(View.VISIBLE);
        if (MineFragment.unreadSystemCount > 0) redPointRightIv.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after initFragments, because it attaches a page listener to the ViewPager and sets
     * its current item, and that pager's adapter is installed by initFragments. The divider
     * padding is 15 dp converted to pixels. updateReadAllColor is also called directly, since
     * setCurrentItem does not report a page that is already current.
     */
    public void initIndicator() {
        titles = new ArrayList<>();
        titles.add("我的消息");
        titles.add("系统消息");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TabTitleAdapter(this));
        mIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(AutoSizeUtils.dp2px(this, 15));
        mViewpager.addOnPageChangeListener(new MessagePageChangeListener(this));
        mViewpager.setCurrentItem(pageIndex);
        updateReadAllColor(pageIndex);
    }

    @Override
    public MessagePagePresenter createPresenter() {
        return new MessagePagePresenter();
    }

    @Override
    public void initData(com.kongzue.baseframework.util.JumpParameter savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so extras without pageIndex open the
            // personal tab.
            pageIndex = bundle.getInt("pageIndex");
        }

        initFragments();
        initIndicator();

    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void showMessagePage(int index, MessagePageInfo info) {

    }
}
