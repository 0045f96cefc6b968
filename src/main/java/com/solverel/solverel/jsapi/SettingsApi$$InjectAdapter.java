/*
 * Dagger binding that both constructs and member-injects SettingsApi. attach resolves
 * PreferencesService and TrackerService, which the @Inject constructor needs, plus the
 * JsApiService members binding. get builds a new instance from the two constructor dependencies
 * and then calls injectMembers, which only delegates to the superclass injector. The binding is
 * created as NOT_SINGLETON, so the adapter itself makes a fresh SettingsApi on each get call.
 */
package com.solverel.solverel.jsapi;

import com.solverel.solverel.analytics.TrackerService;
import com.solverel.solverel.utils.PreferencesService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingsApi$$InjectAdapter
    extends Binding<SettingsApi>
    implements Provider<SettingsApi>, MembersInjector<SettingsApi> {
  private Binding<PreferencesService> preferenceService;
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public SettingsApi$$InjectAdapter() {
    super("com.solverel.solverel.jsapi.SettingsApi", "members/com.solverel.solverel.jsapi.SettingsApi", NOT_SINGLETON, SettingsApi.class);
  }

  @Override public void attach(Linker linker) {
    preferenceService = (Binding<PreferencesService>) linker.requestBinding("com.solverel.solverel.utils.PreferencesService", SettingsApi.class);
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.solverel.solverel.analytics.TrackerService", SettingsApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.solverel.solverel.jsapi.JsApiService", SettingsApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The constructor arguments are listed as get dependencies, while the inherited members go in
    // the members-injection set.
    getBindings.add(preferenceService);
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override public SettingsApi get() {
    SettingsApi result = new SettingsApi(preferenceService.get(), trackerService.get());
    // Inherited members are injected only after construction, so the SettingsApi constructor
    // cannot rely on anything the superclass receives by injection.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SettingsApi object) {
    supertype.injectMembers(object);
  }
}
