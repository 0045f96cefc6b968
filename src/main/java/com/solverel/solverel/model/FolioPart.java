package com.solverel.solverel.model;

import com.j256.ormlite.field.DatabaseField;
import com.solverel.solverel.library.operation.Operation;
import com.solverel.solverel.persistence.datatypes.OperationType;

/**
 * A part of a folio; each kind has its own table, keyed by the local storage id.
 */
public abstract class FolioPart {
    @DatabaseField(id = true) String localStorageId;
    @DatabaseField String id;
    @DatabaseField String folioId;
    @DatabaseField(persisterClass = OperationType.class) Operation<?> currentStateChangingOperation;

    FolioPart() {
    }

    public String getLocalStorageId() {
        return localStorageId;
    }
}
