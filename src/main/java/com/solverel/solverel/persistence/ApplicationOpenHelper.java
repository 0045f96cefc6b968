/*
 * Creates and upgrades the SQLite database through OrmLite. On a fresh install onCreate makes one
 * table for each class in PERSISTED_CLASSES. When the stored version is below DATABASE_VERSION,
 * onUpgrade hands the work to the injected UpgradeHelper, so that field must be set before the
 * database is first opened.
 */
package com.solverel.solverel.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.solverel.solverel.library.operation.FolioDownload;
import com.solverel.solverel.library.operation.FolioUpdate;
import com.solverel.solverel.library.operation.SectionDownload;
import com.solverel.solverel.library.operation.SectionUpdate;
import com.solverel.solverel.model.Article;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.model.OtherFolioPart;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * The application database. OpenHelperManager builds it, then the graph injects its fields.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "library.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions
     * on the next open.
     */
    public static final int DATABASE_VERSION = 5;

    /**
     * Only fresh installs run onCreate, so for an existing database a class added here gets its
     * table only through the upgrade path.
     */
    private static final Class<?>[] PERSISTED_CLASSES = { Folio.class, Article.class, OtherFolioPart.class,
            FolioDownload.class, FolioUpdate.class, SectionDownload.class, SectionUpdate.class };

    @Inject UpgradeHelper _upgradeHelper;

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> persistedClass : PERSISTED_CLASSES) {
                TableUtils.createTable(connectionSource, persistedClass);
            }
        } catch (SQLException e) {
            // onCreate cannot throw a checked exception, so a failed table creation is rethrown
            // unchecked and the open fails.
            throw new IllegalStateException("Could not create the database", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // If the graph has not injected _upgradeHelper by the first open of an older database,
        // this line throws NullPointerException.
        _upgradeHelper.upgradeDatabase(database, oldVersion, newVersion);
    }
}
