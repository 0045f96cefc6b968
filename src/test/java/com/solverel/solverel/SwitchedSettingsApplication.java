/*
 * Test application whose Resources report one chosen bool resource as true and give every other
 * bool its real value; each subclass fixes the entry name, and a test picks one through
 * Robolectric's @Config.
 */
package com.solverel.solverel;

import android.content.res.Resources;

/**
 * The app with one publisher bool setting read as true, for tests of the other branch: use
 * {@code @Config(application = SwitchedSettingsApplication.HtmlLibrary.class)}.
 */
public abstract class SwitchedSettingsApplication extends MainApplication {
    private final String _setting;
    /**
     * Built on the first call that has base resources, then reused for every later call.
     */
    private Resources _resources;

    SwitchedSettingsApplication(String setting) {
        _setting = setting;
    }

    @Override
    public Resources getResources() {
        Resources base = super.getResources();
        // While the superclass returns null, no wrapper is built and null is passed through.
        if (_resources == null && base != null) {
            _resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public boolean getBoolean(int id) {
                    // Matches by entry name, not id, so any bool resource named exactly as the
                    // setting reads true; all others fall through to the real value.
                    return _setting.equals(getResourceEntryName(id)) || super.getBoolean(id);
                }
            };
        }
        return _resources != null ? _resources : base;
    }

    public static class HtmlLibrary extends SwitchedSettingsApplication {
        public HtmlLibrary() {
            super("HtmlLibrary");
        }
    }

    public static class ContentViewer extends SwitchedSettingsApplication {
        public ContentViewer() {
            super("ContentViewer");
        }
    }
}
