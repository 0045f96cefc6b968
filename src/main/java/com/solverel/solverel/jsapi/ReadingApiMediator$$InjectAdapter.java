/*
 * Dagger members-injection binding for ReadingApiMediator, with no provider key, so it can only
 * fill a mediator that already exists. attach resolves a binding for each of the seven API fields
 * and for the JsApiMediator members binding. getDependencies reports all eight as
 * members-injection dependencies so the graph can link and check them. injectMembers copies one
 * instance from each binding into the matching field and then hands the object to the superclass
 * injector. attach must run before the other two methods, because both read the bindings it
 * stores.
 */
package com.solverel.solverel.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReadingApiMediator$$InjectAdapter
    extends Binding<ReadingApiMediator>
    implements MembersInjector<ReadingApiMediator> {
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<ReadingApi> _readingApi;
  private Binding<FolioDataApi> _folioDataApi;
  private Binding<JsApiMediator> supertype;

  public ReadingApiMediator$$InjectAdapter() {
    super(null, "members/com.solverel.solverel.jsapi.ReadingApiMediator", NOT_SINGLETON, ReadingApiMediator.class);
  }

  @Override public void attach(Linker linker) {
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.solverel.solverel.jsapi.TransactionApi", ReadingApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.solverel.solverel.jsapi.DialogApi", ReadingApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.solverel.solverel.jsapi.DeviceApi", ReadingApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.solverel.solverel.jsapi.ConfigurationApi", ReadingApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.solverel.solverel.jsapi.AnalyticsApi", ReadingApiMediator.class);
    _readingApi = (Binding<ReadingApi>) linker.requestBinding("com.solverel.solverel.jsapi.ReadingApi", ReadingApiMediator.class);
    _folioDataApi = (Binding<FolioDataApi>) linker.requestBinding("com.solverel.solverel.jsapi.FolioDataApi", ReadingApiMediator.class);
    // The superclass is requested by its members key with false and true as the extra flags, so
    // the link can succeed even when JsApiMediator itself declares no injected members.
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.solverel.solverel.jsapi.JsApiMediator", ReadingApiMediator.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(_readingApi);
    injectMembersBindings.add(_folioDataApi);
    // Every dependency goes into injectMembersBindings and none into getBindings, because this
    // adapter never constructs the object.
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ReadingApiMediator object) {
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    object._readingApi = _readingApi.get();
    object._folioDataApi = _folioDataApi.get();
    // The subclass fields are set first and the inherited members last.
    supertype.injectMembers(object);
  }
}
