/*
 * Robolectric tests of the sign-out operation and of sign-in from the library banner. They run
 * against a local HttpServer that listens on the port of the configured server URL. It answers
 * each path from _answers, gives 404 for any other path, and records the Authorization header sent
 * to /signIn. Each test builds library state, persists it, starts the work through the JavaScript
 * mediator, OperationFactory or a banner click, and then polls with waitFor because results arrive
 * asynchronously. Asserts check both the in-memory folios and the rows read back through stored().
 */
package com.solverel.solverel.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.solverel.solverel.LibraryActivity;
import com.solverel.solverel.MainApplication;
import com.solverel.solverel.R;
import com.solverel.solverel.SwitchedSettingsApplication;
import com.solverel.solverel.configuration.SettingsService;
import com.solverel.solverel.jsapi.LibraryApiMediator;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.model.FolioFactory;
import com.solverel.solverel.model.vo.FolioDescriptor;
import com.sun.net.httpserver.HttpServer;

import dagger.ObjectGraph;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sign-out from the library page's authenticationService, its offline, error and
 * content-viewer branches, and the banner's sign-in that it undoes.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    /** The server's answers by path; any other path gets 404. */
    private final Map<String, String> _answers = new ConcurrentHashMap<>();
    /**
     * Volatile because the server's handler thread writes it and the test thread reads it.
     */
    private volatile String _authorization;
    private HttpServer _server;
    private ObjectGraph _graph;
    private LibraryModel _libraryModel;

    @Before
    public void setUp() throws Exception {
        _graph = ((MainApplication) RuntimeEnvironment.getApplication()).getApplicationGraph();
        _libraryModel = _graph.get(LibraryModel.class);
        // Taking the port from the settings' server URL makes the app's own requests reach this
        // server.
        int port = new URL(_graph.get(SettingsService.class).getServerUrl()).getPort();
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        _server.createContext("/", exchange -> {
            // Only the sign-in request's header is kept, so the banner test can check the
            // credentials that were sent.
            if (exchange.getRequestURI().getPath().equals("/signIn")) {
                _authorization = exchange.getRequestHeaders().getFirst("Authorization");
            }
            String answer = _answers.get(exchange.getRequestURI().getPath());
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, which is used for the 404 case.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        _server.start();
    }

    @After
    public void tearDown() {
        // Stopping at once frees the port for the next test's setUp.
        _server.stop(0);
    }

    @Test
    public void signOutCallOfLibraryPageSignsOutCancelsPaidDownloadAndTakesServerEntitlements() throws Exception {
        // The server entitles only p1, as paid.
        _answers.put("/entitlements", "<entitlements><entitlement productId=\"p1\" type=\"paid\"/></entitlements>");
        _libraryModel.setSignedIn(this, true);
        Folio entitled = addFolio("a", "p1", "subscription");
        Folio notEntitled = addFolio("b", "p2", "paid");
        FolioDownload download = new FolioDownload();
        entitled.setCurrentStateChangingOperation(this, download);
        _libraryModel.persist();

        // The same message the library page would send: a LibraryAPIActions event with one action
        // that calls signOut on authenticationService.
        new LibraryApiMediator(new WebView(RuntimeEnvironment.getApplication())).out("{\"event\":{\"type\":\"LibraryAPIActions\","
                + "\"actions\":[{\"destination\":\"authenticationService\",\"action\":\"call\",\"data\":{\"method\":\"signOut\"}}]}}");

        // Waits until both stored rows match the server's answer: a, for p1, becomes paid, and b,
        // whose p2 is absent, becomes "".
        waitFor(() -> "paid".equals(stored("a").getEntitlementType()) && "".equals(stored("b").getEntitlementType()));
        assertFalse(_libraryModel.isSignedIn());
        // The download running on the entitled folio is cancelled by sign-out.
        assertTrue(download.isCancelled());
        assertEquals("paid", entitled.getEntitlementType());
        assertEquals("", notEntitled.getEntitlementType());
        assertEquals("paid", stored("a").getEntitlementType());
        assertEquals("", stored("b").getEntitlementType());
    }

    @Test
    public void offlineAndOnHttpErrorOnlyIntegratorEntitlementsAreCleared() throws Exception {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // First pass online, where /entitlements has no answer and gets 404. Second pass offline,
        // with no active network. Both must clear only the integrator folio and keep paid.
        for (boolean offline : new boolean[] {false, true}) {
            if (offline) {
                // An answer that is not asked for: online it would entitle "i" and clear "p".
                _answers.put("/entitlements", "<entitlements><entitlement productId=\"p1\" type=\"paid\"/></entitlements>");
                Shadows.shadowOf(connectivityManager).setActiveNetworkInfo(null);
            }
            // Each pass starts from fresh in-memory folios with the same ids.
            _libraryModel.getFolios().clear();
            Folio integrator = addFolio("i", "p1", "integrator");
            Folio paid = addFolio("p", "p2", "paid");
            _libraryModel.persist();

            runSignOut();

            // The branch name is the assert message, so a failure shows which pass broke.
            String branch = offline ? "offline" : "HTTP 404";
            assertEquals(branch, "", integrator.getEntitlementType());
            assertEquals(branch, "paid", paid.getEntitlementType());
            assertEquals(branch, "", stored("i").getEntitlementType());
            assertEquals(branch, "paid", stored("p").getEntitlementType());
        }
    }

    @Test
    @Config(application = SwitchedSettingsApplication.ContentViewer.class)
    public void contentViewerSignOutRemovesFoliosThatAreNotInstalled() throws Exception {
        _libraryModel.setSignedIn(this, true);
        Folio installed = addFolio("installed", "p1", "paid");
        // installedVersion is set by reflection to 1 so that the folio counts as installed.
        java.lang.reflect.Field installedVersion = Folio.class.getDeclaredField("installedVersion");
        installedVersion.setAccessible(true);
        installedVersion.setInt(installed, 1);
        // A null entitlement type, and the only download, sit on the folio that should be removed.
        Folio notInstalled = addFolio("notInstalled", "p2", null);
        FolioDownload download = new FolioDownload();
        notInstalled.setCurrentStateChangingOperation(this, download);
        _libraryModel.persist();

        runSignOut();

        assertFalse(_libraryModel.isSignedIn());
        assertTrue(download.isCancelled());
        assertEquals(1, _libraryModel.getFolios().size());
        assertNotNull(_libraryModel.getFolios().get("installed"));
        assertTrue(stored("installed").isInstalled());
        // queryForId gives null when no row exists, so this proves the row was deleted.
        assertNull(stored("notInstalled"));
    }

    @Test
    public void signInFromBannerDialogSignsInAndHidesBanner() throws Exception {
        // The sign-in answer the server gives, carrying a token.
        _answers.put("/signIn", "<user token=\"t-1\"/>");
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // The grid is the content view's first child, and the adapter's position 0 holds the
        // entitlement banner.
        ListView grid = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View banner = grid.getAdapter().getView(0, null, grid).findViewById(R.id.entitlement_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        // The click posts work to the main looper; idling runs it so the dialog exists before it
        // is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's view holds the user name field first and the password field second.
        ViewGroup fields = (ViewGroup) Shadows.shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText("reader");
        ((EditText) fields.getChildAt(1)).setText("secret");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The looper is idled on each poll, because the banner update is posted to the main thread
        // and would never run while the test thread only sleeps.
        waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return banner.getVisibility() == View.GONE;
        });
        assertTrue(_libraryModel.isSignedIn());
        // The header the server recorded must be the Basic credentials built from the two typed
        // fields.
        assertEquals("Basic cmVhZGVyOnNlY3JldA==", _authorization);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * Creates a non-free folio with the given product and entitlement type and adds it to the
     * model in memory only; callers persist it themselves.
     */
    private Folio addFolio(String id, String productId, String entitlementType) {
        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.id = id;
        descriptor.productId = productId;
        descriptor.isFree = false;
        descriptor.entitlementType = entitlementType;
        Folio folio = _graph.get(FolioFactory.class).createFolio(descriptor);
        _libraryModel.getFolios().put(id, folio);
        return folio;
    }

    private void runSignOut() throws Exception {
        OperationFactory factory = _graph.get(OperationFactory.class);
        // The operation is created and started through the factory, then polled until it reports
        // finished.
        SignOut signOut = factory.start(factory.create(SignOut.class));
        waitFor(signOut::isFinished);
    }

    /**
     * Reads a folio row, or null if none exists. The checked SQLException is wrapped so this can
     * be used inside BooleanSupplier lambdas.
     */
    private static Folio stored(String id) {
        try {
            return Folio.getDao().queryForId(id);
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Polls up to 100 times, 50 ms apart, about 5 seconds in all. On timeout it returns quietly,
     * so the asserts that follow report the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }
}
