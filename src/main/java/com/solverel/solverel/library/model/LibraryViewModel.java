/*
 * Keeps a sorted list of the library model's folios for display. A handler on both the add and
 * remove signals of the model's folio map rebuilds the whole list on each change. Every rebuild
 * dispatches this model's own changed signal with null. The constructor builds the list once, so
 * it is set before any caller reads it.
 */
package com.solverel.solverel.library.model;

import com.solverel.solverel.model.Folio;
import com.solverel.solverel.signal.Signal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios that the library shows, ordered by folio id, kept in line with the library model.
 */
@Singleton
public class LibraryViewModel {
    private final LibraryModel _libraryModel;
    private final Signal<Void> _changedSignal = new Signal<>();
    /**
     * Volatile and always replaced by a new list, never changed in place, so a reader on another
     * thread sees either the old list or the new one whole.
     */
    private volatile List<Folio> _displayableFolios;

    @Inject
    public LibraryViewModel(LibraryModel libraryModel) {
        _libraryModel = libraryModel;
        Signal.Handler<List<Folio>> foliosChanged = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> folios) {
                updateDisplayableFolios();
            }
        };
        libraryModel.getFolios().getAddSignal().add(foliosChanged);
        libraryModel.getFolios().getRemoveSignal().add(foliosChanged);
        updateDisplayableFolios();
    }

    public List<Folio> getDisplayableFolios() {
        return _displayableFolios;
    }

    public Signal<Void> getChangedSignal() {
        return _changedSignal;
    }

    public void updateDisplayableFolios() {
        List<Folio> folios = new ArrayList<>(_libraryModel.getFolios().clone().values());
        Collections.sort(folios, new Comparator<Folio>() {
            @Override
            public int compare(Folio a, Folio b) {
                // String order, so id "10" sorts before "9".
                return a.getId().compareTo(b.getId());
            }
        });
        _displayableFolios = folios;
        // Fires after every rebuild, even when the content is the same; listeners get no payload
        // and reread getDisplayableFolios.
        _changedSignal.dispatch(null);
    }
}
