package com.solverel.solverel.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.solverel.solverel.MainApplication;
import com.solverel.solverel.debug.log.DpsLog;
import com.solverel.solverel.debug.log.DpsLogCategory;
import com.solverel.solverel.utils.Version;
import com.solverel.solverel.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The JS API mediator coordinates incoming and outgoing messages to and from a {@link WebView}
 * with integrated JS communication APIs.
 */
public class JsApiMediator {
    /**
     * Size threshold in characters for a message to count as large; 1 << 20 is 1,048,576. It is
     * static and not final, so every mediator reads the same value.
     */
    public static int MESSAGE_CHUNK_SIZE = (1 << 20);

    /**
     * Insertion order is kept, so services activate and add their init JSON in the order a
     * subclass registers them. The keys are the names used to route JS actions.
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap<>();

    @Inject
    ThreadUtils _threadUtils;

    /**
     * Dotted path to the JS bridge object, set by the "BridgeInitialized" event and used by every
     * send.
     */
    private String _bridgeLocation = null;
    private Version _apiVersion = null;
    private String _apiId = null;
    /**
     * Null until the first send computes it from _apiVersion, so nothing may be sent before the
     * ready event has set the version.
     */
    private Boolean _canSendPartialInput = null;
    private WebView _webView = null;

    /**
     * Default constructor.
     *
     * @param webView The web view with which to communicate.
     */
    public JsApiMediator(WebView webView) {
        _webView = webView;

        // Injection runs inside the base constructor, so a subclass constructor body can already
        // use its own @Inject fields.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * @param data The data sent from the {@link WebView}.
     */
    @JavascriptInterface
    public void out(String data) {
        // Called from JavaScript on a WebView thread, not the UI thread. Accepts one event object
        // or an array of them; any other JSON value is ignored.
        try {
            Object value = new JSONTokener(data).nextValue();
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray)value;
                // A bad element stops the loop, but elements before it have already been
                // processed.
                for (int i = 0, length = array.length(); i < length; i++) {
                    processJson(array.getJSONObject(i));
                }
            } else if (value instanceof JSONObject) {
                processJson((JSONObject)value);
            }
        } catch (JSONException e) {
            // Also catches missing keys or wrong types thrown from processJson.
            DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", data);
        }
    }

    /**
     * Sends updated state to the {@link WebView}.
     *
     * @param update The updated state.
     * @param path The path of the update.
     */
    public void sendJsonUpdate(JSONObject update, String path) {
        try {
            // Writes into the caller's object and replaces any existing "path" key.
            update.put("path", path);

            JSONArray array = new JSONArray();
            array.put(update);

            sendToBridge(array, "_update");
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    /**
     * Gets the event type for when the JS API is ready. Defaults to
     * an empty string.
     *
     * @return The event type for when the JS API is ready.
     */
    protected String getJsApiReadyEventType() {
        return "";
    }

    /**
     * Gets the event type for when the JS API calls actions. Defaults to
     * an empty string.
     *
     * @return The event type for when the JS API calls actions.
     */
    protected String getJsApiActionsEventType() {
        return "";
    }

    /**
     * Tells all managed services to initialize.
     */
    private void initializeServices() {
        // Services that return null are left out, but the array is still sent when it is empty.
        JSONArray array = new JSONArray();
        for (JsApiService service : _services.values()) {
            JSONObject json = service.activate(this);
            if (json != null) {
                array.put(json);
            }
        }

        sendToBridge(array, "_initialize");
    }

    private void processJson(JSONObject json) throws JSONException {
        JSONObject eventData = json.getJSONObject("event");
        String eventType = eventData.getString("type");
        if (eventType.equals("BridgeInitialized")) {
            _bridgeLocation = eventData.getString("bridgeLocation");
        } else if (eventType.equals(getJsApiReadyEventType())) {
            // A repeated ready event initializes again. Services that are already active then
            // return only getInitJson().
            _apiVersion = Version.fromString(eventData.getString("version"));
            _apiId = eventData.getString("id");

            DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId);

            // When we know the API version, go ahead and initialize the services.
            initializeServices();
        } else if (eventType.equals(getJsApiActionsEventType())) {
            // Process actions.
            JSONArray jsonActions = eventData.getJSONArray("actions");
            for (int i = 0, length = jsonActions.length(); i < length; i++) {
                JsApiAction action = new JsApiAction(jsonActions.getJSONObject(i));
                // Actions whose destination has no registered service are dropped without logging.
                if (_services.containsKey(action.getDestination())) {
                    JsApiService service = _services.get(action.getDestination());
                    service.processAction(action);
                }
            }
        }
    }

    private boolean canSendPartialInput() {
        if (_canSendPartialInput == null) {
            // True only for versions strictly above 1.0. The result is cached, so a later version
            // change has no effect on it.
            _canSendPartialInput = (_apiVersion.compareTo(new Version(1, 0)) > 0);
        }
        return _canSendPartialInput;
    }

    private void sendToBridge(JSONArray array, String method) {
        // Serialized on the calling thread, so changes to the array after this call are not sent.
        final String messageString = array.toString();
        if (canSendPartialInput() && (messageString.length() > MESSAGE_CHUNK_SIZE)) {
            // Large messages are still sent whole.
        }
        // loadUrl has to run on the UI thread.
        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The script walks the dotted location from window, so "a.b" resolves window.a.b,
                // and then calls input(data, method). The message JSON is inserted as a JS
                // literal. Locale.US keeps formatting independent of the device locale.
                _webView.loadUrl(String.format(
                        Locale.US,
                        "javascript:(function(l,d,m){var o=window;var p=l.split('.');"
                                + "for(var i=0;i<p.length;i++){o=o[p[i]];}o.input(d,m);})(%s,%s,'%s')",
                        JSONObject.quote(_bridgeLocation),
                        messageString,
                        method));
            }
        });
    }

    /**
     * Null until the API ready event arrives.
     */
    public String getId() {
        return _apiId;
    }
}
