package com.solverel.solverel.jsapi;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * A JS API service that the viewer registers by name and that has no state to send.
 */
public class DialogApi extends JsApiService {

    @Inject
    public DialogApi() {
    }

    @Override
    public String getName() {
        return "dialogService";
    }

    @Override
    protected JSONObject getInitJson() {
        return null;
    }
}
