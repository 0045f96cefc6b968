/*
 * Holds the folio being read and announces each change through a signal carrying the old and new
 * values.
 */
package com.solverel.solverel.folioview.model;

import com.solverel.solverel.model.Folio;
import com.solverel.solverel.signal.ChangeSignalMessage;
import com.solverel.solverel.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folio being read.
 */
@Singleton
public class FolioViewModel {
    /**
     * Final, so listeners registered on it stay attached for the life of the model.
     */
    private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal = new Signal<>();
    private Folio _currentFolio;

    @Inject
    public FolioViewModel() {
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    /**
     * Dispatches the old and the new folio when they differ.
     */
    public void setCurrentFolio(Folio folio) {
        Folio oldFolio = _currentFolio;
        // Compares by reference, so setting the same object again sends no message, and setting
        // null while null does nothing.
        if (oldFolio != folio) {
            _currentFolio = folio;
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<>(oldFolio, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }
}
