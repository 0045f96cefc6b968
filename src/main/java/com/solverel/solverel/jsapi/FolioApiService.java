/*
 * Sends folio state to the JS side. getFolioJson turns a folio into JSON, and one handler, built
 * by init, forwards that folio's changes. init must run before addFolioSignals so that a non-null
 * handler gets subscribed. On each dispatch the handler rebuilds the whole folio JSON, copies out
 * only the changed keys, and passes them to the subclass's sendFolioUpdate. The same handler
 * instance is added and removed, so removeFolioSignals undoes addFolioSignals for that folio.
 */
package com.solverel.solverel.jsapi;

import com.solverel.solverel.debug.log.DpsLog;
import com.solverel.solverel.debug.log.DpsLogCategory;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.model.PropertyChange;
import com.solverel.solverel.signal.Signal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JS API service that sends folios and the changes of the folios it follows.
 */
public abstract class FolioApiService extends JsApiService {
    private Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = null;

    /**
     * Creates the handler that addFolioSignals subscribes.
     */
    protected void init() {
        _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {
            @Override
            public void onDispatch(List<PropertyChange<Folio>> changes) {
                // Folio dispatches lists whose changes all have that folio as source, so the first
                // change stands for the list; an empty list is not expected here.
                Folio folio = changes.get(0).getSource();
                try {
                    // Only the changed properties, with their new values.
                    JSONObject folioJson = getFolioJson(folio);
                    JSONObject json = new JSONObject();
                    for (PropertyChange<Folio> change : changes) {
                        // Change names match getFolioJson's keys. For example, a "title" change
                        // copies folioJson's "title" value. A name missing from folioJson makes
                        // get throw JSONException, which is logged, and no update is sent.
                        json.put(change.getPropertyName(), folioJson.get(change.getPropertyName()));
                    }
                    sendFolioUpdate(json, folio);
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
    }

    /**
     * @return the folio's properties, or null for a null folio.
     */
    protected JSONObject getFolioJson(Folio folio) throws JSONException {
        // Null in gives null out, so a caller can pass an absent folio as it is.
        if (folio == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("id", folio.getId());
        json.put("productId", folio.getProductId());
        json.put("title", folio.getTitle());
        json.put("isFree", folio.isFree());
        json.put("entitlementType", folio.getEntitlementType());
        json.put("previewUrl", folio.getPreviewUrl());
        json.put("contentUrl", folio.getContentUrl());
        json.put("isInstalled", folio.isInstalled());
        json.put("isDownloading", folio.isDownloading());
        return json;
    }

    protected void addFolioSignals(Folio folio) {
        if (folio != null) {
            folio.getChangedSignal().add(_folioChangedHandler);
        }
    }

    protected void removeFolioSignals(Folio folio) {
        if (folio != null) {
            folio.getChangedSignal().remove(_folioChangedHandler);
        }
    }

    /**
     * Receives only the changed properties of folio; a JSONException thrown here is logged by the
     * handler.
     */
    protected abstract void sendFolioUpdate(JSONObject json, Folio folio) throws JSONException;
}
