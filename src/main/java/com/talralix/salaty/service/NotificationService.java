/*
 * Runs a foreground service that keeps an ongoing prayer-times notification (id 1) current and
 * reacts to alarm intents for the athan, the ikama and clock or timezone changes. onStartCommand
 * always enters the foreground first, then dispatches on the intent action. A first generic start
 * queues setup on a single background executor, where initializeServiceData rebuilds PrayerStore
 * state, starts a one-second Timer and reschedules alarms. Athan intents post a separate alert
 * notification (id 2) and then, per stored per-prayer and global preferences, vibrate, silence the
 * ringer or play audio through the static MediaPlayer that playAthan and stopAthan manage. Much of
 * the state is static and shared with PrayerStore, and onDestroy releases it.
 */
package com.talralix.salaty.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.BidiFormatter;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.RemoteViews;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.Athan;
import com.talralix.salaty.ui.compass;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import unnamed.AathanCompletionListener;
import unnamed.AthanErrorListener;
import unnamed.AathanPreparedListener;
import unnamed.AppUtils;
import unnamed.AthanUpdateTask;
import unnamed.AudioFocusListener;
import unnamed.LocaleContextWrapper;
import unnamed.LocaleSettings;
import unnamed.PrayerStore;
import unnamed.ServiceTaskRunnable;

public class NotificationService extends Service {
    private static final String TAG = "NotificationService";
    /**
     * Static, so every instance shares it: the first generic start in onStartCommand sets it,
     * startServiceSafely reads it to skip redundant starts, and onDestroy clears it.
     */
    public static final AtomicBoolean serviceRunning = new AtomicBoolean(false);
    /**
     * Set true only after initializeServiceData has built the nearest-prayer data, and set false
     * again on an initialization failure or in onDestroy.
     */
    public final AtomicBoolean dataReady = new AtomicBoolean(false);

    /**
     * One worker thread, so tasks queued here run one at a time in submission order and never
     * overlap.
     */
    public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper; initializeServiceData posts its last task through it so that step
     * runs on the main thread rather than on the executor.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Raised by playAthan before the player is built and lowered by stopAthan or by a playback
     * setup failure; the double-play guard in playAthan checks it alongside isPlaying.
     */
    public static boolean athanPending = false;

    /**
     * Refreshed from LocaleSettings on every onStartCommand and used to place the scheduled athan
     * time on today's clock for the stale-alarm check.
     */
    public static TimeZone timeZone;

    /**
     * Set for each athan intent; when true, showAthanNotification builds the sunrise message and
     * leaves out the full-screen activity.
     */
    public boolean isChourouk = false;

    /**
     * Holds the alarm_prefs key resolved for the last athan, or null when the name matched none of
     * the five daily prayers.
     */
    public String alarmPrefKey = null;

    // Notification Actions
    public PendingIntent mainIntent;
    /**
     * Together with mainIntent, rebuilt on every updateNotification call and used as the ongoing
     * notification's content intent and action buttons.
     */
    public PendingIntent quiblaIntent;
    public PendingIntent updateIntent;

    // Athan related variables
    public static Timer updateTimer;
    /**
     * A single player shared by all callers; it is null whenever nothing is prepared or playing,
     * because stopAthan releases and nulls it.
     */
    public static MediaPlayer athanPlayer = null;
    /**
     * Kept so stopAthan can abandon exactly the focus request that playAthan made; it is only
     * built on API 26 and up.
     */
    public static AudioFocusRequest audioFocusRequest = null;
    public static AudioManager audioManager = null;


    /**
     * The last rendered countdown line; below API 24 updateNotification does not assign it, so the
     * previous value, possibly null, is reused.
     */
    public static Spanned prayerInfoText;
    /**
     * Display names loaded from LocaleSettings; the literal defaults act as placeholders that
     * updateNotification recognizes when picking a name to show. horairPrayStrToSpan holds the
     * HTML source of the countdown line.
     */
    public String countryName = "country", governmentName = "government", delegationName = "delegation", cityName = "city",
            horairPrayStrToSpan;
    /**
     * Timestamp shown as the notification's "when"; 0 means unset, so the next builder stamps the
     * current time and later rebuilds keep it. Volatile because initializeServiceData resets it
     * from the executor thread.
     */
    public volatile long notificationTime = 0;

    public NotificationService() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() called");
    }

    /**
     * Called by the system every time a service is explicitly started by using
     * {@link Context#startService}.
     * This is where we will manage our service's operations, including launching foreground, and background work.
     *
     * @param intent  The Intent supplied to {@link Context#startService}.
     * @param flags   Additional data about this start request.
     * @param startId A unique integer representing this specific request to start.
     * @return The return value indicates how to continue the service.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // --- UNCONDITIONALLY start as a foreground service ---
        try {
            // The foreground call comes before any action handling because a service launched
            // through startForegroundService must call startForeground promptly; placing it first
            // also covers the paths below that return early.
            boolean isAthanEvent = intent != null && "LUNCH_ATHAN_NOW".equals(intent.getAction());
            // On API 34 and up every start declares the special-use type, and athan starts add
            // media playback; on API 29 to 33 only athan starts declare a type (media playback),
            // and others pass 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // API 34
                int type = ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE;
                if (isAthanEvent) {
                    type |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
                }
                startForeground(1, createTitleNotification(), type);
            }
            // For Android 10 (Q) / API 29 through API 33
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // API 29
                int type = 0;
                if (isAthanEvent) {
                    type = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
                }
                startForeground(1, createTitleNotification(), type);
            }
            // For Android < 10 (API 28 and below)
            else {
                startForeground(1, createTitleNotification());
            }

            Log.d(TAG, "startForeground called successfully.");
        } catch (Exception e) {
            // A failure to enter the foreground is only logged; the start request is still
            // processed below.
            Log.e(TAG, "Error starting foreground service", e);
        }
        // --- End of foreground setup ---

        Log.d(TAG, "onStartCommand received intent action: " + (intent != null ? intent.getAction() : "null"));

        // A locale-wrapped context, so the getString calls below return text in the user's saved
        // language rather than the system default.
        Context context = LocaleContextWrapper.wrap(this, AppUtils.getSavedLanguage(this));
        Log.d(TAG, "langCode == " + AppUtils.getSavedLanguage(this));

        LocaleSettings cache = LocaleSettings.getInstance(this);
        cache.loadSettings(); // Ensure LocaleSettings is loaded

        // Null names fall back to placeholder literals that updateNotification later treats as
        // missing.
        countryName = cache.countryDisplayName != null ? cache.countryDisplayName : "country";
        governmentName = cache.governorateDisplayName != null ? cache.governorateDisplayName : "government";
        delegationName = cache.delegationDisplayName != null ? cache.delegationDisplayName : "delegation";
        cityName = cache.cityDisplayName != null ? cache.cityDisplayName : "city";
        timeZone = cache.timeZone;

        final Executor currentExecutor = backgroundExecutor;

        if (intent != null) {
            final String action = intent.getAction();

            // --- Handle specific actions ---
            if ("STOP_SERVICE".equals(intent.getAction())) {
                // Leaves the foreground and stops; START_NOT_STICKY keeps the system from
                // recreating the service after this request.
                stopForeground(true);
                stopSelf();
                Log.d(TAG, "Stopping service (ACTION_STOP_SERVICE)");
                return START_NOT_STICKY;

            } else if ("CLOSE_ACTION".equals(action)) {
                // Dismisses only the athan alert (id 2); the ongoing prayer-times notification (id
                // 1) stays.
                NotificationManager manager = getSystemService(NotificationManager.class);
                if (manager != null)
                    manager.cancel(2);
                return START_STICKY;

            } else if ("LUNCH_ATHAN_NOW".equals(action)) {
                String athanName = intent.getStringExtra("ATHAN_NAME");
                String athanTime = intent.getStringExtra("ATHAN_TIME");
                String prayerId = intent.getStringExtra("PRAYER_ID");

                // All three extras are required; if any one is missing, this start ends with no
                // notification and no sound.
                if (athanName == null || athanTime == null || prayerId == null) {
                    Log.e("LAUNCH_ATHAN_NOW", "❌ Missing Athan data");
                    return START_NOT_STICKY;
                }

                // 🛡️ Safety: Detect and skip stale alarms triggered by manual time jumps.
                // We validate that the system clock is close enough to the scheduled athan time.
                try {
                    // Example: athanTime "05:12" gives hour 5, minute 12 and second 0 on today's
                    // date in timeZone. At 05:20 the delta is 480,000 ms, above 300,000, so the
                    // athan is skipped; at 05:14 it is 120,000 ms, so the athan proceeds.
                    String[] parts = athanTime.split(":");
                    int hour = Integer.parseInt(parts[0]);
                    int minute = Integer.parseInt(parts[1]);
                    int second = (parts.length > 2) ? Integer.parseInt(parts[2]) : 0;

                    // Build expected athan time using app timezone
                    Calendar expectedCal = Calendar.getInstance(timeZone);
                    expectedCal.set(Calendar.HOUR_OF_DAY, hour);
                    expectedCal.set(Calendar.MINUTE, minute);
                    expectedCal.set(Calendar.SECOND, second);
                    expectedCal.set(Calendar.MILLISECOND, 0);

                    long actualNow = System.currentTimeMillis();
                    long expectedNow = expectedCal.getTimeInMillis();

                    // Calculate absolute time difference between real now and expected athan time
                    long delta = Math.abs(actualNow - expectedNow);

                    // Tolerance threshold: 5 minutes (300,000 ms)
                    long STALE_THRESHOLD_MS = 5 * 60 * 1000L;

                    if (delta > STALE_THRESHOLD_MS) {
                        Log.w("LAUNCH_ATHAN_NOW", "⚠️ Stale alarm detected — skipping athan. "
                                + "Scheduled=" + athanTime + ", diff=" + (delta / 1000) + "s. "
                                + "Likely caused by manual time change.");
                        return START_NOT_STICKY;
                    }
                } catch (Exception e) {
                    // A parse or calendar failure, such as a time string with no colon, is only
                    // logged and does not return, so the athan continues as if the check had
                    // passed.
                    Log.e("LAUNCH_ATHAN_NOW", "Stale alarm check failed", e);
                }

                Log.d("LAUNCH_ATHAN_NOW", "🔔 Athan: " + athanName + " at " + athanTime + " prayerId " + prayerId);

                // Sunrise is identified by the prayer id, not by the displayed name.
                this.isChourouk = "chourouk".equals(prayerId);
                Log.d("LAUNCH_ATHAN_NOW", "☀️ isChourouk = " + isChourouk);

                if (isChourouk) {
                    // Chourouk uses notification-only behavior
                    showAthanNotification(athanName, athanTime, prayerId);
                    return START_NOT_STICKY;
                }


                // Retrieve persistent per-prayer alarm mode from SharedPreferences
                SharedPreferences prefs = context.getSharedPreferences("alarm_prefs", MODE_PRIVATE);

                // Map athanName to corresponding SharedPreferences key for alarm mode
                alarmPrefKey = null;
                // The comparison uses the localized names from the wrapped context, so athanName
                // must be in the saved language; any other name leaves the key null, and the SOUND
                // default applies.
                if (athanName.equals(context.getString(R.string.athan_fajr))) {
                    alarmPrefKey = "sobih_alarm";
                } else if (athanName.equals(context.getString(R.string.athan_dhor))) {
                    alarmPrefKey = "dhor_alarm";
                } else if (athanName.equals(context.getString(R.string.athan_asr))) {
                    alarmPrefKey = "aser_alarm";
                } else if (athanName.equals(context.getString(R.string.athan_maghreb))) {
                    alarmPrefKey = "maghreb_alarm";
                } else if (athanName.equals(context.getString(R.string.athan_icha))) {
                    alarmPrefKey = "isha_alarm";
                }

                // Read persistent user choice for this athan
                String savedMode = "SOUND"; // default mode
                if (alarmPrefKey != null) {
                    savedMode = prefs.getString(alarmPrefKey, "SOUND");
                }

                // Ensure SOUND remains default in storage
                if (alarmPrefKey != null && !prefs.contains(alarmPrefKey)) {
                    // The default is written back only when the key is absent, so an existing
                    // choice is never overwritten.
                    prefs.edit().putString(alarmPrefKey, "SOUND").apply();
                }

                // Read global settings
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // These global switches gate the per-prayer mode: VIBRATE does nothing unless
                // AthanVibrate_pref is on, SILENT does nothing unless SwitchSilentMode_pref is on,
                // and SOUND plays only while SwitchSilentMode_pref is off.
                boolean isVibrate = defaultPrefs.getBoolean("AthanVibrate_pref", false);
                boolean isSilentMode = defaultPrefs.getBoolean("SwitchSilentMode_pref", false);

                // Wake the device briefly: ServiceTaskRunnable mode 0 holds a partial wake lock
                currentExecutor.execute(new ServiceTaskRunnable(this, 0));

                // Show notification
                showAthanNotification(athanName, athanTime, prayerId);

                // Apply mode
                switch (savedMode) {

                    // The alert notification was posted just before this switch, so it appears in
                    // every mode, VIBRATE and SILENT included.
                    case "VIBRATE":
                        if (isVibrate) {
                            AppUtils.vibrateForAthan(getApplicationContext());
                        }
                        break;

                    case "SILENT":
                        if (isSilentMode) {
                            NotificationManager manager = getApplicationContext()
                                    .getSystemService(NotificationManager.class);
                            // Setting the ringer to silent needs notification policy (Do Not
                            // Disturb) access; without it the ringer mode is left unchanged.
                            if (manager != null && manager.isNotificationPolicyAccessGranted()) {
                                NotificationManager nm = getSystemService(NotificationManager.class);

                                if (nm != null && nm.isNotificationPolicyAccessGranted()) {
                                    AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                    if (amanager != null) {
                                        amanager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                                        Log.d("SilentMode", "Silent mode enabled");
                                    }
                                } else {
                                    Log.w("SilentMode", "DND permission not granted");
                                }
                            }
                        }
                        break;

                    // Any stored value other than VIBRATE or SILENT also lands here and behaves
                    // like SOUND.
                    case "SOUND":
                    default:
                        if (!isSilentMode) {
                            try {
                                // Play only if nothing is playing yet
                                if (athanPlayer == null || !athanPlayer.isPlaying()) {
                                    // prayerIndex 2 selects the fajr recording in playAthan.
                                    playAthan(getApplicationContext(), PrayerStore.prayerIndex);
                                }
                            } catch (IllegalStateException e) {
                                // isPlaying throws IllegalStateException when the existing player
                                // is in an invalid state; in that case playback is requested
                                // anyway.
                                playAthan(getApplicationContext(), PrayerStore.prayerIndex);
                            }
                        }
                        break;
                }

                Log.d("LAUNCH_ATHAN_NOW", "✅ Athan completed");
                // START_STICKY asks the system to recreate the service after it is killed; that
                // restart arrives with a null intent and takes the generic path below.
                return START_STICKY;
            } else if ("LUNCH_IKAMA_NOW".equals(action)) {
                // Lunch Ikama alarm now
                Log.d(TAG, "Received Ikama: " + intent.getStringExtra("IKAMA_NAME") +
                        " at " + intent.getStringExtra("IKAMA_TIME"));

                // Check if the vibration option is enabled and vibrate if necessary
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Ikama alerts play no sound and post no notification; they only vibrate, and only
                // when IkamaVibrate_pref is on.
                boolean ikamaVibrationEnabled = sharedPreferences.getBoolean("IkamaVibrate_pref", false);

                if (ikamaVibrationEnabled) {
                    AppUtils.vibrateForAthan(getApplicationContext());
                }

                return START_STICKY;
            } else if ("ACTION_RECALCULATE_PRAYER_TIMES".equals(action)) {
                // ✅ Triggered after time/date/timezone change
                Log.d(TAG, "🔄 ACTION_RECALCULATE_PRAYER_TIMES triggered (time/date/timezone change)");

                // Clear cached user prefs
                SharedPreferences cachePrefs = context.getSharedPreferences("user_prefs", MODE_PRIVATE);
                // Empties the whole user_prefs file, not a single key, before the recalculation
                // task is queued on the executor.
                cachePrefs.edit().clear().apply();

                // Launch recalculation
                currentExecutor.execute(new ServiceTaskRunnable(this, 1));
                return START_STICKY;
            }
        }

        // Default action on first start or other generic calls.
        // The service is already foreground, so we just initialize.
        if (!serviceRunning.getAndSet(true)) {
            // getAndSet checks and sets in one atomic step, so when several generic starts arrive
            // only the first queues initialization; the flag stays set until onDestroy.
            Log.d("onStartCommand", "Entering default initialization path.");
            currentExecutor.execute(new ServiceTaskRunnable(this, 1));
        } else {
            // Service is already running and was called with a generic intent, do nothing.
            Log.d("onStartCommand", "Service already running and received a generic intent.");
        }

        return START_STICKY;
    }

    /**
     * Initialize all prayer-related data in background thread.
     */
    public static void initializeServiceData(NotificationService service) {
        Log.d(TAG, "Starting background data initialization.");
        try {
            // The previous timer, player and alarms are cancelled and the lists emptied first, so
            // the rebuilt data is not mixed with old entries and no old alarm stays scheduled.
            service.releasePrayerData();
            // Zeroed so the next notification built takes a fresh timestamp.
            service.notificationTime = 0;
            PrayerStore.refreshPrayerSettings(service.getApplicationContext());
            PrayerStore.updateHijriDate(service.getApplicationContext());

            // MainActivity.calPrefApp chooses between computed prayer times and times read from
            // CSV data.
            if (MainActivity.calPrefApp) {
                PrayerStore.updateNearestPrayerFromCalculation(service.getApplicationContext());
            } else {
                PrayerStore.updateNearestPrayerFromCsv(service.getApplicationContext());
            }
            // Marked ready once the nearest-prayer data is in place, before the timer and the
            // alarms are set up.
            service.dataReady.set(true);

            // Run periodic updates every second
            stopUpdateTimer();
            // Any earlier timer was cancelled just above, and a cancelled Timer cannot schedule
            // again, so a new one is created each time. The task first runs after 1000 ms, then
            // every 1000 ms.
            updateTimer = new Timer("Notification Timer");
            TimerTask updateTimerTask = new AthanUpdateTask(service);
            updateTimer.schedule(updateTimerTask, 1000, 1000);

            // Scheduled from the current PrayerStore sets, after releasePrayerData cancelled the
            // previous alarms.
            PrayerStore.scheduleAthanAlarms(service.getApplicationContext(), PrayerStore.athanAlarms);
            PrayerStore.scheduleIkamaAlarms(service.getApplicationContext(), PrayerStore.ikamaAlarms);

            PrayerStore.scheduleMidnightAlarm(service.getApplicationContext());

            // Queued last, on the main thread, once data, timer and alarms are in place.
            service.mainHandler.post(new ServiceTaskRunnable(service, 2));

            Log.d(TAG, "✅ initializeServiceData complete, notification + alarms updated");

        } catch (Exception e) {
            // Any failure rolls back: readiness is cleared, the timer is stopped, and the service
            // leaves the foreground and stops itself.
            Log.e(TAG, "Error during background data initialization", e);
            service.dataReady.set(false);
            stopUpdateTimer();
            service.stopForeground(true);
            service.stopSelf();
        }
    }

    /**
     * Starts Athan audio playback for the given context,
     * requesting audio focus first.
     */
    public static void playAthan(Context context, int index) {
        // A null context does nothing. When a player object exists and is playing or marked
        // pending, the call also returns early, so repeated triggers do not start a second
        // recording.
        if (context == null) return;

        // Prevent double playback
        if (athanPlayer != null && (athanPlayer.isPlaying() || athanPending)) {
            Log.d(TAG, "Athan already playing or preparing — ignoring request");
            return;
        }
        // Marked pending before focus and preparation, so a trigger that arrives during setup is
        // turned away by the guard above.
        athanPending = true;
        // Request audio focus safely
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested through AudioFocusRequest only on API 26 and up; on older releases
        // playback goes ahead without a request. Delayed gain is accepted, and
        // setWillPauseWhenDucked means the system does not lower the volume automatically but
        // leaves ducking to the listener.
        if (audioManager != null) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(attributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setWillPauseWhenDucked(true)
                        .setOnAudioFocusChangeListener(new AudioFocusListener())
                        .build();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.requestAudioFocus(audioFocusRequest);
            }
        }

        // Moazen_pref_list selects the reciter; "1" and any unrecognized value use the takbeer
        // clip. Values "2" to "6" have a separate fajr recording: "3" with index 2 gives
        // azan_dz_riadh_fajr, and with index 4 gives azan_dz_riadh. Values "7" and "8" use one
        // recording for every prayer.
        String alertName = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("Moazen_pref_list", "1");
        int rawResId;

        switch (alertName) {
            case "2":
                rawResId = index == 2 ? R.raw.azan_tn_ali_barak_fajr : R.raw.azan_tn_ali_barak;
                break;
            case "3":
                rawResId = index == 2 ? R.raw.azan_dz_riadh_fajr : R.raw.azan_dz_riadh;
                break;
            case "4":
                rawResId = index == 2 ? R.raw.azan_eg_adelbasset_fajr : R.raw.azan_eg_adelbasset;
                break;
            case "5":
                rawResId = index == 2 ? R.raw.azan_om_talib_fajr : R.raw.azan_om_talib;
                break;
            case "6":
                rawResId = index == 2 ? R.raw.azan_sa_makka_fajr : R.raw.azan_sa_makka;
                break;
            case "7":
                rawResId = R.raw.azan_muminaenul_id;
                break;
            case "8":
                rawResId = R.raw.azan_aqsa_nizar;
                break;
            case "1":
            default:
                rawResId = R.raw.takbeer;
                break;
        }

        try {
            // Release any old instance
            if (athanPlayer != null) {
                // A leftover player is stopped and released before a new one takes its place in
                // the static field.
                stopAthan();
            }

            // Init new MediaPlayer
            athanPlayer = new MediaPlayer();

            // Raw resources live inside the package file, so the descriptor must be passed with
            // its start offset and length. The player does not need the descriptor once
            // setDataSource returns, so it is closed right away.
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawResId);
            athanPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();

            athanPlayer.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
            );

            // A partial wake lock held by the player keeps the CPU running during playback while
            // the screen is off; it needs the WAKE_LOCK permission.
            athanPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            athanPlayer.setLooping(false);

            athanPlayer.setOnPreparedListener(new AathanPreparedListener());
            athanPlayer.setOnCompletionListener(new AathanCompletionListener(context));
            athanPlayer.setOnErrorListener(new AthanErrorListener(context));
            // prepareAsync returns at once; the result arrives later through the prepared or error
            // listener, and the end of playback through the completion listener.
            athanPlayer.prepareAsync();

        } catch (Exception e) {
            // Any setup failure clears the pending flag, releases the player and sends the
            // closeAthan local broadcast.
            athanPending = false;
            Log.e(TAG, "Fatal error while playing Athan", e);
            stopAthan();
            sendCloseAthanBroadcast(context);
        }
    }

    /**
     * Delivers "closeAthan" to local receivers through LocalBroadcastManager, which hands it to
     * every matching receiver later on the main thread. No match means nothing is delivered.
     */
    public static void sendCloseAthanBroadcast(Context context) {
        // The same value goes in both the action and the "action" extra, so receivers can match on
        // either.
        Intent broadcastIntent = new Intent("closeAthan");
        broadcastIntent.putExtra("action", "closeAthan");
        // Deliver the intent to every matching local receiver
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
        Log.d(TAG, "Sending closeAthan broadcast");
    }

    /**
     * Safely starts the NotificationService if not already running.
     *
     * <p>This method checks if the service is already running using a static flag
     * (`serviceRunning`). If not, it starts the service with a new {@link Intent}.</p>
     *
     * @param context The context used to start the service.
     */
    public static void startServiceSafely(Context context) {
        // The check uses only the static flag, which a generic start sets. ContextCompat uses
        // startForegroundService on API 26 and up, which obliges the service to enter the
        // foreground, as onStartCommand does first.
        if (!serviceRunning.get()) {
            ContextCompat.startForegroundService(context, new Intent(context, NotificationService.class));
        } else {
            Log.d(TAG, "Already running — skipping start.");
        }
    }

    public static void stopAthan() {
        // The pending flag is cleared first, even when no player exists. Focus is abandoned only
        // if a request object exists, which happens only on API 26 and up, and nulling it prevents
        // a second abandon.
        athanPending = false;
        // Release audio focus
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioManager != null && audioFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
            audioFocusRequest = null;
        }

        if (athanPlayer != null) {
            // stop() is called only while playing; release() runs whenever a player exists, and
            // the field is nulled so playAthan sees no player.
            if (athanPlayer.isPlaying()) athanPlayer.stop();
            athanPlayer.release();
            athanPlayer = null;
        }
    }

    public static void stopUpdateTimer() {
        if (updateTimer != null) {
            Log.d(TAG, "Stopping update timer.");
            // cancel stops future runs (a task already running finishes), purge drops the
            // cancelled tasks, and nulling the field makes a later call do nothing.
            updateTimer.cancel();
            updateTimer.purge();
            updateTimer = null;
        }
    }


    public final void releasePrayerData() {
        Log.d(TAG, "Instance releasePrayerSetsInternal called.");
        // The one-second timer and any athan audio are stopped before the shared lists are
        // touched.
        stopUpdateTimer();
        stopAthan();

        // Cancel alarms of the current sets
        if (PrayerStore.athanAlarms != null) {
            // Cancellation receives a copy, so it works on a snapshot unaffected by the clear() of
            // the same sets below.
            PrayerStore.cancelPrayerAlarms(getApplicationContext(), new TreeSet<>(PrayerStore.athanAlarms));
        }
        if (PrayerStore.ikamaAlarms != null) {
            PrayerStore.cancelPrayerAlarms(getApplicationContext(), new TreeSet<>(PrayerStore.ikamaAlarms));
        }

        // Clear prayer data lists
        if (PrayerStore.prayerNames != null) {
            // The four string lists end up empty and non-null, and are created when missing;
            // prayerTimes and both alarm sets are only cleared, and stay null if they were null.
            PrayerStore.prayerNames.clear();
        } else {
            PrayerStore.prayerNames = new ArrayList<>();
        }
        if (PrayerStore.prayerTimeStrings != null) {
            PrayerStore.prayerTimeStrings.clear();
        } else {
            PrayerStore.prayerTimeStrings = new ArrayList<>();
        }
        if (PrayerStore.todayPrayerStrings != null) {
            PrayerStore.todayPrayerStrings.clear();
        } else {
            PrayerStore.todayPrayerStrings = new ArrayList<>();
        }
        if (PrayerStore.tomorrowPrayerStrings != null) {
            PrayerStore.tomorrowPrayerStrings.clear();
        } else {
            PrayerStore.tomorrowPrayerStrings = new ArrayList<>();
        }
        if (PrayerStore.prayerTimes != null) {
            PrayerStore.prayerTimes.clear();
        }
        if (PrayerStore.athanAlarms != null) {
            PrayerStore.athanAlarms.clear();
        }
        if (PrayerStore.ikamaAlarms != null) {
            PrayerStore.ikamaAlarms.clear();
        }
    }

    public final void showAthanNotification(String athanName, String athanTime, String temp) {
        Context context = LocaleContextWrapper.wrap(this, AppUtils.getSavedLanguage(this));

        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            // Any previous athan alert is removed first, so the new one posts fresh under the same
            // id 2.
            manager.cancel(2);
        }

        Intent notificationIntent1 = new Intent(this, NotificationService.class);
        notificationIntent1.setAction("CLOSE_ACTION");

        Intent openIntent = new Intent(this, MainActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent fullscreenintent = null;
        // Only non-sunrise athans get the full-screen Athan activity, which carries the countdown,
        // name, time and PrayerStore.prayerIndex.
        if (!isChourouk && !isChourouk) {
            fullscreenintent = new Intent(this, Athan.class);
            fullscreenintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fullscreenintent.putExtra("scheduledTime", PrayerStore.countdownSeconds);
            fullscreenintent.putExtra("salatName", athanName);
            fullscreenintent.putExtra("salatTime", athanTime);
            fullscreenintent.putExtra("index", PrayerStore.prayerIndex);
        }

        // From API 31 every PendingIntent must declare mutability, so FLAG_IMMUTABLE is added
        // there; FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent that already
        // exists.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent fullScreenPendingIntent = null;
        if (fullscreenintent != null) {
            // Request codes 2 and 3 keep the full-screen and open-app PendingIntents distinct.
            fullScreenPendingIntent = PendingIntent.getActivity(this, 2, fullscreenintent, flags);
        }

        PendingIntent openActivityIntent = PendingIntent.getActivity(this, 3, openIntent, flags);

        String message;
        if (isChourouk) {
            message = context.getString(R.string.notification_chourouk);
        } else {
            // temp arrives as the prayer id and is swapped for its localized name; ids not listed
            // pass through unchanged. Example: "aser_name" becomes the R.string.aser_name text, so
            // the message is time_prayer_now, a space, that name, then athkar_open_title.
            switch (temp) {
                case "fajer_name":
                    temp = context.getString(R.string.fajer_name);
                    break;

                case "dhohr_name":
                    temp = context.getString(R.string.dhohr_name);
                    break;

                case "aser_name":
                    temp = context.getString(R.string.aser_name);
                    break;

                case "magreb_name":
                    temp = context.getString(R.string.magreb_name);
                    break;

                case "isha_name":
                    temp = context.getString(R.string.isha_name);
                    break;

                case "Joumou3a_Name":
                    temp = context.getString(R.string.Joumou3a_Name);
                    break;

                default:
                    break;
            }
            message = context.getString(R.string.time_prayer_now) + " " + temp + context.getString(R.string.athkar_open_title);
        }
        // The title is the name followed by the time in parentheses: athanName "X" at "15:42"
        // gives "X (15:42)"; sunrise uses the Chourouk_Title string in place of the name.
        String title = (isChourouk ? context.getString(R.string.Chourouk_Title) : athanName) + " (" + athanTime + ")";


        // NotificationCompat 1.6.0 has no foreground-service-behavior setter, so the builder
        // keeps the platform default for it.
        NotificationCompat.Builder alertNotificationBuilder = new NotificationCompat.Builder(this, "salaty_athan_alarm_v2");
        alertNotificationBuilder.setSmallIcon(R.drawable.app_icon);
        alertNotificationBuilder.setContentTitle(title);
        alertNotificationBuilder.setContentText(message);
        // Auto-cancel and non-ongoing let the user dismiss this alert, unlike the ongoing
        // notification id 1.
        alertNotificationBuilder.setAutoCancel(true);
        alertNotificationBuilder.setOngoing(false);
        alertNotificationBuilder.setOnlyAlertOnce(true);
        alertNotificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        alertNotificationBuilder.setCategory(Notification.CATEGORY_ALARM);
        alertNotificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        alertNotificationBuilder.setContentIntent(openActivityIntent);
        alertNotificationBuilder.setGroup(null);

        // With a full-screen intent, the content intent is replaced too, so a tap opens the Athan
        // activity instead of MainActivity.
        if (fullScreenPendingIntent != null) {
            alertNotificationBuilder.setFullScreenIntent(fullScreenPendingIntent, true);
            alertNotificationBuilder.setContentIntent(fullScreenPendingIntent);
        }

        alertNotificationBuilder.setWhen(System.currentTimeMillis());
        alertNotificationBuilder.setLocalOnly(true);

        Notification notificationAthanAlert = alertNotificationBuilder.build();

        if (manager != null) {
            manager.notify(2, notificationAthanAlert);
            Log.d("AthanNotification", "Athan notification shown");
        }
    }

    /**
     * Updates the notification with current prayer details and actions.
     */
    public final void updateNotification() {
        Context context = LocaleContextWrapper.wrap(this, AppUtils.getSavedLanguage(this));
        try {
            // Both layouts receive the same title and countdown line; DecoratedCustomViewStyle
            // keeps the system header and actions around them.
            RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.notification_collapsed);
            RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_expanded);

            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Intent quiblaIntent = new Intent(this, compass.class);
            quiblaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Intent updateIntent = new Intent(this, location.class);
            updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                    PendingIntent.FLAG_UPDATE_CURRENT;

            // Request codes 101 to 103 keep the three activity PendingIntents distinct; they are
            // stored in fields and then used by the builder below.
            this.mainIntent = PendingIntent.getActivity(this, 101, mainIntent, flags);
            this.quiblaIntent = PendingIntent.getActivity(this, 102, quiblaIntent, flags);
            this.updateIntent = PendingIntent.getActivity(this, 103, updateIntent, flags);

            // A blank or placeholder city falls back to the first usable name among delegation,
            // governorate and country, else stays "city". Example: city "city", delegation
            // "delegation" and governorate "G" give "G". The result is stored in cityName, so
            // later calls keep it.
            if (cityName == null || cityName.trim().isEmpty() || cityName.equals("city")) {
                cityName = (delegationName != null && !delegationName.trim().isEmpty() && !delegationName.equals("delegation"))
                        ? delegationName
                        : (governmentName != null && !governmentName.trim().isEmpty() && !governmentName.equals("government"))
                        ? governmentName
                        : (countryName != null && !countryName.trim().isEmpty() && !countryName.equals("country"))
                        ? countryName
                        : "city";
            }

            String hijriDate;

            // A missing or blank Hijri date shows the Hijri_takwim string instead.
            if (PrayerStore.hijriDate == null || PrayerStore.hijriDate.trim().isEmpty()) {
                hijriDate = context.getString(R.string.Hijri_takwim);
            } else {
                hijriDate = PrayerStore.hijriDate;
            }

            // Create a SpannableString with bold text
            SpannableString boldText = new SpannableString(context.getString(R.string.calculate_prayer_times));
            boldText.setSpan(new StyleSpan(Typeface.BOLD), 0, boldText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // int colors
            int orantextColor = getColor(R.color.countdownOranRed);

            // For prayerIndex 0 the line targets tomorrow's fajr. Above 1, redCounter colours the
            // remaining time before the next prayer, and redCounterPlus colours the time since the
            // previous athan; otherwise the plain next-prayer form is used. Index 1 and negative
            // values also use the plain form.
            if (PrayerStore.prayerIndex == 0) {
                if (MainActivity.calPrefApp) {
                    // Computed mode takes tomorrow's fajr from PrayerStore.tomorrowFajr rather
                    // than from the CSV list.
                    horairPrayStrToSpan = PrayerStore.counterLabel + ", " + PrayerStore.remainingText + " | " + PrayerStore.tomorrowFajr;
                } else {
                    // When prayerIndex is 0, the upcoming prayer is tomorrow's fajr. An empty
                    // tomorrowPrayerStrings throws here, and the catch below skips the whole
                    // update.
                    horairPrayStrToSpan = PrayerStore.counterLabel + ", " + PrayerStore.remainingText + " | " + PrayerStore.tomorrowPrayerStrings.get(0);
                }
            } else if (PrayerStore.prayerIndex > 1) {
                if (PrayerStore.redCounter) {
                    horairPrayStrToSpan = PrayerStore.counterLabel + " <font color='" + orantextColor + "'>" + PrayerStore.remainingText + "</font> | " + PrayerStore.nextPrayer;
                } else if (PrayerStore.redCounterPlus) {
                    horairPrayStrToSpan = PrayerStore.counterLabel + " <font color='" + orantextColor + "'>" + PrayerStore.afterAthanText + "</font> | " + PrayerStore.previousPrayer;
                } else {
                    horairPrayStrToSpan = PrayerStore.counterLabel + ", " + PrayerStore.remainingText + " | " + PrayerStore.nextPrayer;
                }
            } else {
                horairPrayStrToSpan = PrayerStore.counterLabel + ", " + PrayerStore.remainingText + " | " + PrayerStore.nextPrayer;
            }
            // unicodeWrap isolates each string so that text mixing right-to-left and left-to-right
            // parts keeps its order within the line.
            final BidiFormatter formatter = BidiFormatter.getInstance();
            String title = cityName + "  |  " + hijriDate;
            title = formatter.unicodeWrap(title);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_LEGACY renders the font colour tags built above; below API 24
                // this step is skipped.
                prayerInfoText = Html.fromHtml(formatter.unicodeWrap(horairPrayStrToSpan), Html.FROM_HTML_MODE_LEGACY);
            }
            collapsedView.setTextViewText(R.id.titleText, title);
            collapsedView.setTextViewText(R.id.lineTwo, prayerInfoText);
            expandedView.setTextViewText(R.id.titleText, title);
            expandedView.setTextViewText(R.id.lineTwo, prayerInfoText);

            // The timestamp is set once, so repeated rebuilds keep the same "when" and do not
            // reorder the notification.
            if (notificationTime == 0) notificationTime = System.currentTimeMillis();

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "salaty_prayer_times_channel");
            notificationBuilder.setContentTitle(boldText);
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
            notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationBuilder.setContentIntent(this.mainIntent);
            notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.icon, context.getString(R.string.notification_action_open), NotificationService.this.mainIntent));
            notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.icon, context.getString(R.string.notification_action_update), this.updateIntent));
            notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.icon, context.getString(R.string.notification_quibla), this.quiblaIntent));
            notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            notificationBuilder.setCustomContentView(collapsedView);
            notificationBuilder.setCustomBigContentView(expandedView);
            notificationBuilder.setWhen(notificationTime);
            notificationBuilder.setLocalOnly(true);
            notificationBuilder.setGroup("salaty_group");
            // The same id 1, channel, group and summary flag as in createTitleNotification, so
            // each build replaces the foreground notification in place.
            notificationBuilder.setGroupSummary(true);

            Notification notification = notificationBuilder.build();

            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.notify(1, notification);
            }
        } catch (Exception e) {
            // Any failure, including an empty tomorrowPrayerStrings, is logged, and the last
            // posted notification stays unchanged.
            Log.e(TAG, "Error in updateNotification: ", e);
        }
    }

    public final Notification createTitleNotification() {
        Context context = LocaleContextWrapper.wrap(this, AppUtils.getSavedLanguage(this));

        // Step 1: Prepare bold title
        SpannableString boldText = new SpannableString(context.getString(R.string.calculate_prayer_times));
        boldText.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                boldText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Step 2: Prepare notification time tracking
        if (notificationTime == 0) {
            notificationTime = System.currentTimeMillis();
        }

        // Step 3: Build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "salaty_prayer_times_channel");
        // Title only, with no text, actions or custom views, so startForeground can show it before
        // any prayer data exists.
        builder.setContentTitle(boldText);
        builder.setSmallIcon(R.drawable.app_icon);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setWhen(notificationTime);
        builder.setLocalOnly(true);
        builder.setGroup("salaty_group");
        builder.setGroupSummary(true);

        Notification notification = builder.build();

        // Step 4: Post using Compat Notifier
        try {
            // Posted here as well as returned; a failed post is only logged, and the notification
            // still goes back to startForeground.
            NotificationManagerCompat notifier = NotificationManagerCompat.from(this);
            notifier.notify(1, notification);
            Log.d(TAG, "✅ Notification updated with title only.");
        } catch (Exception e) {
            Log.e(TAG, "❌ Failed to notify", e);
        }
        return notification;
    }

    @Override
    public final void onDestroy() {
        Log.d(TAG, "onDestroy() called");
        // Reset prayer-related static data and stop timers when the service is destroyed.
        serviceRunning.set(false);
        dataReady.set(false);
        releasePrayerData();
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            // cancelAll removes the athan alert (id 2) as well as the ongoing notification.
            manager.cancelAll();
        }
        stopForeground(true);
        super.onDestroy();
        Log.d(TAG, "Service destroyed");
    }
}
