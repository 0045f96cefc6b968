package com.solverel.solverel.library.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.solverel.solverel.R;

/**
 * The user's settings, kept in the default shared preferences.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
