/*
 * Supplies the application-wide objects for a Dagger 1 graph. These are the application instance
 * under three types, the current ObjectGraph and Resources, and singletons for the database
 * helper, download manager, animator factory, connectivity service, authentication provider, image
 * loader and scheduled executor. Most providers read the MainApplication passed to the
 * constructor, so the graph must be created with a module holding the application. provideGraph,
 * providesApplicationOpenHelper and provideAuthenticationProvider call back into the graph stored
 * in that application. That graph must therefore be set before those bindings are first requested.
 */
package com.solverel.solverel;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.solverel.solverel.analytics.AnalyticsAppStartCloseMonitor;
import com.solverel.solverel.analytics.AnalyticsFolioController;
import com.solverel.solverel.analytics.AnalyticsOverlayTrackingMonitor;
import com.solverel.solverel.analytics.OmnitureTracker;
import com.solverel.solverel.analytics.TrackerService;
import com.solverel.solverel.analytics.TrackerServiceUtils;
import com.solverel.solverel.analytics.overlays.OverlayStartTracker;
import com.solverel.solverel.analytics.overlays.OverlayTracker;
import com.solverel.solverel.analytics.overlays.VideoOverlayTracker;
import com.solverel.solverel.auth.AuthProgressDialogFactory;
import com.solverel.solverel.auth.AuthenticationFragment;
import com.solverel.solverel.auth.AuthenticationHandler;
import com.solverel.solverel.auth.AuthenticationHandlerFactory;
import com.solverel.solverel.auth.AuthenticationProvider;
import com.solverel.solverel.configuration.SettingsService;
import com.solverel.solverel.content.AssetView;
import com.solverel.solverel.content.ContentFactory;
import com.solverel.solverel.content.CrossfadeView;
import com.solverel.solverel.content.HtmlAssetView;
import com.solverel.solverel.content.MediaPlaybackManager;
import com.solverel.solverel.content.MemoryManager;
import com.solverel.solverel.content.RendererFactory;
import com.solverel.solverel.content.delegates.ContentLifecycleDelegateFactory;
import com.solverel.solverel.content.overlays.AnimatorSetFactory;
import com.solverel.solverel.content.overlays.ButtonOverlayView;
import com.solverel.solverel.content.overlays.CrossfadeOverlayView;
import com.solverel.solverel.content.overlays.CustomVideoControls;
import com.solverel.solverel.content.overlays.CustomVideoView;
import com.solverel.solverel.content.overlays.FullscreenVideoActivity;
import com.solverel.solverel.content.overlays.ImageOverlayView;
import com.solverel.solverel.content.overlays.ImagePanOverlayView;
import com.solverel.solverel.content.overlays.ImageSequenceOverlayView;
import com.solverel.solverel.content.overlays.MultiStateOverlayView;
import com.solverel.solverel.content.overlays.ScrollableFrameOverlayView;
import com.solverel.solverel.content.overlays.SlideshowAnimator;
import com.solverel.solverel.content.overlays.VideoOverlayView;
import com.solverel.solverel.content.overlays.binding.OverlayActionTasks;
import com.solverel.solverel.content.overlays.binding.OverlayBindingActionService;
import com.solverel.solverel.content.overlays.web.WebOverlayView;
import com.solverel.solverel.distribution.DistributionService;
import com.solverel.solverel.entitlement.DirectEntitlementParser;
import com.solverel.solverel.entitlement.DirectEntitlementService;
import com.solverel.solverel.entitlement.EntitlementService;
import com.solverel.solverel.entitlement.EntitlementXmlParser;
import com.solverel.solverel.foliomodel.parser.FolioXmlReader;
import com.solverel.solverel.folioview.FolioActivity;
import com.solverel.solverel.folioview.cache.ArticleCacheUtilities;
import com.solverel.solverel.folioview.controller.ArticleContentViewController;
import com.solverel.solverel.folioview.controller.ArticleViewController;
import com.solverel.solverel.folioview.controller.FolioViewController;
import com.solverel.solverel.folioview.controller.FolioViewUtils;
import com.solverel.solverel.folioview.controller.NavigationController;
import com.solverel.solverel.folioview.controller.ViewControllerFactory;
import com.solverel.solverel.folioview.model.ContentViewModel;
import com.solverel.solverel.folioview.model.FolioViewModel;
import com.solverel.solverel.folioview.model.VideoOverlayViewModel;
import com.solverel.solverel.folioview.toc.TocListAdapter;
import com.solverel.solverel.folioview.toc.TocListItemView;
import com.solverel.solverel.folioview.toc.TocListView;
import com.solverel.solverel.folioview.view.ArticleInfoView;
import com.solverel.solverel.folioview.view.ScrollView2D;
import com.solverel.solverel.image.BitmapFactory;
import com.solverel.solverel.image.BitmapPool;
import com.solverel.solverel.instantviewing.InstantDownloadUtils;
import com.solverel.solverel.instantviewing.InstantViewingUtils;
import com.solverel.solverel.jsapi.AnalyticsApi;
import com.solverel.solverel.jsapi.ConfigurationApi;
import com.solverel.solverel.jsapi.DeviceApi;
import com.solverel.solverel.jsapi.DialogApi;
import com.solverel.solverel.jsapi.FolioDataApi;
import com.solverel.solverel.jsapi.JsApiMediator;
import com.solverel.solverel.jsapi.LibraryApi;
import com.solverel.solverel.jsapi.LibraryApiMediator;
import com.solverel.solverel.jsapi.ReadingApi;
import com.solverel.solverel.jsapi.ReadingApiMediator;
import com.solverel.solverel.jsapi.SettingsApi;
import com.solverel.solverel.jsapi.TransactionApi;
import com.solverel.solverel.library.CoverGridView;
import com.solverel.solverel.library.CoverView;
import com.solverel.solverel.library.EntitlementBannerView;
import com.solverel.solverel.library.FolioOpenController;
import com.solverel.solverel.library.HtmlLibraryView;
import com.solverel.solverel.library.PreviewCachingStrategyFactory;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.library.model.LibraryViewModel;
import com.solverel.solverel.library.operation.ArticleParse;
import com.solverel.solverel.library.operation.BaseFolioDownload;
import com.solverel.solverel.library.operation.BaseSectionDownload;
import com.solverel.solverel.library.operation.DownloadManager;
import com.solverel.solverel.library.operation.FolioArchive;
import com.solverel.solverel.library.operation.FolioDownload;
import com.solverel.solverel.library.operation.FolioParse;
import com.solverel.solverel.library.operation.FolioPurchase;
import com.solverel.solverel.library.operation.FolioUpdate;
import com.solverel.solverel.library.operation.GetFolioInfo;
import com.solverel.solverel.library.operation.LibraryUpdate;
import com.solverel.solverel.library.operation.LoadPreview;
import com.solverel.solverel.library.operation.OperationFactory;
import com.solverel.solverel.library.operation.OperationManager;
import com.solverel.solverel.library.operation.PartDownload;
import com.solverel.solverel.library.operation.PersistenceUtils;
import com.solverel.solverel.library.operation.RegisterReceipt;
import com.solverel.solverel.library.operation.SectionDownload;
import com.solverel.solverel.library.operation.SectionUpdate;
import com.solverel.solverel.library.operation.SignIn;
import com.solverel.solverel.library.operation.SignOut;
import com.solverel.solverel.library.operation.StackDownloadManager;
import com.solverel.solverel.library.operation.Subscribe;
import com.solverel.solverel.library.operation.ViewFolio;
import com.solverel.solverel.library.preview.FolioPreviewProvider;
import com.solverel.solverel.library.preview.FolioPreviewProviderDependencyFactory;
import com.solverel.solverel.library.settings.SettingsActivity;
import com.solverel.solverel.library.settings.SettingsFragment;
import com.solverel.solverel.model.Article;
import com.solverel.solverel.model.Folio;
import com.solverel.solverel.model.FolioFactory;
import com.solverel.solverel.model.OtherFolioPart;
import com.solverel.solverel.model.Section;
import com.solverel.solverel.model.Subscription;
import com.solverel.solverel.net.HttpUrlConnectionFactory;
import com.solverel.solverel.pdf.PdfManager;
import com.solverel.solverel.persistence.ApplicationOpenHelper;
import com.solverel.solverel.persistence.ModelObjectCache;
import com.solverel.solverel.persistence.PersistenceManager;
import com.solverel.solverel.persistence.UpgradeHelper;
import com.solverel.solverel.placeholder.SdcardBrowserActivity;
import com.solverel.solverel.purchasing.PurchasingServiceFactory;
import com.solverel.solverel.signal.SignalFactory;
import com.solverel.solverel.signal.collection.SignalingArrayList;
import com.solverel.solverel.signal.collection.SignalingHashMap;
import com.solverel.solverel.utils.ActivityLifecycleService;
import com.solverel.solverel.utils.AlertUtils;
import com.solverel.solverel.utils.BitmapUtils;
import com.solverel.solverel.utils.ConnectivityBroadcastReceiver;
import com.solverel.solverel.utils.DeviceUtils;
import com.solverel.solverel.utils.ExternalIntentHandler;
import com.solverel.solverel.utils.FileUtils;
import com.solverel.solverel.utils.FolioDescriptorUtils;
import com.solverel.solverel.utils.HttpUtils;
import com.solverel.solverel.utils.JsonUtils;
import com.solverel.solverel.utils.MediaUtils;
import com.solverel.solverel.utils.NetworkUtils;
import com.solverel.solverel.utils.NotificationHelper;
import com.solverel.solverel.utils.PreferencesService;
import com.solverel.solverel.utils.RenditionUtils;
import com.solverel.solverel.utils.SharedPreferencesFactory;
import com.solverel.solverel.utils.concurrent.BackgroundExecutor;
import com.solverel.solverel.utils.concurrent.ThreadUtils;
import com.solverel.solverel.utils.factories.ScrollerFactory;
import com.solverel.solverel.utils.factories.StreamFactory;
import com.solverel.solverel.utils.factories.ViewFactory;
import com.solverel.solverel.web.WebViewUtils;
import com.solverel.solverel.webview.DpsAbstractWebView;
import com.solverel.solverel.webview.DpsWebViewClient;
import com.solverel.solverel.webview.DpsWebViewGestureListener;
import com.solverel.solverel.webview.DpsWebViewJavascriptInterface;
import com.solverel.solverel.webview.JavascriptEventToViewerGesture;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

@dagger.Module(library = true, injects = { ActivityLifecycleService.class, AlertUtils.class, AnalyticsAppStartCloseMonitor.class,
    AnalyticsApi.class, AnalyticsFolioController.class, AnalyticsOverlayTrackingMonitor.class, ApplicationOpenHelper.class, Article.class,
    ArticleCacheUtilities.class, ArticleContentViewController.class, ArticleInfoView.class, ArticleParse.class, ArticleViewController.class,
    AssetView.class, AuthenticationFragment.class, AuthenticationHandler.class, AuthenticationHandlerFactory.class,
    AuthProgressDialogFactory.class, BackgroundExecutor.class, BitmapFactory.class, BitmapPool.class, BitmapUtils.class,
    ButtonOverlayView.class, SettingsService.class, ConnectivityBroadcastReceiver.class, ContentFactory.class,
    ContentLifecycleDelegateFactory.class, ContentViewModel.class, CoverGridView.class, CoverView.class, CrossfadeOverlayView.class,
    CrossfadeView.class, CustomVideoControls.class, CustomVideoView.class, DeviceApi.class, ConfigurationApi.class, DeviceUtils.class,
    DialogApi.class, DirectEntitlementParser.class, DirectEntitlementService.class, DistributionService.class, DpsAbstractWebView.class,
    DpsWebViewClient.class, DpsWebViewGestureListener.class, DpsWebViewJavascriptInterface.class, EntitlementBannerView.class,
    EntitlementService.class, EntitlementXmlParser.class, ExternalIntentHandler.class, FileUtils.class, Folio.class, FolioActivity.class,
    FolioArchive.class, FolioDescriptorUtils.class, FolioFactory.class, FolioDataApi.class, FolioDownload.class, FolioOpenController.class,
    FolioParse.class, FolioPreviewProvider.class, FolioPreviewProviderDependencyFactory.class, FolioPurchase.class, FolioUpdate.class,
    FolioViewController.class, FolioViewModel.class, FolioViewUtils.class, FolioXmlReader.class, GetFolioInfo.class,
    FullscreenVideoActivity.class, HtmlLibraryFragment.class, HtmlLibraryView.class, HtmlAssetView.class, HttpUrlConnectionFactory.class,
    HttpUtils.class, ImageOverlayView.class, ImagePanOverlayView.class, ImageSequenceOverlayView.class, JavascriptEventToViewerGesture.class,
    JsApiMediator.class, JsonUtils.class, LibraryActivity.class, LibraryApi.class, LibraryApiMediator.class, LibraryModel.class,
    LibraryUpdate.class, LibraryViewModel.class, LoadPreview.class, MediaPlaybackManager.class, MediaUtils.class, MemoryManager.class,
    ModelObjectCache.class, MultiStateOverlayView.class, NativeLibraryFragment.class, NavigationController.class, NetworkUtils.class,
    NotificationHelper.class, OmnitureTracker.class, OperationFactory.class, OperationManager.class, OtherFolioPart.class,
    OverlayActionTasks.OpenLinkActionTask.class, OverlayActionTasks.ParallelActionTask.class, OverlayBindingActionService.class,
    OverlayStartTracker.class, OverlayTracker.class, PartDownload.class, PdfManager.class, PersistenceManager.class, PersistenceUtils.class,
    PreviewCachingStrategyFactory.class, PreferencesService.class, PurchasingServiceFactory.class, ReadingApi.class,
    ReadingApiMediator.class, RegisterReceipt.class, RendererFactory.class, RenditionUtils.class, ScrollableFrameOverlayView.class,
    ScrollerFactory.class, ScrollView2D.class, SdcardBrowserActivity.class, ViewerSdkService.SdkBinder.class, Section.class,
    SectionDownload.class, SectionUpdate.class, SettingsActivity.class, SettingsApi.class, SettingsFragment.class,
    SharedPreferencesFactory.class, SignalFactory.class, SignIn.class, SignOut.class, InstantDownloadUtils.class,
    InstantViewingUtils.class, SlideshowAnimator.class, StackDownloadManager.class, StreamFactory.class, Subscription.class,
    Subscribe.class, TransactionApi.class, ThreadUtils.class, TocListAdapter.class, TocListView.class, TocListItemView.class,
    TrackerService.class, TrackerServiceUtils.class, UpgradeHelper.class, VideoOverlayTracker.class, VideoOverlayView.class,
    VideoOverlayViewModel.class, ViewControllerFactory.class, ViewerSdkService.class, ViewFactory.class, ViewFolio.class,
    WebOverlayView.class, WebViewActivity.class, WebViewUtils.class},
    staticInjections = {BitmapFactory.class, FolioViewUtils.class, BaseFolioDownload.class, BaseSectionDownload.class,
        FolioArchive.class, Article.class, Folio.class, OtherFolioPart.class, Section.class, SignalingHashMap.class,
        SignalingArrayList.class, Subscription.class, ARApp.class })
public class ApplicationModule {

	// The application read by the Application, MainApplication, Context, graph, Resources,
	// database helper, DownloadManager and AuthenticationProvider providers. The other four
	// providers do not touch it. It is null when the no-argument constructor is used.
	private MainApplication _app;

	// Use this constructor when building the graph; the same object later serves Application,
	// MainApplication and Context requests.
	public ApplicationModule (MainApplication app) {
		_app = app;
	}

    // Leaves _app null. All twelve bindings still register, but the eight providers that read _app
    // return null or throw when called.
    public ApplicationModule() {

    }

	// Application, MainApplication and Context all resolve to the one _app object, so callers
	// share it even though these methods are not @Singleton.
	@Provides
	Application provideApplication() {
		return _app;
	}

    @Provides
    MainApplication provideMainApplication() {
        return _app;
    }

	@Provides
	Context provideContext() {
		return _app;
	}

	// Not @Singleton, so each request re-reads getApplicationGraph(). An object injected before
	// the application stores its graph gets whatever that method returns at that moment.
	@Provides
	ObjectGraph provideGraph() {
		return _app.getApplicationGraph();
	}

	// Resources are fetched from the application on every request rather than cached.
	@Provides
	Resources provideResources() {
		return _app.getResources();
	}

    // Returns ORMLite's shared helper for ApplicationOpenHelper and fills its @Inject fields from
    // the application graph before handing it out. @Singleton keeps this to one call per graph.
    @Provides
    @Singleton
    ApplicationOpenHelper providesApplicationOpenHelper(Context context) {
        // setOpenHelperClass must come before getHelper, so that OpenHelperManager knows which
        // helper class to create on first use.
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
        // getHelper returns the process-wide helper and increments ORMLite's usage count. Because
        // the binding is a singleton, the count rises once for this graph.
        ApplicationOpenHelper openhelper = OpenHelperManager.getHelper(context, ApplicationOpenHelper.class);
        // ORMLite creates the helper, not Dagger, so its fields are injected here explicitly. This
        // works because ApplicationOpenHelper is in the injects list. It also needs the
        // application's graph to exist already, since this runs inside a graph lookup.
        _app.getApplicationGraph().inject(openhelper);
        return openhelper;
    }

    @Provides
    @Singleton
    DownloadManager provideDownloadManager() {
        // Consumers typed against DownloadManager get this StackDownloadManager, built once per
        // graph with the application.
        return new StackDownloadManager(_app);
    }

    // No dependencies; @Singleton means every consumer in the graph shares one factory.
    @Provides
    @Singleton
    AnimatorSetFactory provideAnimatorSetFactory() {
        return new AnimatorSetFactory();
    }


    /**
     * Provides the ConnectivityManager.
     * @return the ConnectivityManager
     */
    @Provides
    @Singleton
    ConnectivityManager provideConnectivityManager() {
        // Reads the service through MainApplication.getAppContext() instead of _app, so it relies
        // on that static context being set before the first request. The cast is needed because
        // getSystemService returns Object.
        return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // Chooses the implementation once per graph. When settingsService.isAdobeContentViewer() is
    // true, the result is the graph's DistributionService; otherwise it is the EntitlementService.
    // Either one is obtained with graph.get, so its own dependencies are injected.
    @Provides
    @Singleton
    AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
        // Because the binding is @Singleton, a later change in that setting does not switch
        // implementations for the life of this graph.
        return settingsService.isAdobeContentViewer() ? _app.getApplicationGraph().get(DistributionService.class) : _app.getApplicationGraph().get(EntitlementService.class);
    }

    @Provides
    @Singleton
    ImageLoader provideImageLoader() {
        // Uses the static application context, like provideConnectivityManager, rather than _app.
        Context context = MainApplication.getAppContext();

        // Default display options cache images on disk but not in memory. Repeat loads therefore
        // read files instead of keeping decoded bitmaps in the heap.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheOnDisc(true)
                .cacheInMemory(false).build();

        // Loader threads run at Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3, below normal
        // priority. The disk cache is unbounded and lives in the app's individual cache directory.
        // LIFO ordering serves the most recently queued request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .defaultDisplayImageOptions(displayImageOptions)
                    .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context), new Md5FileNameGenerator() {
                        // File names are the MD5 of the URI with its query removed. For example,
                        // "cover.jpg?v=1" and "cover.jpg?v=2" map to one cached file, so a changed
                        // query alone does not refetch an image already on disk.
                        @Override
                        public String generate(String imageUri) {
                            // Cache key ignores the query string
                            int queryIndex = imageUri.indexOf("?");
                            // indexOf returns -1 when there is no '?', so such URIs are hashed
                            // unchanged.
                            if (queryIndex >= 0) {
                                imageUri = imageUri.substring(0, queryIndex);
                            }
                            // The base generator hashes the trimmed URI, so two URIs that differ
                            // only after the '?' give the same result.
                            return super.generate(imageUri);
                        }
                    })).tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
        // The configuration is applied to the library's process-wide instance, and that same
        // instance is returned. Other code calling ImageLoader.getInstance() directly shares it.
        return ImageLoader.getInstance();
    }

    @Provides
    @Singleton
    ScheduledExecutorService provideScheduledExecutor() {
        // Six core threads, which the scheduled pool keeps for its lifetime. When more than six
        // tasks are due at once, the rest wait in the queue. Threads come from
        // ThreadUtils.getNamedThreadFactory with the given name.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }
}
