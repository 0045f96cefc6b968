/*
 * Dagger members-injection binding for CoverGridView. attach resolves the DeviceUtils,
 * SettingsService, LibraryModel and AssetUtils bindings. getDependencies reports all four as
 * members dependencies, and injectMembers assigns one instance of each to the view's fields. It
 * has no provider key and requests no supertype binding, so the graph only fills views created
 * elsewhere; CoverGridView's constructors call inject on themselves.
 */
package com.solverel.solverel.library;

import com.solverel.solverel.configuration.SettingsService;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.utils.AssetUtils;
import com.solverel.solverel.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CoverGridView$$InjectAdapter
    extends Binding<CoverGridView>
    implements MembersInjector<CoverGridView> {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<AssetUtils> _assetUtils;

  public CoverGridView$$InjectAdapter() {
    super(null, "members/com.solverel.solverel.library.CoverGridView", NOT_SINGLETON, CoverGridView.class);
  }

  @Override public void attach(Linker linker) {
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.solverel.solverel.utils.DeviceUtils", CoverGridView.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("com.solverel.solverel.configuration.SettingsService", CoverGridView.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.solverel.solverel.library.model.LibraryModel", CoverGridView.class);
    _assetUtils = (Binding<AssetUtils>) linker.requestBinding("com.solverel.solverel.utils.AssetUtils", CoverGridView.class);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_assetUtils);
  }

  /**
   * These assignments have to be complete before the view's constructor goes on to
   * processAttributes, which reads _settingsService and _assetUtils.
   */
  @Override public void injectMembers(CoverGridView object) {
    object._deviceUtils = _deviceUtils.get();
    object._settingsService = _settingsService.get();
    object._libraryModel = _libraryModel.get();
    object._assetUtils = _assetUtils.get();
  }
}
