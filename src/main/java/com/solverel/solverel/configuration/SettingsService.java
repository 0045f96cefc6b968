package com.solverel.solverel.configuration;

import android.content.Context;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The publisher's settings: bool and string resources of res/values/settings.xml, read by name.
 */
@Singleton
public class SettingsService {
    private final Context _context;

    @Inject
    public SettingsService(Context context) {
        _context = context;
    }

    /**
     * @return the bool resource of that name, or null when there is none.
     */
    public Boolean getBoolean(String name) {
        Resources resources = _context.getResources();
        int id = resources.getIdentifier(name, "bool", _context.getPackageName());
        return id == 0 ? null : resources.getBoolean(id);
    }

    public boolean isAdobeContentViewer() {
        return Boolean.TRUE.equals(getBoolean("ContentViewer"));
    }

    /**
     * The base URL of the library and entitlement server, without a trailing slash.
     */
    public String getServerUrl() {
        Resources resources = _context.getResources();
        return resources.getString(resources.getIdentifier("ServerUrl", "string", _context.getPackageName()));
    }
}
