/*
 * Robolectric tests that start the app from its manifest. The first test checks each
 * ApplicationModule provider against the objects the graph and application already hold, including
 * the database version and the injected upgrade helper. The second builds LibraryActivity, gives
 * the library time to load, lays the grid out at phone size and prints each row's cover titles or
 * banner.
 */
package com.solverel.solverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solverel.solverel.entitlement.EntitlementService;
import com.solverel.solverel.library.operation.StackDownloadManager;
import com.solverel.solverel.persistence.ApplicationOpenHelper;
import com.solverel.solverel.persistence.UpgradeHelper;

import dagger.ObjectGraph;

import java.util.concurrent.ScheduledExecutorService;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solverel.solverel.library.CoverGridView;
import com.solverel.solverel.library.CoverGroup;
import com.solverel.solverel.library.model.LibraryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app started from the manifest has its graph, and every provider serves its object.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void graphServesEveryProvider() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ObjectGraph graph = app.getApplicationGraph();
        // Both static accessors must return the same instance that Robolectric created from the
        // manifest.
        assertSame(app, MainApplication.getApplication());
        assertSame(app, MainApplication.getAppContext());

        // A second module over the same app shows that its providers return the app's existing
        // application, context, graph and resources.
        ApplicationModule module = new ApplicationModule(app);
        assertSame(app, module.provideApplication());
        assertSame(app, module.provideContext());
        assertSame(graph, module.provideGraph());
        assertSame(app.getResources(), module.provideResources());

        ApplicationOpenHelper helper = graph.get(ApplicationOpenHelper.class);
        // Opening the readable database runs onCreate or onUpgrade first, so afterwards its
        // version must equal DATABASE_VERSION.
        assertEquals(ApplicationOpenHelper.DATABASE_VERSION, helper.getReadableDatabase().getVersion());
        // The field is private, so reflection reads it to show that the helper holds the graph's
        // own UpgradeHelper instance.
        java.lang.reflect.Field upgradeHelper = ApplicationOpenHelper.class.getDeclaredField("_upgradeHelper");
        upgradeHelper.setAccessible(true);
        assertSame(graph.get(UpgradeHelper.class), upgradeHelper.get(helper));
        assertTrue(module.provideDownloadManager() instanceof StackDownloadManager);
        assertNotNull(module.provideAnimatorSetFactory());
        assertNotNull(module.provideConnectivityManager());
        ImageLoader imageLoader = module.provideImageLoader();
        assertTrue(imageLoader.isInited());
        ScheduledExecutorService executor = module.provideScheduledExecutor();
        // Runs a task and returns its thread's name. ScheduledExecutor-1 matches the name-1
        // pattern of getNamedThreadFactory for the pool's first thread.
        assertEquals("ScheduledExecutor-1", executor.submit(() -> Thread.currentThread().getName()).get());
        // The authentication provider built from the settings must be the graph's
        // EntitlementService instance itself.
        assertSame(graph.get(EntitlementService.class),
                module.provideAuthenticationProvider(graph.get(com.solverel.solverel.configuration.SettingsService.class)));
    }

    /**
     * The README's start command: LibraryActivity as the launcher shows it, printed row by row,
     * after the library update has had up to three seconds to reach the server.
     */
    @Test
    public void showsLibraryScreen() throws Exception {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        LibraryModel libraryModel = ((MainApplication) activity.getApplication()).getApplicationGraph().get(LibraryModel.class);
        // Polls every 100 ms, at most 30 times, and stops as soon as any folio is present. If none
        // arrives, the test still goes on.
        for (int i = 0; i < 30 && libraryModel.getFolios().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // Runs the tasks queued on the main looper, such as UI work posted from background
        // threads, before the grid is read.
        ShadowLooper.idleMainLooper();
        // The first child of the activity's content view is taken as the grid.
        ListView grid = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        System.out.println("Library screen (" + (libraryModel.isSignedIn() ? "signed in" : "signed out") + "):");
        // Each row view is built fresh, with no recycled view passed in.
        for (int row = 0; row < grid.getAdapter().getCount(); row++) {
            View view = grid.getAdapter().getView(row, null, grid);
            StringBuilder line = new StringBuilder();
            // A CoverGroup row prints one bracketed title per column, read from the second child
            // of each cover view. Any other row prints the banner marker only if it holds a
            // visible entitlement banner.
            if (view instanceof CoverGroup) {
                for (int i = 0; i < ((CoverGroup) view).getNumColumns(); i++) {
                    line.append("[").append(((TextView) ((CoverGroup) view).getCoverView(i).getChildAt(1)).getText()).append("] ");
                }
            } else {
                line.append(view.findViewById(R.id.entitlement_banner) != null
                        && view.findViewById(R.id.entitlement_banner).getVisibility() == View.VISIBLE ? "[Sign in banner]" : "");
            }
            System.out.println("  " + line);
        }
        // This type check is the test's only assertion; the printed rows are there to be read.
        assertTrue(grid instanceof CoverGridView);
    }
}
