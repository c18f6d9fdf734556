/*
 * Runs the home screen that lists the signed-in user's cloud phones, either one card at a time in
 * a horizontal snapping list (showMode 1) or as a paged grid of showMode by showMode cards, next
 * to a searchable list of phone groups. It asks CloudPhonePresenter2 for phones, groups, running
 * status and screenshots, and the presenter answers through the CloudPhoneView callbacks below.
 * Those callbacks copy results into the shared AppState lists, and showPhoneList then refills
 * phoneList, the one list both card adapters hold. EventBus events for login, logout, payment,
 * push authorization and screenshots trigger reloads or resets. handler2 carries delayed refresh
 * messages, and the popups and dialogs are kept in fields so onDestroyView can close them.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.common.auth.HmacSHA1Signature;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.PushManager;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.base.BaseMvpFragment;
import com.torvenix.cloudphone.contract.CloudPhoneContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.ActivityContentInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneStatusInfo;
import com.torvenix.cloudphone.data.cloudphone.MessageUnreadInfo;
import com.torvenix.cloudphone.data.cloudphone.ObsParamsInfo;
import com.torvenix.cloudphone.data.cloudphone.UpdateVersionInfo;
import com.torvenix.cloudphone.data.cloudphone.UploadInfoData;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.event.AuthorizePushEvent;
import com.torvenix.cloudphone.data.event.CloudPhoneOperaEvent;
import com.torvenix.cloudphone.data.event.GeTuiClientIdEvent;
import com.torvenix.cloudphone.data.event.GetObsParamsInfoEvent;
import com.torvenix.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.torvenix.cloudphone.data.event.HomePreviewEvent;
import com.torvenix.cloudphone.data.event.LoginCompleteEvent;
import com.torvenix.cloudphone.data.event.PayResultSuccessEvent;
import com.torvenix.cloudphone.data.event.RefreshHomeGroupListEvent;
import com.torvenix.cloudphone.data.event.RefreshScreenCaptureEvent;
import com.torvenix.cloudphone.data.event.ResultScreenShotEvent;
import com.torvenix.cloudphone.data.event.UpdateCloudInfoEvent;
import com.torvenix.cloudphone.data.event.UserLogoutEvent;
import com.torvenix.cloudphone.data.userinfo.BmNewUserInfo;
import com.torvenix.cloudphone.dialog.ContentImageDialog;
import com.torvenix.cloudphone.dialog.DeviceOperationDialog;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.dialog.JudgeWifiDialog;
import com.torvenix.cloudphone.dialog.ModifyNameDialog;
import com.torvenix.cloudphone.dialog.ModePreviewDialog;
import com.torvenix.cloudphone.dialog.ShowModeDialog;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.presenter.CloudPhonePresenter2;
import com.torvenix.cloudphone.ui.activity.ChangeDeviceActivity;
import com.torvenix.cloudphone.ui.activity.ConnectLdCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.disk.CloudDiskActivity;
import com.torvenix.cloudphone.ui.activity.exchange.ExchangeCenterActivity;
import com.torvenix.cloudphone.ui.activity.group.HomeGroupManagerActivity;
import com.torvenix.cloudphone.ui.activity.payorder.PurchaseCloudPhoneActivity1;
import com.torvenix.cloudphone.ui.activity.payorder.RenewalCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.set.ConnectCustomerActivity;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;
import com.torvenix.cloudphone.ui.adapter.HomeMultiItemQuickAdapter;
import com.torvenix.cloudphone.ui.adapter.HomeSingleItemQuickAdapter;
import com.torvenix.cloudphone.ui.adapter.group.PhoneGroupAdapter;
import com.torvenix.cloudphone.ui.view.popup.AllDevicesPopup;
import com.torvenix.cloudphone.ui.view.popup.DeviceMenuPopup;
import com.torvenix.cloudphone.util.NetWorkUtils;
import com.torvenix.cloudphone.util.SpUtils;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.CryptoUtils;
import com.torvenix.cloudphone.util.UpdateManager;
import com.torvenix.cloudphone.util.ImageUtils;
import com.torvenix.cloudphone.util.ClickUtils;
import com.kongzue.baseframework.interfaces.Layout;
import com.ld.sdk_api.LdCloudSdkApi;
import com.shehuan.statusview.StatusView;
import com.umeng.analytics.MobclickAgent;

import logging.core.api.LogFactory;
import logging.core.api.Logs;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Detail 首页
 */
@Layout(R.layout.fragment_home)
public class HomeFragment extends BaseMvpFragment<CloudPhonePresenter2> implements CloudPhoneContract.CloudPhoneView {

    /**
     * Set by the payment event just before it reloads the list; showPhoneList then moves back to
     * the first card and clears it, and a failed list load clears it as well.
     */
    private boolean refreshAfterPay;

    /**
     * Set when a refresh is requested from the toolbar, the list-refresh event or a free trial;
     * whichever of showPhoneInfo or showGroupInfo succeeds first shows the success toast and
     * clears it, so a single refresh toasts once.
     */
    private boolean refreshRequested;

    /**
     * Counts delayed retries of the user-info request in onNewUserInfo; reloadHomeData resets it
     * to 0 each time it starts a fresh request with a stored token.
     */
    private int tokenRetryCount;

    /**
     * Filter sent with every loadPhoneGroups call. While it is non-empty, updateGroupList fills
     * only groupList and leaves AppState.cloudPhoneGroupList alone, so a filtered result never
     * replaces the full group cache used by the device popup.
     */
    String searchKeyword = "";

    @BindView(R.id.tv_all_devices)
    TextView allDevicesTv;
    @BindView(R.id.et_search_phone)
    EditText searchPhoneEt;
    @BindView(R.id.iv_edit_delete)
    ImageView editDeleteIv;
    @BindView(R.id.ll_home_list)
    LinearLayout homeListLinearLayout;
    @BindView(R.id.recyclerview_single)
    RecyclerView phoneSingleRecyclerView;
    @BindView(R.id.expandableListView)
    ExpandableListView mExpandableListView;
    @BindView(R.id.status_view_group)
    StatusView groupStatusView;
    @BindView(R.id.status_view_home)
    StatusView mStatusView;
    @BindView(R.id.recyclerview_multi)
    RecyclerView phoneMultiRecyclerView;
    @BindView(R.id.iv_home_customer)
    ImageView homeCustomerIv;
    @BindView(R.id.tv_phone_index)
    TextView phoneIndexTv;
    @BindView(R.id.iv_refresh)
    ImageView refreshIv;
    @BindView(R.id.text_title)
    TextView titleTv;

    /**
     * Adapter for the one-card mode; it shares the phoneList reference with multiAdapter, so
     * phoneList is only ever cleared and refilled in place, never reassigned after initDatas.
     */
    HomeSingleItemQuickAdapter singleAdapter;

    /**
     * Grid adapter; setupMultiRecycler replaces it whenever the grid is rebuilt, because the cell
     * count depends on showMode.
     */
    private HomeMultiItemQuickAdapter multiAdapter;

    /**
     * Billing plans from loadRechargeInfo; stays null until a successful, non-empty answer, and
     * the free-trial card fetches it first when it is still null.
     */
    private CloudPhoneRechargeInfo rechargeInfo;

    private PagerGridLayoutManager pagerLayoutManager;

    /**
     * Backing list of both card adapters. After showPhoneList or a logout it ends with one blank
     * ContentBean, so the number of real phones is phoneList.size() - 1, which the index text and
     * the position checks rely on.
     */
    List<CloudPhoneInfo.ContentBean> phoneList;

    private PhoneGroupAdapter groupAdapter;

    /**
     * Static so other code can read the current user; restored from the "user_info" store in
     * initDatas, replaced by onNewUserInfo and reset to an empty object on logout.
     */
    public static BmNewUserInfo userInfo = new BmNewUserInfo();

    /**
     * Backing list of groupAdapter; like phoneList it is cleared and refilled in place.
     */
    List<CloudPhoneGroupInfo.ContentBean> groupList;

    /**
     * True while the phone cards are shown and false while the group list is shown; besides
     * visibility it decides whether a finished screenshot goes to the cards (showPhoneIcon) or to
     * the preview dialog (showThumbnail).
     */
    boolean isHomeVisible = true;

    /**
     * showThumbnail opens the preview dialog only while this is true and clears it at once, so one
     * request yields at most one dialog.
     */
    boolean awaitingScreenCapture = false;

    /**
     * 0 means all devices; a value n above 0 selects AppState.cloudPhoneGroupList.get(n - 1). The
     * device popup sets it as index - 1, so popup item 1 gives 0 and item 3 gives 2, the group at
     * index 1.
     */
    private int selectedGroupIndex = 0;

    /**
     * Page passed to loadPhoneList; reset to 1 when the cache is empty in reloadHomeData and by
     * the list-refresh event.
     */
    private int pageNumber = 1;

    /**
     * Position the list was last displayed from. Checks of the form listStartPosition != 0 &&
     * listStartPosition == phoneList.size() - 1 detect that it sits on the trailing blank entry;
     * with 3 phones that is position 3 in a list of 4.
     */
    int listStartPosition = 0;

    /**
     * Card the user last touched in one-card mode; the more menu, restart event, repair result and
     * default menu actions all act on phoneList.get(selectedPosition).
     */
    int selectedPosition = 0;

    /**
     * 1 shows one card at a time; any other value builds a grid with showMode rows and columns, so
     * 3 gives 9 cards per page. Stored under "show_mode", where -1 means nothing saved yet.
     */
    int showMode = 3;

    Logs.Logger logger = LogFactory.getLogger(HomeFragment.class.getSimpleName());

    /**
     * Text for the free-trial card; loadRechargeInfo overwrites it with the cycle length of the
     * first zero-price billing cycle, for example 2 giving "2小时".
     */
    public static String experienceDuration = "1小时";

    /**
     * Overwritten by loadRechargeInfo with the name of the plan that owns the zero-price cycle
     * followed by "体验卡".
     */
    public static String experienceCardName = "会员版体验卡";

    /**
     * Id of the zero-price billing cycle sent to freeTrial; 0 until loadRechargeInfo finds one.
     */
    private int rechargeCycleId = 0;

    /**
     * 1-based grid page used to slice the list for previews in refreshScreenEventBus;
     * showPhoneList and setupMultiRecycler reset it to 1.
     */
    int currentPage = 1;

    int pageSize = 1;

    /**
     * The popups and dialogs below are held in fields only so onDestroyView can dismiss any that
     * are still showing when the view goes away.
     */
    private ContentImageDialog promotionDialog;

    private DeviceOperationDialog deviceOperateDialog;

    ModifyNameDialog modifyNameDialog;

    private JudgeWifiDialog mobileDataNoticeDialog;

    private DeviceMenuPopup devicePopupMenu;

    private AllDevicesPopup allDevicesPopup;

    private ShowModeDialog showModeDialog;

    private ModePreviewDialog repairDialog;

    /**
     * Maps phoneId to the time in milliseconds of the last repair request; created on first use,
     * it blocks another repair for 5 s and connecting for 10 s, and logout clears it.
     */
    private Map<String, Long> repairTimestamps;

    /**
     * Carries message 1, scheduled 15 s after a device operation or repair and 25 s after a
     * restart; showPhoneInfo removes all pending messages once a list arrives.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler2 = new HomeRefreshHandler(this);

    @OnClick({R.id.iv_home_device_refresh, R.id.iv_home_device_buy, R.id.iv_home_device_custom, R.id.iv_edit_delete, R.id.iv_home_customer, R.id.tv_all_devices, R.id.iv_refresh})
    public void onClick(View v) {
        // One guard for every button bound here; a second tap inside the fast-click window is
        // dropped before the switch.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_edit_delete:
                // Clearing the search reloads the groups unfiltered with reload true, so
                // updateGroupList redisplays the phones as well.
                searchPhoneEt.setText("");
                searchKeyword = "";
                presenter.loadPhoneGroups(searchKeyword, true);
                break;
            case R.id.iv_home_customer:
                startActivity(new Intent(me, ConnectCustomerActivity.class));
                break;
            case R.id.iv_refresh:
                // Switches between the phone cards and the group list; logout switches back.
                isHomeVisible = !isHomeVisible;
                mStatusView.setVisibility(isHomeVisible ? View.VISIBLE : View.GONE);
                findViewById(R.id.ll_number).setVisibility(isHomeVisible ? View.VISIBLE : View.INVISIBLE);
                // The group picker label only appears on the card view and only for a logged-in
                // user.
                allDevicesTv.setVisibility(isHomeVisible && AppState.isLoggedIn() ? View.VISIBLE : View.INVISIBLE);
                homeListLinearLayout.setVisibility(isHomeVisible ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_home_device_custom:
                // The menu is rebuilt on each tap with the current view flag; every item needs a
                // login, otherwise the login screen opens instead.
                devicePopupMenu = new DeviceMenuPopup(me,isHomeVisible);
                devicePopupMenu.setListener(id -> {
                    if (AppState.isLoggedIn()) {
                        switch (id) {
                            //文件上传
                            case R.id.tv_file_upload:
                                // Cloud disk upload needs at least one owned phone in the cached
                                // list.
                                if (AppState.cloudPhoneList.size() > 0) {
                                    startActivity(new Intent(me, CloudDiskActivity.class));
                                } else {
                                    toast("请先购买设备");
                                }
                                break;
                            //切换列表模式
                            case R.id.tv_mode_list:
                                showModeDialog = new ShowModeDialog(me);
                                // A mode picked in the dialog takes effect through updateListView,
                                // which rebuilds the grid for the new cell count.
                                showModeDialog.setListener(model -> {
                                    showMode = model;
                                    updateListView();
                                });
                                showModeDialog.show();
                                break;
                            //云手机分组
                            case R.id.tv_group_manager:
                                startActivity(new Intent(me, HomeGroupManagerActivity.class));
                                break;
                        }
                    } else {
                        startActivity(new Intent(me, LoginMainActivity.class));
                    }
                });
                // The window is dimmed to half alpha while the menu is open and restored to full
                // alpha on dismiss; the menu opens 96 dp left of the button and 10 px below it.
                devicePopupMenu.setOnDismissListener(() -> setBackgroundAlpha(1f));
                setBackgroundAlpha(0.5f);
                devicePopupMenu.showAsDropDown(v, -AutoSizeUtils.dp2px(me, 96), 10);
                break;
            case R.id.iv_home_device_refresh:
                if (!AppState.isLoggedIn()) {
                    toast("请先登录");
                    return;
                }
                // Marked first so the success callback shows the refresh toast.
                refreshRequested = true;
                if (isHomeVisible && selectedGroupIndex == 0) {
                    // The phone list is refetched only when all devices are shown and the list is
                    // not resting on its trailing blank entry; the groups always reload, and
                    // reload is true only with a group selected so updateGroupList redisplays that
                    // group.
                    if (!(listStartPosition != 0 && listStartPosition == phoneList.size() - 1)) {
                        presenter.loadPhoneList(pageNumber);
                        logger.info("主界面-手机列表-刷新手机列表");
                    }
                }
                searchKeyword = "";
                searchPhoneEt.setText("");
                editDeleteIv.setVisibility(View.INVISIBLE);
                presenter.loadPhoneGroups(searchKeyword, selectedGroupIndex != 0);
                break;
            case R.id.tv_all_devices:
                // Popup item 0 opens group management, item 1 shows all devices, and item k from 2
                // up shows group k - 2; picking any list resets the page and card to the start.
                if (AppState.cloudPhoneGroupList.size() > 0) {
                    allDevicesPopup = new AllDevicesPopup(me, AppState.cloudPhoneGroupList);
                    allDevicesPopup.setListener(index -> {
                        if (index == 0) {
                            startActivity(new Intent(me, HomeGroupManagerActivity.class));
                        } else {
                            selectedGroupIndex = index - 1;
                            currentPage = 1;
                            selectedPosition = 0;
                            if (index == 1) {
                                allDevicesTv.setText("全部设备");
                                showPhoneList(0, AppState.cloudPhoneList);
                            } else {
                                CloudPhoneGroupInfo.ContentBean contentBean = AppState.cloudPhoneGroupList.get(index - 2);
                                allDevicesTv.setText(contentBean.getName());
                                showPhoneList(0, contentBean.getPhoneList());
                            }
                        }
                    });
                    // The arrow turns down while the popup is open and back to right when it
                    // closes, along with the window alpha.
                    allDevicesPopup.setOnDismissListener(() -> {
                        setBackgroundAlpha(1f);
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_right);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        allDevicesTv.setCompoundDrawables(drawable, null, null, null);
                    });
                    setBackgroundAlpha(0.5f);
                    allDevicesPopup.showAsDropDown(v, 0, 10);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_bottom);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    allDevicesTv.setCompoundDrawables(drawable, null, null, null);
                } else {
                    // With no cached groups there is nothing to pick from, so the tap fetches the
                    // groups instead.
                    searchKeyword = "";
                    presenter.loadPhoneGroups(searchKeyword, true);
                }
                break;
        }
    }

    private void openAddDevice() {
        // A new purchase passes no phone and false, so loadExchangeRewards asks for vouchers with
        // billing id 0.
        if (AppState.isLoggedIn()) {
            offerVouchers(null, false);
        } else {
            startActivity(new Intent(me, LoginMainActivity.class));
        }
    }

    @Override
    public void initDatas() {
        // Restores the cached user from the "user_info" store, or an empty user when none is
        // saved, before any request needs it.
        refreshAfterPay = false;
        BmNewUserInfo userInfo = SpUtils.getObject(me, "user_info", "user_info", BmNewUserInfo.class);
        if (userInfo != null) {
            HomeFragment.userInfo = userInfo;
        } else {
            HomeFragment.userInfo = new BmNewUserInfo();
        }
        String channelCode = AppUtils.getChannelCode(getContext());
        //默认选中所有设备
        selectedGroupIndex = 0;
        // A saved mode wins; with none saved, channels "19" and "43" default to the one-card view
        // and every other channel to a 3 by 3 grid, the same rule used at login and logout.
        showMode = (Integer) SpUtils.getValue(me, "show_mode", -1);
        if (showMode == -1) {
            if ("19".equals(channelCode) || "43".equals(channelCode)) {
                showMode = 1;
            } else {
                showMode = 3;
            }
        }
        // The two backing lists are created here and afterwards only cleared and refilled, since
        // the adapters keep these references.
        phoneList = new ArrayList<>();
        groupList = new ArrayList<>();
        //云手机数据加载
        reloadHomeData();
        presenter.loadActivityContent();
        String packageName = getActivity().getPackageName();
        int versionCode = AppUtils.getVersionCode(getContext());
        // The false flag makes showUpdateDialog hand any answer to UpdateManager, not just a
        // forced update.
        presenter.checkUpdate(packageName, "8", versionCode, false);
    }

    //初始化UI
    @Override
    public void setEvents() {
        //更换标题
        if ("5".equals(AppUtils.getChannelCode(getContext()))) {
            // The title text and whether the customer-service icon stays visible depend only on
            // the channel code; any code not listed keeps the default title and icon.
            titleTv.setText("闪电云手机");
        } else if ("6".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("鸟人破解版");
            homeCustomerIv.setVisibility(View.INVISIBLE);
        } else if ("23".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("云手机虚拟大师");
            homeCustomerIv.setVisibility(View.INVISIBLE);
        } else if ("25".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("云手机分身");
            homeCustomerIv.setVisibility(View.INVISIBLE);
        } else if ("26".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("卧龙云手机");
            homeCustomerIv.setVisibility(View.INVISIBLE);
        } else if ("27".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("雷电云手机");
            homeCustomerIv.setVisibility(View.INVISIBLE);
        } else if ("38".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("雷电云手机");
            homeCustomerIv.setVisibility(View.INVISIBLE);
        } else if ("40".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("雷电云手机");
            homeCustomerIv.setVisibility(View.INVISIBLE);
        } else if ("41".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("雷电云手机");
            homeCustomerIv.setVisibility(View.INVISIBLE);
        } else if ("22".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("鸟人免费版");
            homeCustomerIv.setVisibility(View.INVISIBLE);
        } else if ("21".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("鸟人云手机免费版");
            homeCustomerIv.setVisibility(View.INVISIBLE);
        } else if ("20".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("鸟人云手机免费版");
        } else if ("7".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("多多云破解版");
            homeCustomerIv.setVisibility(View.INVISIBLE);
        } else if ("8".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("爱云兔破解版");
            homeCustomerIv.setVisibility(View.INVISIBLE);
        } else if ("1001".equals(AppUtils.getChannelCode(getContext()))) {
            titleTv.setText("红红的手指");
            homeCustomerIv.setVisibility(View.INVISIBLE);
        } else {
            titleTv.setText("鸟人云手机");
        }
        // Both add-device buttons pass at most one click every 2 s to openAddDevice, separately
        // from the fast-click guard in onClick.
        RxView.clicks(findViewById(R.id.iv_home_device_buy))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(o -> openAddDevice());

        RxView.clicks(findViewById(R.id.iv_list_add_devices))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(o -> openAddDevice());

        // The loading view stays until showPhoneList switches the status view to its content.
        mStatusView.showLoadingView();
        //初始化列表界面
        setupSingleRecycler();
        setupMultiRecycler();

        groupAdapter = new PhoneGroupAdapter(me, groupList);
        groupAdapter.setListener(new HomeGroupItemListener(this));
        mExpandableListView.setAdapter(groupAdapter);
        // When the group search finds nothing, the empty view shows the group placeholder image
        // and a "no devices found" message.
        groupStatusView.setOnEmptyViewConvertListener(convertView -> {
            ImageView defaultImg = convertView.getView(R.id.iv_default);
            Glide.with(me).load(R.mipmap.ic_def_home_group).into(defaultImg);
            TextView defaultMsg = convertView.getView(R.id.tv_empty);
            defaultMsg.setText("未搜索到设备");
        });

        // The watcher receives this fragment so it can update the search state as the text
        // changes; the keyboard search action then hides the keyboard and reloads the groups with
        // the current keyword and reload true.
        searchPhoneEt.addTextChangedListener(new HomeSearchWatcher(this));
        //搜索事件监听
        searchPhoneEt.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏软件盘
                if (getActivity() != null) {
                    ((BamenMvpActivity) getActivity()).hideKeyboard();
                }
                presenter.loadPhoneGroups(searchKeyword, true);
                return true;
            }
            return false;
        });

        // Attached after setupSingleRecycler so the snap helper finds the layout manager already
        // set.
        setupSingleSnap();

        // When phones are already cached in AppState, for example after the view is recreated,
        // they are shown at once without waiting for a request.
        if (AppState.cloudPhoneList.size() > 0) {
            allDevicesTv.setVisibility(View.VISIBLE);
            showPhoneList(selectedPosition, AppState.cloudPhoneList);
        }
    }

    public void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setupSingleSnap() {
        androidx.recyclerview.widget.SnapHelper snapHelper = new HomeSnapPositionHelper(this);
        //清除已有的 OnFlingListener，避免绑定时冲突
        phoneSingleRecyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(phoneSingleRecyclerView);
    }

    //初始化单显列表
    private void setupSingleRecycler() {
        singleAdapter = new HomeSingleItemQuickAdapter(R.layout.item_home_phone_card, phoneList);
        singleAdapter.setDisplayMode(AppUtils.getCsValue(me));
        int[] screenSize = ScreenUtils.getScreenSize(me);
        // Each card gets the full screen width and the screen height minus 140 dp reserved for the
        // rest of the page; updateSingleItemSize applies the same reserve later.
        singleAdapter.setAvailableSize(screenSize[0], screenSize[1] - AutoSizeUtils.dp2px(me, 140));
        singleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) return;
            // Recorded before the switch so the more menu and restart handling act on the card
            // that was tapped.
            selectedPosition = position;
            CloudPhoneInfo.ContentBean contentBean = phoneList.get(position);
            switch (view.getId()) {
                //进入设备
                case R.id.loading_view:
                case R.id.tv_image_failed:
                case R.id.iv_show_capture:
                    //判断间隔时间
                    long currentTimeMillis = System.currentTimeMillis();
                    // A tap within 1000 ms of AppState.lastUpdateTime is refused with a
                    // too-frequent toast.
                    if (currentTimeMillis - AppState.lastUpdateTime < 1000) {
                        toast("操作太频繁");
                        return;
                    }
                    connectDevice(contentBean);
                    break;
                //购买设备
                case R.id.rl_add_devices:
                    if (AppState.isLoggedIn()) {
                        offerVouchers(contentBean, false);
                    } else {
                        startActivity(new Intent(me, LoginMainActivity.class));
                    }
                    break;
                // Claiming the trial needs the zero-price cycle id, so without plans loaded yet
                // loadRechargeInfo(true) fetches them and then claims.
                case R.id.rl_free:
                    if (AppState.isLoggedIn()) {
                        if (rechargeInfo != null) {
                            receiveFreeTrial();
                        } else {
                            loadRechargeInfo(true);
                        }
                    } else {
                        startActivity(new Intent(me, LoginMainActivity.class));
                    }
                    break;
                case R.id.tv_renewal:
                    offerVouchers(contentBean, true);
                    break;
                case R.id.tv_more:
                    // A phone whose authorization behavior is 2 and strategy is not 3 gets the
                    // presenter's limit dialog instead of the operations menu.
                    if (contentBean.getAuthorition() != null && 2 == contentBean.getAuthorition().getAuthorizationBehavior() && 3 != contentBean.getAuthorition().getAuthorizationStrategy()) {
                        presenter.showAuthorizeLimitDialog(me, contentBean);
                    } else {
                        showDeviceMoreMenu();
                    }
                    break;
                case R.id.tv_refresh:
                    // Clearing the enter flag makes the status answer in showPhoneStatus fetch a
                    // fresh preview for the card instead of connecting.
                    contentBean.setEnterDevice(false);
                    contentBean.setShowLoading(true);
                    contentBean.setScreenCaptureInfo(null);
                    phoneList.set(position, contentBean);
                    singleAdapter.notifyDataSetChanged();
                    presenter.loadRunningStatus(contentBean);
                    logger.info("主界面-手机列表-点击刷新，" + AppUtils.getDeviceInfo(contentBean));
                    break;
                case R.id.tv_modify_device_name:
                    // An empty name keeps the dialog open with a toast; a valid one closes it and
                    // onRenameResult reloads the lists when the server accepts it.
                    modifyNameDialog = new ModifyNameDialog(me, "修改设备名", "请输入设备名");
                    modifyNameDialog.setListener(name -> {
                        if (TextUtils.isEmpty(name)) {
                            toast("设备名不能为空");
                            return;
                        }
                        modifyNameDialog.dismiss();
                        presenter.renamePhone(position, name, contentBean.getId());
                    });
                    modifyNameDialog.show();
                    break;
            }
        });
        // One card per page scrolling sideways, matched to the snap helper attached in
        // setupSingleSnap.
        LinearLayoutManager layoutManager = new LinearLayoutManager(me);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        phoneSingleRecyclerView.setLayoutManager(layoutManager);
        phoneSingleRecyclerView.setAdapter(singleAdapter);
    }

    private void showDeviceMoreMenu() {
        // Uses the card recorded by the last card tap; setContent is called after show.
        CloudPhoneInfo.ContentBean contentBean = phoneList.get(selectedPosition);
        deviceOperateDialog = new DeviceOperationDialog(me);
        deviceOperateDialog.setListener(new HomeMenuItemListener(this));
        deviceOperateDialog.show();
        deviceOperateDialog.setContent(contentBean);
    }

    private void bindPushAlias() {
        // Needs both a login and a push client id; the alias is the user id, bound only when it is
        // positive, while the client id is reported either way.
        if (AppState.isLoggedIn() && !TextUtils.isEmpty(AppState.clientId)) {
            if (userInfo.getUserId() > 0) {
                PushManager.getInstance().bindAlias(me, "" + userInfo.getUserId());
            }
            presenter.reportGetuiClientId(AppState.clientId);
        }
    }

    private void updateListView() {
        // Resets the page text, then swaps the visible list; the grid is rebuilt because its row
        // and column counts are fixed when the layout manager is created.
        phoneIndexTv.setText("1/1");
        if (showMode == 1) {
            phoneSingleRecyclerView.setVisibility(View.VISIBLE);
            phoneMultiRecyclerView.setVisibility(View.GONE);
        } else {
            phoneSingleRecyclerView.setVisibility(View.GONE);
            phoneMultiRecyclerView.setVisibility(View.VISIBLE);
            setupMultiRecycler();
        }
        // Redisplays the selected group, else the cached phones, else fetches both lists when
        // nothing is cached.
        if (selectedGroupIndex > 0) {
            showPhoneList(0, AppState.cloudPhoneGroupList.get(selectedGroupIndex - 1).getPhoneList());
        } else if (AppState.cloudPhoneList.size() > 0) {
            showPhoneList(0, AppState.cloudPhoneList);
        } else {
            presenter.loadPhoneList(pageNumber);
            presenter.loadPhoneGroups(searchKeyword, false);
        }
    }


    /**
     * Shared by the card menu, the preview dialog and HomePreviewEvent, so the same menu id does
     * the same thing wherever it was picked; ids not handled here go to the presenter with the
     * current card position.
     */
    void onMenuAction(int menuId, CloudPhoneInfo.ContentBean contentBean) {
        switch (menuId) {
            //续期
            case R.string.menu_device_renewal:
                offerVouchers(contentBean, true);
                break;
            //进入
            case R.string.menu_enter_device:
                connectDevice(contentBean);
                break;
            //更换
            case R.string.menu_change:
                Intent intent = new Intent(me, ChangeDeviceActivity.class);
                intent.putExtra("contentBean", contentBean);
                intent.putExtra("level", contentBean.getSpec().getLevel());
                startActivity(intent);
                break;
            //减配
            case R.string.menu_cut:
                presenter.requestCoverPreview(me, contentBean);
                break;
            //修复
            case R.string.menu_repair:
                // Repair is limited to once per 5 s per phoneId: a repair at time t, a second tap
                // at t + 3000 gets the toast, one at t + 6000 repairs again and restarts the
                // window.
                if (repairTimestamps == null) repairTimestamps = new HashMap<>();
                long lastUpdateTime = 0;
                if (repairTimestamps.containsKey(contentBean.getPhoneId())) {
                    lastUpdateTime = repairTimestamps.get(contentBean.getPhoneId());
                }
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastUpdateTime > 5 * 1000) {
                    repairTimestamps.put(contentBean.getPhoneId(), currentTime);
                    presenter.repairPhone(contentBean);
                } else {
                    toast("正在自助修复中，请稍候");
                }
                break;
            default:
                presenter.handlePhoneMenu(me, menuId, contentBean, selectedPosition, logger);
                break;
        }
    }


    private void setupMultiRecycler() {
        // Page counters restart because a new layout manager starts at the first page.
        currentPage = 1;
        pageSize = 1;
        // 水平分页，行数和列数均为 showMode
        pagerLayoutManager = new PagerGridLayoutManager(showMode, showMode, 1);
        // 设置页面滚动监听
        pagerLayoutManager.setAllowContinuousScroll(false);
        pagerLayoutManager.setPageListener(new HomePagerListener(this));
        phoneMultiRecyclerView.setLayoutManager(pagerLayoutManager);

        // The grid adapter also receives showMode, and its child clicks go to a listener that
        // calls back into this fragment.
        multiAdapter = new HomeMultiItemQuickAdapter(R.layout.item_home_phone_card_multi, phoneList, showMode);
        multiAdapter.setOnItemChildClickListener(new HomeFragmentItemChildClickListener(this));
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        phoneMultiRecyclerView.setAdapter(multiAdapter);
        // Same reason as in setupSingleSnap: the pager snap helper cannot attach while another
        // fling listener is set.
        phoneMultiRecyclerView.setOnFlingListener(null);
        pageSnapHelper.attachToRecyclerView(phoneMultiRecyclerView);
    }


    @Override
    public CloudPhonePresenter2 createPresenter() {
        return new CloudPhonePresenter2();
    }

    @Override
    public void showLoading() {

    }

    //隐藏加载dialog
    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable t) {

    }

    public void reloadDeviceList() {
        // Reloads phones and groups together; reload is true only with a group selected, so the
        // group's phones are redisplayed.
        presenter.loadPhoneList(pageNumber);
        presenter.loadPhoneGroups(searchKeyword, selectedGroupIndex != 0);
    }

    public void requestAppConfig() {
        if (getActivity() == null) return;
        if (getContext() == null) return;
        String packageName = getActivity().getPackageName();
        int versionCode = AppUtils.getVersionCode(getContext());
        // The true flag makes showUpdateDialog act only on a forced update.
        presenter.checkUpdate(packageName, "8", versionCode, true);
    }

    //注册EventBus事件接收
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    public void stopPresenter() {
        if (presenter != null) {
            // Requests the unread count; showUnreadCount turns an expired-login status into a
            // logout.
            presenter.loadUnreadCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceMasterRestartPhone(DeviceRestartEvent event) {
        try {
            // The event's own position and result are not read; the currently selected card is
            // restarted, and any exception here, such as an out-of-range position, is printed and
            // dropped.
            onRestartDevice(selectedPosition, phoneList.get(selectedPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //推送设备授权事件接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void geTuiAuthorizedMessageEvent(AuthorizePushEvent event) {
        // An authorization push reloads phones and groups, then shows any queued authorization
        // prompts.
        presenter.loadPhoneList(pageNumber);
        presenter.loadPhoneGroups(searchKeyword, selectedGroupIndex != 0);
        loadDeviceStatus();
    }

    private void loadDeviceStatus() {
        // Prompts appear only while the host activity is active and at least one push is queued.
        if (me != null && me.isActive && AppState.authorizePushList.size() > 0) {
            presenter.showAuthorizePush(me);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void geTuiClientIdEvent(GeTuiClientIdEvent event) {
        // The push client id may arrive after login, so binding is retried when it does.
        bindPushAlias();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHomePreviewEvent(HomePreviewEvent event) {
        // Events without a phone are ignored; the resource id in the event is used as a menu id.
        if (event != null && event.getContentBean() != null) {
            showHomePreview(event.getResName(), event.getContentBean());
        }
    }

    /**
     * A menu pick on the preview page acts on its phone as the same pick in the card menu.
     */
    private void showHomePreview(int menuId, CloudPhoneInfo.ContentBean contentBean) {
        onMenuAction(menuId, contentBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getResultScreenShotEvent(ResultScreenShotEvent event) {
        // The presenter handles the screenshot only while the activity is active; the loading
        // dialog is dismissed in either case.
        if (me != null && me.isActive) {
            presenter.handleScreenShot(me, isHomeVisible, event, phoneList, groupList);
        }
        dismissLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getObsParamsInfoEvent(GetObsParamsInfoEvent event) {
        // OBS parameters are refetched on request; showObsParams stores the answer.
        presenter.loadObsParams();
    }

    //用户登录成功事件接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(LoginCompleteEvent event) {
        logger.info("主界面-登录成功");
        // The user id from the event is used at once, before loadNewUserInfo returns the full
        // user.
        if (event.getUserId() > 0) {
            userInfo.setUserId(event.getUserId());
        }
        // The mode is read again because logout wrote the channel default to "show_mode".
        showMode = (Integer) SpUtils.getValue(me, "show_mode", -1);
        if (showMode == -1) {
            String channelCode = AppUtils.getChannelCode(getContext());
            if ("19".equals(channelCode) || "43".equals(channelCode)) {
                showMode = 1;
            } else {
                showMode = 3;
            }
        }
        reloadHomeData();
        // Cached phones are shown right away; reloadHomeData only fetches the list when the cache
        // is empty.
        if (isHomeVisible && AppState.cloudPhoneList.size() > 0) {
            showPhoneList(selectedPosition, AppState.cloudPhoneList);
        }
    }

    private void reloadHomeData() {
        // A stored token triggers a fresh user fetch and restarts the retry count used by
        // onNewUserInfo.
        String token = (String) SpUtils.getValue(me, "token", "");
        if (!TextUtils.isEmpty(token)) {
            tokenRetryCount = 0;
            presenter.loadNewUserInfo(token);
        }
        if (AppState.cloudPhoneList.size() == 0) {
            pageNumber = 1;
            presenter.loadPhoneList(pageNumber);
            logger.info("主界面-手机列表-刷新手机列表");
        }
        searchKeyword = "";
        // Groups, OBS parameters, push alias and billing plans are fetched only for a logged-in
        // user; queued pushes and the permission check run either way.
        if (AppState.isLoggedIn()) {
            allDevicesTv.setVisibility(View.VISIBLE);
            presenter.loadPhoneGroups(searchKeyword, selectedGroupIndex != 0);
            presenter.loadObsParams();
            bindPushAlias();
            loadRechargeInfo(false);
        }
        loadDeviceStatus();
        presenter.checkPermission(me);
    }

    //用户注销登录事件接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEventBus(UserLogoutEvent event) {
        // Runs before userInfo is replaced further down, because unbinding needs the user id that
        // was bound.
        PushManager.getInstance().unBindAlias(me, userInfo.getUserId() + "", true);
        if (!isHomeVisible) {
            mStatusView.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_number).setVisibility(View.VISIBLE);
        }
        // Clearing the stored token makes isLoggedIn-based checks and reloadHomeData treat the
        // user as signed out.
        SpUtils.putValue(me, "password", "");
        SpUtils.putValue(me, "token", "");
        String channelCode = AppUtils.getChannelCode(getContext());
        if ("19".equals(channelCode) || "43".equals(channelCode)) {
            showMode = 1;
        } else {
            showMode = 3;
        }
        // The channel default is written back so the next initDatas() or login reads it instead of -1.
        SpUtils.putValue(me, "show_mode", showMode);
        searchKeyword = "";
        searchPhoneEt.setText("");
        editDeleteIv.setVisibility(View.INVISIBLE);
        // All view state goes back to the start: card view, first page, all devices, first card,
        // and no search text.
        isHomeVisible = true;
        currentPage = 1;
        selectedGroupIndex = 0;
        listStartPosition = 0;
        selectedPosition = 0;
        allDevicesTv.setText("全部设备");
        allDevicesTv.setVisibility(View.INVISIBLE);
        homeListLinearLayout.setVisibility(View.GONE);
        phoneIndexTv.setText("1/1");
        phoneIndexTv.setVisibility(View.INVISIBLE);
        // The list keeps only the blank entry, so the adapters show the single empty card.
        phoneList.clear();
        phoneList.add(new CloudPhoneInfo.ContentBean());

        // The OBS parameters get a non-null content object, as showObsParams also keeps, so
        // readers of getContent do not get null.
        AppState.obsParams = new ObsParamsInfo();
        AppState.obsParams.setContent(new ObsParamsInfo.ContentBean());
        AppState.uploadInfo = new UploadInfoData.ContentBean();

        userInfo = new BmNewUserInfo();
        SpUtils.putString(me, "user_info", "user_info", "");

        MobclickAgent.onProfileSignOff();

        AppState.cloudPhoneList.clear();
        AppState.cloudPhoneGroupList.clear();
        AppState.authorizePushList.clear();
        // Only the adapter that is visible for the reset mode is notified.
        if (showMode == 1) {
            phoneMultiRecyclerView.setVisibility(View.GONE);
            phoneSingleRecyclerView.setVisibility(View.VISIBLE);
            singleAdapter.notifyDataSetChanged();
        } else {
            phoneMultiRecyclerView.setVisibility(View.VISIBLE);
            phoneSingleRecyclerView.setVisibility(View.GONE);
            multiAdapter.notifyDataSetChanged();
        }
        if (repairTimestamps != null) repairTimestamps.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operaCloudPhoneSuccess(CloudPhoneOperaEvent event) {
        // Every card loses its port, loading state and screenshot; the matching phone gets running
        // status 2, which showPhoneStatus reports as shutting down.
        if (isHomeVisible && phoneList.size() > 0) {
            for (CloudPhoneInfo.ContentBean contentBean : phoneList) {
                contentBean.setPort(0);
                contentBean.setShowLoading(false);
                contentBean.setScreenCaptureInfo(null);
                if (contentBean.getCloudPhoneId() == event.getCloudPhoneId()) {
                    contentBean.setRunningStatus(2);
                }
            }
            if (showMode == 1) {
                singleAdapter.notifyDataSetChanged();
            } else {
                multiAdapter.notifyDataSetChanged();
            }
            // A positive phone id schedules message 1 in 15 s, replacing any pending one.
            if (event.getCloudPhoneId() > 0) {
                handler2.removeMessages(1);
                handler2.sendEmptyMessageDelayed(1, 15 * 1000);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessEventBus(PayResultSuccessEvent payResultSuccessEvent) {
        // Waits 1500 ms on an io timer and runs on the main thread, then reloads with
        // refreshAfterPay set so the list opens on the first card.
        Flowable.timer(1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                    refreshAfterPay = true;
                    presenter.loadPhoneList(pageNumber);
                    presenter.loadPhoneGroups(searchKeyword, selectedGroupIndex != 0);
                    logger.info("主界面-手机列表-刷新手机列表");
                });
    }

    //手机列表更新事件接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCloudPhoneListEvent(HomeCloudPhoneListRefreshEvent refreshEvent) {
        refreshRequested = true;
        // Unless the event asks to keep the position, the list restarts at page 1 and the first
        // card.
        if (!refreshEvent.isNotTransPosition()) {
            pageNumber = 1;
            listStartPosition = 0;
            selectedPosition = 0;
        }
        presenter.loadPhoneList(pageNumber);
        presenter.loadPhoneGroups(searchKeyword, selectedGroupIndex != 0);
    }

    //分组列表刷新事件接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomeGroupListEvent(RefreshHomeGroupListEvent messageEvent) {
        // reload is true so updateGroupList also redisplays the phones.
        presenter.loadPhoneGroups(searchKeyword, true);
    }

    @Override
    public void onDestroyView() {
        // Each popup or dialog still showing is closed before the view is destroyed so none
        // outlives it.
        if (mobileDataNoticeDialog != null && mobileDataNoticeDialog.isShowing()) {
            mobileDataNoticeDialog.dismiss();
        }
        if (deviceOperateDialog != null && deviceOperateDialog.isShowing()) {
            deviceOperateDialog.dismiss();
        }
        if (allDevicesPopup != null && allDevicesPopup.isShowing()) {
            allDevicesPopup.dismiss();
        }
        if (devicePopupMenu != null && devicePopupMenu.isShowing()) {
            devicePopupMenu.dismiss();
        }
        if (repairDialog != null && repairDialog.isShowing()) {
            repairDialog.dismiss();
        }
        if (modifyNameDialog != null && modifyNameDialog.isShowing()) {
            modifyNameDialog.dismiss();
        }
        if (promotionDialog != null && promotionDialog.isShowing()) {
            promotionDialog.dismiss();
        }
        super.onDestroyView();
    }

    public void clearHandlerMessages() {
        // Clears message 1 and every other pending message or runnable, including the delayed
        // promotion dialog posted in showActivityContent.
        handler2.removeMessages(1);
        handler2.removeCallbacksAndMessages(null);
    }

    //刷新当前显示画面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshScreenEventBus(RefreshScreenCaptureEvent refreshEvent) {
        // Nothing is refreshed while the host activity is gone or inactive.
        if (me == null || !me.isActive) {
            return;
        }
        if (isHomeVisible && AppState.cloudPhoneList.size() > 0) {
            // With 3 phones phoneList holds 4 entries, so a start position of 3 or more means the
            // blank entry is showing and there is nothing to refresh.
            if (listStartPosition >= phoneList.size() - 1) return;
            if (showMode == 1) {
                // One-card mode refreshes only the selected card, with the enter flag cleared so
                // the answer fetches a preview.
                CloudPhoneInfo.ContentBean contentBean = phoneList.get(selectedPosition);
                contentBean.setEnterDevice(false);
                presenter.loadRunningStatus(contentBean);
                logger.info("主界面-手机列表-刷新截图，" + AppUtils.getDeviceInfo(contentBean));
            } else {
                // The page slice comes from the cached list, not phoneList. With showMode 3 and
                // currentPage 2, fromIndex is 9 and endIndex 17; 12 phones gives subList(9, 12),
                // 20 phones gives subList(9, 18).
                int fromIndex = (currentPage - 1) * showMode * showMode;
                int endIndex = (currentPage) * showMode * showMode - 1;
                List<CloudPhoneInfo.ContentBean> contentBeans;
                if (selectedGroupIndex == 0) {
                    contentBeans = AppState.cloudPhoneList;
                } else {
                    contentBeans = AppState.cloudPhoneGroupList.get(selectedGroupIndex - 1).getPhoneList();
                }
                if (endIndex >= contentBeans.size()) {
                    presenter.requestPreviews(me, contentBeans.subList(fromIndex,
                            contentBeans.size()), showMode * showMode, currentPage);
                } else {
                    presenter.requestPreviews(me, contentBeans.subList(fromIndex,
                            (currentPage) * showMode * showMode), showMode * showMode, currentPage);
                }
            }
        }
    }

    /**
     * Asks for the user's unused vouchers (status 1), for the phone's plan when renewing.
     * showExchangeReward then offers them or goes on to openRenewalOrPurchase.
     */
    void offerVouchers(CloudPhoneInfo.ContentBean clickData, boolean isRenewal) {
        showLoading("请稍候...");
        // The billing id is sent only for a renewal; a purchase sends 0.
        presenter.loadExchangeRewards(clickData, isRenewal, 1, isRenewal ? clickData.getBillingId() : 0);
    }

    void openRenewalOrPurchase(CloudPhoneInfo.ContentBean clickData, boolean isRenewal) {
        // A renewal passes the phone's billing, phone and image ids to the renewal screen; a
        // purchase opens the purchase screen with no extras.
        if (isRenewal) {
            Intent intent = new Intent(me, RenewalCloudPhoneActivity.class);
            intent.putExtra("isReNewal", true);
            intent.putExtra("reNewalCycleId", clickData.getBillingId());
            intent.putExtra("reNewalPhoneId", clickData.getCloudPhoneId());
            intent.putExtra("reNewalImageId", clickData.getPhoneImageId());
            startActivity(intent);
        } else {
            startActivity(new Intent(me, PurchaseCloudPhoneActivity1.class));
            logger.info("主界面-购买手机");
        }
    }

    public void updateSingleItemSize(int width, int height) {
        // Keeps the same 140 dp height reserve as setupSingleRecycler; calls before the adapter
        // exists are ignored.
        if (singleAdapter != null) {
            singleAdapter.setAvailableSize(width, height - AutoSizeUtils.dp2px(me, 140));
        }
    }

    /**
     * Posted to ask for a restart of the card currently selected here; deviceMasterRestartPhone
     * reads neither field.
     */
    public static class DeviceRestartEvent {

        public int position;

        public DataObject result;

        public DeviceRestartEvent(int position, DataObject result) {
            this.position = position;
            this.result = result;
        }

    }

    /**
     * 重启云手机
     */
    private void onRestartDevice(int position, CloudPhoneInfo.ContentBean contentBean1) {
        // The card is changed only while the card view is visible: screenshot cleared, loading
        // off, status 2, and message 1 scheduled in 25 s. The toast appears only while the
        // fragment is resumed.
        if (isHomeVisible) {
            contentBean1.setScreenCaptureInfo(null);
            contentBean1.setShowLoading(false);
            contentBean1.setRunningStatus(2);
            phoneList.set(position, contentBean1);
            singleAdapter.notifyDataSetChanged();
            handler2.removeMessages(1);
            handler2.sendEmptyMessageDelayed(1, 25 * 1000);
        }
        logger.info("主界面-手机列表-正在重启或恢复出厂，" + AppUtils.getDeviceInfo(contentBean1));
        if (isResumed()) toast("手机正在关闭中");
    }

    /**
     * 更新手机状态
     */
    @Override
    public void showPhoneStatus(CloudPhoneInfo.ContentBean contentBean, CloudPhoneStatusInfo result) {
        // An answer without status content counts as a network error; otherwise the first entry's
        // running status is stored on the phone before the branches below.
        if (result != null && result.getContent() != null && result.getContent().size() > 0) {
            CloudPhoneStatusInfo.ContentBean contentBean2 = result.getContent().get(0);
            int runningStatus = contentBean2.getRunningStatus();
            contentBean.setRunningStatus(runningStatus);
            // Status -1 just ends the loading state of the card.
            if (-1 == runningStatus) {
                contentBean.setShowLoading(false);
                if (showMode == 1) {
                    singleAdapter.notifyDataSetChanged();
                } else {
                    multiAdapter.notifyDataSetChanged();
                }
            } else if (1 == runningStatus) {
                if (contentBean.isEnterDevice()) {
                    // With an SMS login set, entering is cancelled without a message.
                    if (AppState.isSmsLogin) {
                        contentBean.setEnterDevice(false);
                        dismissLoading();
                        return;
                    }
                    // A connection check needs the phone's ucid; without it the user is asked to
                    // refresh the list.
                    if (contentBean.getAccessInfo() != null && !TextUtils.isEmpty(contentBean.getAccessInfo().getUcid())) {
                        // The same timestamp is sent to verifyConnect and passed to
                        // isVerifySuccess with the phone id and stored token, so the answer is
                        // checked against this request.
                        long currentTimeMillis = System.currentTimeMillis();
                        GatewayApiClient.getInstance().getApi().verifyConnect(contentBean.getCloudPhoneId(), currentTimeMillis)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(contentBean1 -> runOnMain(() -> {
                                    if (contentBean1 != null) {
                                        String token = (String) SpUtils.getValue(me, "token", "");
                                        if (contentBean1.isVerifySuccess(contentBean.getCloudPhoneId(), currentTimeMillis, token)) {
                                            Intent intent = new Intent(me, ConnectLdCloudPhoneActivity.class);
                                            intent.putExtra("contentBean", contentBean);
                                            startActivity(intent);
                                        } else {
                                            toast("没有操作权限");
                                        }
                                    } else {
                                        toast("请刷新手机列表");
                                    }
                                }), throwable -> {
                                    throwable.printStackTrace();
                                    runOnMain(() -> toast("请刷新手机列表"));
                                });
                    } else {
                        toast("请刷新手机列表");
                    }
                    logger.info("主界面-手机列表-进入控制云手机页，" + AppUtils.getDeviceInfo(contentBean));
                } else {
                    // This returns before the common reset at the end of the method, so the
                    // loading state is left to whatever requestPreview does next.
                    presenter.requestPreview(me, contentBean);
                    return;
                }
            } else {
                contentBean.setShowLoading(false);
                if (showMode == 1) {
                    singleAdapter.notifyDataSetChanged();
                } else {
                    multiAdapter.notifyDataSetChanged();
                }
                // Status 0, or any status while the group list is shown, ends quietly.
                if (runningStatus == 0 || !isHomeVisible) {
                    contentBean.setEnterDevice(false);
                    dismissLoading();
                    return;
                }
                // Status 5 toasts only when the user was entering; 2 reports shutting down, 3
                // restarting, and any other value here reports factory reset, so status 4 shows
                // the factory-reset text.
                if (runningStatus == 5) {
                    if (contentBean.isEnterDevice()) {
                        toast("云手机断开连接中");
                    }
                } else {
                    String tips = "云手机正在" + (runningStatus == 2 ? "关机中" : runningStatus == 3 ? "重启中" : "恢复出厂");
                    toast(tips);
                }
            }
        } else {
            toast(getString(R.string.network_err));
            contentBean.setShowLoading(false);
            if (showMode == 1) {
                singleAdapter.notifyDataSetChanged();
            } else {
                multiAdapter.notifyDataSetChanged();
            }
        }
        // Common end for the branches that do not return: the enter flag and loading dialog are
        // cleared.
        contentBean.setEnterDevice(false);
        dismissLoading();
    }

    @Override
    public void showThumbnail(CloudPhoneInfo.ContentBean contentBean, Bitmap result) {
        // Runs only for a pending preview request; the dialog is told whether a screenshot is
        // missing and sends menu picks to onMenuAction for this phone.
        if (awaitingScreenCapture && (me == null || me.isActive)) {
            awaitingScreenCapture = false;
            if (result != null) {
                contentBean.setScreenCaptureInfo(result);
            }
            dismissLoading();
            repairDialog = new ModePreviewDialog(me, contentBean.getScreenCaptureInfo() == null);
            repairDialog.setListener(menuId -> onMenuAction(menuId, contentBean));
            repairDialog.show();
            repairDialog.setContent(contentBean);
        }
    }

    /**
     * 连接云手机
     */
    private void connectDevice(CloudPhoneInfo.ContentBean contentBean) {
        // Gates run in order: network, maintenance status 0, a repair within the last 10 s, then
        // the mobile-data notice; passing all shows loading and asks for running status with the
        // enter flag set, which showPhoneStatus turns into a connection.
        if (!NetWorkUtils.isConnected()) {
            toast("网络异常，请检查网络");
            return;
        }
        if (contentBean.getMaintenanceStatus() == 0) {
            toast("设备维护中");
            return;
        }
        if (repairTimestamps != null && repairTimestamps.containsKey(contentBean.getPhoneId())) {
            long currentTime = System.currentTimeMillis();
            long lastRepairTime = repairTimestamps.get(contentBean.getPhoneId());
            if (currentTime - lastRepairTime < 10 * 1000) {
                toast("正在自助修复中，请稍候");
                return;
            }
        }
        if (NetWorkUtils.isMobileData()) {
            boolean isNoticeOnRemain = (Boolean) SpUtils.getValue(me, "not_notice_4g", false);
            long lastNotifyTime = (Long) SpUtils.getValue(me, "not_notice_4g_time", 0L);
            // The notice shows unless the user chose not to be reminded less than 72 hours ago
            // (259,200,000 ms); its answer is saved, with the time when it means not to remind,
            // and then the connection goes on.
            if (!isNoticeOnRemain || (System.currentTimeMillis() - lastNotifyTime) > 72 * 60 * 60 * 1000) {
                mobileDataNoticeDialog = new JudgeWifiDialog(me);
                mobileDataNoticeDialog.setListener(isNoticeOnRemain1 -> {
                    SpUtils.putValue(me, "not_notice_4g", isNoticeOnRemain1);
                    if (isNoticeOnRemain1) {
                        SpUtils.putValue(me, "not_notice_4g_time", System.currentTimeMillis());
                    }
                    showLoading("正在连接...");
                    contentBean.setEnterDevice(true);
                    presenter.loadRunningStatus(contentBean);
                });
                mobileDataNoticeDialog.show();
                return;
            }
        }
        showLoading("正在连接...");
        contentBean.setEnterDevice(true);
        presenter.loadRunningStatus(contentBean);
    }

    private void showApps(List<CloudPhoneInfo.ContentBean> resultList) {
        // Runs on a new thread because the SDK call blocks. The ucid is decrypted with a fixed key
        // from the first phone that has one and cut at the first '#'; at most the first 10 device
        // ids are sent, so 12 phones send 10 ids and 4 phones send 4.
        new Thread(() -> {
            int length;
            List<String> devices = new ArrayList<>();
            String ucid = "";
            for (int i = 0; i < resultList.size(); i++) {
                CloudPhoneInfo.ContentBean contentBean = resultList.get(i);
                if (TextUtils.isEmpty(ucid)) {
                    ucid = CryptoUtils.decryptBase64WithKey(contentBean.getAccessInfo().getUcid(), "YOUR_UCID_KEY000");
                }
                devices.add(contentBean.getAccessInfo().getDeviceId());
            }
            String[] s;
            if (devices.size() >= 10) {
                s = new String[10];
                for (int i = 0; i <= 9; i++) {
                    s[i] = devices.get(i);
                }
                length = 10;
            } else {
                length = devices.size();
                s = new String[length];
                for (int i = 0; i <= devices.size() - 1; i++) {
                    s[i] = devices.get(i);
                }
            }
            // Sends a shell command that unhides a fixed list of packages on those devices; the
            // result goes to HomeFragmentSdkCallbackB.
            LdCloudSdkApi.instance().native_send_adbcmd_tob(ucid.split("#")[0], s, length, "pm unhide com.ld.yunstore;pm unhide com.ld.yunservice;pm unhide com.angel.nrzs;pm unhide com.android.chrome;pm unhide com.rhmsoft.edit;pm unhide com.google.android.apps.nbu.files", new HomeFragmentSdkCallbackB(this));
        }).start();
    }

    /**
     * 保存云手机截图
     */
    @Override
    public void showCover(CloudPhoneInfo.ContentBean contentBean, Bitmap result) {
        // Nothing happens without a host activity; the save or failure toast runs on the main
        // thread and the file is named by the current time in milliseconds with ".png".
        if (me == null) return;
        runOnMain(() -> {
            if (result == null) {
                toast("云手机截图失败，请重试");
            } else {
                ImageUtils.saveBitmap(me, result, System.currentTimeMillis() + ".png");
            }
        });
    }

    private void setBackgroundAlpha(float alpha) {
        // Changes the alpha of the whole host window and adds FLAG_DIM_BEHIND; popups call it with
        // 0.5 on open and 1 on dismiss.
        WindowManager.LayoutParams layoutParams = me.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        me.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        me.getWindow().setAttributes(layoutParams);
    }

    private void hideApps(List<CloudPhoneInfo.ContentBean> resultList) {
        // Same device selection as showApps, capped at 10 ids, but the command hides the same
        // package list and the result goes to HomeFragmentSdkCallbackA.
        new Thread(() -> {
            int length;
            List<String> devices = new ArrayList<>();
            String ucid = "";
            for (int i = 0; i < resultList.size(); i++) {
                CloudPhoneInfo.ContentBean contentBean = resultList.get(i);
                if (TextUtils.isEmpty(ucid)) {
                    ucid = CryptoUtils.decryptBase64WithKey(contentBean.getAccessInfo().getUcid(), "YOUR_UCID_KEY000");
                }
                devices.add(contentBean.getAccessInfo().getDeviceId());
            }
            String[] s;
            if (devices.size() >= 10) {
                s = new String[10];
                for (int i = 0; i <= 9; i++) {
                    s[i] = devices.get(i);
                }
                length = 10;
            } else {
                length = devices.size();
                s = new String[length];
                for (int i = 0; i <= devices.size() - 1; i++) {
                    s[i] = devices.get(i);
                }
            }
            LdCloudSdkApi.instance().native_send_adbcmd_tob(ucid.split("#")[0], s, length, "pm hide com.ld.yunstore;pm hide com.ld.yunservice;pm hide com.angel.nrzs;pm hide com.android.chrome;pm hide com.rhmsoft.edit;pm hide com.google.android.apps.nbu.files", new HomeFragmentSdkCallbackA(this));
        }).start();

    }

    /**
     * 获取用户信息
     */
    @Override
    public void onNewUserInfo(DataObject<BmNewUserInfo> result) {
        if (result != null && result.getStatus() == 1 && result.getContent() != null) {
            // The fetched user is also saved under "user_info", so the next start in initDatas() can
            // restore it without a network call.
            userInfo = result.getContent();
            SpUtils.saveObject(me, "user_info", "user_info", userInfo);
        } else {
            //获取失败时延迟重试，最多3次
            if (tokenRetryCount >= 3) {
                return;
            }
            tokenRetryCount++;
            runDelayed(() -> {
                if (me != null && me.isAlive) {
                    String token = (String) SpUtils.getValue(me, "token", "");
                    if (!TextUtils.isEmpty(token)) {
                        presenter.loadNewUserInfo(token);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onRenameResult(int position, String phoneName, DataObject result) {
        // A null answer is ignored; status 1 reloads both lists to show the new name, any other
        // status shows the server message.
        if (result != null) {
            int status = result.getStatus();
            if (status == 1) {
                presenter.loadPhoneList(pageNumber);
                presenter.loadPhoneGroups(searchKeyword, selectedGroupIndex != 0);
            } else {
                toast(result.getMsg());
            }
        }
    }

    /**
     * 重启结果
     */
    @Override
    public void onRestartResult(int position, CloudPhoneInfo.ContentBean contentBean, int action, DataObject result) {
        // The port is cleared whatever the outcome; only status 1 marks the card as restarting.
        contentBean.setPort(0);
        if (result != null) {
            if (result.getStatus() == 1) {
                onRestartDevice(position, contentBean);
            } else {
                if (isResumed()) toast(result.getMsg());
            }
        } else {
            if (isResumed()) toast(getString(R.string.network_err));
        }
    }

    /**
     * 加载完成
     */
    @Override
    public void onPhoneLoaded(CloudPhoneInfo.ContentBean result) {
        // The same loaded phone goes to the cards on the card view, or to the preview dialog on
        // the group view.
        if (isHomeVisible) {
            showPhoneIcon(result, result.getScreenCaptureInfo());
        } else {
            showThumbnail(result, result.getScreenCaptureInfo());
        }
    }

    /**
     * 展示升级弹出框
     */
    @Override
    public void showUpdateDialog(UpdateVersionInfo updateInfo, boolean isRequestAppConfig) {
        // With the app-config flag only a successful answer whose force-update state reads "1" is
        // passed on; without it every answer is stored and checked, and a missing activity stops
        // both paths.
        if (isRequestAppConfig) {
            if (updateInfo.isRequestSuccess() && updateInfo.getContent() != null && TextUtils.equals("1", "" + updateInfo.getContent().getForceUpdateState())) {
                AppState.updateVersionInfo = updateInfo;
                if (getActivity() == null) {
                    return;
                }
                UpdateManager updateManger = new UpdateManager(getActivity());
                updateManger.checkUpdate(updateInfo, getFragmentManager());
            }
        } else {
            AppState.updateVersionInfo = updateInfo;
            if (getActivity() == null) {
                return;
            }
            UpdateManager updateManger = new UpdateManager(getActivity());
            updateManger.checkUpdate(updateInfo, getFragmentManager());
        }
    }

    /**
     * 有未使用的兑换券时提示兑换
     */
    @Override
    public void showExchangeReward(CloudPhoneInfo.ContentBean contentBean, boolean needUpgrade, ExchangeRewardInfo result) {
        // needUpgrade carries the renewal flag from offerVouchers. With vouchers, button 3 opens
        // the exchange center, passing the phone for a renewal or the new-device flag for a
        // purchase, and button 1 continues to renewal or purchase.
        dismissLoading();
        if (result != null && result.getContent() != null && result.getContent().size() > 0) {
            Dialogs.createCommonDialog(getContext(), "您还有未使用的兑换劵，是否兑换？", "去购买", "去兑换", (dialogInterface, i) -> {
                if (i == 3) {
                    if (needUpgrade) {
                        Intent intent = new Intent(me, ExchangeCenterActivity.class);
                        intent.putExtra("exchangeNewDevice", false);
                        intent.putExtra("contentBean", contentBean);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(me, ExchangeCenterActivity.class);
                        intent.putExtra("exchangeNewDevice", true);
                        startActivity(intent);
                    }
                } else if (i == 1) {
                    openRenewalOrPurchase(contentBean, needUpgrade);
                }
            }).show();
        } else {
            openRenewalOrPurchase(contentBean, needUpgrade);
        }
    }

    /**
     * 活动弹窗
     */
    @Override
    public void showActivityContent(ActivityContentInfo result) {
        // Only a status-1 answer with active content is used; the promotion JSON is parsed into
        // its bean and shown unless the stored "activity_dialog_not_repeat" time is still in the
        // future, and malformed JSON is printed and skipped.
        if (result.getStatus() == 1 && result.getContent() != null && 1 == result.getContent().getStatus()) {
            try {
                Gson gson = new Gson();
                ActivityContentInfo.PropagandaInfoBean propagandaBean = gson.fromJson(result.getContent().getPropagandaInfo(), ActivityContentInfo.PropagandaInfoBean.class);
                long dialogNotRepeatTime = (Long) SpUtils.getValue(me, "activity_dialog_not_repeat", 0L);
                if (propagandaBean != null && dialogNotRepeatTime <= System.currentTimeMillis()) {
                    // Posted through handler2 with 500 ms delay and shown only if the activity is
                    // still alive, so clearHandlerMessages can cancel it.
                    handler2.postDelayed(() -> {
                        if (me != null && me.isAlive) {
                            promotionDialog = new ContentImageDialog(me, propagandaBean);
                            promotionDialog.setListener(new PropagandaDialogCallback(this,propagandaBean));
                            promotionDialog.show();
                        }
                    }, 500);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 云手机列表加载结果
     */
    @Override
    public void showPhoneInfo(int requestType, CloudPhoneInfo result) {
        if (result != null && result.getStatus() == 1) {
            allDevicesTv.setVisibility(isHomeVisible ? View.VISIBLE : View.INVISIBLE);
            // A fresh list cancels pending delayed refreshes.
            handler2.removeCallbacksAndMessages(null);
            if (result.getContent() != null && result.getContent().size() > 0) {
                // The cache is replaced, the first phone's ucid is kept in AppState.lastQuery, and
                // UpdateCloudInfoEvent tells other screens the cache changed.
                AppState.cloudPhoneList.clear();
                AppState.cloudPhoneList.addAll(result.getContent());
                AppState.lastQuery = result.getContent().get(0).getAccessInfo().getUcid();
                EventBus.getDefault().post(new UpdateCloudInfoEvent());
                // With a group selected the group view is not redrawn here, since it comes from
                // the group reload; only the per-channel hide or show of apps runs.
                if (selectedGroupIndex != 0) {
                    if (AppState.isLoading) {
                        showApps(result.getContent());
                    } else {
                        String channelCode = AppUtils.getChannelCode(getContext());
                        if ("19".equals(channelCode) || "43".equals(channelCode)) {
                            hideApps(result.getContent());
                        }
                        if ("13".equals(channelCode)) {
                            hideApps(result.getContent());
                        }
                        if ("14".equals(channelCode)) {
                            hideApps(result.getContent());
                        }
                        if ("1".equals(channelCode)) {
                            showApps(result.getContent());
                        }
                        if ("3".equals(channelCode)) {
                            showApps(result.getContent());
                        }
                    }
                    return;
                } else {
                    // The selected card is kept when it still exists; with 3 phones and
                    // selectedPosition 5 the list opens at 2, the last phone.
                    if (result.getContent().size() > selectedPosition) {
                        showPhoneList(selectedPosition, AppState.cloudPhoneList);
                    } else {
                        showPhoneList(result.getContent().size() - 1, AppState.cloudPhoneList);
                    }
                }
            } else {
                AppState.cloudPhoneList.clear();
                showPhoneList(0, AppState.cloudPhoneList);
                logger.info("主界面-手机列表-手机列表为空，没有云手机实例");
            }
            if (refreshRequested) {
                refreshRequested = false;
                toast("刷新列表成功");
            }
        } else {
            // Any failure empties the cache and the cards, drops both pending flags, and toasts
            // only for a logged-in user on a resumed fragment.
            AppState.cloudPhoneList.clear();
            showPhoneList(0, AppState.cloudPhoneList);
            refreshRequested = false;
            refreshAfterPay = false;
            if (AppState.isLoggedIn() && isResumed()) {
                toast("云手机列表获取失败");
            }
            logger.info("主界面-手机列表-获取手机列表失败");
        }
    }

    /**
     * 分组手机列表加载结果
     */
    @Override
    public void showGroupInfo(CloudPhoneGroupInfo result, boolean isReloading) {
        if (result != null && result.getStatus() == 1) {
            // Success shows the group label on the card view and takes the refresh toast if
            // showPhoneInfo has not.
            allDevicesTv.setVisibility(isHomeVisible ? View.VISIBLE : View.INVISIBLE);
            if (refreshRequested) {
                refreshRequested = false;
                toast("刷新列表成功");
            }
            if (result.getContent() != null && result.getContent().size() > 0) {
                updateGroupList(result.getContent(),isReloading);
                return;
            }
        } else {
            refreshRequested = false;
        }
        // An empty answer or a failure clears the group list and shows the empty view.
        groupList.clear();
        groupStatusView.showEmptyView();
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRepairResult(CloudPhoneInfo.ContentBean contentBean, DataObject result) {
        if (result != null) {
            // On success, if the repaired phone is the selected card, its screenshot is cleared
            // and message 1 is scheduled in 15 s after clearing every pending message.
            if (1 == result.getStatus()) {
                toast("设备" + contentBean.getPhoneId() + "正在修复中，请稍候");
                if (phoneList.size() > 0 && contentBean.getCloudPhoneId() == phoneList.get(selectedPosition).getCloudPhoneId()) {
                    phoneList.get(selectedPosition).setShowLoading(false);
                    phoneList.get(selectedPosition).setScreenCaptureInfo(null);
                    if (showMode == 1) {
                        singleAdapter.notifyDataSetChanged();
                    } else {
                        multiAdapter.notifyDataSetChanged();
                    }
                    handler2.removeCallbacksAndMessages(null);
                    handler2.sendEmptyMessageDelayed(1, 15 * 1000);
                }
            } else {
                toast("设备" + contentBean.getPhoneId() + "自助修复失败，请重试");
            }
        } else {
            toast(getString(R.string.network_err));
        }
    }

    private void updateGroupList(List<CloudPhoneGroupInfo.ContentBean> result,boolean isRefresh){
        boolean find = false;
        int selectedPhonePosition = 0;
        // The selected group is matched by name only; if the label is neither all devices nor a
        // name in the new result, the selection falls back to all devices.
        String name = allDevicesTv.getText().toString();
        if ("全部设备".equals(name)) {
            find = true;
        }
        for (int i = 0; i < result.size(); i++) {
            CloudPhoneGroupInfo.ContentBean contentBean = result.get(i);
            if (name.equals(contentBean.getName())) {
                find = true;
            }
            // Each group's count is taken from its phone list when it has one.
            if (contentBean.getPhoneList() != null) {
                contentBean.setListSize(contentBean.getPhoneList().size());
            }
        }
        if (!find) {
            allDevicesTv.setText("全部设备");
            selectedGroupIndex = 0;
        }
        groupStatusView.showContentView();
        groupList.clear();
        groupList.addAll(result);
        groupAdapter.notifyDataSetChanged();
        // Only an unfiltered answer replaces the group cache.
        if (TextUtils.isEmpty(searchKeyword)) {
            AppState.cloudPhoneGroupList.clear();
            AppState.cloudPhoneGroupList.addAll(groupList);
        }
        // A reload redisplays the cards, unless the list is resting on its trailing blank entry.
        // Inside a group the selected card is clamped to the last phone, so 2 phones and
        // selectedPosition 4 give 1, and an empty group gives 0.
        if (isRefresh && isHomeVisible) {
            allDevicesTv.setVisibility(View.VISIBLE);
            if (listStartPosition != 0 && listStartPosition == phoneList.size() - 1) return;
            if (selectedGroupIndex > 0) {
                List<CloudPhoneInfo.ContentBean> contentBeans = AppState.cloudPhoneGroupList.get(selectedGroupIndex - 1).getPhoneList();
                if (contentBeans.size() > selectedPosition) {
                    showPhoneList(selectedPosition, contentBeans);
                } else {
                    showPhoneList(contentBeans.size() > 0 ? contentBeans.size() - 1 : selectedPhonePosition, contentBeans);
                }
            } else {
                // selectedPhonePosition stays 0 here, so an unknown group resets all devices to
                // the first card.
                showPhoneList(find ? selectedPosition : selectedPhonePosition, AppState.cloudPhoneList);
            }
        }
    }

    /**
     * Central display step: mode switch, phoneList refill with the trailing blank entry, index
     * text, app hide or show, then loading status or previews for what is visible.
     */
    private void showPhoneList(int initPosition, List<CloudPhoneInfo.ContentBean> contentBeanList) {
        //展示列表UI
        mStatusView.showContentView();
        if (showMode == 1) {
            phoneSingleRecyclerView.setVisibility(View.VISIBLE);
            phoneMultiRecyclerView.setVisibility(View.GONE);
        } else {
            // The grid always restarts at page 1.
            currentPage = 1;
            phoneSingleRecyclerView.setVisibility(View.GONE);
            phoneMultiRecyclerView.setVisibility(View.VISIBLE);
        }
        listStartPosition = initPosition;
        selectedPosition = initPosition;
        phoneList.clear();
        if (contentBeanList.size() > 0) {
            phoneList.addAll(contentBeanList);
        }
        phoneList.add(new CloudPhoneInfo.ContentBean());
        if (showMode == 1) {
            singleAdapter.notifyDataSetChanged();
        } else {
            multiAdapter.notifyDataSetChanged();
        }
        logger.info("主界面-手机列表-获取手机列表成功");
        // An empty list hides the index and stops before refreshAfterPay is consumed, so that flag
        // stays set for the next non-empty display.
        if (contentBeanList.size() == 0) {
            phoneIndexTv.setVisibility(View.INVISIBLE);
            phoneIndexTv.setText("1/1");
            return;
        }
        if (refreshAfterPay) {
            listStartPosition = 0;
            selectedPosition = 0;
        }
        refreshAfterPay = false;
        if (showMode == 1) {
            phoneSingleRecyclerView.scrollToPosition(selectedPosition);
        } else {
            pagerLayoutManager.scrollToPage(0);
        }
        phoneIndexTv.setVisibility(View.VISIBLE);
        if (showMode == 1) {
            // One-card mode shows position out of real phones, excluding the blank entry: card 3
            // of 5 gives "3/5".
            phoneIndexTv.setText(String.format(Locale.US, "%d/%d", selectedPosition + 1, phoneList.size() - 1));
        } else {
            int totalPage;
            // The grid page count includes the blank entry: 9 phones give 10 entries, 10 % 9 = 1,
            // so (10 - 1) / 9 + 1 = 2 pages.
            if ((phoneList.size()) % (showMode * showMode) == 0) {
                totalPage = (phoneList.size()) / (showMode * showMode);
            } else {
                totalPage = (phoneList.size() - (phoneList.size()) % (showMode * showMode)) / (showMode * showMode) + 1;
            }
            phoneIndexTv.setText(currentPage + "/" + totalPage);
        }
        String channelCode = AppUtils.getChannelCode(getContext());
        // With AppState.isLoading set apps are unhidden; otherwise channels "19", "43", "13" and
        // "14" hide them and "1" and "3" unhide them, and other channels send nothing.
        if (AppState.isLoading) {
            showApps(contentBeanList);
        } else {
            if ("19".equals(channelCode) || "43".equals(channelCode)) {
                hideApps(contentBeanList);
            }
            if ("13".equals(channelCode)) {
                hideApps(contentBeanList);
            }
            if ("14".equals(channelCode)) {
                hideApps(contentBeanList);
            }
            if ("1".equals(channelCode)) {
                showApps(contentBeanList);
            }
            if ("3".equals(channelCode)) {
                showApps(contentBeanList);
            }
        }
        //显示数据
        if (presenter != null) {
            dismissLoading();
            if (showMode == 1) {
                // One-card mode asks status for the selected card, which leads to its preview
                // through showPhoneStatus.
                CloudPhoneInfo.ContentBean contentBean = contentBeanList.get(selectedPosition);
                contentBean.setEnterDevice(false);
                presenter.loadRunningStatus(contentBean);
            } else {
                // The blank entry is counted: 9 phones make 10 entries, more than 9 cells, so the
                // first 9 are requested; 8 phones are sent whole.
                if (contentBeanList.size() + 1 > showMode * showMode) {
                    presenter.requestPreviews(me, contentBeanList.subList(0, showMode * showMode), showMode * showMode, 1);
                } else {
                    presenter.requestPreviews(me, contentBeanList, showMode * showMode, 1);
                }
            }
        }
    }

    /**
     * App内截图
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showPhoneIcon(CloudPhoneInfo.ContentBean contentBean, Bitmap result) {
        if (me == null) return;
        // The card update runs on the main thread since results may arrive elsewhere; a missing
        // screenshot is stored as null and logged.
        runOnMain(() -> {
            contentBean.setShowLoading(false);
            if (result != null) {
                contentBean.setScreenCaptureInfo(result);
                logger.info("主界面-手机列表-拿到最新截图数据，" + AppUtils.getDeviceInfo(contentBean));
            } else {
                contentBean.setScreenCaptureInfo(null);
                logger.info("主界面-手机列表-获取截图失败，" + AppUtils.getDeviceInfo(contentBean));
            }
            if (showMode == 1) {
                singleAdapter.notifyDataSetChanged();
            } else {
                multiAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取OBS配置信息
     */
    @Override
    public void showObsParams(ObsParamsInfo result) {
        // A failed answer keeps the previous parameters but makes sure they have a content object.
        if (result != null && result.getStatus() == 1 && result.getContent() != null) {
            AppState.obsParams = result;
        } else {
            if (AppState.obsParams.getContent() == null) {
                AppState.obsParams.setContent(new ObsParamsInfo.ContentBean());
            }
        }
    }

    /**
     * 未读消息数
     */
    @Override
    public void showUnreadCount(MessageUnreadInfo result) {
        // Status 40100 means the login expired: a logout event is posted and the login screen
        // opened, unless a login activity is already in the stack so repeated checks do not stack
        // it.
        if (result != null && 40100 == result.getStatus() && !AppUtils.isActivityInStack(LoginMainActivity.class.getName())) {
            toast("登录信息已过期，请重新登录");
            EventBus.getDefault().post(new UserLogoutEvent());
            startActivity(new Intent(me, LoginMainActivity.class));
        }
    }

    /**
     * 手机截图
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showImage(String deviceId, Bitmap result, int width) {
        if (me == null) return;
        runOnMain(() -> {
            // The first phone whose device id matches gets the image and stops loading; only the
            // grid adapter is notified.
            for (CloudPhoneInfo.ContentBean contentBean : phoneList) {
                if (deviceId.equals(contentBean.getAccessInfo().getDeviceId())) {
                    contentBean.setScreenCaptureInfo(result);
                    contentBean.setShowLoading(false);
                    break;
                }
            }
            multiAdapter.notifyDataSetChanged();
        });
    }

    private void receiveFreeTrial() {
        // Success reloads both lists now and posts two further reloads 1250 ms later; a refusal
        // shows the server message, and its button opens the purchase screen.
        GatewayApiClient.getInstance().getApi().freeTrial(rechargeCycleId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(basicInfo -> {
                    int status = basicInfo.getStatus();
                    if (status == 1) {
                        toast("领取成功");
                        presenter.loadPhoneList(pageNumber);
                        presenter.loadPhoneGroups(searchKeyword, selectedGroupIndex != 0);
                        new Handler().postDelayed(() -> {
                            presenter.loadPhoneList(pageNumber);
                            presenter.loadPhoneGroups(searchKeyword, selectedGroupIndex != 0);
                        }, 1250);
                        new Handler().postDelayed(() -> {
                            presenter.loadPhoneList(pageNumber);
                            presenter.loadPhoneGroups(searchKeyword, selectedGroupIndex != 0);
                        }, 1250);
                    } else {
                        Dialogs.createSingleButtonDialog(requireActivity(), "温馨提示", basicInfo.getMsg(), "确定", (dialogInterface, i) -> {
                            Intent intent = new Intent(me, PurchaseCloudPhoneActivity1.class);
                            startActivity(intent);
                        }).show();
                    }
                }, Throwable::printStackTrace);
    }

    private void loadRechargeInfo(boolean isRecharge) {
        // Scans every plan's billing cycles for the first with discount price 0, which sets the
        // trial card texts and cycle id, refreshes the card and claims when asked; if none is
        // found the claim still runs with the current id.
        GatewayApiClient.getInstance().getApi().listBillings(new HashMap<>())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(info -> {
                    if (info != null && info.getStatus() == 1 && info.getContent() != null && !info.getContent().isEmpty()) {
                        rechargeInfo = info;
                        for (CloudPhoneRechargeInfo.ContentBean contentBean : rechargeInfo.getContent()) {
                            if (contentBean.getBillingCycleList() == null) continue;
                            for (CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean billingCycleListBean : contentBean.getBillingCycleList()) {
                                if (billingCycleListBean.getDiscountPrice() == 0) {
                                    experienceDuration = billingCycleListBean.getCycleNumber() + "小时";
                                    experienceCardName = contentBean.getName() + "体验卡";
                                    rechargeCycleId = billingCycleListBean.getId();
                                    if (singleAdapter != null) singleAdapter.notifyDataSetChanged();
                                    if (isRecharge) {
                                        receiveFreeTrial();
                                    }
                                    return;
                                }
                            }
                        }
                        if (isRecharge) {
                            receiveFreeTrial();
                        }
                    }
                }, Throwable::printStackTrace);
    }


    /**
     * Computes an HMAC-SHA1 signature of the content with the key through the OSS SDK helper and
     * trims it; any failure becomes an IllegalStateException that keeps the cause.
     */
    private String computeSignature(String content, String key) {
        try {
            HmacSHA1Signature signature = new HmacSHA1Signature();
            return signature.computeSignature(content, key).trim();
        } catch (Exception e) {
            throw new IllegalStateException("Compute signature failed!", e);
        }
    }

}
