/*
 * Robolectric tests of the client against a local HttpServer bound to the port of the configured
 * server URL, which answers from answers and logs every request URI in requests. They cover a
 * library update merging the feed into the library model and database, and a failed or unreachable
 * update leaving the library as it was. They also cover reading entitlements with the stored
 * ticket, and the start-time upgrade that records the viewer version, deletes legacy folders once
 * and re-registers the device. restart reruns the application's onCreate after releasing the
 * OrmLite helper.
 */
package com.solverel.solverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.solverel.solverel.configuration.SettingsService;
import com.solverel.solverel.entitlement.Entitlement;
import com.solverel.solverel.entitlement.EntitlementService;
import com.solverel.solverel.entitlement.exceptions.EntitlementException;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.library.operation.LibraryUpdate;
import com.solverel.solverel.library.operation.OperationFactory;
import com.solverel.solverel.model.Folio;
import com.sun.net.httpserver.HttpServer;

import dagger.ObjectGraph;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The client side of the library/entitlement server: the library update, the entitlements and
 * the viewer upgrade at start, against a server inside the test on the ServerUrl port.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerClientTest {
    /**
     * The server thread reads this map while tests write it, hence the concurrent collections here
     * and in requests.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Full request URIs including the query, in arrival order, for example
     * /entitlements?ticket=stored-ticket.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private MainApplication app;
    private ObjectGraph graph;
    private HttpServer server;

    @Before
    public void setUp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // restart replaces this graph after onCreate runs again, so tests read it through the
        // field rather than caching it.
        graph = app.getApplicationGraph();
    }

    @After
    public void tearDown() {
        // Tests that never start the server leave it null.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Answers each path's body from answers, or HTTP 500 for a path without one. */
    private void startServer() throws Exception {
        // Binding to the configured URL's port lets the app's own requests reach this server
        // without changing settings. A URL without an explicit port gives -1, and the socket
        // address then throws.
        int port = new URL(graph.get(SettingsService.class).getServerUrl()).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            String body = answers.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 means the 500 answer has no body. For 200 the exact byte length is
            // declared, and writing the empty array in the 500 case writes nothing.
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            // Closing the exchange completes the response, so the client does not keep waiting for
            // more body.
            exchange.close();
        });
        server.start();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for about ten seconds at most, then asserts, so a condition that is
        // never met fails the test rather than hanging it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void runLibraryUpdate() throws InterruptedException {
        OperationFactory factory = graph.get(OperationFactory.class);
        // The update finishes asynchronously, so the helper blocks on isFinished within await's
        // limit.
        LibraryUpdate update = factory.start(factory.create(LibraryUpdate.class));
        await(update::isFinished);
    }

    private SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE. Names such as UpgradePrefs and EntitlementPrefs are the files
        // the app reads and writes.
        return app.getSharedPreferences(name, 0);
    }

    /** The app's start again, as a relaunch. */
    private void restart() {
        // Releases the OrmLite helper held through OpenHelperManager before onCreate runs again,
        // as a real relaunch would start without it.
        OpenHelperManager.releaseHelper();
        app.onCreate();
        // Rereads the graph after onCreate so that later lookups get the relaunched app's objects.
        graph = app.getApplicationGraph();
    }

    private void awaitCleanup() throws InterruptedException {
        // The legacy cleanup marks itself done with this flag. Waiting on it keeps a cleanup that
        // is still running from racing the test's own file setup.
        await(() -> prefs("UpgradePrefs").getBoolean("cleanUpLegacyFoliosDone", false));
    }

    @Test
    public void libraryUpdateAddsChangesAndRemovesFoliosAsTheFeedSays() throws Exception {
        LibraryModel library = graph.get(LibraryModel.class);
        Folio spring = new Folio("spring");
        Folio archive = new Folio("archive");
        Field installedVersion = Folio.class.getDeclaredField("installedVersion");
        installedVersion.setAccessible(true);
        // The field is private, so reflection sets it. Although archive, like winter, is missing
        // from the feed, it stays in the library with installed version 1 while winter is removed.
        installedVersion.setInt(archive, 1);
        for (Folio folio : Arrays.asList(spring, new Folio("winter"), archive)) {
            library.getFolios().put(folio.getId(), folio);
        }
        // Stores all three folios so that the database holds winter before the update deletes its
        // row.
        library.persist();
        List<String> added = new CopyOnWriteArrayList<>();
        List<String> removed = new CopyOnWriteArrayList<>();
        List<String> springChanges = new CopyOnWriteArrayList<>();
        // The handlers are added after the initial puts, so added and removed record only what the
        // update itself does.
        library.getFolios().getAddSignal().add(folios -> folios.forEach(f -> added.add(f.getId())));
        library.getFolios().getRemoveSignal().add(folios -> folios.forEach(f -> removed.add(f.getId())));
        spring.getChangedSignal().add(changes -> changes.forEach(c -> springChanges.add(c.getPropertyName())));
        // The feed keeps spring with a new title and free flag, adds summer with a product id, and
        // leaves out winter and archive.
        answers.put("/library", "<library>"
                + "<folio id=\"spring\" title=\"Spring issue\" free=\"true\" />"
                + "<folio id=\"summer\" productId=\"com.solverel.summer\" title=\"Summer issue\" /></library>");
        startServer();

        runLibraryUpdate();

        assertEquals(Arrays.asList("summer"), added);
        // Only the properties that changed fire, title first and then isFree.
        assertEquals(Arrays.asList("title", "isFree"), springChanges);
        // The existing spring object is updated in place, not replaced, so its handlers and
        // outside references stay valid.
        assertSame(spring, library.getFolios().get("spring"));
        assertEquals("Spring issue", spring.getTitle());
        assertEquals(Arrays.asList("winter"), removed);
        assertEquals(new HashSet<>(Arrays.asList("spring", "summer", "archive")), library.getFolios().keySet());
        // summer reached the database with its product id, and winter's row is gone.
        assertEquals("com.solverel.summer", Folio.getDao().queryForId("summer").getProductId());
        assertNull(Folio.getDao().queryForId("winter"));
    }

    @Test
    public void libraryStaysAsItWasWhenTheServerIsUnreachableOrFails() throws Exception {
        LibraryModel library = graph.get(LibraryModel.class);
        library.getFolios().put("winter", new Folio("winter"));
        List<Folio> signalled = new CopyOnWriteArrayList<>();
        library.getFolios().getAddSignal().add(signalled::addAll);
        library.getFolios().getRemoveSignal().add(signalled::addAll);

        // This first update runs before any server is listening, so its connection fails.
        runLibraryUpdate();
        startServer();
        // The second update reaches the server, which has no /library answer and replies with 500.
        runLibraryUpdate();

        // Only the second attempt is logged, exactly once.
        assertEquals(Arrays.asList("/library"), requests);
        assertEquals(new HashSet<>(Arrays.asList("winter")), library.getFolios().keySet());
        // Neither failure may dispatch an add or a remove.
        assertTrue(signalled.isEmpty());
    }

    @Test
    public void entitlementsAreReadWithTheStoredTicketAndAnHttpErrorThrows() throws Exception {
        // The ticket stored in EntitlementPrefs must be sent as the ticket query parameter.
        prefs("EntitlementPrefs").edit().putString("entitlementTicket", "stored-ticket").commit();
        answers.put("/entitlements", "<entitlements>"
                + "<entitlement productId=\"com.solverel.summer\" type=\"paid\" subscriberId=\"reader-1\" subscriberType=\"individual\" />"
                + "<entitlement productId=\"com.solverel.autumn\" type=\"subscription\" /></entitlements>");
        startServer();
        EntitlementService service = graph.get(EntitlementService.class);

        List<Entitlement> entitlements = service.getEntitlements();

        assertEquals("/entitlements?ticket=stored-ticket", requests.get(0));
        assertEquals(2, entitlements.size());
        Entitlement e = entitlements.get(0);
        // The attributes map to the fields productId, type, subscriberId and subscriberType. The
        // second entry has only productId and type.
        assertEquals(Arrays.asList("com.solverel.summer", "paid", "reader-1", "individual"),
                Arrays.asList(e.productId, e.type, e.subscriberId, e.subscriberType));
        assertEquals("com.solverel.autumn", entitlements.get(1).productId);

        // With its answer removed the server replies 500, and getEntitlements must report that as
        // EntitlementException.
        answers.remove("/entitlements");
        assertThrows(EntitlementException.class, service::getEntitlements);
    }

    @Test
    public void freshInstallRecordsTheVersionOnlyAndLegacyFoldersAreRemovedOnce() throws Exception {
        // The launch's own cleanup must finish before its flag is cleared, or it could set the
        // flag again after the clear.
        awaitCleanup();
        // Clearing UpgradePrefs makes the next start act as a fresh install with no recorded
        // viewer version.
        prefs("UpgradePrefs").edit().clear().commit();
        File dir = app.getExternalFilesDir(null);
        File library = new File(dir, ".library");
        File previews = new File(dir, ".previews");
        File temp = new File(dir, ".temp");
        // Legacy layout: .library with a nested file, an empty .previews folder, and a plain file
        // named .temp.
        assertTrue(new File(library, "folio").mkdirs());
        assertTrue(new File(library, "folio/part.bin").createNewFile());
        assertTrue(previews.mkdirs());
        assertTrue(temp.createNewFile());
        startServer();

        restart();
        awaitCleanup();

        assertEquals(MainApplication.VIEWER_VERSION.toString(), prefs("UpgradePrefs").getString("oldViewerVersion", null));
        assertFalse(library.exists());
        assertFalse(previews.exists());
        // The two folders are deleted but the .temp file stays, so of these names only folders are
        // removed.
        assertTrue(temp.isFile());

        // Recreating .library and starting again checks that the cleanup runs once: its flag is
        // already set, so the folder survives.
        assertTrue(library.mkdir());
        restart();
        // A fixed half-second wait is used because, when nothing should happen, there is no state
        // change to await.
        Thread.sleep(500);
        assertTrue(library.isDirectory());
        // A fresh install has no ticket, so the start neither calls /registerDevice nor stores a
        // ticket.
        assertFalse(requests.stream().anyMatch(r -> r.startsWith("/registerDevice")));
        assertNull(prefs("EntitlementPrefs").getString("entitlementTicket", null));
    }

    @Test
    public void olderVersionWithATicketReregistersTheDevice() throws Exception {
        awaitCleanup();
        // A recorded version of 31.2.0 together with a stored ticket marks an upgrade from an
        // older viewer.
        prefs("UpgradePrefs").edit().putString("oldViewerVersion", "31.2.0").commit();
        prefs("EntitlementPrefs").edit().putString("entitlementTicket", "old-ticket").commit();
        answers.put("/registerDevice", "<device ticket=\"new-ticket\" />");
        startServer();

        restart();

        // Asserted right after restart returns, so the new version is recorded during start,
        // before the registration finishes.
        assertEquals(MainApplication.VIEWER_VERSION.toString(), prefs("UpgradePrefs").getString("oldViewerVersion", null));
        // The ticket from the server's device answer replaces the old one asynchronously.
        await(() -> "new-ticket".equals(prefs("EntitlementPrefs").getString("entitlementTicket", null)));
        // Exactly one registration request is made, and it carries the old ticket as its query.
        assertEquals(Arrays.asList("/registerDevice?ticket=old-ticket"), requests.stream().filter(r -> r.startsWith("/registerDevice")).collect(Collectors.toList()));
    }
}
