/*
 * Runs under SwitchedSettingsApplication.HtmlLibrary, so the HtmlLibrary bool reads true and
 * LibraryActivity shows an HtmlLibraryView. Each test plays the page: showLibrary sends
 * BridgeInitialized with location "libraryBridge" and then LibraryAPIReady, and lastSent reads the
 * argument list of the last javascript: URL. The tests check the _initialize content and the
 * per-change _update messages for added, changed and removed folios. They also check that a
 * settings call opens SettingsActivity, whose analytics switch is sent back to the page, and that
 * unsupported actions or broken JSON only log.
 */
package com.solverel.solverel.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solverel.solverel.LibraryActivity;
import com.solverel.solverel.MainApplication;
import com.solverel.solverel.R;
import com.solverel.solverel.SwitchedSettingsApplication;
import com.solverel.solverel.library.HtmlLibraryView;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.library.settings.SettingsActivity;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.model.vo.FolioDescriptor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The HTML library page's bridge, driven with what library.html sends through nativeBridge.out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SwitchedSettingsApplication.HtmlLibrary.class)
public class HtmlLibraryBridgeTest {
    /**
     * The same LibraryModel instance the activity uses, so folios put here before showLibrary
     * appear in _initialize and later puts send updates.
     */
    private final LibraryModel _libraryModel = ((MainApplication) RuntimeEnvironment.getApplication())
            .getApplicationGraph().get(LibraryModel.class);
    private LibraryActivity _activity;
    private WebView _webView;

    /** Shows the library, then sends the page's two start events. */
    private JsApiMediator showLibrary() {
        _activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        _webView = (WebView) ((ViewGroup) _activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(_webView instanceof HtmlLibraryView);
        JsApiMediator bridge = (JsApiMediator) shadowOf(_webView).getJavascriptInterface("nativeBridge");
        bridge.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"libraryBridge\"}}");
        bridge.out("{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"2.0.0\",\"id\":\"library\"}}");
        return bridge;
    }

    /** The messages of the last loadUrl, after checking its bridge location and method. */
    private JSONArray lastSent(String method) throws Exception {
        String url = shadowOf(_webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:"));
        // The URL ends in "})(" + arguments + ")"; putting brackets around the arguments gives a
        // three-element array of location, messages and method name, for example ["libraryBridge",
        // [...], "_update"].
        JSONArray args = new JSONArray("[" + url.substring(url.indexOf("})(") + 3, url.length() - 1) + "]");
        assertEquals("libraryBridge", args.getString(0));
        assertEquals(method, args.getString(2));
        return args.getJSONArray(1);
    }

    /** The single message of the last _update, after checking its path. */
    private JSONObject lastUpdate(String path) throws Exception {
        JSONArray messages = lastSent("_update");
        // Each change is expected to go out as its own single-message _update.
        assertEquals(1, messages.length());
        assertEquals(path, messages.getJSONObject(0).getString("path"));
        return messages.getJSONObject(0);
    }

    private static JSONObject byPath(JSONArray messages, String path) throws Exception {
        for (int i = 0; i < messages.length(); i++) {
            // optString returns an empty string for messages that have no path, so they are
            // skipped instead of throwing.
            if (path.equals(messages.getJSONObject(i).optString("path"))) {
                return messages.getJSONObject(i);
            }
        }
        throw new AssertionError(path + " not in " + messages);
    }

    private static Folio folio(String id, String title) {
        // Built directly rather than through FolioFactory; the bridge learns of it only once it is
        // put into LibraryModel.
        Folio folio = new Folio(id);
        folio.updateWith(null, descriptor(title));
        return folio;
    }

    private static FolioDescriptor descriptor(String title) {
        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.title = title;
        return descriptor;
    }

    @Test
    public void initializesWithFoliosAndAnalyticsThenSendsFolioChanges() throws Exception {
        Folio a = folio("a", "Alpha");
        // Put before the library is shown so it is part of the initial folioMap.
        _libraryModel.getFolios().put("a", a);
        showLibrary();

        JSONArray init = lastSent("_initialize");
        JSONArray folioMap = byPath(init, "libraryService").getJSONObject("update").getJSONArray("folioMap");
        assertEquals(1, folioMap.length());
        assertEquals("a", folioMap.getJSONObject(0).getString("id"));
        assertEquals("Alpha", folioMap.getJSONObject(0).getString("title"));
        JSONObject analytics = byPath(init, "settingsService").getJSONObject("update")
                .getJSONObject("analytics").getJSONObject("update");
        // Under this configuration analytics starts both supported and enabled.
        assertTrue(analytics.getBoolean("isEnabled"));
        assertTrue(analytics.getBoolean("isSupported"));

        Folio b = folio("b", "Beta");
        _libraryModel.getFolios().put("b", b);
        // Adding after ready sends an incremental "add" on folioMap, not a full resend.
        JSONArray added = lastUpdate("libraryService.folioMap").getJSONArray("add");
        assertEquals(1, added.length());
        assertEquals("Beta", added.getJSONObject(0).getString("title"));

        b.updateWith(null, descriptor("Beta 2"));
        // A change to one folio is addressed by id, as folioMap['b'], and carries only the changed
        // title.
        assertEquals("{\"title\":\"Beta 2\"}",
                lastUpdate("libraryService.folioMap['b']").getJSONObject("update").toString());
        a.updateWith(null, descriptor("Alpha 2"));
        assertEquals("Alpha 2",
                lastUpdate("libraryService.folioMap['a']").getJSONObject("update").getString("title"));

        _libraryModel.getFolios().remove("b");
        // Removal sends just the removed ids.
        assertEquals("[\"b\"]", lastUpdate("libraryService.folioMap").getJSONArray("remove").toString());
        // A removed folio is no longer followed: its changes send nothing.
        String url = shadowOf(_webView).getLastLoadedUrl();
        b.updateWith(null, descriptor("Beta 3"));
        // assertSame compares string instances, so this proves no new loadUrl happened.
        assertSame(url, shadowOf(_webView).getLastLoadedUrl());
    }

    @Test
    public void settingsCallOpensSettingsWhoseAnalyticsSwitchSendsUpdate() throws Exception {
        JsApiMediator bridge = showLibrary();
        // A call action to settingsService with method displaySettingsDialog is expected to start
        // SettingsActivity.
        bridge.out("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":[{\"destination\":\"settingsService\","
                + "\"action\":\"call\",\"data\":{\"method\":\"displaySettingsDialog\"}}]}}");

        Intent intent = shadowOf(_activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is started by hand, since Robolectric records it but does not launch
        // it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content);
        SwitchPreference analytics = (SwitchPreference) fragment.findPreference(
                settings.getString(R.string.settings_analytics_switch_key));
        assertTrue(analytics.isChecked());

        // Unchecking the switch in the settings screen reaches the library page as a
        // settingsService.analytics update.
        analytics.setChecked(false);
        JSONObject update = lastUpdate("settingsService.analytics").getJSONObject("update");
        assertFalse(update.getBoolean("isEnabled"));
    }

    @Test
    public void unknownMethodUnregisteredServiceAndBadJsonChangeNothing() throws Exception {
        JsApiMediator bridge = showLibrary();
        String url = shadowOf(_webView).getLastLoadedUrl();
        // Cleared so the log checks below see only what this test's calls log.
        ShadowLog.clear();

        // An unknown method on a registered service and a call to a service that is not
        // registered, followed by truncated JSON.
        bridge.out("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":["
                + "{\"destination\":\"settingsService\",\"action\":\"call\",\"data\":{\"method\":\"explode\"}},"
                + "{\"destination\":\"noSuchService\",\"action\":\"call\",\"data\":{\"method\":\"displaySettingsDialog\"}}]}}");
        bridge.out("{\"event\":");

        // Same string instance: no loadUrl since the initialization.
        assertSame(url, shadowOf(_webView).getLastLoadedUrl());
        assertNull(shadowOf(_activity).getNextStartedActivity());
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JS_BRIDGE")) {
            log.append(item.msg).append('\n');
        }
        // Both failure kinds are logged under the JS_BRIDGE tag.
        assertTrue(log.toString(), log.toString().contains("not supported by native viewer"));
        assertTrue(log.toString(), log.toString().contains("Can't parse JSON data from bridge: {\"event\":"));
    }
}
