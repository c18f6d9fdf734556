/*
 * Counts the activities that sit between onResume and onPause in the shared
 * AppState.resumedActivityCount. All the other lifecycle callbacks do nothing.
 */
package com.torvenix.cloudphone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.torvenix.cloudphone.globals.AppState;

/**
 * Keeps AppState.resumedActivityCount: the app is in the background while it is 0.
 */
class ResumedActivityCounter implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        AppState.resumedActivityCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Android pauses the old activity before it resumes the next one, so during a switch
        // between activities the count can briefly read 0. It returns to 0 for good when the last
        // visible activity pauses.
        AppState.resumedActivityCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
