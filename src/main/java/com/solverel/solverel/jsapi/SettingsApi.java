/*
 * Bridge service named "settingsService" that reports to the page whether analytics tracking is on
 * and opens the native settings screen when asked. getInitJson gives the page the starting
 * analytics state. call handles the single "displaySettingsDialog" method by starting
 * SettingsActivity. onActivate registers this object as a preferences listener, so that later
 * changes to the analytics switch key are pushed to the page through sendUpdate.
 */
package com.solverel.solverel.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solverel.solverel.MainApplication;
import com.solverel.solverel.R;
import com.solverel.solverel.analytics.TrackerService;
import com.solverel.solverel.debug.log.DpsLog;
import com.solverel.solverel.debug.log.DpsLogCategory;
import com.solverel.solverel.library.settings.SettingsActivity;
import com.solverel.solverel.utils.PreferencesService;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsApi extends JsApiService implements SharedPreferences.OnSharedPreferenceChangeListener {
	private PreferencesService _preferenceService;
    private TrackerService _trackerService;
	
	@Inject
	public SettingsApi(PreferencesService preferencesService, TrackerService trackerService){
		_preferenceService = preferencesService;
        _trackerService = trackerService;
	}
	
	@Override
	public String getName() {
		return "settingsService";
	}

	@Override
	protected JSONObject getInitJson() {
		// The method returns null rather than a half-built object whenever any put throws.
		JSONObject initJson = null;
		
		try {
			initJson = new JSONObject();
            // The result has the shape
            // {"path":"settingsService","update":{"analytics":{"update":{"isEnabled":<tracker
            // state>,"isSupported":true}}}}.
            JSONObject updateJson = new JSONObject();
            
			initJson.put("path", this.getName());
            
            JSONObject analyticsJson = new JSONObject();
            analyticsJson.put("isEnabled", _trackerService.getTrackerEnabled());
            // Analytics is always reported as supported; only isEnabled comes from the tracker.
            analyticsJson.put("isSupported" , true);

            JSONObject doUpdateJson = new JSONObject();
            doUpdateJson.put("update", analyticsJson);
            updateJson.put("analytics", doUpdateJson);
            
            initJson.put("update", updateJson);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			initJson = null;
		}
		
		return initJson;		
	}
	
	@Override
	protected void call(JsApiAction action){
		
		try {
			// getString throws JSONException when the action data has no "method" entry, and the
			// catch below logs that as a warning instead of failing.
			String methodName = action.data.getString("method");
			if(methodName.equals("displaySettingsDialog")){
				// open the Settings Activity
				Activity activity = MainApplication.getCurrentActivity();
				Intent intent = new Intent(activity, SettingsActivity.class);
				// REORDER_TO_FRONT brings an existing SettingsActivity to the front instead of
				// stacking a second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				activity.startActivityForResult(intent, 0);
			}else{
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}	
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}	
	}
	
	@Override
	public JSONObject onActivate(){
		// The listener is registered before delegating, so preference changes made after
		// activation reach onSharedPreferenceChanged.
		_preferenceService.registerOnChangedListener(this);
		return super.onActivate();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // The key is matched by substring, so any preference key that contains the analytics
        // switch key triggers an update.
        if (key.contains(MainApplication.getAppContext().getString(R.string.settings_analytics_switch_key))) {
            JSONObject updateJson = new JSONObject();
            JSONObject analyticsJson = new JSONObject();
            try {
                // Unlike the init payload, this sends
                // {"path":"settingsService","update":{"isEnabled":...}} and passes "analytics" as
                // a separate argument to sendUpdate.
                updateJson.put("path", this.getName());
                analyticsJson.put("isEnabled", _trackerService.getTrackerEnabled());
                updateJson.put("update", analyticsJson);
                sendUpdate(updateJson, "analytics");
            } catch (JSONException e) {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            }
        }
	}
}
