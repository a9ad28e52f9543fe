package com.talralix.salaty;

import android.app.Activity;
import android.app.Application;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.talralix.salaty.service.NotificationService;
import com.talralix.salaty.stubserver.StubServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.rules.ExternalResource;

import unnamed.AppUtils;
import unnamed.BillingManager;
import unnamed.LocaleSettings;
import unnamed.PrayerStore;

/**
 * Test side only, the one rule every test class holds ({@code @Rule public final Isolation isolation = new Isolation();}):
 * the app keeps its state in statics that outlive a test's application (singletons, the screens' and PrayerStore's
 * fields), its main screens run two Timer threads until destroyed, the prayer service runs a worker and a timer, and
 * the TV display sets the process's default zone and locale. After each test the screens still open are destroyed,
 * the service and the stub server stopped, the statics given back the values they had at the first test (the
 * singletons bound to an application emptied, for the next test's SalatyApp to make) and zone and locale restored.
 */
public final class Isolation extends ExternalResource {
    private static final Class<?>[] HOLDERS = {MainActivity.class, com.talralix.salaty.ui.main.MainActivity.class,
            PrayerStore.class, LocaleSettings.class, BillingManager.class, AppUtils.class,
            setting.class, NotificationService.class, com.talralix.salaty.ui.splash.splash_screen.class, Athan.class,
            Athkar.class, com.talralix.salaty.ui.minutesCounter.class, com.talralix.salaty.ui.ikama.class,
            com.talralix.salaty.ui.AlarmIkama.class, com.talralix.salaty.utils.FetchWeatherTask.class,
            com.talralix.salaty.utils.FetchVersionTask.class};
    private static final TimeZone ZONE = TimeZone.getDefault();
    private static final Locale LOCALE = Locale.getDefault();
    private static Map<Field, Object> first;
    private final List<StubServer> servers = new ArrayList<>();

    @Override
    protected void before() throws Exception {
        if (first != null) return;
        first = new LinkedHashMap<>();
        for (Class<?> c : HOLDERS) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    first.put(f, f.get(null));
                }
            }
        }
    }

    /** The process starting again with the prefs saved now: the singletons SalatyApp makes are made anew from them. */
    public static void restart(Application app) {
        LocaleSettings.instance = null;
        BillingManager.instance = null;
        PrayerStore.appContext = null;
        PrayerStore.initialize(app);
    }

    /** The stub server on 127.0.0.1, with the salaty.server property pointing the app at it, until the test ends. */
    public StubServer serve() throws Exception {
        StubServer server = StubServer.start(0);
        servers.add(server);
        System.setProperty("salaty.server", server.baseUrl());
        return server;
    }

    /** Stops the prayer service's 1 s tick and lets its last run end: its texts then stay as they are. */
    public static void stopServiceTick() throws InterruptedException {
        NotificationService.stopUpdateTimer();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("Notification Timer")) t.join(5000);
        }
    }

    @Override
    protected void after() {
        for (Stage stage : EnumSet.range(Stage.CREATED, Stage.RESTARTED)) {
            for (Activity a : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            }
        }
        try {
            NotificationService.backgroundExecutor.submit(() -> { }).get();
            stopServiceTick();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        NotificationService.stopAthan();
        NotificationService.serviceRunning.set(false);
        for (StubServer s : servers) s.stop();
        System.clearProperty("salaty.server");
        System.clearProperty(StubServer.DATA_PROPERTY);
        try {
            for (Map.Entry<Field, Object> e : first.entrySet()) e.getKey().set(null, e.getValue());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        // bound to this test's application: the next test's SalatyApp makes them again, as a new process does
        LocaleSettings.instance = null;
        BillingManager.instance = null;
        PrayerStore.appContext = null;
        AppUtils.preferenceHelper = null;
        TimeZone.setDefault(ZONE);
        Locale.setDefault(LOCALE);
    }
}
