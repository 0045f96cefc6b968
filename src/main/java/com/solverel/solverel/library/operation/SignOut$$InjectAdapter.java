/*
 * Connects SignOut to the dependency-injection library so that its six injected fields and the
 * fields it inherits from Operation are filled in. attach looks up each dependency by its key
 * string, getDependencies reports those bindings to the linker, and injectMembers copies each
 * binding's instance into the matching SignOut field. get builds a SignOut with its no-argument
 * constructor and then injects it. attach must run before get or injectMembers, because until then
 * every binding field is null.
 */
package com.solverel.solverel.library.operation;

import com.solverel.solverel.auth.AuthenticationProvider;
import com.solverel.solverel.configuration.SettingsService;
import com.solverel.solverel.entitlement.EntitlementService;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.persistence.PersistenceManager;
import com.solverel.solverel.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code MembersInjector} implementation for {@code SignOut.class}.
 */
public final class SignOut$$InjectAdapter extends Binding<SignOut> implements MembersInjector<SignOut>, Provider<SignOut> {
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<EntitlementService> _entitlementService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<SettingsService> _settingsService;
  private Binding<Operation> supertype;

  /**
   * The first key is the provide key and the second is the members-injection key, and false marks
   * this binding as not a singleton.
   */
  public SignOut$$InjectAdapter() {
    super("com.solverel.solverel.library.operation.SignOut", "members/com.solverel.solverel.library.operation.SignOut", false, SignOut.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.solverel.solverel.auth.AuthenticationProvider", SignOut.class);
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.solverel.solverel.entitlement.EntitlementService", SignOut.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.solverel.solverel.library.model.LibraryModel", SignOut.class);
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.solverel.solverel.utils.NetworkUtils", SignOut.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.solverel.solverel.persistence.PersistenceManager", SignOut.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("com.solverel.solverel.configuration.SettingsService", SignOut.class);
    // Operation is requested by its members key, so this binding only fills Operation's injectable
    // fields and never constructs an object.
    supertype = (Binding<Operation>) linker.requestBinding("members/com.solverel.solverel.library.operation.Operation", SignOut.class, false, true);
  }

  /**
   * All seven bindings go into the members-injection set and none into getBindings, because
   * SignOut's constructor takes no injected arguments.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignOut get() {
    // Fields are assigned only after construction, so the SignOut constructor cannot use any
    // injected dependency.
    SignOut result = new SignOut();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignOut object) {
    // Each get() returns whatever instance the linked binding supplies, so whether it is shared
    // with other objects depends on that binding's scope.
    object._authenticationProvider = _authenticationProvider.get();
    object._entitlementService = _entitlementService.get();
    object._libraryModel = _libraryModel.get();
    object._networkUtils = _networkUtils.get();
    object._persistenceManager = _persistenceManager.get();
    object._settingsService = _settingsService.get();
    // Inherited fields are injected last, after SignOut's own six fields.
    supertype.injectMembers(object);
  }
}
