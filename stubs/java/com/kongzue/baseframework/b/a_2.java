package com.kongzue.baseframework.b;

import com.kongzue.baseframework.BaseActivity;

import java.util.Stack;

/** Stand-in for Kongzue BaseFramework's AppManager (obfuscated): the stack of open activities. */
public class a_2 {
    private static final Stack<BaseActivity> activities = new Stack<>();

    public static Stack<BaseActivity> d() {
        return activities;
    }

    public static void d(BaseActivity activity) {
        activities.remove(activity);
        activities.push(activity);
    }
}
