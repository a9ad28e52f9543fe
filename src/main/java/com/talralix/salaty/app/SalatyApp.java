/*
 * Runs at process start and prepares shared services in order: app-wide initializers, an
 * asynchronous Firebase Messaging token request, the billing manager, the saved language,
 * PrayerStore, notification channels, the two date-time libraries, and finally a network callback.
 * The language stored under pref_language in app_prefs ("ar" when absent) becomes the default
 * Locale and is applied to the application resources with its layout direction. On API 26 and
 * above it creates three channels: a silent prayer-times channel, plus two high-importance
 * channels for athan and Firebase that share one custom sound. The network callback is kept in the
 * static AppUtils.preferenceHelper.
 */
package com.talralix.salaty.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.talralix.salaty.R;

import java.util.Locale;

import net.time4j.android.ApplicationStarter;

import unnamed.AppInitializer;
import unnamed.AppUtils;
import unnamed.BillingManager;
import unnamed.EventFilter;
import unnamed.NetworkStateCallback;
import unnamed.PrayerStore;

public class SalatyApp extends Application {

    @Override
    public final void onCreate() {

        super.onCreate();

        Log.d("SalatyApp", "Application onCreate called");

        AppInitializer.initialize(this);

        // getToken returns a Task that completes later and hands its result to EventFilter, so
        // onCreate does not wait for the token.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new EventFilter());

        BillingManager.getInstance(this);

        // 🌐 INLINE LOCALE APPLICATION LOGIC
        SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        // Get saved language, default to 'ar' if not found
        final String savedLang = prefs.getString("pref_language", "ar");
        // Only a language code is used, so "ar" gives a locale with no country. setLayoutDirection
        // below takes its direction from this locale: right-to-left for "ar" and left-to-right for
        // a code like "en".
        Locale targetLocale = new Locale(savedLang);
        Locale.setDefault(targetLocale);

        // Apply the locale and layout direction to the application context resources
        Configuration config = getResources().getConfiguration();
        // A copy is edited so that the current configuration object is not changed in place before
        // updateConfiguration applies the new one.
        Configuration newConfig = new Configuration(config);
        newConfig.setLocale(targetLocale);
        newConfig.setLayoutDirection(targetLocale);

        // Update the base context resources to force RTL/LTR changes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, the new configuration is applied to the resources of a context built
            // from it and to the application resources.
            Context localeContext = createConfigurationContext(newConfig);
            localeContext.getResources().updateConfiguration(newConfig, localeContext.getResources().getDisplayMetrics());
            getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
        } else {
            // Fallback for older versions
            getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
        }
        Log.d("SalatyApp", "App-wide locale applied: " + savedLang);

        PrayerStore.initialize(this);

        // Notification channels exist from API 26 onward. On older versions this whole block is
        // skipped and no channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                Log.d("NotificationService", "NotificationManager is null. Cannot create channels.");
            } else {
                // Prayer channel
                NotificationChannel prayerChannel = new NotificationChannel(
                        "salaty_prayer_times_channel",
                        "Salaty Prayer Times Channel",
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                prayerChannel.setDescription("Notifications for prayer times from Salaty app.");
                // A null sound makes the prayer-times channel silent. With default importance and
                // no badge, it is the quietest of the three channels.
                prayerChannel.setSound(null, null);
                prayerChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(prayerChannel);
                Log.d("SalatyApp", "Prayer times channel created.");

                // Athan Alarm channel
                NotificationChannel athanChannel = new NotificationChannel(
                        "salaty_athan_alarm_v2",
                        "Salaty Athan Channel",
                        NotificationManager.IMPORTANCE_HIGH
                );
                athanChannel.setDescription("Notifications for Athan times from Salaty app.");
                athanChannel.setShowBadge(true);
                athanChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                athanChannel.setBypassDnd(true);
                athanChannel.enableVibration(true);
                // The pattern alternates wait and vibrate times in milliseconds: start at once,
                // vibrate 500, pause 200, vibrate 500.
                athanChannel.setVibrationPattern(new long[]{0, 500, 200, 500});

                // 🔹 FIREBASE CHANNEL SETUP
                String firebaseChannelId = getString(R.string.firebase_notification_channel_id);

                NotificationChannel firebaseChannel = new NotificationChannel(
                        firebaseChannelId,
                        "Firebase Notifications",
                        NotificationManager.IMPORTANCE_HIGH
                );
                firebaseChannel.setDescription("Notifications from Firebase Cloud Messaging.");
                firebaseChannel.enableLights(true);
                firebaseChannel.enableVibration(true);

                // Build AudioAttributes for both channels
                AudioAttributes firebaseAudioAttrs =
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build();

                // Both channels get the same custom sound. The athan channel is tagged as alarm
                // usage and the Firebase channel as notification usage, so the system handles the
                // athan sound as an alarm, including its volume.
                AudioAttributes athanAudioAttrs =
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build();

                // Sound is set in three tiers: first the custom resource URI; then, if that
                // throws, the system default notification and alarm sounds; finally, if those
                // throw too, no sound at all.
                try {
                    // Custom sound resource for both Firebase and Athan notifications
                    Uri customSound = Uri.parse("android.resource://" + getPackageName() + "/2131951731");

                    firebaseChannel.setSound(customSound, firebaseAudioAttrs);
                    athanChannel.setSound(customSound, athanAudioAttrs);

                    Log.d("SalatyApp", "✅ Custom sound set for Firebase and Athan channels.");
                } catch (Exception e) {
                    // If custom sound fails, fallback to system default sound
                    Log.e("SalatyApp", "❌ Failed custom sound. Falling back to default.", e);

                    try {
                        firebaseChannel.setSound(
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                                firebaseAudioAttrs
                        );
                        athanChannel.setSound(
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM),
                                athanAudioAttrs
                        );
                        Log.w("SalatyApp", "⚠️ Default sounds applied for Firebase and Athan.");
                    } catch (Exception ex) {
                        // If even default fails, disable sound completely
                        Log.e("SalatyApp", "⚠️ Sound setup failed completely. Disabling sound.", ex);
                        firebaseChannel.setSound(null, null);
                        athanChannel.setSound(null, null);
                    }
                }

                // ✅ Create Firebase channel
                try {
                    // Each channel is created in its own try, so a failure with the Firebase
                    // channel does not stop the athan channel. The prayer channel above is created
                    // outside any try.
                    notificationManager.createNotificationChannel(firebaseChannel);
                    Log.d("SalatyApp", "Firebase channel created.");
                } catch (Exception e) {
                    Log.e("SalatyApp", "Failed to create Firebase channel.", e);
                }

                // ✅ Create Athan channel
                try {
                    notificationManager.createNotificationChannel(athanChannel);
                    Log.d("SalatyApp", "Athan channel created.");
                } catch (Exception e) {
                    Log.e("SalatyApp", "Failed to create Athan channel.", e);
                }
            }
        }

        ApplicationStarter.initialize(getApplicationContext(), true);

        Context applicationContext = getApplicationContext();

        // AndroidThreeTen installs the ThreeTenBP zone-rules initializer (TZDB from the assets)
        // at most once per process.
        AndroidThreeTen.init(applicationContext);

        final Context context = getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The static field also works as a guard. A callback is built and registered only while
        // none is stored there, and only when the connectivity service was found.
        if (AppUtils.preferenceHelper == null && connectivityManager != null) {
            // A request with several transport types matches a network that has any of them, so
            // Wi-Fi, cellular and Ethernet networks all reach the callback.
            NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                    .build();
            AppUtils.preferenceHelper = new NetworkStateCallback(connectivityManager, context);
            connectivityManager.registerNetworkCallback(networkRequest, AppUtils.preferenceHelper);
        }
    }
}
