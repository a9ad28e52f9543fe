package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talralix.salaty.AthkarDetailActivity;
import com.talralix.salaty.OnboardingActivity;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.AthkarActivity;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.main.MainActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * One class serves several callbacks. kind picks the branch and decides what type target must be;
 * a mismatch fails with ClassCastException.
 */
public final class ActionTarget implements UiCallback, GuardedWork, PurchasesUpdatedHandler, PermissionResultListener, RewardEarnedListener, NativeAdLoadedCallback {
    public final int kind;
    public final Object target;

    public ActionTarget(Object o, int n) {
        this.kind = n;
        this.target = o;
    }

    @Override
    public final void runOnUi() {
        MainActivity mainActivity = (MainActivity)this.target;
        DateTimeFormatter dateTimeFormatter = MainActivity.TIME_FORMATTER;
        // Work is posted to the main thread as MainActivityTask kind 1, so this may be called from
        // any thread.
        mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 1));
    }

    @Override
    public final Object runTask() {
        int n = this.kind;
        Object object = this.target;
        // Kind 11 has an empty case that falls out of the switch into the log-store cleanup below.
        // Every other kind goes to default and casts target to ao3.
        switch (n) {
            default: {
                ao3 initializer = (ao3)object;
                Iterator<sd> iterator = ((Iterable<sd>)((LogStore)initializer.store).inTransaction(new EventFilter())).iterator();
                while (iterator.hasNext()) {
                    ((EventSink)initializer.scheduler).schedule(iterator.next(), 1, false);
                }
                return null;
            }
            case 11: 
        }
        LogStore logStore = (LogStore)((LogStoreHolder)object).store;
        SQLiteDatabase sQLiteDatabase = logStore.getDatabase();
        // Both statements run in one transaction. If either throws, setTransactionSuccessful is
        // skipped and endTransaction in finally rolls back, so dropped-event rows are never
        // cleared without the upload time also being updated.
        sQLiteDatabase.beginTransaction();
        try {
            sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
            sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + logStore.clock.getTime()).execute();
            sQLiteDatabase.setTransactionSuccessful();
            return null;
        }
        finally {
            sQLiteDatabase.endTransaction();
        }
    }

    @Override
    public final void onUserEarnedReward(EarnedReward earnedReward) {
        int n = this.kind;
        Object object = this.target;
        // Kind 0 treats target as an AdRewardCallback. Any other kind treats it as the donation
        // screen.
        switch (n) {
            default: {
                donation donation2 = (donation)object;
                Integer n2 = 5;
                Log.d((String)"donation", (String)"User earned reward.");
                // The count is saved to ad_count before any dialog logic runs. This method only
                // ever increments it.
                ++donation2.adViewCount;
                donation2.prefs.edit().putInt("ad_count", donation2.adViewCount).apply();
                Log.d((String)"donation", (String)("Ad count incremented. New count: " + donation2.adViewCount));
                donation2.updateProgressSteps(donation2.adViewCount);
                if (!donation2.adsDisabled && !donation2.adManager.isAdFreeActive()) {
                    int n3 = donation2.adViewCount;
                    // Five views is the goal. While no ad-free period is active, the fifth and
                    // every later reward grants another 24 hours.
                    if (n3 >= 5) {
                        BillingManager billingManager = donation2.adManager;
                        if (billingManager != null) {
                            billingManager.grantAdFreeHours(24);
                            Log.d((String)"donation", (String)"Granted 24 hours ad free.");
                        }
                        donation2.showRewardDialog(24);
                    } else {
                        // With one view to go (count 4), the fixed progress_message is shown.
                        // Otherwise reward_progress_message is formatted with the count and the
                        // goal, for example 2 and 5, using Locale.US.
                        Dialog dialog = new Dialog(donation2);
                        dialog.setContentView(R.layout.dialog_reward_progress);
                        dialog.setCancelable(true);
                        donation.styleDialogWindow(dialog);
                        ((TextView)dialog.findViewById((int)R.id.progress_message)).setText((CharSequence)(n3 == 4 ? donation2.getString(R.string.progress_message) : String.format((Locale)Locale.US, (String)donation2.getString(R.string.reward_progress_message), (Object[])new Object[]{n3, n2})));
                        ((Button)dialog.findViewById((int)R.id.btn_continue)).setOnClickListener(new DialogClickListener(dialog, 2));
                        dialog.show();
                    }
                } else {
                    // Ads are already off or an ad-free period is running, so no hours are
                    // granted. From five views on, only a thank-you dialog is shown.
                    int n4 = donation2.adViewCount;
                    if (n4 >= 5) {
                        Dialog dialog = new Dialog(donation2);
                        dialog.setContentView(R.layout.dialog_support_thanks);
                        dialog.setCancelable(true);
                        donation.styleDialogWindow(dialog);
                        ((Button)dialog.findViewById((int)R.id.btn_confirm)).setOnClickListener(new DialogClickListener(dialog, 1));
                        dialog.show();
                    } else {
                        Dialog dialog = new Dialog(donation2);
                        dialog.setContentView(R.layout.dialog_reward_progress);
                        dialog.setCancelable(true);
                        donation.styleDialogWindow(dialog);
                        ((TextView)dialog.findViewById((int)R.id.progress_message)).setText((CharSequence)String.format((Locale)Locale.US, (String)donation2.getString(R.string.reward_support_message), (Object[])new Object[]{n4, n2}));
                        ((Button)dialog.findViewById((int)R.id.btn_continue)).setOnClickListener(new DialogClickListener(dialog, 0));
                        dialog.show();
                    }
                }
                return;
            }
            case 0: 
        }
        AdRewardCallback adRewardCallback = (AdRewardCallback)object;
        // The amount stays 0 when there is no delegate or the remote call fails. The callback runs
        // either way, and the amount is only logged.
        int n5 = 0;
        StringBuilder stringBuilder = new StringBuilder("User earned reward: ");
        xm3 rewardItem = (xm3)earnedReward.delegate;
        if (rewardItem != null) {
            try {
                n5 = rewardItem.d();
            }
            catch (RemoteException remoteException) {
                AdLog.logWarningThrowable("Could not forward getAmount to RewardItem", remoteException);
            }
        }
        Log.d((String)"AdHelper", (String)stringBuilder.append(n5).toString());
        adRewardCallback.run();
    }

    public final HttpResponse2 send(EventSink request) throws IOException {
        try {
            TransportConfig transportConfig = (TransportConfig)this.target;
            URL url = (URL)request.url;
            String string = LogUtil.tag("CctTransportBackend");
            if (Log.isLoggable((String)string, (int)4)) {
                Log.i((String)string, (String)String.format("Making request to: %s", url));
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
            // The connect timeout is fixed at 30 seconds, while the read timeout comes from
            // transportConfig.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(transportConfig.readTimeout);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            // The API key header is sent only when request.apiKey is not null.
            string = (String)request.apiKey;
            if (string != null) {
                httpURLConnection.setRequestProperty("X-Goog-Api-Key", string);
            }
            // Resources close in reverse order, so the gzip trailer is written before
            // getResponseCode below sends the request.
            try (OutputStream outputStream = httpURLConnection.getOutputStream();
                 OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                EncoderConfigHolder encoderConfigHolder = transportConfig.encoder;
                bd logRequest = (bd)request.body;
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipStream));
                EncoderSettings encoderSettings = (EncoderSettings)encoderConfigHolder.settings;
                JsonEncoder jsonEncoder = new JsonEncoder(bufferedWriter, encoderSettings.objectEncoders, encoderSettings.valueEncoders, encoderSettings.fallbackEncoder, encoderSettings.ignoreNullValues);
                jsonEncoder.write(logRequest);
                jsonEncoder.finish();
                // Flushes the BufferedWriter into the gzip stream before try-with-resources closes
                // it. The writer itself is never closed, so without this flush the buffered JSON
                // would be lost and the body cut short.
                jsonEncoder.writer.flush();
            }
            catch (ConnectException | UnknownHostException exception) {
                // Failures to reach the host come back as a synthetic 500, and encode or write
                // errors as 400, so the caller gets a status code instead of an exception.
                LogUtil.error("CctTransportBackend", "Couldn't open connection, returning with 500", exception);
                return new HttpResponse2(500, null, 0L);
            }
            catch (EncodingFailedException | IOException exception) {
                LogUtil.error("CctTransportBackend", "Couldn't encode request, returning with 400", exception);
                return new HttpResponse2(400, null, 0L);
            }
            int n = httpURLConnection.getResponseCode();
            Integer code = n;
            string = LogUtil.tag("CctTransportBackend");
            if (Log.isLoggable((String)string, (int)4)) {
                Log.i((String)string, (String)String.format("Status Code: %d", code));
            }
            LogUtil.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
            LogUtil.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
            // Redirects are returned with their Location URL instead of being followed, because
            // instance redirect following is off.
            if (n == 302 || n == 301 || n == 307) return new HttpResponse2(n, new URL(httpURLConnection.getHeaderField("Location")), 0L);
            if (n != 200) {
                return new HttpResponse2(n, null, 0L);
            }
            try (InputStream inputStream = httpURLConnection.getInputStream();
                 InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                // Only a 200 reaches here, and the body is gunzipped only when labelled gzip. Only
                // this path returns the parsed nextRequestMillis; every other result carries 0.
                long l = JsonParser.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestMillis;
                return new HttpResponse2(n, null, l);
            }
        }
        catch (Throwable throwable) {
            // Anything else, including an IOException from getResponseCode or from reading the
            // reply, escapes unchanged through the unchecked rethrow.
            throw ActionTarget.<RuntimeException>rethrow(throwable);
        }
    }

    public final boolean commitContent(InputContextInfo inputContextInfo, int n, Bundle bundle) {
        ImeContext imeContext = (ImeContext)this.target;
        // On API 25 and later with flag bit 1 set, permission is requested before the content is
        // used. If that fails, the commit is rejected with false.
        if (Build.VERSION.SDK_INT >= 25 && (n & 1) != 0) {
            try {
                ((InputContentHolder)inputContextInfo.impl).requestPermission();
            }
            catch (Exception exception) {
                Log.w((String)"InputConnectionCompat", (String)"Can't insert content from IME; requestPermission() failed", (Throwable)exception);
                return false;
            }
            Parcelable parcelable = (Parcelable)((InputContentHolder)inputContextInfo.impl).unwrap();
            // Works on a copy of the caller's extras, or on a new empty Bundle when there are
            // none, so the caller's bundle is left as it was.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentHolder contentHolder = (InputContentHolder)inputContextInfo.impl;
        ClipData clipData = new ClipData(contentHolder.getDescription(), new ClipData.Item(contentHolder.getContentUri()));
        int n2 = Build.VERSION.SDK_INT;
        ClipBuilder clipBuilder;
        if (n2 >= 31) {
            // Both branches build the same clip with source 2; only the builder class depends on
            // the API level.
            clipBuilder = new ClipBuilderApi31(clipData, 2);
        } else {
            ClipBuilderLegacy legacyBuilder = new ClipBuilderLegacy();
            clipBuilder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        clipBuilder.setLinkUri(contentHolder.getLinkUri());
        clipBuilder.setExtras(bundle);
        // True only when performReceiveContent returns null.
        return ClipCompat.performReceiveContent(imeContext, clipBuilder.build()) == null;
    }

    @Override
    public final void onPermissionResult(Object object) {
        OnboardingActivity onboardingActivity = (OnboardingActivity)this.target;
        Boolean bl = (Boolean)object;
        ((OnboardingItem)onboardingActivity.steps.get(onboardingActivity.currentPage)).permissionGranted = bl;
        // The result is stored on the step at currentPage before the page can change. Only that
        // one item is notified, with the payload REFRESH_BUTTON.
        object = onboardingActivity.pagerAdapter.observable;
        int n = onboardingActivity.currentPage;
        ((AdapterNotifier)object).notifyChanged(n, 1, "REFRESH_BUTTON");
        // A grant moves to the next page. A denial stays on the page and shows a short toast.
        if (bl.booleanValue()) {
            onboardingActivity.advancePage();
        } else {
            Toast.makeText(onboardingActivity, (int)R.string.permission_required_to_continue, (int)0).show();
        }
    }

    @Override
    public final void addNativeAd(NativeAd2 nativeAd2) {
        int n = this.kind;
        Object object = this.target;
        switch (n) {
            case 1: {
                AthkarActivity athkarActivity = (AthkarActivity)object;
                ArrayList nativeAds = athkarActivity.nativeAds;
                // The ad is added to nativeAds even when the activity is destroyed, so indexOf
                // gives arrival order. The second ad (index 1) goes to position 9 and the third to
                // 15, counted in a list already shifted by earlier ads.
                nativeAds.add(nativeAd2);
                if (!athkarActivity.isDestroyed()) {
                    int adIndex = nativeAds.indexOf(nativeAd2);
                    // one ad after the first three entries, then one every six
                    int position = adIndex * 6 + 3;
                    if (position <= athkarActivity.athkarList.size()) {
                        athkarActivity.athkarList.add(position, new NativeAdItem(nativeAd2));
                        athkarActivity.adapter.observable.notifyInserted(position, 1);
                    } else if (adIndex == 0 && !athkarActivity.athkarList.isEmpty()) {
                        athkarActivity.athkarList.add(new NativeAdItem(nativeAd2));
                        ItemAdapter itemAdapter = athkarActivity.adapter;
                        int last = athkarActivity.athkarList.size() - 1;
                        itemAdapter.observable.notifyInserted(last, 1);
                    }
                }
                return;
            }
            case 2: {
                AthkarDetailActivity detailActivity = (AthkarDetailActivity)object;
                detailActivity.nativeAds.add(nativeAd2);
                if (!detailActivity.isDestroyed()) {
                    DetailAdapter detailAdapter = detailActivity.adapter;
                    if (detailAdapter != null) {
                        // Every ad goes to index 3, or to the end of a shorter list, so a newer ad
                        // sits before older ones.
                        int position = Math.min(3, detailAdapter.items.size());
                        DetailAdapter currentAdapter = detailActivity.adapter;
                        ArrayList items = currentAdapter.items;
                        if (position >= 0 && position <= items.size()) {
                            items.add(position, nativeAd2);
                            currentAdapter.observable.notifyInserted(position, 1);
                        }
                    }
                }
                return;
            }
            default: {
                AthkarFragment fragment = (AthkarFragment)object;
                if (fragment.v() && !fragment.G && fragment.adapter != null) {
                    fragment.ads.add(nativeAd2);
                    ArrayList items = fragment.items;
                    // A missing or empty item list keeps the ad in ads but shows nothing.
                    if (items != null && fragment.adapter != null && !items.isEmpty()) {
                        // drop earlier ads so that a single one stays at the end
                        for (int i = fragment.items.size() - 1; i >= 0; i--) {
                            // The scan runs from the end so that a removal does not shift indexes
                            // not yet visited. Every item is cast to NativeAdItem, so the list
                            // must hold only that type.
                            if (((NativeAdItem)fragment.items.get(i)).isAd) {
                                fragment.items.remove(i);
                                fragment.adapter.observable.notifyRemoved(i, 1);
                            }
                        }
                        int size = fragment.items.size();
                        fragment.items.add(size, new NativeAdItem(nativeAd2));
                        fragment.adapter.observable.notifyInserted(size, 1);
                        Log.d((String)"AthkarFragmentAds", (String)("Single native ad injected at absolute end: index " + size));
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onCancel() {
        ((ConfirmCallback)this.target).cancel();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
