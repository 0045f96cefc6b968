package com.solverel.solverel.jsapi;

import com.google.common.base.Strings;
import com.solverel.solverel.debug.log.DpsLog;
import com.solverel.solverel.debug.log.DpsLogCategory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * The base class for JS API service objects.
 */
public abstract class JsApiService {

    /**
     * Set on the first activation by any mediator and never cleared here.
     */
    protected boolean _active = false;
    /**
     * Adding the same mediator twice keeps one entry, so it gets each update once. Iteration in
     * sendUpdate works on a snapshot and tolerates concurrent adds.
     */
    protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<>();

    /**
     * Gets this service's name. This needs to match the name of the corresponding JS API.
     *
     * @return This service's name.
     */
    public abstract String getName();

    /**
     * Called when the service is activated.
     *
     * @return Any JSON data to send to the corresponding object.
     */
    public JSONObject onActivate() {
        return getInitJson();
    }

    /**
     * Activates the service.
     *
     * @param mediator The mediator requesting service activation.
     * @return Any JSON data to send to the corresponding object.
     */
    public JSONObject activate(JsApiMediator mediator) {
        // Registered before the init JSON is built, so updates sent during onActivate already
        // reach this mediator.
        _mediators.add(mediator);
        JSONObject json = null;

        // Only the first activation runs onActivate and its subscriptions. Later mediators get
        // only the init JSON.
        if (!_active) {
            _active = true;
            json = onActivate();
        } else {
            json = getInitJson();
        }

        return json;
    }

    /**
     * Processes received actions from the corresponding JS API.
     *
     * @param action The received action.
     */
    public void processAction(JsApiAction action) {
        if (action.action.equals("add")) {
            add(action);
        } else if (action.action.equals("call")) {
            call(action);
        } else {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
        }
    }

    /**
     * Adds a new object to the service's model.
     *
     * @param action The received action data.
     */
    protected void add(JsApiAction action) {
        // Override this as necessary.
    }

    /**
     * Calls a method on an object managed by the service's model.
     *
     * @param action The received action data.
     */
    protected void call(JsApiAction action) {
        // Override this as necessary.
    }

    /**
     * Sends an update to all managing JS API mediators.
     *
     * @param json The update data.
     */
    protected void sendUpdate(final JSONObject json) {
        sendUpdate(json, null);
    }

    /**
     * Sends an update to all managing JS API mediators.
     *
     * @param json The update data.
     * @param path Additional path information to send with the update.
     */
    protected void sendUpdate(final JSONObject json, String path) {
        // Updates sent before the first activation are dropped.
        if (_active) {
            String name = getName();
            // A null or empty path sends the bare service name; otherwise ".path" is appended.
            if (!Strings.isNullOrEmpty(path)) {
                name += "." + path;
            }

            for (JsApiMediator mediator : _mediators) {
                mediator.sendJsonUpdate(json, name);
            }
        }
    }

    /**
     * Gets initialization data.
     *
     * @return Initialization data.
     */
    protected abstract JSONObject getInitJson();

}
