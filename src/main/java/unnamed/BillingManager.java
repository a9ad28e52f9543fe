package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import j$.util.DesugarCollections;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The fields are reused per constructor: context, state and billingClient hold different objects
 * depending on which constructor ran, and each method casts them to its own types. A method used
 * on an instance from another constructor fails with ClassCastException or NullPointerException.
 */
public final class BillingManager implements ExtractorOutputSource, ConnectionListener {

    public static BillingManager instance;
    public Object context;
    public boolean connected;
    public Object state;
    public Object billingClient;

    // Ads are off either after a one-time purchase or while a granted ad-free period lasts.
    public static boolean isAdFree(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs_ads_removed", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        boolean oneTime = prefs.getBoolean("ads_removed", false);
        long subUntil = prefs.getLong("ad_free_until", 0L);
        // A stored expiry of 0 is always in the past, so only a granted future time counts.
        boolean subActive = now < subUntil;
        return oneTime || subActive;
    }

    // Flag bit 4 turns off the close arguments, flag bit 8 the release arguments.
    public static IOException handleFailure(BillingManager manager, boolean state, IOException error, int flags) {
        boolean closeConnection = ((flags & 4) == 0);
        boolean releaseConnection = ((flags & 8) == 0);
        // A null error skips reporting and is passed on as is.
        if (error != null) {
            manager.reportError(error);
        }
        // The state flag routes each enabled action to one of two slots, so at most two of the
        // four booleans are true.
        return ((TunnelAllocation) manager.context).recordFailure(manager,
                releaseConnection && !state,
                closeConnection && !state,
                closeConnection && state,
                releaseConnection && state, error);
    }

    /**
     * Synchronized so concurrent first calls share one instance. The application context is stored
     * so the static field holds no Activity.
     */
    public static synchronized BillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManager(context.getApplicationContext());
        }
        return instance;
    }

    public BillingManager(Context context) {
        EncoderConfigHolder listener = new EncoderConfigHolder(this, 3);
        this.connected = false;
        this.context = context;

        PendingPurchasesParams pendingParams = new PendingPurchasesParams();

        BillingClientBuilder builder = new BillingClientBuilder(context);

        builder.purchasesUpdatedListener = listener;
        builder.pendingPurchasesParams = pendingParams;

        // Each throw null raises a NullPointerException after the log line.
        if (context == null) {
            BillingLog.error("Please provide a valid Context.");
            throw null;
        }
        if ((EncoderConfigHolder) builder.purchasesUpdatedListener == null) {
            BillingLog.error("Please provide a valid listener for purchases updates.");
            throw null;
        }
        if ((PendingPurchasesParams) builder.pendingPurchasesParams == null) {
            BillingLog.error("Pending purchases for one-time products must be supported.");
            throw null;
        }

        Object client;

        EncoderConfigHolder purchaseListenerObj = (EncoderConfigHolder) builder.purchasesUpdatedListener;
        PendingPurchasesParams pendingParamsObj = (PendingPurchasesParams) builder.pendingPurchasesParams;

        if (purchaseListenerObj != null) {
            EncoderConfigHolder finalListener = (EncoderConfigHolder) builder.purchasesUpdatedListener;
            if (builder.useLegacyClient()) {
                client = new BillingClientLegacyImpl(pendingParamsObj, context, finalListener, builder);
            } else {
                client = new BillingClientImpl(pendingParamsObj, context, finalListener, builder);
            }
        } else {
            if (builder.useLegacyClient()) {
                client = new BillingClientLegacyImpl(pendingParamsObj, context, builder);
            } else {
                client = new BillingClientImpl(pendingParamsObj, context, builder);
            }
        }

        this.billingClient = client;
        // Started here so the state callback can set connected before the first purchase or query.
        startConnection();
    }

    public void setListener(PurchasesUpdatedHandler listener) {
        this.state = listener;
        // Already ad-free users are told through the main thread without a query; posting delivers
        // after this method returns.
        if (isAdFree((Context) context)) {
            new Handler(Looper.getMainLooper()).post(
                    new DeliveredPurchaseTask(listener, 4)
            );
        }
    }

    public void startConnection() {
        ConnectionStateCallback listener = new ConnectionStateCallback(this, 3);
        BillingClientImpl client = (BillingClientImpl) this.billingClient;
        client.addStateListener(listener);
    }

    public void launchPurchaseFlow(Activity activity, String productId, String packageName, String productType) {
        // The purchase is not retried once the connection comes up; the user has to start it
        // again.
        if (!connected) {
            Log.e("BillingManager", "Billing client not connected.");
            Toast.makeText((Context) context, "Billing service not available.", Toast.LENGTH_SHORT).show();
            startConnection();
            return;
        }

        ProductDetailsRequest request = new ProductDetailsRequest(8, false);

        PurchaseParams productItem = new PurchaseParams();
        productItem.productId = productId;
        productItem.productType = productType;

        // First-party products are always rejected here, since no serialized doc id is supplied.
        if (!"first_party".equals(productType)) {
            if (productItem.productId == null) {
                BillingLog.error("Product id must be provided.");
                return;
            }
            // With one product the list is never empty and holds a single type, so the next two
            // checks cannot fail here. Play pass subscriptions are left out of the type count.
            List<ProductItem> products = DesugarCollections.unmodifiableList(
                    new ArrayList<>(
                            Arrays.asList(new ProductItem[]{
                                    new ProductItem(productItem)
                            })
                    )
            );
            if (products == null || products.isEmpty()) {
                BillingLog.error("Product list cannot be empty.");
                return;
            }
            Set<String> types = new HashSet<>();
            for (ProductItem item : products) {
                if (!"play_pass_subs".equals(item.productType)) {
                    types.add(item.productType);
                }
            }
            if (types.size() > 1) {
                BillingLog.error("All products should be of the same product type.");
                return;
            }
            request.products = BillingHelper.toProductList(products);
            if (request.products == null) {
                BillingLog.error("Product list must be set to a non empty list.");
                return;
            }
        } else {
            BillingLog.error("Serialized doc id must be provided for first party products.");
            return;
        }

        EncoderConfigHolder callback = new EncoderConfigHolder(request);
        BillingClientImpl client = (BillingClientImpl) this.billingClient;

        client.queryProductDetails(callback, new PurchaseFlowCallback(
                this, activity, productId, productType, packageName));
    }

    public void queryPurchases() {
        if (!connected) {
            Log.e("BillingManager", "BillingClient not connected. Cannot check purchases.");
            startConnection();
            return;
        }

        BillingClientImpl client = (BillingClientImpl) this.billingClient;
        PurchasesResponseListener listener = new PurchaseCallback(this);

        // The query is bounded at 30 s by the timeout task. A null result is answered at once with
        // an error result and a FAILURE response to the same listener.
        if (BillingClientImpl.executeWithTimeout(
                new QueryPurchasesTask(client, listener, "inapp"),
                30000L,
                new TimeoutTask(client, 16, listener),
                client.getExecutor(),
                client.getHandler()
        ) == null) {
            BillingResult result = client.createErrorResult();
            client.logFailure(25, 9, result);
            BillingCallbacks cb = BillingHelper.defaultCallbacks;
            listener.onQueryPurchasesResponse(result, ResponseCode.FAILURE);
        }
    }

    public void grantAdFreeHours(int hours) {
        Context ctx = (Context) context;
        SharedPreferences prefs = ctx.getSharedPreferences("prefs_ads_removed", Context.MODE_PRIVATE);

        // Long arithmetic, so large hour counts do not overflow int; a negative count shortens the
        // period.
        long hourMillis = 3600000L * hours;

        long currentExpiry = prefs.getLong("ad_free_until", 0L);
        long now = System.currentTimeMillis();

        // Extend from the later of the current expiry and now.
        long startTime = Math.max(currentExpiry, now);
        long newExpiry = startTime + hourMillis;

        prefs.edit().putLong("ad_free_until", newExpiry).apply();

        // When disconnected this only restarts the connection.
        queryPurchases();

        Log.d("BillingManager", "Granted " + hours + " hours. New expiry: " + newExpiry);
    }

    public boolean isAdFreeActive() {
        Context ctx = (Context) context;
        SharedPreferences prefs = ctx.getSharedPreferences("prefs_ads_removed", Context.MODE_PRIVATE);

        long expiry = prefs.getLong("ad_free_until", 0L);
        long now = System.currentTimeMillis();
        boolean active = (now < expiry);

        // Whole seconds left, truncated; 0 once expired.
        long diff = (expiry > now) ? (expiry - now) / 1000 : 0;
        Log.d("BillingManager", "Ad-free active: " + active + " (expires in " + diff + " seconds)");

        return active;
    }

    public void disconnect() {
        BillingClientImpl client = (BillingClientImpl) this.billingClient;
        if (client != null) {
            client.endConnection();
            this.billingClient = null;
            this.connected = false;
        }
        // Cleared even when the client is already null, so the next getInstance builds a fresh
        // client.
        instance = null;
    }

    public CustomTabLaunchRequest buildCustomTabIntent() {
        // The same Intent is changed in place, so repeated calls build on earlier extras.
        Intent intent = (Intent) this.context;
        String key = "android.support.customtabs.extra.SESSION";

        // The session key is always present afterwards, with a null binder when no session was
        // given.
        if (!intent.hasExtra(key)) {
            Bundle bundle = new Bundle();
            bundle.putBinder(key, null);
            intent.putExtras(bundle);
        }

        // Here connected carries the instant-apps setting; the Intent constructors set it to true.
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", connected);

        Bundle uiBundle = new Bundle();

        intent.putExtras(uiBundle);

        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 24) {
            String acceptLang = AcceptLanguageUtil.getAcceptLanguage();
            if (!TextUtils.isEmpty(acceptLang)) {
                Bundle headers;
                String headersKey = "com.android.browser.headers";
                String langKey = "Accept-Language";

                if (intent.hasExtra(headersKey)) {
                    headers = intent.getBundleExtra(headersKey);
                } else {
                    headers = new Bundle();
                }

                // An Accept-Language header that is already set is left unchanged.
                if (!headers.containsKey(langKey)) {
                    headers.putString(langKey, acceptLang);
                    intent.putExtra(headersKey, headers);
                }
            }
        }

        // From API 34 options are created lazily and identity sharing is turned off; below that
        // the bundle is null unless options were set.
        if (sdkInt >= 34) {
            if (((ActivityOptions) state) == null) {
                state = ActivityOptionsFactory.create();
            }
            ShareIdentityHelper.setShareIdentity((ActivityOptions) state, false);
        }

        ActivityOptions options = (ActivityOptions) state;
        Bundle bundle = (options != null) ? options.toBundle() : null;

        return new CustomTabLaunchRequest(intent, 9, bundle);
    }

    public CustomTabLaunchRequest openTunnel() throws SocketException {
        TunnelAllocation tunnel = (TunnelAllocation) this.context;

        // A second call returns null instead of throwing, since the flag is set before any check.
        if (tunnel.opened) {
            BillingLog.warn("Check failed.");
            return null;
        }

        tunnel.opened = true;
        tunnel.lock.acquire();

        // Needs a route, no setup under way, not released and idle; the state changes happen
        // inside the same lock.
        synchronized (tunnel) {
            if (tunnel.route == null) {
                throw new IllegalStateException("Check failed.");
            }
            if (tunnel.tunnelSetup || tunnel.tunnelPending) {
                throw new IllegalStateException("Check failed.");
            }
            if (tunnel.released) {
                throw new IllegalStateException("Check failed.");
            }
            if (!tunnel.idle) {
                throw new IllegalStateException("Check failed.");
            }
            tunnel.idle = false;
            tunnel.tunnelSetup = true;
            tunnel.tunnelPending = true;
        }

        TunnelConnectionHolder holder = (TunnelConnectionHolder) state;
        ConnectionHandle handle = holder.getConnection();
        RealConnection connection = (RealConnection) handle;

        // A timeout of 0 means reads on the tunnel socket block without limit.
        connection.socket.setSoTimeout(0);
        connection.establish();

        return new CustomTabLaunchRequest(this);
    }

    public RealConnection getTunnelConnection() {
        TunnelConnectionHolder holder = (TunnelConnectionHolder) this.state;
        ConnectionHandle handle = holder.getConnection();
        // Any other handle type yields null.
        RealConnection connection = (handle instanceof RealConnection) ? (RealConnection) handle : null;

        if (connection != null) {
            return connection;
        }
        BillingLog.warn("no connection for CONNECT tunnels");
        return null;
    }

    // Reads the stored value once and serves the cached copy afterwards.
    public String getStoredToken() {
        // Here connected marks that the value was loaded; a missing key is cached as null and not
        // read again.
        if (connected) return (String) billingClient;
        connected = true;
        PrefsProvider prefs = (PrefsProvider) this.state;
        String key = (String) this.context;
        SharedPreferences sp = prefs.getPreferences();
        billingClient = sp.getString(key, null);
        return (String) billingClient;
    }

    public void storeToken(String token) {
        PrefsProvider prefs = (PrefsProvider) this.state;
        SharedPreferences sp = prefs.getPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString((String) this.context, token);
        // apply updates the in-memory preferences at once and writes to disk later.
        editor.apply();

        // The cache is updated even before the first read.
        this.billingClient = token;
    }

    public BillingManager() {
        Intent intent = new Intent("android.intent.action.VIEW");
        this.context = intent;
        this.billingClient = new CustomTabsConfig(2);
        this.connected = true;
    }

    @Override
    public ImmutableIntList createEntries(int track, RangeArray samples, int[] offsets) {
        StreamFormatBuilder formatBuilder = new StreamFormatBuilder(
                (SeekableInput) this.context,
                (TypeMapper) this.billingClient
        );
        int maxSize = ((int[]) this.state)[track];
        Object emptyIterator = ImmutableList.EMPTY_ITERATOR;

        // Entries start with room for 4 and grow as needed; offsets must hold at least
        // samples.size values.
        FontApplier.checkNonNegative(4, "initialCapacity");
        Object[] entries = new Object[4];
        int count = 0;

        for (int i = 0; i < samples.size; i++) {
            RangeArray currentSample = samples;
            boolean enabled = connected;

            TrackEntry entry = new TrackEntry(track, currentSample, i,
                    (TypeMapper) this.billingClient, offsets[i], enabled, formatBuilder);

            int requiredCapacity = count + 1;
            int currentCapacity = entries.length;
            int newCapacity = CapacityCalculator.expandCapacity(currentCapacity, requiredCapacity);
            if (newCapacity > currentCapacity) {
                entries = Arrays.copyOf(entries, newCapacity);
            }
            entries[count] = entry;
            count = requiredCapacity;
        }

        return ImmutableList.asImmutableList(entries, count);
    }

    @Override
    public void endTracks() {
        ((ExtractorOutputSource) this.context).endTracks();
        // Set by track() once any track other than type 3 or 5 was requested; only then are cached
        // tracks marked ended.
        if (connected) {
            SparseArray<CachingMediaTrack> tracks = (SparseArray<CachingMediaTrack>) this.state;
            int size = tracks.size();
            for (int i = 0; i < size; i++) {
                tracks.valueAt(i).tracksEnded = true;
            }
        }
    }

    @Override
    public void seekMap(SeekMapHolder holder) {
        ((ExtractorOutputSource) this.context).seekMap(holder);
    }

    @Override
    public TrackOutputStream track(int id, int type) {
        ExtractorOutputSource source = (ExtractorOutputSource) this.context;
        TrackOutputStream outputStream;
        // Types 3 and 5 leave the flag unchanged.
        if (type != 3 && type != 5) {
            connected = true;
        }
        // Type 3 tracks are wrapped once and reused.
        if (type == 3) {
            SparseArray<CachingMediaTrack> tracks = (SparseArray<CachingMediaTrack>) this.state;
            CachingMediaTrack cachedTrack = tracks.get(id);
            if (cachedTrack != null) {
                return cachedTrack;
            }
            outputStream = source.track(id, 3);
            cachedTrack = new CachingMediaTrack(outputStream, (TrackConfig) this.billingClient);
            tracks.put(id, cachedTrack);
            return cachedTrack;
        }
        outputStream = source.track(id, type);
        return outputStream;
    }

    public BillingManager(ExtractorOutputSource realOutput, TrackConfig config) {
        this.context = realOutput;
        this.billingClient = config;
        this.state = new SparseArray<CachingMediaTrack>();
    }

    public BillingManager(TabSessionInfo sessionToken) {
        Intent intent = null;
        intent = new Intent("android.intent.action.VIEW");
        this.context = intent;
        this.billingClient = new CustomTabsConfig(2);
        this.connected = true;
        // Without a session token the Intent has no package and no session extra.
        if (sessionToken != null) {
            String pkgName = ((ComponentName) sessionToken.componentName).getPackageName();
            intent.setPackage(pkgName);
            SessionBinder binder = (SessionBinder) sessionToken.session;
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", binder);
            intent.putExtras(extras);
        }
    }

    /**
     * The argument is ignored and every field keeps its default.
     */
    public BillingManager(int source) {
    }

    public BillingManager(PrefsProvider prefsProvider, String key) {
        this.state = prefsProvider;
        NullCheck.checkNotNull(key);
        this.context = key;
    }

    public BillingManager(Object tunnelRequest, DataSourceFactory dataSourceFactory) {
        Object obj = null;
        this.connected = false;
        this.context = tunnelRequest;
        this.billingClient = dataSourceFactory;
        this.state = obj;
    }

    public BillingManager(StatefulOwner statefulOwner) {
        this.connected = false;
        this.context = null;
        this.billingClient = null;
        this.state = statefulOwner;
    }

    public void acknowledgePurchase(Purchase purchase) {
        JSONObject json = purchase.c;
        // Uses "token" when present, otherwise "purchaseToken".
        String token = json.optString("token", json.optString("purchaseToken"));
        if (token != null) {
            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
            params.purchaseToken = token;
            BillingClientImpl client = (BillingClientImpl) this.billingClient;
            client.acknowledgePurchase(params, new PurchaseCallback(this));
        } else {
            BillingLog.error("Purchase token must be set");
        }
    }

    public void reportError(IOException error) {
        // Here connected records that a failure was reported.
        this.connected = true;
        TunnelConnectionHolder holder = (TunnelConnectionHolder) this.state;
        ConnectionHandle handle = holder.getConnection();
        handle.onFailure((TunnelAllocation) this.context, error);
    }
}
