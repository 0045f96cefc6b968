/*
 * Dagger members injector for LibraryApiMediator. attach looks up one binding per service field
 * plus the JsApiMediator members binding, getDependencies reports them all, and injectMembers
 * assigns every service before delegating to the superclass injector. It offers no get(), so a
 * mediator is built by hand with its WebView and injected afterwards. The LibraryApiMediator
 * constructor calls getName() on each of these fields right after super(webView), so they must
 * already be set by then.
 */
package com.solverel.solverel.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for the {@link LibraryApiMediator} class.
 */
public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator> implements MembersInjector<LibraryApiMediator> {
    private Binding<AuthenticationApi> _authenticationApi;
    private Binding<LibraryApi> _libraryApi;
    private Binding<TransactionApi> _transactionApi;
    private Binding<DialogApi> _dialogApi;
    private Binding<DeviceApi> _deviceApi;
    private Binding<SettingsApi> _settingsApi;
    private Binding<ConfigurationApi> _configurationApi;
    private Binding<AnalyticsApi> _analyticsApi;
    private Binding<JsApiMediator> supertype;

    /**
     * Default constructor.
     */
    public LibraryApiMediator$$InjectAdapter() {
        // The null provide key limits this binding to injecting members of an existing instance,
        // and false leaves it unscoped.
        super(null, "members/com.solverel.solverel.jsapi.LibraryApiMediator", false, LibraryApiMediator.class);
    }

    @Override
    public void attach(Linker linker) {
        _authenticationApi = (Binding<AuthenticationApi>)linker.requestBinding("com.solverel.solverel.jsapi.AuthenticationApi", LibraryApiMediator.class);
        _libraryApi = (Binding<LibraryApi>)linker.requestBinding("com.solverel.solverel.jsapi.LibraryApi", LibraryApiMediator.class);
        _transactionApi = (Binding<TransactionApi>)linker.requestBinding("com.solverel.solverel.jsapi.TransactionApi", LibraryApiMediator.class);
        _dialogApi = (Binding<DialogApi>)linker.requestBinding("com.solverel.solverel.jsapi.DialogApi", LibraryApiMediator.class);
        _deviceApi = (Binding<DeviceApi>)linker.requestBinding("com.solverel.solverel.jsapi.DeviceApi", LibraryApiMediator.class);
        _settingsApi = (Binding<SettingsApi>)linker.requestBinding("com.solverel.solverel.jsapi.SettingsApi", LibraryApiMediator.class);
        _configurationApi = (Binding<ConfigurationApi>)linker.requestBinding("com.solverel.solverel.jsapi.ConfigurationApi", LibraryApiMediator.class);
        _analyticsApi = (Binding<AnalyticsApi>)linker.requestBinding("com.solverel.solverel.jsapi.AnalyticsApi", LibraryApiMediator.class);
        // Unlike the service lookups, this uses the members/ key to reach JsApiMediator's field
        // injector, which fills _threadUtils.
        supertype = (Binding<JsApiMediator>)linker.requestBinding("members/com.solverel.solverel.jsapi.JsApiMediator", LibraryApiMediator.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectGet, Set<Binding<?>> injectMembers) {
        // Every binding goes in the members set, because none of these objects is needed to
        // construct the mediator.
        injectMembers.add(_authenticationApi);
        injectMembers.add(_libraryApi);
        injectMembers.add(_transactionApi);
        injectMembers.add(_dialogApi);
        injectMembers.add(_deviceApi);
        injectMembers.add(_settingsApi);
        injectMembers.add(_configurationApi);
        injectMembers.add(_analyticsApi);
        injectMembers.add(supertype);
    }

    @Override
    public void injectMembers(LibraryApiMediator instance) {
        instance._authenticationApi = _authenticationApi.get();
        instance._libraryApi = _libraryApi.get();
        instance._transactionApi = _transactionApi.get();
        instance._dialogApi = _dialogApi.get();
        instance._deviceApi = _deviceApi.get();
        instance._settingsApi = _settingsApi.get();
        instance._configurationApi = _configurationApi.get();
        instance._analyticsApi = _analyticsApi.get();
        // The superclass injector runs last and sets _threadUtils, which sendToBridge needs to
        // post messages to the WebView on the UI thread.
        supertype.injectMembers(instance);
    }
}
