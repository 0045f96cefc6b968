/*
 * Client of the entitlement server that keeps a device ticket and the user's token in private
 * shared preferences. signIn trades basic-auth credentials for a token, logout removes it, and
 * both then set the library model's signed-in flag. getEntitlements sends the ticket and any token
 * to /entitlements, and queueReregisterDevice fetches a new ticket on the background executor.
 * Every request starts from the configured server URL and reads XML through the parser.
 */
package com.solverel.solverel.entitlement;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.common.base.Strings;
import com.solverel.solverel.auth.AuthenticationProvider;
import com.solverel.solverel.configuration.SettingsService;
import com.solverel.solverel.debug.log.DpsLog;
import com.solverel.solverel.debug.log.DpsLogCategory;
import com.solverel.solverel.entitlement.exceptions.EntitlementException;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.utils.NetworkUtils;
import com.solverel.solverel.utils.SharedPreferencesFactory;
import com.solverel.solverel.utils.concurrent.BackgroundExecutor;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Talks to the publisher's entitlement server: the device ticket, the user's sign-in token and
 * the products the user is entitled to. A stored token makes the library start signed in.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
    static final String PREFERENCES = "EntitlementPrefs";
    static final String TICKET = "entitlementTicket";
    static final String TOKEN = "authToken";

    /**
     * Field-injected, so these are set only after the constructor returns; the constructor
     * therefore uses only its parameters.
     */
    @Inject SettingsService _settingsService;
    @Inject NetworkUtils _networkUtils;
    @Inject EntitlementXmlParser _parser;
    @Inject BackgroundExecutor _backgroundExecutor;

    private final SharedPreferences _preferences;
    private final LibraryModel _libraryModel;

    @Inject
    public EntitlementService(SharedPreferencesFactory sharedPreferencesFactory, LibraryModel libraryModel) {
        _preferences = sharedPreferencesFactory.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        _libraryModel = libraryModel;
        // The library starts signed in exactly when some token is stored, whatever its value; the
        // server is not asked here.
        libraryModel.setSignedIn(this, _preferences.getString(TOKEN, null) != null);
    }

    /**
     * @throws EntitlementException when the server cannot be reached, answers with an HTTP error
     *                              or sends what cannot be read.
     */
    public List<Entitlement> getEntitlements() throws EntitlementException {
        String token = _preferences.getString(TOKEN, null);
        // A missing ticket is sent as an empty value and the token parameter is left out when none
        // is stored; ticket T with no token gives ?ticket=T.
        String query = "?ticket=" + encode(_preferences.getString(TICKET, null)) + (token == null ? "" : "&token=" + encode(token));
        try (InputStream in = _networkUtils.openStream(_settingsService.getServerUrl() + "/entitlements" + query, null)) {
            return _parser.parseEntitlements(in);
        } catch (IOException | XmlPullParserException e) {
            throw new EntitlementException(e);
        }
    }

    /**
     * Asks the server for a new device ticket in the background and stores it.
     */
    public void queueReregisterDevice() {
        // Runs off the caller's thread; a failure is only logged and leaves the stored ticket
        // unchanged.
        _backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String query = "?ticket=" + encode(_preferences.getString(TICKET, null));
                    String ticket = readAttribute("/registerDevice" + query, null, "device", "ticket");
                    _preferences.edit().putString(TICKET, ticket).apply();
                } catch (IOException | XmlPullParserException e) {
                    DpsLog.e(DpsLogCategory.AUTHENTICATION, e, "Could not register the device");
                }
            }
        });
    }

    /**
     * Sends the credentials as basic authorization and stores the token of the answer.
     */
    @Override
    public void signIn(String userName, String password) throws EntitlementException {
        // Joins name and password with a colon and encodes the UTF-8 bytes; NO_WRAP keeps the
        // result free of line breaks for an HTTP header value.
        String credentials = Base64.encodeToString((userName + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        try {
            String token = readAttribute("/signIn", "Basic " + credentials, "user", "token");
            _preferences.edit().putString(TOKEN, token).apply();
        } catch (IOException | XmlPullParserException e) {
            throw new EntitlementException(e);
        }
        // Reached only after the token was stored; a failed sign-in throws before the flag
        // changes.
        _libraryModel.setSignedIn(this, true);
    }

    @Override
    public void logout() {
        _preferences.edit().remove(TOKEN).apply();
        _libraryModel.setSignedIn(this, false);
    }

    /**
     * Returns the first non-null value of the attribute among all elements of the given name, in
     * document order; two user elements where only the second has a token give the second's token,
     * and none gives IOException.
     */
    private String readAttribute(String path, String authorization, String element, String attribute) throws IOException, XmlPullParserException {
        try (InputStream in = _networkUtils.openStream(_settingsService.getServerUrl() + path, authorization)) {
            for (Map<String, String> attributes : _parser.parse(in, element)) {
                if (attributes.get(attribute) != null) {
                    return attributes.get(attribute);
                }
            }
        }
        throw new IOException("No " + attribute + " in the answer to " + path);
    }

    /**
     * Null becomes the empty string before form-encoding. UTF-8 is always supported, so the catch
     * only satisfies the checked exception.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(Strings.nullToEmpty(value), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
