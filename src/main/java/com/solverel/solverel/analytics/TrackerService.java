package com.solverel.solverel.analytics;

import android.content.Context;
import android.preference.PreferenceManager;

import com.solverel.solverel.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TrackerService {
    private final Context _context;

    @Inject
    public TrackerService(Context context) {
        _context = context;
    }

    /**
     * The analytics switch of the settings screen; on until the user turns it off.
     */
    public boolean getTrackerEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(_context)
                .getBoolean(_context.getString(R.string.settings_analytics_switch_key), true);
    }
}
