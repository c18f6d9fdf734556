/*
 * Holds mutable static fields that any class can read or replace, plus two helpers. isLoggedIn
 * derives login state from the saved token, and buildLegacyMenuItems builds the menu that
 * ModePreviewDialog.bindMenu shows. The cache lists start as empty ArrayLists; uploadInfo,
 * updateVersionInfo and the string fields start as null, and the numbers and flags as zero or
 * false.
 */
package com.torvenix.cloudphone.globals;

import android.content.Context;
import android.text.TextUtils;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;
import com.torvenix.cloudphone.data.cloudphone.MenuItem;
import com.torvenix.cloudphone.data.cloudphone.ObsParamsInfo;
import com.torvenix.cloudphone.data.cloudphone.UpdateVersionInfo;
import com.torvenix.cloudphone.data.cloudphone.UploadInfoData;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizePushInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state: caches of server data, session flags and settings read at start.
 */
public class AppState {

    /** Base URL of the API, set at start from the saved setting "domain_url". */
    public static String API_BASE_URL = "http://api.sample-cloud.example/";
    public static String SHARE_APP_ID = "";
    public static int REFRESH_INTERVAL;

    /**
     * Created empty at class load, so readers can iterate before any data arrives; the field is
     * not final and can still be reassigned.
     */
    public static List<CloudPhoneInfo.ContentBean> cloudPhoneList = new ArrayList<>();
    public static List<CloudPhoneGroupInfo.ContentBean> cloudPhoneGroupList = new ArrayList<>();
    public static List<CloudPhoneRechargeInfo.ContentBean> rechargeInfoList = new ArrayList<>();
    public static List<FileUploadEntity> fileUploadList = new ArrayList<>();
    public static List<AuthorizePushInfo> authorizePushList = new ArrayList<>();
    public static List<String> instanceIdList = new ArrayList<>();
    /**
     * Starts as a default instance rather than null.
     */
    public static ObsParamsInfo obsParams = new ObsParamsInfo();
    public static UploadInfoData.ContentBean uploadInfo;
    public static UpdateVersionInfo updateVersionInfo;

    public static long lastUpdateTime;
    public static int pendingCount;
    public static int appType;
    public static int resumedActivityCount;
    public static boolean isSmsLogin;
    public static boolean isOnline;
    public static boolean needRefresh;
    public static boolean isLoading;
    public static boolean payResultSuccess;
    public static boolean isPushEnabled;
    public static boolean deviceChanged;
    public static boolean captureDone;
    public static String lastKeyword;
    public static String clientId;
    public static String lastQuery;

    public static boolean isLoggedIn() {
        // Not cached: each call reads the token preference, so a save or clear takes effect at
        // once. A missing or empty token means logged out.
        return !TextUtils.isEmpty((String) SpUtils.get(BmApplication.getInstance(), "token", ""));
    }

    /**
     * The device menu of the preview page. The keyboard entry is flagged new until it is first
     * used.
     */
    public static List<MenuItem> buildLegacyMenuItems(Context context) {
        // This order fixes both the grid order and the index used below; bindMenu later hides
        // items by string id, not by position.
        int[] names = {R.string.menu_enter_device, R.string.menu_device_renewal, R.string.menu_change,
                R.string.menu_authorize, R.string.menu_shortcut, R.string.menu_device_master,
                R.string.menu_file_manager, R.string.menu_keyboard, R.string.menu_cut,
                R.string.menu_device_reboot, R.string.menu_device_reset, R.string.menu_repair};
        List<MenuItem> items = new ArrayList<>();
        for (int name : names) {
            // Every item uses the same icon for both of its states.
            items.add(new MenuItem(R.mipmap.ic_logo_nr, R.mipmap.ic_logo_nr, name));
        }
        // Any stored value other than 1, including the default 0, marks the keyboard item as new.
        if ((int) SpUtils.get(context, "keyboard_new_flag", 0) != 1) {
            // Index 7 is menu_keyboard in the array above, so inserting or reordering names must
            // keep this index in step.
            items.get(7).setNewFlag(1);
        }
        return items;
    }
}
