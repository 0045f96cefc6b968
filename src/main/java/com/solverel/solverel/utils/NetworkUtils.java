/*
 * Network helpers built on the injected ConnectivityManager. isOnline checks the active network,
 * and openStream makes a GET request and returns the response body, turning an HTTP error status
 * into an IOException.
 */
package com.solverel.solverel.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

public class NetworkUtils {
    private final ConnectivityManager _connectivityManager;

    @Inject
    public NetworkUtils(ConnectivityManager connectivityManager) {
        _connectivityManager = connectivityManager;
    }

    public boolean isOnline() {
        NetworkInfo info = _connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Opens a GET request; an HTTP error status throws IOException. The optional authorization is
     * sent as the Authorization header.
     */
    public InputStream openStream(String url, String authorization) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        // getResponseCode sends the request, so the header has to be set before this line.
        int status = connection.getResponseCode();
        // Statuses from 400 up, such as 404 or 500, close the connection and throw. Any lower
        // status returns the body stream.
        if (status >= 400) {
            connection.disconnect();
            throw new IOException("HTTP " + status + " from " + url);
        }
        // The caller owns the returned stream and must close it.
        return connection.getInputStream();
    }
}
