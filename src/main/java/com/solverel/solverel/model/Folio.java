/*
 * A library folio, stored as a row of the folio table keyed by id. It holds the fields the feed
 * describes, an installed version, and the operation now changing its state. Changes go out as
 * lists of property changes on the folio's own signal. updateWith merges a descriptor field by
 * field, and unpersist deletes the row by id. The open helper is injected statically, so getDao
 * and unpersist need injection done first.
 */
package com.solverel.solverel.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.solverel.solverel.library.operation.BaseFolioDownload;
import com.solverel.solverel.library.operation.Operation;
import com.solverel.solverel.model.vo.FolioDescriptor;
import com.solverel.solverel.persistence.ApplicationOpenHelper;
import com.solverel.solverel.persistence.Persistable;
import com.solverel.solverel.persistence.datatypes.OperationType;
import com.solverel.solverel.signal.Signal;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A folio of the library. Each change names the property as it appears in the folio's JSON.
 */
@DatabaseTable(tableName = "folio")
public class Folio implements Persistable {
    @Inject static ApplicationOpenHelper _openHelper;

    @DatabaseField(id = true) String id;
    @DatabaseField String productId;
    @DatabaseField String title;
    @DatabaseField boolean isFree;
    @DatabaseField String entitlementType;
    @DatabaseField String previewUrl;
    @DatabaseField String contentUrl;
    /**
     * -1 while the folio is not installed.
     */
    @DatabaseField int installedVersion = -1;
    /**
     * Stored through a custom persister; isDownloading reads its kind and its finished and
     * cancelled flags.
     */
    @DatabaseField(persisterClass = OperationType.class) Operation<?> currentStateChangingOperation;

    /**
     * Not a database field, so a folio read from the table starts with a new signal and no
     * listeners.
     */
    private final Signal<List<PropertyChange<Folio>>> _changedSignal = new Signal<>();

    /**
     * No-argument constructor that the database layer uses when it builds folios from rows.
     */
    Folio() {
    }

    public Folio(String id) {
        this.id = id;
    }

    public static Dao<Folio, String> getDao() throws SQLException {
        return _openHelper.getDao(Folio.class);
    }

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFree() {
        return isFree;
    }

    public String getEntitlementType() {
        return entitlementType;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public boolean isInstalled() {
        // Any version of 0 or above counts as installed; the default -1 does not.
        return installedVersion > -1;
    }

    public Operation<?> getCurrentStateChangingOperation() {
        return currentStateChangingOperation;
    }

    public void setCurrentStateChangingOperation(Object key, Operation<?> operation) {
        currentStateChangingOperation = operation;
        List<PropertyChange<Folio>> changes = new ArrayList<>();
        // Only isDownloading is named, because the operation itself has no key in the folio JSON.
        changes.add(new PropertyChange<>(this, "isDownloading"));
        _changedSignal.dispatch(changes);
    }

    /**
     * True while the current operation is a download that has neither finished nor been
     * cancelled.
     */
    public boolean isDownloading() {
        Operation<?> operation = currentStateChangingOperation;
        // FolioDownload and FolioUpdate both extend BaseFolioDownload, so either one in progress
        // counts; a null operation gives false.
        return operation instanceof BaseFolioDownload && !operation.isFinished() && !operation.isCancelled();
    }

    public Signal<List<PropertyChange<Folio>>> getChangedSignal() {
        return _changedSignal;
    }

    /**
     * Takes every non-null value of the descriptor but its id and dispatches the changed ones.
     *
     * @return whether anything changed.
     */
    public boolean updateWith(Object key, FolioDescriptor descriptor) {
        // Each changed() call both records a change and gates the assignment, so the list and the
        // fields stay in step, and all changes go out in one dispatch.
        List<PropertyChange<Folio>> changes = new ArrayList<>();
        if (changed(changes, "productId", productId, descriptor.productId)) productId = descriptor.productId;
        if (changed(changes, "title", title, descriptor.title)) title = descriptor.title;
        // Example: a stored false and a descriptor true add a change named "isFree"; equal values
        // add nothing.
        if (changed(changes, "isFree", isFree, descriptor.isFree)) isFree = descriptor.isFree;
        if (changed(changes, "entitlementType", entitlementType, descriptor.entitlementType)) entitlementType = descriptor.entitlementType;
        if (changed(changes, "previewUrl", previewUrl, descriptor.previewUrl)) previewUrl = descriptor.previewUrl;
        if (changed(changes, "contentUrl", contentUrl, descriptor.contentUrl)) contentUrl = descriptor.contentUrl;
        if (changes.isEmpty()) {
            return false;
        }
        _changedSignal.dispatch(changes);
        return true;
    }

    private boolean changed(List<PropertyChange<Folio>> changes, String name, Object oldValue, Object newValue) {
        // A null new value never overwrites, so a descriptor can carry only the fields it knows. A
        // null old value with a non-null new one counts as a change, because equals is called on
        // the new value.
        if (newValue == null || newValue.equals(oldValue)) {
            return false;
        }
        changes.add(new PropertyChange<>(this, name));
        return true;
    }

    public void unpersist() throws SQLException {
        // Deletes only the row; the folio in memory and its listeners stay as they are.
        getDao().deleteById(id);
    }
}
