/*
 * Launcher screen that picks one of two library fragments by a bool setting and starts a library
 * update operation each time it starts. The graph injection must run before the injected fields
 * are read in onCreate. The options menu holds a single sign-out item, so any selected item starts
 * a SignOut operation.
 */
package com.solverel.solverel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.solverel.solverel.configuration.SettingsService;
import com.solverel.solverel.library.operation.LibraryUpdate;
import com.solverel.solverel.library.operation.OperationFactory;
import com.solverel.solverel.library.operation.SignOut;

import javax.inject.Inject;

/**
 * The launcher: shows the HTML library when the HtmlLibrary setting is true, else the native
 * cover grid, and updates the library from the server each time it starts.
 */
public class LibraryActivity extends Activity {
    @Inject SettingsService _settingsService;
    @Inject OperationFactory _operationFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        // After a restore the framework recreates the fragment itself, so the replace runs only on
        // a first creation.
        if (savedInstanceState == null) {
            // getBoolean returns null when no such resource exists; Boolean.TRUE.equals turns that
            // into false, so the native grid is the default.
            boolean html = Boolean.TRUE.equals(_settingsService.getBoolean("HtmlLibrary"));
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, html ? new HtmlLibraryFragment() : new NativeLibraryFragment())
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        _operationFactory.start(_operationFactory.create(LibraryUpdate.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.sign_out);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        _operationFactory.start(_operationFactory.create(SignOut.class));
        return true;
    }
}
