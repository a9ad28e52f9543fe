package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.EnhancedIntentService;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.threeten.bp.LocalTime;

public final /* synthetic */ class ClickListenerAdapter
    implements AdCallback,
        DatabaseFunction,
        CriticalSection,
        CompleterResolver,
        NativeAdLoadedListener,
        CancelListener,
        PurchasesUpdatedHandler,
        PreferenceCallback,
        PreferenceChangeCallback {
    public final Object arg;
    public final Object target;
    public final int kind;

    public /* synthetic */ ClickListenerAdapter(Object target, int kind, Object obj2) {
        this.kind = kind;
        this.target = target;
        this.arg = obj2;
    }

    @Override
    public void onPreferenceSelected(Preference preference) {
        int kind = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 10:
                {
                    Preference switchPreference = (SwitchPreference) target;
                    Preference timePreference = (Preference) arg;
                    HashSet hashSet = SettingsFragment.SPECIAL_COUNTRY_CODES;
                    ArrayList prayerTimes = MainActivity.prayerTimes;
                    if (prayerTimes != null && prayerTimes.size() > 1) {
                        try {
                            String string = LocalTime.parse(
                                            (CharSequence) MainActivity.prayerTimes.get(1))
                                    .toString();
                            switchPreference.x(string);
                            timePreference.x(string);
                        } catch (Exception e) {
                            String string2 = "12:30";
                            switchPreference.x(string2);
                            timePreference.x(string2);
                            Log.e("Pref", "Error parsing Jumua Dhohr time", e);
                        }
                    } else {
                        String string3 = "12:30";
                        switchPreference.x(string3);
                        timePreference.x(string3);
                    }
                    return;
                }
            default:
                {
                    Fragment fragment = (SettingsFragment) target;
                    Preference reciterPreference = (Preference) arg;
                    HashSet hashSet2 = SettingsFragment.SPECIAL_COUNTRY_CODES;
                    ReciterSelectionBottomSheet sheet = new ReciterSelectionBottomSheet();
                    sheet.dismissListener = new ActionTarget(reciterPreference, 15);
                    sheet.d0(fragment.p(), "ReciterSheet");
                    return;
                }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.target;
        SwitchPreference switchPreference =
                (SwitchPreference) this.arg;
        HashSet countryCodes = SettingsFragment.SPECIAL_COUNTRY_CODES;
        String str = (String) value;
        sharedPreferences.edit().putString("list_preference_key", str).apply();
        if (switchPreference != null) {
            switchPreference.z("1".equals(str));
            if (!"1".equals(str)) {
                switchPreference.C(false);
            }
        }
        return true;
    }

    @Override
    public void onAdEvent() {
        int kind = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 7:
                {
                    donation donation = (donation) target;
                    FrameLayout frameLayout = (FrameLayout) arg;
                    if (frameLayout != null) {
                        String str = donation.selectedDonationKey;
                        frameLayout.setVisibility(View.GONE);
                    }
                    donation.adsDisabled = true;
                    donation.updateAdViewButton();
                    return;
                }
            default:
                {
                    location locationVar = (location) target;
                    FrameLayout frameLayout2 =
                            (FrameLayout) arg;
                    int i = location.defaultFlag;
                    locationVar.runOnUiThread(new AdRewardCallback(frameLayout2, 1));
                    return;
                }
        }
    }

    @Override
    public void addNativeAd(NativeAd2 nativeAd) {
        Activity activity = (BaseActivity) this.target;
        ViewGroup viewGroup = (FrameLayout) this.arg;
        if (activity.isDestroyed()
                || activity.isFinishing()
                || activity.isChangingConfigurations()) {
            nativeAd.a();
            return;
        }
        NativeAdView view =
                (NativeAdView)
                        activity.getLayoutInflater()
                                .inflate(R.layout.native_ad_layout, viewGroup, false);
        TextView textView = (TextView) view.findViewById(R.id.ad_headline);
        textView.setText(nativeAd.d());
        view.setHeadlineView(textView);
        TextView textView2 = (TextView) view.findViewById(R.id.ad_body);
        if (nativeAd.b() != null && !nativeAd.b().isEmpty()) {
            textView2.setText(nativeAd.b());
            textView2.setVisibility(View.VISIBLE);
            view.setBodyView(textView2);
        } else {
            textView2.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.ad_app_icon);
        AdImage icon = nativeAd.icon;
        if (icon != null) {
            imageView.setImageDrawable((Drawable) icon.drawable);
            imageView.setVisibility(View.VISIBLE);
            view.setIconView(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        Button button = (Button) view.findViewById(R.id.ad_call_to_action);
        if (nativeAd.c() != null && !nativeAd.c().isEmpty()) {
            button.setText(nativeAd.c());
            button.setVisibility(View.VISIBLE);
            button.setClickable(true);
            button.setFocusable(true);
            button.setContentDescription(nativeAd.c());
            view.setCallToActionView(button);
        } else {
            button.setVisibility(View.GONE);
        }
        view.setNativeAd(nativeAd);
        viewGroup.removeAllViews();
        viewGroup.addView(view);
    }

    @Override
    public void onCancel() {
        Animator animator = (Animator) this.target;
        ConfirmCallback confirmCallback = (ConfirmCallback) this.arg;
        animator.end();
        if (FragmentManager.H(2)) {
            Log.v(
                    "FragmentManager",
                    "Animator from operation " + confirmCallback + " has been canceled.");
        }
    }

    @Override
    public Object execute() {
        int i = this.kind;
        Object arg = this.arg;
        LogStoreHolder logStoreHolder = (LogStoreHolder) this.target;
        switch (i) {
            case 4:
                {
                    Iterable iterable = (Iterable) arg;
                    LogStore eventStore = (LogStore) logStoreHolder.eventStore;
                    if (iterable.iterator().hasNext()) {
                        String sql = "DELETE FROM events WHERE _id in ".concat(LogStore.toIdList(iterable));
                        eventStore.getDatabase().compileStatement(sql).execute();
                    }
                    return null;
                }
            default:
                {
                    for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) arg).entrySet()) {
                        LogStore logStore = (LogStore) logStoreHolder.metricsStore;
                        long intValue = ((Integer) entry.getValue()).intValue();
                        String str = (String) entry.getKey();
                        logStore.recordLogEventDropped(intValue, DropReason.INVALID_PAYLOD, str);
                    }
                    return null;
                }
        }
    }

    @Override
    public Object attachCompleter(FutureCompleter request) {
        Executor executor = (Executor) this.target;
        WorkBlock work = (WorkBlock) this.arg;
        final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        FlagSetter flagSetter = new FlagSetter(atomicBoolean, 1);
        ResultSetter resultSetter = request.future;
        if (resultSetter != null) {
            resultSetter.addListener(flagSetter, DirectExecutor.INSTANCE);
        }
        executor.execute(
                new CompleterTask(
                        atomicBoolean,
                        request,
                        work,
                        1));
        return Unit.a;
    }

    @Override
    public void onComplete(Task task) {
        EnhancedIntentService.b((EnhancedIntentService) this.target, (Intent) this.arg, task);
    }

    @Override
    public Object apply(Object obj) {
        LogStore logStore = (LogStore) this.target;
        LogEvent event = (LogEvent) this.arg;
        SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) obj;
        StoreConfig config = logStore.config;
        int i = config.loadBatchSize;
        ArrayList arrayList = logStore.loadEvents(sqLiteDatabase, event, i);
        for (Priority priority : Priority.values()) {
            if (priority != event.priority) {
                int size = i - arrayList.size();
                if (size <= 0) {
                    break;
                }
                EventSink contextBuilder = LogEvent.builder();
                contextBuilder.setBackendName(event.backendName);
                if (priority == null) {
                    Errors.reportNull("Null priority");
                    return null;
                }
                contextBuilder.priority = priority;
                contextBuilder.extras = event.extras;
                arrayList.addAll(logStore.loadEvents(sqLiteDatabase, contextBuilder.build(), size));
            }
        }
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            sb.append(((PersistedEvent) arrayList.get(i2)).id);
            if (i2 < arrayList.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor query =
                sqLiteDatabase.query(
                        "event_metadata",
                        new String[] {"event_id", "name", "value"},
                        sb.toString(),
                        null,
                        null,
                        null,
                        null);
        try {
            while (query.moveToNext()) {
                long j = query.getLong(0);
                Set set = (Set) hashMap.get(j);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(j, set);
                }
                set.add(new MetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            query.close();
        }
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent persistedEvent = (PersistedEvent) listIterator.next();
            long j2 = persistedEvent.id;
            if (hashMap.containsKey(j2)) {
                BuilderHolder eventBuilder = persistedEvent.event.toBuilder();
                for (MetadataEntry metadataEntry : (Set<MetadataEntry>) hashMap.get(j2)) {
                    eventBuilder.addMetadata(metadataEntry.name, metadataEntry.value);
                }
                LogEvent logEvent = persistedEvent.context;
                EventRecord b2 = eventBuilder.build();
                listIterator.set(new PersistedEvent(j2, logEvent, b2));
            }
        }
        return arrayList;
    }
}
