/*
 * Holds the library's folios in a signaling map keyed by folio id, plus the sign-in flag, as one
 * shared instance. Listeners watch the map's add and remove signals for folio changes, and the
 * changed signal for sign-in changes. load fills the map from the folio table. persist writes
 * every folio back through the persistence manager. Both log SQL failures instead of throwing.
 */
package com.solverel.solverel.library.model;

import com.solverel.solverel.debug.log.DpsLog;
import com.solverel.solverel.debug.log.DpsLogCategory;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.model.PropertyChange;
import com.solverel.solverel.persistence.PersistenceManager;
import com.solverel.solverel.signal.Signal;
import com.solverel.solverel.signal.collection.SignalingHashMap;
import com.solverel.solverel.signal.collection.SignalingMap;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios of the library, keyed by folio id, and the user's sign-in state.
 */
@Singleton
public class LibraryModel {
    private final SignalingMap<String, Folio> _folios = new SignalingHashMap<>();
    private final Signal<List<PropertyChange<LibraryModel>>> _changedSignal = new Signal<>();
    private boolean _isSignedIn = false;

    @Inject PersistenceManager _persistenceManager;

    @Inject
    public LibraryModel() {
    }

    public SignalingMap<String, Folio> getFolios() {
        return _folios;
    }

    public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() {
        return _changedSignal;
    }

    public boolean isSignedIn() {
        return _isSignedIn;
    }

    /**
     * Dispatches an "isSignedIn" change when the state changes.
     */
    public void setSignedIn(Object key, boolean isSignedIn) {
        // An equal value dispatches nothing, so repeated calls with the same state stay quiet.
        if (_isSignedIn != isSignedIn) {
            _isSignedIn = isSignedIn;
            _changedSignal.dispatch(Collections.singletonList(new PropertyChange<>(this, "isSignedIn")));
        }
    }

    public void removeFolios(Object key, List<Folio> folios) {
        for (Folio folio : folios) {
            // Removes by id only; the folios' database rows stay until something deletes them.
            _folios.remove(folio.getId());
        }
    }

    /**
     * Saves every folio; a folio that cannot be saved is logged and the others are still saved.
     */
    public void persist() {
        for (Folio folio : _folios.clone().values()) {
            try {
                _persistenceManager.persist(folio);
            } catch (SQLException e) {
                DpsLog.e(DpsLogCategory.PERSISTENCE, e, "Could not persist folio %s", folio.getId());
            }
        }
    }

    /**
     * Adds the persisted folios to the library.
     */
    public void load() {
        try {
            for (Folio folio : Folio.getDao().queryForAll()) {
                // Puts each row under its id, so a folio already in the map with that id is
                // replaced.
                _folios.put(folio.getId(), folio);
            }
        } catch (SQLException e) {
            // A failure stops loading but keeps the folios put before it.
            DpsLog.e(DpsLogCategory.PERSISTENCE, e, "Could not load the library");
        }
    }
}
