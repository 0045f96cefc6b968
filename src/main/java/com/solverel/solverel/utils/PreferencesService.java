package com.solverel.solverel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's preferences: the default shared preferences that the settings screen writes.
 */
@Singleton
public class PreferencesService {
    private final Context _context;

    @Inject
    public PreferencesService(Context context) {
        _context = context;
    }

    /**
     * The preferences keep listeners weakly, so the caller must stay referenced.
     */
    public void registerOnChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PreferenceManager.getDefaultSharedPreferences(_context).registerOnSharedPreferenceChangeListener(listener);
    }
}
