/*
 * Registers ApplicationModule's provider methods with a Dagger 1 object graph without reflection.
 * The adapter declares which classes may be members-injected and statically injected, and
 * getBindings puts one Binding per provided type into the graph's key map. Each nested adapter
 * holds the module instance and forwards get() to the matching provider method. Adapters whose
 * provider method takes parameters follow Dagger's linking order: attach requests the dependency
 * bindings from the Linker, getDependencies reports them for validation, and only then may get()
 * read them. Keys are fully qualified type names, so a key typed here must match the string any
 * other binding requests.
 */
package com.solverel.solverel;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.solverel.solverel.auth.AuthenticationProvider;
import com.solverel.solverel.configuration.SettingsService;
import com.solverel.solverel.content.overlays.AnimatorSetFactory;
import com.solverel.solverel.folioview.controller.FolioViewUtils;
import com.solverel.solverel.image.BitmapFactory;
import com.solverel.solverel.library.operation.BaseFolioDownload;
import com.solverel.solverel.library.operation.BaseSectionDownload;
import com.solverel.solverel.library.operation.DownloadManager;
import com.solverel.solverel.library.operation.FolioArchive;
import com.solverel.solverel.model.Article;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.model.OtherFolioPart;
import com.solverel.solverel.model.Section;
import com.solverel.solverel.model.Subscription;
import com.solverel.solverel.persistence.ApplicationOpenHelper;
import com.solverel.solverel.signal.collection.SignalingArrayList;
import com.solverel.solverel.signal.collection.SignalingHashMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * Dagger finds this class by appending $$ModuleAdapter to the module's class name, so renaming or
 * moving ApplicationModule means renaming this class to match.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
    /**
     * Members-injection keys are the "members/" prefix followed by the binary class name, with "$"
     * for nested classes such as OverlayActionTasks$OpenLinkActionTask. When this adapter is
     * loaded, the graph reads this array rather than the injects attribute on ApplicationModule. A
     * class added to one list must therefore be added to the other, or injecting that class's
     * fields through the graph fails.
     */
    private static final String[] INJECTS = { "members/com.solverel.solverel.utils.ActivityLifecycleService",
            "members/com.solverel.solverel.utils.AlertUtils", "members/com.solverel.solverel.analytics.AnalyticsAppStartCloseMonitor",
            "members/com.solverel.solverel.jsapi.AnalyticsApi", "members/com.solverel.solverel.analytics.AnalyticsFolioController",
            "members/com.solverel.solverel.analytics.AnalyticsOverlayTrackingMonitor", "members/com.solverel.solverel.persistence.ApplicationOpenHelper",
            "members/com.solverel.solverel.model.Article", "members/com.solverel.solverel.folioview.cache.ArticleCacheUtilities",
            "members/com.solverel.solverel.folioview.controller.ArticleContentViewController", "members/com.solverel.solverel.folioview.view.ArticleInfoView",
            "members/com.solverel.solverel.library.operation.ArticleParse", "members/com.solverel.solverel.folioview.controller.ArticleViewController",
            "members/com.solverel.solverel.content.AssetView", "members/com.solverel.solverel.auth.AuthenticationFragment",
            "members/com.solverel.solverel.auth.AuthenticationHandler", "members/com.solverel.solverel.auth.AuthenticationHandlerFactory",
            "members/com.solverel.solverel.auth.AuthProgressDialogFactory", "members/com.solverel.solverel.utils.concurrent.BackgroundExecutor",
            "members/com.solverel.solverel.image.BitmapFactory", "members/com.solverel.solverel.image.BitmapPool",
            "members/com.solverel.solverel.utils.BitmapUtils", "members/com.solverel.solverel.content.overlays.ButtonOverlayView",
            "members/com.solverel.solverel.configuration.SettingsService",
            "members/com.solverel.solverel.utils.ConnectivityBroadcastReceiver", "members/com.solverel.solverel.content.ContentFactory",
            "members/com.solverel.solverel.content.delegates.ContentLifecycleDelegateFactory", "members/com.solverel.solverel.folioview.model.ContentViewModel",
            "members/com.solverel.solverel.library.CoverGridView", "members/com.solverel.solverel.library.CoverView",
            "members/com.solverel.solverel.content.overlays.CrossfadeOverlayView", "members/com.solverel.solverel.content.CrossfadeView",
            "members/com.solverel.solverel.content.overlays.CustomVideoControls", "members/com.solverel.solverel.content.overlays.CustomVideoView",
            "members/com.solverel.solverel.jsapi.DeviceApi", "members/com.solverel.solverel.jsapi.ConfigurationApi",
            "members/com.solverel.solverel.utils.DeviceUtils", "members/com.solverel.solverel.jsapi.DialogApi",
            "members/com.solverel.solverel.entitlement.DirectEntitlementParser", "members/com.solverel.solverel.entitlement.DirectEntitlementService",
            "members/com.solverel.solverel.distribution.DistributionService", "members/com.solverel.solverel.webview.DpsAbstractWebView",
            "members/com.solverel.solverel.webview.DpsWebViewClient", "members/com.solverel.solverel.webview.DpsWebViewGestureListener",
            "members/com.solverel.solverel.webview.DpsWebViewJavascriptInterface", "members/com.solverel.solverel.library.EntitlementBannerView",
            "members/com.solverel.solverel.entitlement.EntitlementService", "members/com.solverel.solverel.entitlement.EntitlementXmlParser",
            "members/com.solverel.solverel.utils.ExternalIntentHandler", "members/com.solverel.solverel.utils.FileUtils",
            "members/com.solverel.solverel.model.Folio", "members/com.solverel.solverel.folioview.FolioActivity",
            "members/com.solverel.solverel.library.operation.FolioArchive", "members/com.solverel.solverel.utils.FolioDescriptorUtils",
            "members/com.solverel.solverel.model.FolioFactory", "members/com.solverel.solverel.jsapi.FolioDataApi",
            "members/com.solverel.solverel.library.operation.FolioDownload", "members/com.solverel.solverel.library.FolioOpenController",
            "members/com.solverel.solverel.library.operation.FolioParse",
            "members/com.solverel.solverel.library.preview.FolioPreviewProvider",
            "members/com.solverel.solverel.library.preview.FolioPreviewProviderDependencyFactory",
            "members/com.solverel.solverel.library.operation.FolioPurchase", "members/com.solverel.solverel.library.operation.FolioUpdate",
            "members/com.solverel.solverel.folioview.controller.FolioViewController", "members/com.solverel.solverel.folioview.model.FolioViewModel",
            "members/com.solverel.solverel.folioview.controller.FolioViewUtils", "members/com.solverel.solverel.foliomodel.parser.FolioXmlReader",
            "members/com.solverel.solverel.library.operation.GetFolioInfo", "members/com.solverel.solverel.content.overlays.FullscreenVideoActivity",
            "members/com.solverel.solverel.HtmlLibraryFragment", "members/com.solverel.solverel.library.HtmlLibraryView",
            "members/com.solverel.solverel.content.HtmlAssetView", "members/com.solverel.solverel.net.HttpUrlConnectionFactory",
            "members/com.solverel.solverel.utils.HttpUtils", "members/com.solverel.solverel.content.overlays.ImageOverlayView",
            "members/com.solverel.solverel.content.overlays.ImagePanOverlayView", "members/com.solverel.solverel.content.overlays.ImageSequenceOverlayView",
            "members/com.solverel.solverel.webview.JavascriptEventToViewerGesture", "members/com.solverel.solverel.jsapi.JsApiMediator",
            "members/com.solverel.solverel.utils.JsonUtils", "members/com.solverel.solverel.LibraryActivity",
            "members/com.solverel.solverel.jsapi.LibraryApi", "members/com.solverel.solverel.jsapi.LibraryApiMediator",
            "members/com.solverel.solverel.library.model.LibraryModel", "members/com.solverel.solverel.library.operation.LibraryUpdate",
            "members/com.solverel.solverel.library.model.LibraryViewModel", "members/com.solverel.solverel.library.operation.LoadPreview",
            "members/com.solverel.solverel.content.MediaPlaybackManager", "members/com.solverel.solverel.utils.MediaUtils",
            "members/com.solverel.solverel.content.MemoryManager", "members/com.solverel.solverel.persistence.ModelObjectCache",
            "members/com.solverel.solverel.content.overlays.MultiStateOverlayView", "members/com.solverel.solverel.NativeLibraryFragment",
            "members/com.solverel.solverel.folioview.controller.NavigationController", "members/com.solverel.solverel.utils.NetworkUtils",
            "members/com.solverel.solverel.utils.NotificationHelper", "members/com.solverel.solverel.analytics.OmnitureTracker",
            "members/com.solverel.solverel.library.operation.OperationFactory", "members/com.solverel.solverel.library.operation.OperationManager",
            "members/com.solverel.solverel.model.OtherFolioPart", "members/com.solverel.solverel.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
            "members/com.solverel.solverel.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
            "members/com.solverel.solverel.content.overlays.binding.OverlayBindingActionService", "members/com.solverel.solverel.analytics.overlays.OverlayStartTracker",
            "members/com.solverel.solverel.analytics.overlays.OverlayTracker", "members/com.solverel.solverel.library.operation.PartDownload",
            "members/com.solverel.solverel.pdf.PdfManager", "members/com.solverel.solverel.persistence.PersistenceManager",
            "members/com.solverel.solverel.library.operation.PersistenceUtils", "members/com.solverel.solverel.library.PreviewCachingStrategyFactory",
            "members/com.solverel.solverel.utils.PreferencesService", "members/com.solverel.solverel.purchasing.PurchasingServiceFactory",
            "members/com.solverel.solverel.jsapi.ReadingApi", "members/com.solverel.solverel.jsapi.ReadingApiMediator",
            "members/com.solverel.solverel.library.operation.RegisterReceipt", "members/com.solverel.solverel.content.RendererFactory",
            "members/com.solverel.solverel.utils.RenditionUtils", "members/com.solverel.solverel.content.overlays.ScrollableFrameOverlayView",
            "members/com.solverel.solverel.utils.factories.ScrollerFactory", "members/com.solverel.solverel.folioview.view.ScrollView2D",
            "members/com.solverel.solverel.placeholder.SdcardBrowserActivity", "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder",
            "members/com.solverel.solverel.model.Section", "members/com.solverel.solverel.library.operation.SectionDownload",
            "members/com.solverel.solverel.library.operation.SectionUpdate", "members/com.solverel.solverel.library.settings.SettingsActivity",
            "members/com.solverel.solverel.jsapi.SettingsApi", "members/com.solverel.solverel.library.settings.SettingsFragment",
            "members/com.solverel.solverel.utils.SharedPreferencesFactory", "members/com.solverel.solverel.signal.SignalFactory",
            "members/com.solverel.solverel.library.operation.SignIn", "members/com.solverel.solverel.library.operation.SignOut",
            "members/com.solverel.solverel.instantviewing.InstantDownloadUtils", "members/com.solverel.solverel.instantviewing.InstantViewingUtils",
            "members/com.solverel.solverel.content.overlays.SlideshowAnimator", "members/com.solverel.solverel.library.operation.StackDownloadManager",
            "members/com.solverel.solverel.utils.factories.StreamFactory", "members/com.solverel.solverel.model.Subscription",
            "members/com.solverel.solverel.library.operation.Subscribe", "members/com.solverel.solverel.jsapi.TransactionApi",
            "members/com.solverel.solverel.utils.concurrent.ThreadUtils", "members/com.solverel.solverel.folioview.toc.TocListAdapter",
            "members/com.solverel.solverel.folioview.toc.TocListView", "members/com.solverel.solverel.folioview.toc.TocListItemView",
            "members/com.solverel.solverel.analytics.TrackerService", "members/com.solverel.solverel.analytics.TrackerServiceUtils",
            "members/android.support.v4.util.TimeUtils", "members/com.solverel.solverel.persistence.UpgradeHelper",
            "members/com.solverel.solverel.analytics.overlays.VideoOverlayTracker", "members/com.solverel.solverel.content.overlays.VideoOverlayView",
            "members/com.solverel.solverel.folioview.model.VideoOverlayViewModel", "members/com.solverel.solverel.folioview.controller.ViewControllerFactory",
            "members/com.adobe.dps.sdk.ViewerSdkService", "members/com.solverel.solverel.utils.factories.ViewFactory",
            "members/com.solverel.solverel.library.operation.ViewFolio", "members/com.solverel.solverel.content.overlays.web.WebOverlayView",
            "members/com.solverel.solverel.WebViewActivity", "members/com.solverel.solverel.web.WebViewUtils" };

    private static final Class<?>[] STATIC_INJECTIONS = { BitmapFactory.class,
        FolioViewUtils.class, BaseFolioDownload.class, BaseSectionDownload.class, FolioArchive.class, Article.class, Folio.class, OtherFolioPart.class, Section.class,
        SignalingHashMap.class, SignalingArrayList.class, Subscription.class, ARApp.class };

    private static final Class<?>[] INCLUDES = {};

    /**
     * The arguments in order are the injectable keys, the static-injection classes, and overrides
     * = false, so these bindings may not replace existing ones. Then come no includes, complete =
     * true, so every dependency must resolve within the graph, and library = true, so bindings
     * nobody uses are not reported as errors.
     */
    public ApplicationModule$$ModuleAdapter() {
        super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    /**
     * Dagger calls this only when the graph is created without a module instance. The no-argument
     * ApplicationModule it builds has no application, so providers that read _app need the graph
     * to be given a module constructed with MainApplication.
     */
    @Override
    protected ApplicationModule newModule() {
        return new ApplicationModule();
    }

    /**
     * Adds twelve bindings, one per provider method, keyed by fully qualified type name.
     * this.module is the instance Dagger assigned before this call, and each adapter keeps that
     * reference. Application, MainApplication and Context are three keys whose providers all
     * return the same _app object. SettingsService, which the AuthenticationProvider adapter
     * requests, is not bound here and must be resolved elsewhere in the graph.
     */
    @Override
    public void getBindings(Map<String, Binding<?>> bindings) {
        bindings.put("android.app.Application", new ProvideApplicationProvidesAdapter(this.module));
        bindings.put("com.solverel.solverel.MainApplication", new ProvideMainApplicationProvidesAdapter(this.module));
        bindings.put("android.content.Context", new ProvideContextProvidesAdapter(this.module));
        bindings.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(this.module));
        bindings.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(this.module));
        bindings.put("com.solverel.solverel.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(this.module));
        // Consumers that ask for the DownloadManager type receive whatever
        // provideDownloadManager() builds, which is a StackDownloadManager.
        bindings.put("com.solverel.solverel.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(this.module));
        bindings.put("com.solverel.solverel.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(this.module));
        bindings.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(this.module));
        bindings.put("com.solverel.solverel.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(this.module));
        bindings.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(this.module));
        bindings.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(this.module));
    }

    /**
     * Binds ScheduledExecutorService as a singleton. get() calls provideScheduledExecutor() on
     * every call; the graph keeps one executor only because the constructor marks this binding
     * singleton, so the first result is cached.
     */
    public final static class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
        private final ApplicationModule module;

        public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
            // Binding arguments are the provide key and a null members key, so instances are not
            // members-injected through this binding. They are followed by singleton = true and the
            // provider method's description, which Dagger uses when reporting where a binding is
            // required.
            super("java.util.concurrent.ScheduledExecutorService", null, true, "com.solverel.solverel.ApplicationModule.provideScheduledExecutor()");
            this.module = module;
            // Marks the binding as coming from a library module, so it is not flagged when no
            // injection point uses it.
            setLibrary(true);
        }

        @Override
        public ScheduledExecutorService get() {
            // No attach step is needed because provideScheduledExecutor() takes no arguments.
            return this.module.provideScheduledExecutor();
        }
    }

    /**
     * Singleton binding for ImageLoader that delegates to provideImageLoader(). That method has no
     * parameters, so this adapter needs no linking.
     */
    public final static class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
        private final ApplicationModule module;

        public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
            super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.solverel.solverel.ApplicationModule.provideImageLoader()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ImageLoader get() {
            return this.module.provideImageLoader();
        }
    }

    /**
     * One of two adapters here whose provider depends on another binding. It needs a
     * SettingsService to decide which AuthenticationProvider implementation to return.
     */
    public final static class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
        private final ApplicationModule module;

        /**
         * Stays null until attach runs. get() dereferences it, so calling get() before linking
         * throws a NullPointerException.
         */
        private Binding<SettingsService> settingsService;

        public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
            super("com.solverel.solverel.auth.AuthenticationProvider", null, true, "com.solverel.solverel.ApplicationModule.provideAuthenticationProvider()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Asks the linker for the SettingsService binding, naming ApplicationModule as the
            // requester for error messages. The returned binding may not be resolved yet; the
            // linker finishes it before get() is used. The cast is unchecked because
            // requestBinding returns Binding<?>.
            settingsService = (Binding<SettingsService>) linker.requestBinding("com.solverel.solverel.configuration.SettingsService", ApplicationModule.class);
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
            // Reporting settingsService as a get-dependency lets graph validation confirm that
            // SettingsService is bound. injectBindings stays untouched because this binding
            // injects no members.
            getBindings.add(settingsService);
        }

        @Override
        public AuthenticationProvider get() {
            // Resolves SettingsService through its own binding on each call, then passes it to the
            // module. With the singleton flag set, the graph normally reaches this only once.
            return this.module.provideAuthenticationProvider(settingsService.get());
        }
    }

    /**
     * ConnectivityManager singleton. Its provider reads the system service from the static
     * application context, not from this adapter's state.
     */
    public final static class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
        private final ApplicationModule module;

        public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
            super("android.net.ConnectivityManager", null, true, "com.solverel.solverel.ApplicationModule.provideConnectivityManager()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ConnectivityManager get() {
            return this.module.provideConnectivityManager();
        }
    }

    /**
     * AnimatorSetFactory singleton with no dependencies to link.
     */
    public final static class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
        private final ApplicationModule module;

        public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
            super("com.solverel.solverel.content.overlays.AnimatorSetFactory", null, true, "com.solverel.solverel.ApplicationModule.provideAnimatorSetFactory()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public AnimatorSetFactory get() {
            return this.module.provideAnimatorSetFactory();
        }
    }

    /**
     * Exposes the DownloadManager type as a singleton; the provider returns a StackDownloadManager
     * created for the application.
     */
    public final static class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
        private final ApplicationModule module;

        public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
            super("com.solverel.solverel.library.operation.DownloadManager", null, true, "com.solverel.solverel.ApplicationModule.provideDownloadManager()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public DownloadManager get() {
            return this.module.provideDownloadManager();
        }
    }

    /**
     * Singleton binding for the database helper. It needs the Context binding, which this module
     * itself provides from _app.
     */
    public final static class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
        private final ApplicationModule module;

        /**
         * Context binding obtained in attach; it is null until then.
         */
        private Binding<Context> appContext;

        public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
            super("com.solverel.solverel.persistence.ApplicationOpenHelper", null, true, "com.solverel.solverel.ApplicationModule.providesApplicationOpenHelper()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Requests the same "android.content.Context" key that getBindings registers, so this
            // dependency resolves within this module.
            appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
            // Declares the Context dependency so that validation and linking cover it before get()
            // is called.
            getBindings.add(appContext);
        }

        @Override
        public ApplicationOpenHelper get() {
            // Passes the linked Context to the provider, which fetches the shared ORMLite helper
            // and injects its members. The singleton flag keeps that to one helper per graph.
            return this.module.providesApplicationOpenHelper(appContext.get());
        }
    }

    /**
     * Resources binding with singleton = false. Each request calls provideResources() again and
     * receives whatever the application returns at that moment.
     */
    public final static class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
        private final ApplicationModule module;

        public ProvideResourcesProvidesAdapter(ApplicationModule module) {
            // The false third argument is the only difference from the singleton adapters'
            // constructors. The graph, Context, MainApplication and Application adapters below
            // share it.
            super("android.content.res.Resources", null, false, "com.solverel.solverel.ApplicationModule.provideResources()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Resources get() {
            return this.module.provideResources();
        }
    }

    /**
     * ObjectGraph binding, not cached. Each get() reads the application's graph anew, so an
     * injected ObjectGraph is whatever getApplicationGraph() returns at injection time.
     */
    public final static class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
        private final ApplicationModule module;

        public ProvideGraphProvidesAdapter(ApplicationModule module) {
            super("dagger.ObjectGraph", null, false, "com.solverel.solverel.ApplicationModule.provideGraph()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ObjectGraph get() {
            return this.module.provideGraph();
        }
    }

    /**
     * Context binding, not cached. provideContext() returns the application object itself, which
     * also satisfies the dependency of the ApplicationOpenHelper adapter.
     */
    public final static class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
        private final ApplicationModule module;

        public ProvideContextProvidesAdapter(ApplicationModule module) {
            super("android.content.Context", null, false, "com.solverel.solverel.ApplicationModule.provideContext()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Context get() {
            return this.module.provideContext();
        }
    }

    /**
     * MainApplication binding, not cached. It returns the same object as the Context and
     * Application bindings, but typed as the application subclass.
     */
    public final static class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
        private final ApplicationModule module;

        public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
            super("com.solverel.solverel.MainApplication", null, false, "com.solverel.solverel.ApplicationModule.provideMainApplication()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public MainApplication get() {
            return this.module.provideMainApplication();
        }
    }

    /**
     * Application binding, not cached. It returns the module's _app, so it yields null when the
     * module was built with the no-argument constructor.
     */
    public final static class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
        private final ApplicationModule module;

        public ProvideApplicationProvidesAdapter(ApplicationModule module) {
            super("android.app.Application", null, false, "com.solverel.solverel.ApplicationModule.provideApplication()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Application get() {
            return this.module.provideApplication();
        }
    }
}
