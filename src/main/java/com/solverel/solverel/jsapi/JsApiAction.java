package com.solverel.solverel.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action that a JS API sends: {"destination": service name, "action": "add" or "call",
 * "data": {...}}. A missing data object reads as an empty one.
 */
public class JsApiAction {
    public final String action;
    public final JSONObject data;
    private final String _destination;

    public JsApiAction(JSONObject json) throws JSONException {
        _destination = json.getString("destination");
        action = json.getString("action");
        JSONObject data = json.optJSONObject("data");
        this.data = data != null ? data : new JSONObject();
    }

    public String getDestination() {
        return _destination;
    }
}
