/*
 * Builds one object graph of app-wide helpers and exposes it through the static DEFAULT instance,
 * created when the class loads. The constructor creates most collaborators directly and sets their
 * starting state. The dispatcher is the shared Dispatcher.INSTANCE rather than a new object.
 * Callers read the public final fields; none is replaced after construction.
 */
package unnamed;

import android.os.Build;

public final class AppComponents {
    public final ExecutorProvider threadPool;
    public final ExecutorProvider mainExecutor;
    public final Dispatcher dispatcher;
    public final CookieStore cookieStore;
    public final RequestBuilder requestBuilder;

    public final TimeProvider timeProvider;
    public final DeviceInfo deviceInfo;
    public final AppEventBus eventBus;

    public final PrefsHelper prefsHelper;


    public final AppClock clock;

    public final PlatformCompat platformCompat;
    public final PermissionChecker permissionChecker;

    public final CacheManager cacheManager;
    public final NetworkMonitor networkMonitor;


    public final ImageLoader imageLoader;


    public final BillingHelper billing;

    public final FileStore fileStore;
    public final BundleCodec bundleCodec;
    public final Scheduler scheduler;


    public final Analytics analytics;
    public final LocationProvider locationProvider;

    public final UserSession userSession;

    public final ConfigStore configStore;

    /**
     * A ConfigStore like configStore and cryptoHelper; the three are told apart only by their
     * constructor argument.
     */
    public final ConfigStore retryPolicy;

    public final ConsentManager gdprConsent;

    public final AdConfig adConfig;

    public final SessionTracker sessionTracker;


    public final ConfigStore cryptoHelper;
    /**
     * Created during class initialization, so every field below is built before any code can read
     * DEFAULT.
     */
    public static final AppComponents DEFAULT = new AppComponents();

    public AppComponents() {
        this.threadPool = new ExecutorProvider(4);
        this.requestBuilder = new RequestBuilder(27, (byte) 0);
        this.cacheManager = new CacheManager();
        this.configStore = new ConfigStore(18);
        this.eventBus = new AppEventBus();
        // Picks the subclass for the highest threshold the device reaches. For example, SDK 29
        // gets PlatformCompatApi28, SDK 25 gets PlatformCompatApi24, and anything below 24 gets
        // the base PlatformCompat. Each is built with the same argument.
        this.platformCompat = Build.VERSION.SDK_INT >= 30 ? new PlatformCompatApi30(23) : Build.VERSION.SDK_INT >= 28 ? new PlatformCompatApi28(23) :
                Build.VERSION.SDK_INT >= 26 ? new PlatformCompatApi26(23) : Build.VERSION.SDK_INT >= 24 ? new PlatformCompatApi24(23) : new PlatformCompat(23);
        this.scheduler = new Scheduler(3);
        this.analytics = new Analytics();
        this.adConfig = new AdConfig();
        // The ad config starts disabled with a scale of 1.0 until something else changes it.
        this.adConfig.enabled = false;
        this.adConfig.scale = (float) 1.0;
        this.networkMonitor = new NetworkMonitor(3);
        this.dispatcher = Dispatcher.INSTANCE;
        this.sessionTracker = new SessionTracker(8);
        // A zero timestamp marks the tracker as not yet started.
        this.sessionTracker.timestamp = (long) 0;
        this.mainExecutor = new ExecutorProvider(20);
        this.fileStore = new FileStore();
        this.prefsHelper = new PrefsHelper();
        this.timeProvider = new TimeProvider(23);
        this.retryPolicy = new ConfigStore(12);
        this.permissionChecker = new PermissionChecker(25);
        this.userSession =  new UserSession();
        // All five session fields are set explicitly, so a new session has no current, previous,
        // pending or cached value and is inactive.
        this.userSession.current = null;
        this.userSession.active = false;
        this.userSession.previous = null;
        this.userSession.pending = null;
        this.userSession.cached = null;
        this.clock = new AppClock(4);
        this.imageLoader = new ImageLoader(7);
        this.locationProvider = new LocationProvider(2);
        this.bundleCodec = new BundleCodec(0);
        this.cookieStore = new CookieStore(15);
        this.billing = new BillingHelper();
        this.deviceInfo = new DeviceInfo();
        this.gdprConsent = new ConsentManager();
        this.cryptoHelper = new ConfigStore(13);
    }
}
