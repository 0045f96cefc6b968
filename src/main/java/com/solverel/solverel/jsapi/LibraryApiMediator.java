package com.solverel.solverel.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * The JS API mediator coordinates incoming and outgoing messages to and from a {@link WebView}
 * with integrated JS communication APIs.
 */
public class LibraryApiMediator extends JsApiMediator {

    @Inject
    AuthenticationApi _authenticationApi;

    @Inject
    LibraryApi _libraryApi;

    @Inject
    TransactionApi _transactionApi;

    @Inject
    DialogApi _dialogApi;

    @Inject
    DeviceApi _deviceApi;

    @Inject
    SettingsApi _settingsApi;

    @Inject
    ConfigurationApi _configurationApi;

    @Inject
    AnalyticsApi _analyticsApi;

    /**
     * Default constructor.
     *
     * @param webView The web view with which to communicate.
     */
    public LibraryApiMediator(WebView webView) {
        // The base constructor has already injected the fields below, so they are not null here.
        super(webView);

        // Add each service.
        _services.put(_authenticationApi.getName(), _authenticationApi);
        // Each key has to match the destination the JS actions use. A service with a name already
        // used would replace the earlier entry. Registration order is also activation order.
        _services.put(_libraryApi.getName(), _libraryApi);
        _services.put(_transactionApi.getName(), _transactionApi);
        _services.put(_dialogApi.getName(), _dialogApi);
        _services.put(_deviceApi.getName(), _deviceApi);
        _services.put(_configurationApi.getName(), _configurationApi);
        _services.put(_analyticsApi.getName(), _analyticsApi);
        _services.put(_settingsApi.getName(), _settingsApi);
    }

    @Override
    protected String getJsApiReadyEventType() {
        // Has to equal the event type the JS side sends once the library API is ready.
        return "LibraryAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType() {
        return "LibraryAPIActions";
    }
}
