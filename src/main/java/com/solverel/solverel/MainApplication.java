/*
 * Process-wide entry point. On creation it builds the Dagger object graph, fills static injection
 * targets, registers the activity lifecycle tracker, loads the library model and runs the viewer
 * upgrade, in that order. Static accessors expose the single instance, its graph and the current
 * activity to code that is not injected, so each of them relies on onCreate having run first.
 */
package com.solverel.solverel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.persistence.UpgradeHelper;
import com.solverel.solverel.utils.ActivityLifecycleService;
import com.solverel.solverel.utils.Version;

import dagger.ObjectGraph;

/**
 * Builds the object graph, loads the persisted library and runs the viewer upgrade.
 */
public class MainApplication extends Application {
    /**
     * The same as the manifest's versionName.
     */
    public static final Version VIEWER_VERSION = new Version(31, 3, 0);

    private static MainApplication _application;

    private ObjectGraph _applicationGraph;
    private ActivityLifecycleService _activityLifecycleService;

    @Override
    public void onCreate() {
        super.onCreate();
        _application = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        // Fills the static fields named in the module's staticInjections, such as the Context
        // fields of FolioViewUtils and BitmapFactory.
        _applicationGraph.injectStatics();

        _activityLifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
        registerActivityLifecycleCallbacks(_activityLifecycleService);

        _applicationGraph.get(LibraryModel.class).load();
        _applicationGraph.get(UpgradeHelper.class).upgradeViewer();
    }

    /**
     * Gives back the database helper that the graph took from OpenHelperManager.
     */
    @Override
    public void onTerminate() {
        OpenHelperManager.releaseHelper();
        super.onTerminate();
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }

    public static MainApplication getApplication() {
        return _application;
    }

    public static Context getAppContext() {
        return _application;
    }

    /**
     * Returns whatever the lifecycle service holds; it throws a NullPointerException if called
     * before onCreate has set _application.
     */
    public static Activity getCurrentActivity() {
        return _application._activityLifecycleService.getCurrentActivity();
    }
}
