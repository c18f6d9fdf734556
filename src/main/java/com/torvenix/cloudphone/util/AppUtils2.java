package com.torvenix.cloudphone.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torvenix.cloudphone.dialog.RemoteInputDialog;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.AppManager;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Stack;

public final class AppUtils2 {
    @SuppressLint("StaticFieldLeak")
    private static Application app;

    private AppUtils2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Init utils.
     *
     * @param context context
     */
    public static void init(Context context) {
        if (context == null) {
            setApplication(getApplicationByReflection());
        } else {
            setApplication(((Application) context.getApplicationContext()));
        }
    }

    private static Application getApplicationByReflection() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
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
        if (app != null) return app;
        Application application = getApplicationByReflection();
        setApplication(application);
        return application;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || serviceList.size() == 0) return false;
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) return true;
        }
        return false;
    }

    public static boolean isDebugMode(Context context) {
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
    public static boolean isActivityOnTop(String activityName){
        boolean flag = false;
        Stack<BaseActivity> s =  AppManager.getActivityStack();
        if (s != null && !AppManager.getActivityStack().empty()) {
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
            if (newA != null) {
                flag = true;
            }
        }
        return flag;
    }


    public static String getDeviceInfo(CloudPhoneInfo.ContentBean bean) {
        String sb = "";
        if (bean != null) {
            sb = "设备信息：instanceId" + "=" + bean.getInstanceId();
        }
        return sb;
    }

    public static void showNameDialog(Activity activity) {
        RemoteInputDialog localDialog = new RemoteInputDialog(activity);
        localDialog.setListener(new NameCallback(activity));
        localDialog.show();
    }

    public static void hideKeyboard(Activity activity, EditText view) {
        view.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
