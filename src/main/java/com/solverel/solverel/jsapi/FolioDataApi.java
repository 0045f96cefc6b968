package com.solverel.solverel.jsapi;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * A JS API service that the viewer registers by name and that has no state to send.
 */
public class FolioDataApi extends JsApiService {

    @Inject
    public FolioDataApi() {
    }

    @Override
    public String getName() {
        return "folioDataService";
    }

    @Override
    protected JSONObject getInitJson() {
        return null;
    }
}
