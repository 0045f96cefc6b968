package com.solverel.solverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solverel.solverel.entitlement.EntitlementService;
import com.solverel.solverel.library.operation.StackDownloadManager;
import com.solverel.solverel.persistence.ApplicationOpenHelper;

import dagger.ObjectGraph;

import java.util.concurrent.ScheduledExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J1: the app started from the manifest has its graph, and every provider serves its object.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void graphServesEveryProvider() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ObjectGraph graph = app.getApplicationGraph();
        assertSame(app, MainApplication.getApplication());
        assertSame(app, MainApplication.getAppContext());

        ApplicationModule module = new ApplicationModule(app);
        assertSame(app, module.provideApplication());
        assertSame(app, module.provideContext());
        assertSame(graph, module.provideGraph());
        assertSame(app.getResources(), module.provideResources());

        ApplicationOpenHelper helper = graph.get(ApplicationOpenHelper.class);
        assertEquals(ApplicationOpenHelper.DATABASE_VERSION, helper.getReadableDatabase().getVersion());
        assertTrue(module.provideDownloadManager() instanceof StackDownloadManager);
        assertNotNull(module.provideAnimatorSetFactory());
        assertNotNull(module.provideConnectivityManager());
        ImageLoader imageLoader = module.provideImageLoader();
        assertTrue(imageLoader.isInited());
        ScheduledExecutorService executor = module.provideScheduledExecutor();
        assertEquals("ScheduledExecutor-1", executor.submit(() -> Thread.currentThread().getName()).get());
        assertSame(graph.get(EntitlementService.class),
                module.provideAuthenticationProvider(graph.get(com.solverel.solverel.configuration.SettingsService.class)));
    }
}
