/*
 * Publishes the library's folio collection to the web page as the libraryService JS API. On
 * activation it creates the add and remove handlers, subscribes them to the model's folio map,
 * hooks each existing folio and returns init JSON listing every folio. Map changes then flow
 * through onFolioAdded and onFolioRemoved as add or remove updates under folioMap, and changes
 * within a folio go out through sendFolioUpdate keyed by folio id.
 */
package com.solverel.solverel.jsapi;

import com.solverel.solverel.debug.log.DpsLog;
import com.solverel.solverel.debug.log.DpsLogCategory;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.signal.Signal;
import com.solverel.solverel.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JS API service for managing the client library.
 */
@Singleton
public class LibraryApi extends FolioApiService {
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;

    private LibraryModel _libraryModel = null;

    /**
     * Default constructor.
     *
     * @param libraryModel The library model.
     */
    @Inject
    LibraryApi(LibraryModel libraryModel) {
        _libraryModel = libraryModel;
    }

    /**
     * Gets this service's name. This needs to match the name of the corresponding JS API.
     *
     * @return This service's name.
     */
    @Override
    public String getName() {
        return "libraryService";
    }

    @Override
    public JSONObject onActivate() {
        // init must run first because it creates the two handlers registered below; until then
        // both fields are still null.
        init();

        SignalingMap<String, Folio> folios = _libraryModel.getFolios();
        // With no folio map nothing is subscribed, and getInitJson then sends an empty folioMap
        // array.
        if (folios != null) {
            folios.getAddSignal().add(_folioAddedHandler);
            folios.getRemoveSignal().add(_folioRemovedHandler);

            for (Folio folio : folios.values()) {
                addFolioSignals(folio);
            }
        }

        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("path", getName());

            JSONObject folioMapUpdate = new JSONObject();
            JSONArray addArray = new JSONArray();

            SignalingMap<String, Folio> libraryFolios = _libraryModel.getFolios();
            // Iterates the result of clone() rather than the live SignalingMap that the add and
            // remove handlers watch.
            Map<String, Folio> folios = libraryFolios != null ? libraryFolios.clone() : null;
            if (folios != null) {
                for (Folio folio : folios.values()) {
                    addArray.put(getFolioJson(folio));
                }
            }

            // For folios a and b the result is {"path":"libraryService","update":{"folioMap":[json
            // of a, json of b]}}, and with no map the array is empty.
            folioMapUpdate.put("folioMap", addArray);

            json.put("update", folioMapUpdate);

            return json;
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }

        // Null on a JSON error; the mediator's initializeServices leaves null results out of the
        // _initialize message.
        return null;
    }

    @Override
    protected void init() {
        super.init();

        _folioAddedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> data) {
                onFolioAdded(data);
            }
        };

        _folioRemovedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> data) {
                onFolioRemoved(data);
            }
        };
    }

    @Override
    protected void sendFolioUpdate(JSONObject json, Folio folio) throws JSONException {
        JSONObject update = new JSONObject();
        update.put("update", json);
        // For folio id 42 the update {"update":json} is sent with path
        // libraryService.folioMap['42'], because sendUpdate prefixes the service name.
        sendUpdate(update, "folioMap['" + folio.getId() + "']");
    }

    private void sendFolioMapUpdate(JSONObject json) throws JSONException {
        sendUpdate(json, "folioMap");
    }

    private void onFolioAdded(List<Folio> added) {
        try {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();

            for (Folio folio : added) {
                // Hooks each added folio the same way onActivate hooks existing ones, then queues
                // its JSON.
                addFolioSignals(folio);
                array.put(getFolioJson(folio));
            }

            // Adding two folios sends {"add":[a,b]} at path libraryService.folioMap; an empty list
            // still sends an empty add array.
            json.put("add", array);

            sendFolioMapUpdate(json);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    private void onFolioRemoved(List<Folio> removed) {
        try {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();

            for (Folio folio : removed) {
                removeFolioSignals(folio);
                // Removals send only the ids, for example {"remove":["a"]}, not full folio JSON.
                array.put(folio.getId());
            }

            json.put("remove", array);

            sendFolioMapUpdate(json);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }
}
