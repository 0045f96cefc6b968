/*
 * Brings stored state forward when the app or its database changes version. upgradeViewer compares
 * the viewer version saved in the upgrade preferences with the current one. It starts a one-time
 * background removal of legacy folio directories, may queue device re-registration, and then saves
 * the current version. upgradeDatabase applies cumulative schema steps to the SQLite database and
 * guards each one with tableExists, so missing tables are skipped. Both paths work through
 * preference files named by the constants at the end of the class.
 */
package com.solverel.solverel.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solverel.solverel.MainApplication;
import com.solverel.solverel.entitlement.EntitlementService;
import com.solverel.solverel.utils.FileUtils;
import com.solverel.solverel.utils.SharedPreferencesFactory;
import com.solverel.solverel.utils.Version;
import com.solverel.solverel.utils.concurrent.BackgroundExecutor;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UpgradeHelper {

    @Inject SharedPreferencesFactory _sharedPreferencesFactory;
    @Inject EntitlementService _entitlementService;
    @Inject FileUtils _fileUtils;
    @Inject BackgroundExecutor _backgroundExecutor;

    public void upgradeViewer(){
        // When nothing has been stored yet, the old version reads as 0.0.0.
        Version latestVersion = MainApplication.VIEWER_VERSION;
        Version oldVersion = getOldVersion();

        // Runs on every call, apart from the version check, and returns at once after the cleanup
        // flag has been set.
        cleanUpLegacyViewerFoliosIfNeeded();

        if (!oldVersion.equals(latestVersion)){
            // A stored 0.0.0 with no entitlement ticket counts as a fresh install, so only the
            // version is recorded. When a ticket exists, 0.0.0 goes to the branch below, where it
            // sorts before 31.3, so re-registration is queued.
            if (oldVersion.equals(new Version(0, 0, 0)) && !oldPreferencesFound()){
                setCurrentVersion();
            } else {
                // Any stored version that compareTo orders before Version(31,3) queues device
                // re-registration before the new version is saved.
                if (oldVersion.compareTo(new Version(31,3)) < 0){
                    _entitlementService.queueReregisterDevice();
                }
                setCurrentVersion();
            }
        }
    }

    public void upgradeDatabase(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Steps are cumulative: each block runs when oldVersion is below its target. So oldVersion
        // 1 runs every block, while oldVersion 3 runs only the steps for 4 and 5.
        if (oldVersion < 2){

            if (tableExists(database, "article")) {
                // Rebuild the article table through a temporary copy
                database.execSQL("CREATE TABLE `article_temp` (`articleScrollPosition` BLOB , `orientations` VARCHAR , `title` VARCHAR , `description` TEXT , `author` VARCHAR , `kicker` VARCHAR , `hasPhoto` SMALLINT , `hasVideo` SMALLINT , `hasAudio` SMALLINT , `hasSlideshow` SMALLINT , `isAdvertisement` SMALLINT , `hideFromToc` SMALLINT , `portraitPages` INTEGER , `landscapePages` INTEGER , `portraitSmoothScrolling` SMALLINT , `landscapeSmoothScrolling` SMALLINT , `targetDimensions` BLOB , `formatVersion` BLOB , `targetViewerVersion` BLOB , `portraitThumbnail` VARCHAR , `landscapeThumbnail` VARCHAR , `tocThumbnail` VARCHAR , `lastUpdated` VARCHAR , `alwaysDisplayOverlays` SMALLINT , `enableZooming` SMALLINT , `collectionData` TEXT , `index` INTEGER , `id` VARCHAR , `folioId` VARCHAR , `section` VARCHAR , `downloadSize` BIGINT , `uncompressedSize` BIGINT , `md5` VARCHAR , `downloadPriority` VARCHAR , `currentServerVersion` INTEGER , `installedVersion` INTEGER , `isInstalled` SMALLINT , `currentStateChangingOperation` VARCHAR , `tempFile` BLOB , `localStorageId` VARCHAR , `localRoot` BLOB , PRIMARY KEY (`localStorageId`) );");
                // SELECT * copies by column position, so this works only while the old table has
                // the same number and order of columns as the new definition.
                database.execSQL("INSERT INTO `article_temp` SELECT * FROM `article`;");
                database.execSQL("DROP TABLE `article`;");
                database.execSQL("ALTER TABLE `article_temp` RENAME TO `article`;");
            }

            if (tableExists(database, "otherfoliopart")) {
                // Rebuild the otherfoliopart table through a temporary copy
                database.execSQL("CREATE TABLE `otherfoliopart_temp` (`id` VARCHAR , `folioId` VARCHAR , `section` VARCHAR , `downloadSize` BIGINT , `uncompressedSize` BIGINT , `md5` VARCHAR , `downloadPriority` VARCHAR , `currentServerVersion` INTEGER , `installedVersion` INTEGER , `isInstalled` SMALLINT , `currentStateChangingOperation` VARCHAR , `tempFile` BLOB , `localStorageId` VARCHAR , `localRoot` BLOB , PRIMARY KEY (`localStorageId`) );");
                database.execSQL("INSERT INTO `otherfoliopart_temp` SELECT * FROM `otherfoliopart`;");
                database.execSQL("DROP TABLE `otherfoliopart`;");
                database.execSQL("ALTER TABLE `otherfoliopart_temp` RENAME TO `otherfoliopart`;");
            }

            // IF EXISTS lets this statement run whether or not the table was ever created.
            database.execSQL("DROP TABLE IF EXISTS `partdownload`;");
        }

        if (oldVersion < 3 && tableExists(database, "folio")){
            // Columns added by ALTER TABLE hold NULL in existing rows.
            database.execSQL("ALTER TABLE `folio` ADD COLUMN `isInstantViewable` SMALLINT;");
            database.execSQL("ALTER TABLE `folio` ADD COLUMN `storeDescription` TEXT;");
        }

        if (oldVersion < 4) {
            if (tableExists(database, "article")){
                database.execSQL("ALTER TABLE `article` ADD COLUMN `isTrustedContent` SMALLINT;");
            }
            if (tableExists(database, "folio")){
                // The new column is then filled only for rows whose installedVersion is above -1.
                // isFree 1 gives 'free', isFree 0 copies entitlementType, and any other isFree
                // value leaves NULL.
                database.execSQL("ALTER TABLE `folio` ADD `downloadEntitlementType` VARCHAR;");

                // Set downloadEntitlementType for currently downloaded folios
                database.execSQL("UPDATE `folio` SET `downloadEntitlementType` = CASE `isFree` WHEN 1 THEN 'free' WHEN 0 THEN `entitlementType` END WHERE `installedVersion` > -1;");
            }
        }

        if (oldVersion < 5) {
            if (tableExists(database, "folio")) {
                // Both price columns are VARCHAR, so their values are stored as text.
                database.execSQL("ALTER TABLE `folio` ADD `priceAmountMicros` VARCHAR;");
                database.execSQL("ALTER TABLE `folio` ADD `priceCurrencyCode` VARCHAR;");
            }
        }
    }

    protected void cleanUpLegacyViewerFoliosIfNeeded(){
        SharedPreferences prefs = _sharedPreferencesFactory.getSharedPreferences(UPGRADE_PREFERENCES, Context.MODE_PRIVATE);

        // The flag is written only after the background task finishes, so until then each call
        // queues the cleanup again.
        if (prefs.getBoolean(CLEANUP_LEGACY_FOLIOS, false))
            return;

        // The deletion runs on the background executor, and upgradeViewer continues without
        // waiting for it.
        _backgroundExecutor.execute(_cleanUpLegacyFolios);
    }

    protected Runnable _cleanUpLegacyFolios = new Runnable() {
        @Override
        public void run() {
            SharedPreferences prefs = _sharedPreferencesFactory.getSharedPreferences(UPGRADE_PREFERENCES, Context.MODE_PRIVATE);
            // The three directory names below are resolved under the app's external files
            // directory.
            File downloadDir = MainApplication.getAppContext().getExternalFilesDir(null);
            String[] filesToDelete = new String[] { ".library", ".previews", ".temp" };
            File file;

            for (int i = 0; i < filesToDelete.length; i++) {
                file = _fileUtils.createFile(downloadDir, filesToDelete[i]);
                // Only existing directories are deleted; a plain file with one of these names is
                // left in place.
                if (file.exists() && file.isDirectory()) {
                    _fileUtils.recursiveDelete(file, null);
                }
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(CLEANUP_LEGACY_FOLIOS, true);
            // apply updates the in-memory preferences at once and writes them to disk
            // asynchronously.
            editor.apply();
        }
    };

    private boolean oldPreferencesFound() {
        SharedPreferences prefs = _sharedPreferencesFactory.getSharedPreferences(ENTITLEMENT_PREFERENCES, Context.MODE_PRIVATE);
        // Only whether the ticket is present matters; its value is not examined further.
        String oldDeviceTicket = prefs.getString("entitlementTicket", null);

        return oldDeviceTicket != null;
    }

    private Version getOldVersion() {
        SharedPreferences prefs = _sharedPreferencesFactory.getSharedPreferences(UPGRADE_PREFERENCES, Context.MODE_PRIVATE);
        String oldVersionString = prefs.getString(OLD_VIEWER_VERSION_KEY, "0.0.0");
        return Version.fromString(oldVersionString);
    }

    private void setCurrentVersion() {
        SharedPreferences prefs = _sharedPreferencesFactory.getSharedPreferences(UPGRADE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the running viewer version, so a later call finds the versions equal and skips
        // the upgrade branch.
        editor.putString(OLD_VIEWER_VERSION_KEY, MainApplication.VIEWER_VERSION.toString());
        editor.apply();
    }

    private boolean tableExists(SQLiteDatabase database, String tableName) {
        // The table name is bound as a query argument. Because sqlite_master lists every schema
        // object, any object with this name counts as a match.
        Cursor check = database.rawQuery("SELECT `name` FROM `sqlite_master` WHERE `name` = ?;", new String[]{tableName});
        // The cursor is closed on both outcomes, and a null cursor is treated as a missing table.
        if (check != null) {
            if (check.getCount() > 0) {
                check.close();
                return true;
            }
            check.close();
        }
        return false;
    }

    /**
     * EntitlementPrefs is only read here, while UpgradePrefs holds both the saved viewer version
     * and the cleanup flag.
     */
    private final static String OLD_VIEWER_VERSION_KEY = "oldViewerVersion";
    private final static String UPGRADE_PREFERENCES = "UpgradePrefs";
    private final static String ENTITLEMENT_PREFERENCES = "EntitlementPrefs";
    private final static String CLEANUP_LEGACY_FOLIOS = "cleanUpLegacyFoliosDone";
}
