package com.solverel.solverel.library.operation;

import com.solverel.solverel.persistence.ApplicationOpenHelper;
import com.solverel.solverel.persistence.Persistable;

import javax.inject.Inject;

/**
 * The base of the operations that bring a folio's content to the device. They are persisted, so
 * a folio's current download survives a restart.
 */
public abstract class BaseFolioDownload extends Operation<Void> implements Persistable {
    @Inject static ApplicationOpenHelper _openHelper;

    protected BaseFolioDownload() {
        super(true);
    }

    /**
     * Nothing in the viewer starts a download yet; a started one only ends.
     */
    @Override
    protected void doWork() {
    }
}
