/*
 * Static helpers on one class: clipboard reads, phone and password checks, package and manifest
 * lookups, a channel-to-code map, checks on services, resumed activities and the activity stack,
 * and keyboard and dialog shortcuts. The only state of its own is the static app field. init and
 * setApplication fill it, and getApplication fills it lazily by reflection when nothing was set,
 * so calling init early avoids that path. Other methods read AppState globals, and getChannelCode
 * builds on getUmengChannel's manifest value. The constructor throws, so the class and its
 * subclasses only hold static methods.
 */
package com.torvenix.cloudphone.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.dialog.RemoteInputDialog;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.AppManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Stack;

public class AppUtils {

    public static String getClipboardText(Context context) {
        // Only the first clip item is read. getText is null for items that hold just a URI or an
        // intent, so such clips give "" just like a missing clipboard service or an empty clip.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit, so "12345678901" passes while a leading "+86",
        // inner spaces or a twelfth digit fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * Alias of isPhoneNumber, so a change to that rule changes both.
     */
    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isValidPassword(String password) {
        // Only ASCII letters and digits are allowed, across the whole string: "abc123" passes,
        // while "abc12" (five characters) and "abc_123" fail.
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * Alias of isValidPassword, so both names always agree.
     */
    public static boolean isPasswordValid(String password) {
        return isValidPassword(password);
    }

    /**
     * Never returns null. If the version name is null or empty, or the lookup throws (including
     * for a null context), it returns "".
     */
    public static String getVersionName(Context context) {
        String mVersionName = "";
        try {
            //获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            //getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            mVersionName = packInfo.versionName;
            if (mVersionName == null || mVersionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.d("VersionInfo", "Exception" + e);
        }
        return mVersionName;
    }


    /**
     * 获取渠道信息
     */
    public static String getUmengChannel(Context context) {
        // A null context falls back to the application instance. Returns null when that instance
        // is null, the package is not found, or UMENG_CHANNEL is missing from the metadata.
        String channel = null;
        try {
            if (context == null) {
                Application application = BmApplication.getInstance();
                if (application != null) {
                    // GET_META_DATA makes the package manager fill metaData, which the getString
                    // chain then reads. Both branches do the same lookup and differ only in where
                    // the package manager comes from.
                    channel = application.getPackageManager()
                            .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA)
                            .metaData.getString("UMENG_CHANNEL");
                }
            } else {
                channel = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 获取TDID
     */
    public static String getTdAppId(Context context) {
        // Callers must handle two empty results: "" for a null context, and null when the lookup
        // fails or TD_APP_ID is absent.
        if (context == null) {
            return "";
        }
        String tdId = null;
        try {
            tdId = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("TD_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return tdId;
    }

    /**
     * 获取渠道编码
     */
    public static String getChannelCode(Context context) {
        // Only app type 1 maps channels to codes. Every other type reports "10" whatever the
        // channel.
        if (AppState.appType != 1) {
            return "10";
        }
        int code = 1;
        // Codes do not follow the case order; for example "nrvivo" is 14 and "nryyb" is 15.
        // "hhdsz" is 1001, far outside the others. Unknown channels get 1, the same as "nrgw".
        switch (String.valueOf(getUmengChannel(context))) {
            // Matching is exact and case-sensitive: a channel of "NRGW" or " nrgw" hits no case
            // and gets the default 1.
            case "nrgw":
                code = 1;
                break;
            case "nrxzz":
                code = 2;
                break;
            case "nryysc":
                code = 3;
                break;
            case "nrqq":
                code = 4;
                break;
            case "nrddy":
                code = 7;
                break;
            case "nrsdy":
                code = 5;
                break;
            case "nrhsz":
                code = 6;
                break;
            case "nrayt":
                code = 8;
                break;
            case "nrryzs":
                code = 9;
                break;
            case "nryjw":
                code = 10;
                break;
            case "nrbm":
                code = 11;
                break;
            case "nrbd":
                code = 12;
                break;
            case "nroppo":
                code = 13;
                break;
            case "nryyb":
                code = 15;
                break;
            case "nrvivo":
                code = 14;
                break;
            case "nrxm":
                code = 16;
                break;
            case "nruc":
                code = 17;
                break;
            case "nrlx":
                code = 18;
                break;
            case "nrhw":
                code = 19;
                break;
            case "nrmfb":
                code = 20;
                break;
            case "nrldmfb":
                code = 21;
                break;
            case "nrhszmfb":
                code = 22;
                break;
            case "nrhszmfqs":
                code = 39;
                break;
            case "ysjxnds":
                code = 23;
                break;
            case "nrdy":
                code = 24;
                break;
            case "ysjfs":
                code = 25;
                break;
            case "wl":
                code = 26;
                break;
            case "ldysj":
                code = 27;
                break;
            case "ldysjszxx":
                code = 40;
                break;
            case "szxxx":
                code = 28;
                break;
            case "hhdsz":
                code = 1001;
                break;
            case "tjxz":
                code = 31;
                break;
            case "nrpc6":
                code = 32;
                break;
            case "nrdm":
                code = 33;
                break;
            case "nr3dm":
                code = 34;
                break;
            case "ldy3dm":
                code = 38;
                break;
            case "nrysdk":
                code = 36;
                break;
            case "nrymk":
                code = 37;
                break;
            case "nry360zs":
                code = 42;
                break;
            case "nryry":
                code = 43;
                break;
            case "nryyyh":
                code = 44;
                break;
            case "nrymz":
                code = 45;
                break;
            case "ldymk":
                code = 41;
                break;
            default:
                code = 1;
                break;
        }
        // The code is returned as a decimal string, for example 1001 becomes "1001".
        return code + "";
    }

    /**
     * Returns 0 when the package is not found or the context is null, because the
     * NullPointerException is caught.
     */
    public static int getVersionCode(Context context) {
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * The context must be non-null; unlike getVersionCode, this does not catch
     * NullPointerException. Returns 0 when the lookup fails or CS_VALUE is absent.
     */
    public static int getCsValue(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null == appInfo) {
            return 0;
        }

        // Bundle.getInt also returns the default 0 when CS_VALUE is present but stored as a
        // non-integer type.
        return appInfo.metaData.getInt("CS_VALUE", 0);
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        // The raw path becomes a file URI with the APK MIME type, so the activity the system
        // resolves for ACTION_VIEW on that type receives it.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Holding the Application, not an Activity, in this static field keeps no screen alive past
     * its own lifetime.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application app;

    /**
     * The constructor is protected so AppVersion and ChannelUtils can extend the class. Their
     * constructors still end here, so none of these classes can be instantiated.
     */
    protected AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Init utils.
     *
     * @param context context
     */
    public static void init(Context context) {
        // A null context falls back to the reflective lookup, which throws NullPointerException
        // when no Application can be found. Otherwise the application context is cast to
        // Application.
        if (context == null) {
            setApplication(getApplicationByReflection());
        } else {
            setApplication(((Application) context.getApplicationContext()));
        }
    }

    /**
     * Asks ActivityThread, reached by reflection, for the current process's Application. A
     * reflective failure is printed and then ends in the same NullPointerException as a null
     * result, so this never returns null.
     */
    private static Application getApplicationByReflection() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                // NullPointerException is not one of the caught types below, so it leaves the
                // method directly.
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

    public static void setApplication(Application origin) {
        // The first call stores origin, or the reflective Application when origin is null. Later
        // calls replace the cache only with a non-null origin of a different runtime class. A null
        // or same-class origin leaves it as it is, so passing the same Application twice does
        // nothing.
        if (app == null) {
            if (origin == null) {
                app = getApplicationByReflection();
            } else {
                app = origin;
            }
        } else {
            if (origin != null && origin.getClass() != app.getClass()) {
                app = origin;
            }
        }
    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Application getApplication() {
        // On a cache hit this returns at once. Otherwise the reflective result is stored and
        // returned, and a failed lookup throws before anything is stored.
        if (app != null) return app;
        Application application = getApplicationByReflection();
        setApplication(application);
        return application;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;
        // Integer.MAX_VALUE asks for every running service the system will report. Each service's
        // fully qualified class name must equal className exactly.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || serviceList.size() == 0) return false;
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) return true;
        }
        return false;
    }

    public static boolean isAppInBackground(Context context) {
        // Background means AppState.resumedActivityCount is exactly 0; any other value, a negative
        // one included, counts as foreground.
        if (AppState.resumedActivityCount != 0) {
            return false;
        }
        return true;
    }

    /**
     * Judge whether an activity with the given class name is in the activity stack.
     *
     * @return true if such an activity is found, otherwise false
     */
    public static boolean isActivityInStack(String activityName){
        boolean flag = false;
        Stack<BaseActivity> s =  AppManager.getActivityStack();
        if (s != null && !AppManager.getActivityStack().empty()) {
            // The loop scans a copy of the manager's stack. It compares each activity's full class
            // name from its ComponentName, package included, not the simple name.
            Stack<BaseActivity> s1 = new Stack<>();
            s1.addAll(AppManager.getActivityStack());
            Activity newA = null;
            for(Activity value : s1){
                if(value != null){
                    if(activityName.equals(value.getComponentName().getClassName())){
                        newA = value;
                    }
                }
            }
            // The loop keeps the last match, but any match at all makes the result true.
            if (newA != null) {
                flag = true;
            }
        }
        return flag;
    }


    public static String getDeviceInfo(CloudPhoneInfo.ContentBean bean) {
        String info = "";
        // A null bean gives "". Otherwise the result is the fixed label followed by
        // instanceId=<id>, and a null id is printed as "null".
        if (bean != null) {
            info = "设备信息：instanceId" + "=" + bean.getInstanceId();
        }
        return info;
    }

    public static void showNameDialog(Activity activity) {
        // A NameCallback built from the same activity becomes the dialog's listener before the
        // dialog is shown.
        RemoteInputDialog localDialog = new RemoteInputDialog(activity);
        localDialog.setListener(new NameCallback(activity));
        localDialog.show();
    }

    public static void hideKeyboard(Activity activity, EditText view) {
        // Focus is cleared first and the window token comes from the field itself. A missing
        // InputMethodManager just skips the hide.
        view.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
