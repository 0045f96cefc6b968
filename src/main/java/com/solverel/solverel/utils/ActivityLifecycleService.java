/*
 * Tracks the foreground activity through the application's lifecycle callbacks, which reach it
 * only after it is registered for them. Creation and resumption each set the current activity.
 * Destruction clears it only when the destroyed activity is still the current one.
 */
package com.solverel.solverel.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the activity that was created or resumed last, until it is destroyed.
 */
@Singleton
public class ActivityLifecycleService implements Application.ActivityLifecycleCallbacks {
    private Activity _currentActivity;

    @Inject
    public ActivityLifecycleService() {
    }

    /**
     * Null before any activity is created and after the current one is destroyed.
     */
    public Activity getCurrentActivity() {
        return _currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        _currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming an activity that was created earlier makes it current again, for example after
        // returning from another activity.
        _currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // An older activity destroyed after a newer one became current must not clear the newer
        // reference, so the identity check guards the reset.
        if (_currentActivity == activity) {
            _currentActivity = null;
        }
    }
}
