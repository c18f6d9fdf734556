package com.kongzue.baseframework.util;

import com.kongzue.baseframework.BaseActivity;

import java.util.Stack;

/** Stand-in for Kongzue BaseFramework's AppManager: the stack of open activities. */
public class AppManager {
    private static final Stack<BaseActivity> activities = new Stack<>();

    public static Stack<BaseActivity> getActivityStack() {
        return activities;
    }

    public static void pushActivity(BaseActivity activity) {
        activities.remove(activity);
        activities.push(activity);
    }
}
