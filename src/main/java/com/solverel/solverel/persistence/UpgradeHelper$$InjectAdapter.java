/*
 * Dagger binding that builds UpgradeHelper and fills its four injected fields. The linker first
 * calls attach to look up a binding for each dependency type, and getDependencies then reports
 * those bindings as members-injection dependencies. get creates an instance with the no-argument
 * constructor and passes it to injectMembers, which copies one value from each binding into the
 * matching field.
 */
package com.solverel.solverel.persistence;

import com.solverel.solverel.entitlement.EntitlementService;
import com.solverel.solverel.utils.FileUtils;
import com.solverel.solverel.utils.SharedPreferencesFactory;
import com.solverel.solverel.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.solverel.solverel.persistence.UpgradeHelper}.
 */
public final class UpgradeHelper$$InjectAdapter extends Binding<UpgradeHelper>
    implements MembersInjector<UpgradeHelper>, Provider<UpgradeHelper> {
  /**
   * Each of these four stays null until attach runs, so get and injectMembers rely on attach
   * having been called first.
   */
  private Binding<SharedPreferencesFactory> _sharedPreferencesFactory;
  private Binding<EntitlementService> _entitlementService;
  private Binding<FileUtils> _fileUtils;
  private Binding<BackgroundExecutor> _backgroundExecutor;

  public UpgradeHelper$$InjectAdapter() {
    // Registers both the provide key and the members key for UpgradeHelper; the true flag marks
    // the binding as a singleton, matching the @Singleton annotation on the class.
    super("com.solverel.solverel.persistence.UpgradeHelper", "members/com.solverel.solverel.persistence.UpgradeHelper", true, UpgradeHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified class names, and UpgradeHelper is passed as the class that requires
    // each binding.
    _sharedPreferencesFactory = (Binding<SharedPreferencesFactory>)linker.requestBinding("com.solverel.solverel.utils.SharedPreferencesFactory", UpgradeHelper.class);
    _entitlementService = (Binding<EntitlementService>)linker.requestBinding("com.solverel.solverel.entitlement.EntitlementService", UpgradeHelper.class);
    _fileUtils = (Binding<FileUtils>)linker.requestBinding("com.solverel.solverel.utils.FileUtils", UpgradeHelper.class);
    _backgroundExecutor = (Binding<BackgroundExecutor>)linker.requestBinding("com.solverel.solverel.utils.concurrent.BackgroundExecutor", UpgradeHelper.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set and none into getBindings, because the dependencies arrive
    // through fields rather than constructor arguments.
    injectMembersBindings.add(_sharedPreferencesFactory);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_backgroundExecutor);
  }

  @Override
  public UpgradeHelper get() {
    UpgradeHelper result = new UpgradeHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpgradeHelper object) {
    // Each get call asks that dependency's own binding for an instance, so that binding decides
    // whether the value is shared.
    object._sharedPreferencesFactory = _sharedPreferencesFactory.get();
    object._entitlementService = _entitlementService.get();
    object._fileUtils = _fileUtils.get();
    object._backgroundExecutor = _backgroundExecutor.get();
  }
}
