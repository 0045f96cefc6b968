/*
 * Refreshes the library from the server in the background. It reads the library feed, turns each
 * folio element into a descriptor, and adds or updates folios in the library model's map. Folios
 * missing from the feed and not installed are then dropped from the map, and the rest are saved.
 * Only after that are the dropped folios' rows deleted. The library model is set as owner, so the
 * changes made here carry it as key.
 */
package com.solverel.solverel.library.operation;

import com.solverel.solverel.configuration.SettingsService;
import com.solverel.solverel.entitlement.EntitlementXmlParser;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.model.FolioFactory;
import com.solverel.solverel.model.vo.FolioDescriptor;
import com.solverel.solverel.utils.NetworkUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Brings the library in line with the server's folio list: new folios are added, known ones
 * updated, and those the list no longer names are removed unless installed. Then the library is
 * persisted.
 */
public class LibraryUpdate extends Operation<Void> {
    @Inject LibraryModel _libraryModel;
    @Inject SettingsService _settingsService;
    @Inject NetworkUtils _networkUtils;
    @Inject EntitlementXmlParser _parser;
    @Inject FolioFactory _folioFactory;

    @Inject
    LibraryUpdate() {
        super(true);
    }

    @Override
    public void postConstruct() {
        super.postConstruct();
        // Runs after injection, since _libraryModel is still null in the constructor.
        setOwner(_libraryModel);
    }

    @Override
    protected void doWork() throws Throwable {
        List<Map<String, String>> feed;
        // A failure to open or parse the feed ends doWork before the library is touched, and run
        // logs it.
        try (InputStream in = _networkUtils.openStream(_settingsService.getServerUrl() + "/library", null)) {
            feed = _parser.parse(in, "folio");
        }

        Map<String, Folio> folios = _libraryModel.getFolios();
        Set<String> feedIds = new HashSet<>();
        for (Map<String, String> attributes : feed) {
            FolioDescriptor descriptor = new FolioDescriptor();
            descriptor.id = attributes.get("id");
            descriptor.productId = attributes.get("productId");
            descriptor.title = attributes.get("title");
            // Boolean.valueOf reads only "true" (in any case) as true; a missing attribute gives
            // false.
            descriptor.isFree = Boolean.valueOf(attributes.get("free"));
            descriptor.entitlementType = attributes.get("entitlementType");
            descriptor.previewUrl = attributes.get("previewUrl");
            descriptor.contentUrl = attributes.get("contentUrl");
            // The ids collected here decide which folios survive the removal pass below.
            feedIds.add(descriptor.id);

            Folio folio = folios.get(descriptor.id);
            if (folio == null) {
                // An unknown id gets a new folio built by the factory.
                folios.put(descriptor.id, _folioFactory.createFolio(descriptor));
            } else {
                // updateWith ignores null values and dispatches only real changes, so an attribute
                // missing from the feed keeps its stored value.
                folio.updateWith(_key, descriptor);
            }
        }

        List<Folio> removed = new ArrayList<>();
        for (Folio folio : _libraryModel.getFolios().clone().values()) {
            // An installed folio stays even when the feed no longer lists it.
            if (!feedIds.contains(folio.getId()) && !folio.isInstalled()) {
                removed.add(folio);
            }
        }
        _libraryModel.removeFolios(_key, removed);
        // persist saves only the folios still in the map, so the dropped ones' rows are deleted
        // below. An SQLException there ends doWork and leaves the later rows in place.
        _libraryModel.persist();
        for (Folio folio : removed) {
            folio.unpersist();
        }
    }
}
