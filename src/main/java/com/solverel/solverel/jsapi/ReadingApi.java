/*
 * Exposes the folio currently open in the viewer as the readingService JS API. Activation builds
 * the change handler, hooks the current folio and subscribes to the view model's current-folio
 * signal. When the current folio changes, the old one is unhooked, and the new one is hooked and
 * sent whole. Changes within the hooked folio go out through sendFolioUpdate under
 * readingService.currentFolio.
 */
package com.solverel.solverel.jsapi;

import com.solverel.solverel.debug.log.DpsLog;
import com.solverel.solverel.debug.log.DpsLogCategory;
import com.solverel.solverel.folioview.model.FolioViewModel;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.signal.ChangeSignalMessage;
import com.solverel.solverel.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JS API for interacting with the folio currently being read.
 */
@Singleton
public class ReadingApi extends FolioApiService {
    private FolioViewModel _folioViewModel = null;
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

    /**
     * Default constructor.
     *
     * @param folioViewModel The viewer model to use.
     */
    @Inject
    public ReadingApi(FolioViewModel folioViewModel) {
        _folioViewModel = folioViewModel;
    }

    @Override
    public String getName() {
        return "readingService";
    }

    @Override
    protected JSONObject getInitJson() {
        try {
            Folio folio = getCurrentFolio();
            return getFolioUpdateJson(folio);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }

        // Null on a JSON error, which the mediator drops from the _initialize message.
        return null;
    }

    @Override
    public JSONObject onActivate() {
        // init must come first because it creates _currentFolioChanged, which stays null until
        // then and is registered two steps later.
        init();

        Folio folio = getCurrentFolio();
        addFolioSignals(folio);

        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);

        return super.onActivate();
    }

    @Override
    protected void sendFolioUpdate(JSONObject json, Folio folio) throws JSONException {
        JSONObject update = new JSONObject();
        update.put("update", json);
        // sendUpdate prefixes the service name, so this goes out as {"update":json} at path
        // readingService.currentFolio.
        sendUpdate(update, "currentFolio");
    }

    @Override
    protected void init() {
        super.init();

        _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {
            @Override
            public void onDispatch(ChangeSignalMessage<Folio> data) {
                onCurrentFolioChanged(data.getOldValue(), data.getNewValue());
            }
        };
    }

    private Folio getCurrentFolio() {
        return _folioViewModel.getCurrentFolio();
    }

    private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio) {
        removeFolioSignals(oldFolio);
        // With a null new folio, the old one is only unhooked and no update is sent to the page.
        if (newFolio != null) {
            addFolioSignals(newFolio);
            try {
                // No path is given here, so the mediator sets path to readingService, the same
                // value getFolioUpdateJson already wrote.
                sendUpdate(getFolioUpdateJson(newFolio));
            } catch (JSONException e) {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            }
        }
    }

    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("path", getName());

        JSONObject update = new JSONObject();
        JSONObject folioJson = getFolioJson(folio);
        update.put("currentFolio", folioJson);

        json.put("update", update);

        return json;
    }
}
