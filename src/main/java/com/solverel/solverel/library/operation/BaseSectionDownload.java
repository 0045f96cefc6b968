package com.solverel.solverel.library.operation;

import com.j256.ormlite.field.DatabaseField;
import com.solverel.solverel.model.FolioPart;
import com.solverel.solverel.persistence.ApplicationOpenHelper;
import com.solverel.solverel.persistence.Persistable;
import com.solverel.solverel.persistence.datatypes.FolioPartType;

import javax.inject.Inject;

/**
 * The base of the persisted operations that work on one part of a folio.
 */
public abstract class BaseSectionDownload extends Operation<Void> implements Persistable {
    @Inject static ApplicationOpenHelper _openHelper;

    @DatabaseField(persisterClass = FolioPartType.class)
    FolioPart part;

    protected BaseSectionDownload() {
        super(true);
    }

    /**
     * Nothing in the viewer starts a section download yet; a started one only ends.
     */
    @Override
    protected void doWork() {
    }
}
