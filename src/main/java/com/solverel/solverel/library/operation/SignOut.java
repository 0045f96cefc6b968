/*
 * Logs the user out and then brings the library's folios in line with the signed-out state. doWork
 * calls logout first and then takes one of two branches. The first cancels downloads and removes
 * every folio that is not installed. The second groups folios by product id and cancels downloads
 * of paid folios; when online, it reapplies entitlements fetched from the entitlement service and
 * clears the type on folios left unmatched. When offline, or when the fetch throws
 * EntitlementException, only folios typed "integrator" are cleared. Each change goes through
 * updateWith with _key and is saved by _libraryModel.persist.
 */
package com.solverel.solverel.library.operation;

import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.solverel.solverel.auth.AuthenticationProvider;
import com.solverel.solverel.configuration.SettingsService;
import com.solverel.solverel.debug.log.DpsLog;
import com.solverel.solverel.debug.log.DpsLogCategory;
import com.solverel.solverel.entitlement.Entitlement;
import com.solverel.solverel.entitlement.EntitlementService;
import com.solverel.solverel.entitlement.exceptions.EntitlementException;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.model.vo.FolioDescriptor;
import com.solverel.solverel.persistence.PersistenceManager;
import com.solverel.solverel.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * An operation which signs the user out and updates the entitlements of the folios accordingly.
 */
public class SignOut extends Operation<Void> {
    @Inject
    AuthenticationProvider _authenticationProvider;
    @Inject
    EntitlementService _entitlementService;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    NetworkUtils _networkUtils;
    @Inject
    PersistenceManager _persistenceManager;
    @Inject
    SettingsService _settingsService;

    protected SignOut() {
        super(true);
    }

    @Override
    public void postConstruct() {
        super.postConstruct();
        // This reads an injected field, so postConstruct must run after members injection.
        setOwner(_libraryModel);
    }

    @Override
    protected void doWork() throws Throwable {
        boolean folioUpdated = false;

        _authenticationProvider.logout();

        // When this check is true, folios are removed rather than having their entitlements
        // updated.
        if (_settingsService.isAdobeContentViewer()) {
            doWorkForAdobeContentViewer();
        } else {
            // Several folios can share one product id, and folios with a null or empty product id
            // are never added, so no later step touches them.
            Multimap<String, Folio> entitlementIdToFolios = HashMultimap.create();
            for (Folio folio : _libraryModel.getFolios().values()) {
                if (!Strings.isNullOrEmpty(folio.getProductId())) {
                    entitlementIdToFolios.put(folio.getProductId(), folio);
                    // Free folios and folios with no entitlement type keep downloading; only a
                    // BaseFolioDownload is cancelled.
                    if (!folio.isFree() && folio.isDownloading() && folio.getEntitlementType() != null) {
                        Operation stateChanger = folio.getCurrentStateChangingOperation();
                        if (stateChanger != null && stateChanger instanceof BaseFolioDownload) {
                            stateChanger.cancel();
                        }
                    }
                }
            }

            if (_networkUtils.isOnline()) {
                boolean entitlementsUpdated = false;
                try {
                    List<Entitlement> entitlements = _entitlementService.getEntitlements();
                    if (entitlements != null) {
                        for (Entitlement entitlement : entitlements) {
                            // Multimap.get returns an empty collection for an unknown key, never
                            // null, so the isEmpty test covers product ids that match no folio.
                            Collection<Folio> folios = entitlementIdToFolios.get(entitlement.productId);
                            if (!folios.isEmpty()) {
                                for (Folio folio : folios) {
                                    FolioDescriptor desc = new FolioDescriptor();
                                    desc.id = folio.getId();
                                    desc.entitlementType = Strings.nullToEmpty(entitlement.type);
                                    desc.subscriberId = Strings.nullToEmpty(entitlement.subscriberId);
                                    desc.subscriberType = Strings.nullToEmpty(entitlement.subscriberType);
                                    // The call comes before the ||, so updateWith runs for every
                                    // folio even after the flag becomes true; for example, results
                                    // true then false leave the flag true.
                                    entitlementsUpdated = folio.updateWith(_key, desc) || entitlementsUpdated;
                                }
                                // Removing matched ids leaves only unentitled folios for the
                                // clearing loop. If a later entitlement has the same product id,
                                // it finds no folios and logs the error.
                                entitlementIdToFolios.removeAll(entitlement.productId);
                            } else {
                                DpsLog.e(DpsLogCategory.AUTHENTICATION, "A pending update for folio with product id %s " +
                                        "could not complete because the folio could not be found.", entitlement.productId);
                            }
                        }

                        // remove the entitlement type from all the other folios
                        for (Folio folio : entitlementIdToFolios.values()) {
                            // get their id
                            FolioDescriptor desc = new FolioDescriptor();
                            desc.id = folio.getId();
                            // Only id and entitlementType are set on the descriptor, so updateWith
                            // receives no subscriber values for these folios.
                            desc.entitlementType = "";
                            entitlementsUpdated = folio.updateWith(_key, desc) || entitlementsUpdated;
                        }
                        // This path persists on its own and leaves folioUpdated false, so the
                        // persist at the end does not run again.
                        if (entitlementsUpdated) {
                            _libraryModel.persist();
                        }
                    }
                } catch (EntitlementException e) {
                    DpsLog.e(DpsLogCategory.AUTHENTICATION, e, "exception while trying to get entitlements.");
                    // clearIntegratorEntitlements is called before the || so it always runs.
                    // entitlementsUpdated keeps any updates made before the exception, and ids
                    // already matched were removed from the map, so they are not cleared here.
                    if (clearIntegratorEntitlements(entitlementIdToFolios.values()) || entitlementsUpdated) {
                        folioUpdated = true;
                    }
                }
            } else if (clearIntegratorEntitlements(entitlementIdToFolios.values())) {
                folioUpdated = true;
            }

            // Shared save for the exception path and the offline path.
            if (folioUpdated) {
                _libraryModel.persist();
            }
        }
    }

    /**
     * Cancels a download on every folio, whatever its product id or price, and collects each folio
     * that is not installed for removal.
     */
    private void doWorkForAdobeContentViewer() throws Throwable {
        List<Folio> folios = new ArrayList<Folio>();
        for (Folio folio : _libraryModel.getFolios().values()) {
            Operation op = folio.getCurrentStateChangingOperation();
            if (op instanceof BaseFolioDownload) {
                op.cancel();
            }
            if (!folio.isInstalled()) {
                folios.add(folio);
            }
        }
        if (folios.size() > 0) {
            _libraryModel.removeFolios(_key, folios);
            // The model is persisted after the removal and before each folio's own data is
            // unpersisted.
            _libraryModel.persist();
            for (Folio folio : folios) {
                folio.unpersist();
            }
        }
    }

    private boolean clearIntegratorEntitlements(Collection<Folio> folios) {
        boolean updated = false;
        for (Folio folio : folios) {
            // Comparing from the literal side means a null entitlement type is simply skipped.
            if ("integrator".equals(folio.getEntitlementType())) {
                FolioDescriptor desc = new FolioDescriptor();
                desc.id = folio.getId();
                desc.entitlementType = "";
                updated = folio.updateWith(_key, desc) || updated;
            }
        }
        return updated;
    }
}
