/*
 * Robolectric tests of the app's SQLite storage: a hand-built version 1 database must upgrade to
 * the current schema, a folio must store only a persisted operation, a section download must read
 * its part back, and the library model must reload after a restart. restart() is the shared step:
 * it releases the shared OrmLite helper, can replace the database file with version 1 SQL, and
 * builds a new graph so later DAO calls use a new helper. Tests that don't call restart() use the
 * application graph that each fresh Robolectric application already has.
 */
package com.solverel.solverel.library.operation;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.solverel.solverel.ApplicationModule;
import com.solverel.solverel.MainApplication;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.model.Article;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.model.FolioFactory;
import com.solverel.solverel.model.OtherFolioPart;
import com.solverel.solverel.model.vo.FolioDescriptor;
import com.solverel.solverel.persistence.ApplicationOpenHelper;
import com.solverel.solverel.persistence.PersistenceManager;

import dagger.ObjectGraph;

import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The database upgrade, the operation and part persisters, and the library kept across a restart.
 * In library.operation to set BaseSectionDownload.part.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {
    /**
     * Part columns shared by the version 1 article and otherfoliopart tables; they have no
     * declared types, so SQLite accepts any value in them.
     */
    private static final String PART_COLUMNS = "id,folioId,section,downloadSize,uncompressedSize,md5,downloadPriority,"
            + "currentServerVersion,installedVersion,isInstalled,currentStateChangingOperation,tempFile,localStorageId,localRoot";
    /**
     * Version 1 schema and rows. The three folios cover free with version 1, paid subscription
     * with version 2, and not installed with version -1. The upgrade test expects their
     * downloadEntitlementType to read free, subscription and null, and the partdownload table with
     * its row d1 to be gone.
     */
    private static final String[] V1_SQL = {
        "CREATE TABLE article (articleScrollPosition,orientations,title,description,author,kicker,hasPhoto,hasVideo,"
            + "hasAudio,hasSlideshow,isAdvertisement,hideFromToc,portraitPages,landscapePages,portraitSmoothScrolling,"
            + "landscapeSmoothScrolling,targetDimensions,formatVersion,targetViewerVersion,portraitThumbnail,"
            + "landscapeThumbnail,tocThumbnail,lastUpdated,alwaysDisplayOverlays,enableZooming,collectionData,`index`,"
            + PART_COLUMNS + ")",
        "CREATE TABLE otherfoliopart (" + PART_COLUMNS + ")",
        "CREATE TABLE folio (id VARCHAR PRIMARY KEY, productId VARCHAR, title VARCHAR, isFree SMALLINT, entitlementType VARCHAR,"
            + " previewUrl VARCHAR, contentUrl VARCHAR, installedVersion INTEGER, currentStateChangingOperation VARCHAR)",
        "CREATE TABLE partdownload (id VARCHAR PRIMARY KEY, part VARCHAR)",
        "INSERT INTO article (id, folioId, localStorageId) VALUES ('story', 'free', 'a1')",
        "INSERT INTO otherfoliopart (id, folioId, localStorageId) VALUES ('cover', 'free', 'o1')",
        "INSERT INTO folio (id, title, isFree, entitlementType, installedVersion) VALUES"
            + " ('free', 'Free', 1, 'purchase', 1), ('paid', 'Paid', 0, 'subscription', 2), ('new', 'New', 0, 'purchase', -1)",
        "INSERT INTO partdownload VALUES ('d1', 'a1')"};

    /**
     * Robolectric gives each test a fresh application, so each test starts with its own graph and
     * database.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    /** Gives back the shared helper (closing it), runs the SQL on a new database file if any, and builds a new graph. */
    private ObjectGraph restart(String... v1Sql) {
        // Releasing first closes the helper's connection, so the file can be deleted and rewritten
        // and the next open goes through a new helper.
        OpenHelperManager.releaseHelper();
        // With no SQL the existing file is kept; the reload test relies on this to see what the
        // previous graph persisted.
        if (v1Sql.length > 0) {
            app.deleteDatabase(ApplicationOpenHelper.DATABASE_NAME);
            SQLiteDatabase db = app.openOrCreateDatabase(ApplicationOpenHelper.DATABASE_NAME, 0, null);
            for (String sql : v1Sql) {
                db.execSQL(sql);
            }
            // Marks the file as version 1, so the new helper takes its upgrade path from version 1
            // instead of creating tables.
            db.setVersion(1);
            db.close();
        }
        ObjectGraph graph = ObjectGraph.create(new ApplicationModule(app));
        // Static fields are filled again from the new graph, so static users of the graph point at
        // the new helper rather than the released one.
        graph.injectStatics();
        return graph;
    }

    private static String columns(SQLiteDatabase db, String table) {
        StringBuilder names = new StringBuilder();
        try (Cursor c = db.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (c.moveToNext()) {
                names.append(c.getString(1)).append(',');
            }
        }
        return names.toString();
    }

    @Test
    public void upgradesVersion1DatabaseForTheModels() throws Exception {
        ObjectGraph graph = restart(V1_SQL);
        SQLiteDatabase db = graph.get(ApplicationOpenHelper.class).getWritableDatabase();
        assertEquals(ApplicationOpenHelper.DATABASE_VERSION, db.getVersion());
        // An empty result means the upgrade dropped the partdownload table.
        assertEquals("", columns(db, "partdownload"));
        // The new folio columns must be the last five, in this order.
        assertTrue(columns(db, "folio").endsWith(
                "isInstantViewable,storeDescription,downloadEntitlementType,priceAmountMicros,priceCurrencyCode,"));
        assertTrue(columns(db, "article").endsWith("localRoot,isTrustedContent,"));
        // A TreeMap sorts by id, so toString gives the fixed order free, new, paid.
        Map<String, String> downloadTypes = new TreeMap<>();
        try (Cursor c = db.rawQuery("SELECT id, downloadEntitlementType FROM folio", null)) {
            while (c.moveToNext()) {
                downloadTypes.put(c.getString(0), c.getString(1));
            }
        }
        assertEquals("{free=free, new=null, paid=subscription}", downloadTypes.toString());

        // Reading through the DAOs checks that the upgraded rows still map onto the models, not
        // just that the columns exist.
        Folio paid = Folio.getDao().queryForId("paid");
        assertEquals("Paid", paid.getTitle());
        assertEquals("subscription", paid.getEntitlementType());
        // paid is installed because its version is 2; new, with version -1, is not.
        assertTrue(paid.isInstalled() && !paid.isFree() && Folio.getDao().queryForId("free").isFree());
        assertFalse(Folio.getDao().queryForId("new").isInstalled());
        // Parts are looked up by localStorageId, so a1 and o1 are the ids, not story and cover.
        assertEquals("a1", Article.getDao().queryForId("a1").getLocalStorageId());
        assertEquals("o1", OtherFolioPart.getDao().queryForId("o1").getLocalStorageId());
    }

    @Test
    public void folioKeepsItsPersistedOperationOnly() throws Exception {
        // The FolioDownload is persisted before it is set on a folio. The LibraryUpdate taken from
        // the graph never is, and its folio must store NULL.
        ObjectGraph graph = app.getApplicationGraph();
        PersistenceManager persistence = graph.get(PersistenceManager.class);
        FolioDownload download = new FolioDownload();
        persistence.persist(download);
        Folio downloading = new Folio("downloading");
        downloading.setCurrentStateChangingOperation(null, download);
        Folio updating = new Folio("updating");
        updating.setCurrentStateChangingOperation(null, graph.get(LibraryUpdate.class));
        persistence.persist(downloading);
        persistence.persist(updating);

        // The stored reference resolves back to an operation of the same class and id.
        Operation<?> read = Folio.getDao().queryForId("downloading").getCurrentStateChangingOperation();
        assertEquals(FolioDownload.class, read.getClass());
        assertEquals(download.getId(), read.getId());
        // The raw query checks the column itself, so a NULL read back cannot be hiding a stored
        // value.
        assertNull(Folio.getDao().queryRaw("SELECT currentStateChangingOperation FROM folio WHERE id = 'updating'")
                .getFirstResult()[0]);
        assertNull(Folio.getDao().queryForId("updating").getCurrentStateChangingOperation());
    }

    @Test
    public void sectionDownloadResolvesItsPartUntilThePartIsGone() throws Exception {
        // Inserted raw, with localStorageId o1 as the key the DAO looks up.
        OtherFolioPart.getDao().executeRaw("INSERT INTO otherfoliopart (localStorageId, id) VALUES ('o1', 'cover')");
        SectionDownload download = new SectionDownload();
        download.part = OtherFolioPart.getDao().queryForId("o1");
        app.getApplicationGraph().get(PersistenceManager.class).persist(download);

        // Reading the download resolves its stored part back into an OtherFolioPart object.
        BaseSectionDownload read = SectionDownload.getDao().queryForId(download.getId());
        assertEquals(OtherFolioPart.class, read.part.getClass());
        assertEquals("o1", read.part.getLocalStorageId());

        // Once the part row is deleted, reading the download fails with an SQLException that names
        // the missing id.
        OtherFolioPart.getDao().deleteById("o1");
        try {
            SectionDownload.getDao().queryForId(download.getId());
            fail("read a section download whose part is gone");
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Could not find FolioPart for id: o1"));
        }
    }

    @Test
    public void libraryIsReloadedAfterRestart() throws Exception {
        LibraryModel library = app.getApplicationGraph().get(LibraryModel.class);
        FolioFactory factory = app.getApplicationGraph().get(FolioFactory.class);
        // Two non-free folios, a and b, with purchase entitlement, built by the factory and added
        // only in memory until persist().
        for (String id : new String[] {"a", "b"}) {
            FolioDescriptor descriptor = new FolioDescriptor();
            descriptor.id = id;
            descriptor.title = "Title " + id;
            descriptor.entitlementType = "purchase";
            library.getFolios().put(id, factory.createFolio(descriptor));
        }
        library.persist();

        // restart() with no SQL keeps the same file, so load() reads only what persist() wrote.
        LibraryModel reloaded = restart().get(LibraryModel.class);
        reloaded.load();
        assertEquals(library.getFolios().keySet(), reloaded.getFolios().keySet());
        assertEquals("Title b", reloaded.getFolios().get("b").getTitle());
        assertEquals("purchase", reloaded.getFolios().get("b").getEntitlementType());

        // unpersist() removes a from storage, so the next restart loads only b.
        reloaded.getFolios().get("a").unpersist();
        LibraryModel afterRemoval = restart().get(LibraryModel.class);
        afterRemoval.load();
        assertEquals("[b]", afterRemoval.getFolios().keySet().toString());
    }
}
