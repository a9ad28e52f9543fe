/*
 * Gathers static helpers used across the app: turning stored time text into a display form,
 * reading the saved interface language and mapping it to a Locale or a wrapped Context, copying
 * the bundled database into place, checking for a usable network, and small UI effects (a text
 * pulse, a bottom offline banner) plus the athan vibration. attachLocale and getLocale both go
 * through getSavedLanguage, which reads pref_language from the private "app_prefs" file, while
 * vibrateForAthan reads the default shared preferences instead. The methods keep no state between
 * calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talralix.salaty.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public abstract class AppUtils {
    public static String currentLanguage;
    public static NetworkStateCallback preferenceHelper;
    /** Id of the prayer-times notification channel that SalatyApp creates. */
    public static final String CHANNEL_ID = "salaty_prayer_times_channel";
    /** The interface languages (pref_language values) the app offers. */
    public static final String[] SUPPORTED_LANGUAGES = {"ar", "fr", "en", "id", "tr", "ur"};

    /**
     * Null becomes "00:00"; any other input goes through the replace chain and is trimmed, with no
     * check that it looks like a time.
     */
    public static String cleanTime(final String s) {
        String trim;
        if (s == null) {
            trim = "00:00";
        } else {
            trim = s.replace("", "").replace("", "").replace("", "").trim();
        }
        return trim;
    }

    /**
     * Text that already contains a colon comes back after the same cleanup as cleanTime; null
     * input and numbers that fail to parse give "00:00".
     */
    public static String toTimeString(String string) {
        if (string == null) {
            return "00:00";
        }
        final String trim = string.replace("", "").replace("", "").replace("", "").trim();
        string = trim;
        if (!trim.contains(":")) {
            // Colon-free text that fails this pattern check is handed back unchanged; only text
            // that passes goes on to be read as a whole number.
            if (!trim.matches("")) {
                return trim;
            }
            try {
                int n;
                // The number is offset by 913 and clamped at zero before being split, so every
                // input below 913 comes out as 0 and 0.
                if ((n = Integer.parseInt(trim) - 913) < 0) {
                    n = 0;
                }
                // Example: 1033 gives n = 120, so n2 = 2 (quotient by 60) and n3 = 0 (remainder);
                // 1000 gives n = 87, n2 = 1, n3 = 27.
                final int n2 = n / 60;
                final int n3 = n % 60;
                return String.format(Locale.FRANCE, "", new Object[]{n2, n3});
            } catch (final Exception ex) {
                return "00:00";
            }
        }
        return string;
    }

    /**
     * Returns a context wrapped by LocaleContextWrapper with the saved language code, so resources
     * read through it follow the user's choice rather than the device setting.
     */
    public static Context attachLocale(final Context context) {
        return LocaleContextWrapper.wrap(context, getSavedLanguage(context));
    }

    /**
     * Reads the private "app_prefs" file, not the default preferences that vibrateForAthan uses,
     * so a language stored in the default preferences is never seen here.
     */
    public static String getSavedLanguage(final Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("pref_language", "");
    }

    public static Locale getLocale(final Context context) {
        final String savedLanguage = getSavedLanguage(context);
        Locale locale2;
        // Each supported code has its own case; any other stored value falls to default and yields
        // the device's current default locale.
        switch (savedLanguage) {
            default: {
                locale2 = Locale.getDefault();
                break;
            }
            case "ur": {
                locale2 = new Locale("");
                break;
            }
            case "tr": {
                locale2 = new Locale("");
                break;
            }
            case "id": {
                locale2 = new Locale("");
                break;
            }
            case "fr": {
                locale2 = new Locale("");
                break;
            }
            case "en": {
                locale2 = new Locale("");
                break;
            }
            case "ar": {
                locale2 = new Locale("");
                break;
            }
        }
        // Logs the stored code next to the resolved language tag, so a mismatch between the two
        // shows up under the "Locale" log tag.
        Log.d("Locale", LogUtils.newBuilder("User selected locale: ", savedLanguage, " => ").append(locale2.toLanguageTag()).toString());
        return locale2;
    }

    static {
        // Pairs string keys with flag drawable resource ids; the ten entries match the initial
        // capacity given to the HashMap below.
        final Map.Entry[] array = new Map.Entry[]{new AbstractMap.SimpleEntry("", R.drawable.flag_tunisia), new AbstractMap.SimpleEntry("", R.drawable.flag_algeria), new AbstractMap.SimpleEntry("", R.drawable.flag_oman), new AbstractMap.SimpleEntry("", R.drawable.flag_saudi), new AbstractMap.SimpleEntry("", R.drawable.flag_egypte), new AbstractMap.SimpleEntry("", R.drawable.flag_usa), new AbstractMap.SimpleEntry("", R.drawable.flag_canada), new AbstractMap.SimpleEntry("", R.drawable.flag_indonesia), new AbstractMap.SimpleEntry("", R.drawable.flag_emirates), new AbstractMap.SimpleEntry("", R.drawable.flag_qatar)};
        final HashMap hashMap = new HashMap(10);
        int i = 0;
        while (true) {
            if (i < array.length) {
                final Map.Entry entry = array[i];
                final Object key = entry.getKey();
                // A null key or value throws here, which would fail initialisation of the whole
                // class.
                Objects.requireNonNull(key);
                final Object value = entry.getValue();
                Objects.requireNonNull(value);
                // put returns the previous value, so a non-null result means the key was already
                // present; filling then stops at that entry after the warning instead of
                // overwriting it.
                if (hashMap.put(key, value) == null) {
                    ++i;
                    continue;
                }
                Log.w("AppUtils", "duplicate key: " + key);
                break;
            }
            Collections.unmodifiableMap(hashMap);
            break;
        }
    }

    /** Copies the bundled asset SalatyDB.db to the app's database file (dbFile). */
    public static void installDatabase(final Context context, final File dbFile) throws IOException {
        // getParentFile is null for a bare file name, and then no directory is created.
        final File dir = dbFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // Both streams are closed by try-with-resources even when the copy throws; opening
        // FileOutputStream replaces any existing content of dbFile.
        try (InputStream in = context.getAssets().open("SalatyDB.db"); OutputStream out = new FileOutputStream(dbFile)) {
            final byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports end of stream with -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static boolean isNetworkAvailable(final Context context) {
        // A missing service and a missing active network both count as offline.
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        final Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // Transport ids 1, 0 and 3 are WIFI, CELLULAR and ETHERNET in NetworkCapabilities; a
        // network with none of these is reported as unavailable, and validated internet access is
        // not checked.
        return networkCapabilities != null && (networkCapabilities.hasTransport(1)
                || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3));
    }

    /** True from Android 7.0 (API 24) on. */
    public static boolean isNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isRtl(final String s) {
        return "".equals(s) || "".equals(s);
    }

    /**
     * Scales the view to 130% over 300 ms and then hands it to PulseEndAction; while the tag reads
     * "animating", further calls return early so pulses do not stack.
     */
    public static void pulse(final TextView textView) {
        if (textView.getTag() != null && textView.getTag().equals("animating")) {
            return;
        }
        textView.setTag("animating");
        textView.animate().scaleX(1.3f).scaleY(1.3f).setDuration(300L).withEndAction(new PulseEndAction(textView, 0)).start();
    }

    /**
     * Shows one banner from layout_snackbar_setting at the bottom of the activity's content view,
     * slides it in, and schedules its dismissal after five seconds.
     */
    public static void showOfflineSnackbar(final Activity obj, final DeliveredPurchaseTask challenge) {
        final ViewGroup viewGroup = obj.findViewById(android.R.id.content);
        // Removing any banner found by this tag first keeps at most one in the content view when
        // the method is called repeatedly.
        final View viewWithTag = viewGroup.findViewWithTag("offline_snackbar");
        if (viewWithTag != null) {
            viewGroup.removeView(viewWithTag);
        }
        // Inflating with attachToRoot false gives back the view without adding it, so it can be
        // added below with its own layout params.
        final View inflate = LayoutInflater.from((Context) obj).inflate(R.layout.layout_snackbar_setting, viewGroup, false);
        inflate.setTag("offline_snackbar");
        int int1 = 0;
        Label_0152:
        {
            // Before API 30, or when insets are not yet available, the bottom inset stays 0 and
            // the banner sits 24 px above the bottom edge.
            if (Build.VERSION.SDK_INT >= 30) {
                final WindowInsets rootWindowInsets = viewGroup.getRootWindowInsets();
                if (rootWindowInsets != null) {
                    int1 = rootWindowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                    break Label_0152;
                }
            }
            int1 = 0;
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; gravity 80 is Gravity.BOTTOM.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 80;
        // Margins are in pixels; example: with a 48 px navigation bar the bottom margin is 72 px,
        // and the side margins are 24 px each.
        layoutParams.setMargins(24, 0, 24, int1 + 24);
        viewGroup.addView(inflate, (ViewGroup.LayoutParams)layoutParams);
        // The view has not been laid out yet, so getHeight is normally 0 and the slide starts
        // about 200 px below its resting place.
        inflate.setTranslationY(200.0f + inflate.getHeight());
        inflate.animate().translationY(0.0f).setDuration(300L).start();
        ((TextView) inflate.findViewById(R.id.snack_action)).setOnClickListener(new ClickHandler(obj, 1));
        // After 5000 ms on the main thread, SnackbarDismisser receives the banner, its parent and
        // the task passed in.
        new Handler(Looper.getMainLooper()).postDelayed((Runnable)new SnackbarDismisser(inflate, viewGroup, challenge), 5000L);
    }

    /**
     * Runs one vibration whose length comes from user settings, unless the AthanVibrate_pref
     * switch is off; that switch counts as on when unset.
     */
    public static void vibrateForAthan(final Context context) {
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!defaultSharedPreferences.getBoolean("AthanVibrate_pref", true)) {
            return;
        }
        long n = 300L;
        Label_0079: {
            // Mapping: short 150 ms, medium 500 ms, long 1000 ms, any other stored value 300 ms;
            // an unset setting reads as "medium", so 500 ms is the usual length.
            switch (defaultSharedPreferences.getString("vibration_duration_athan", "medium")) {
                default: {
                    n = 300L;
                    break Label_0079;
                }
                case "long": {
                    n = 1000L;
                    break Label_0079;
                }
                case "medium": {
                    n = 500L;
                    break Label_0079;
                }
                case "short": {
                    n = 150L;
                    break Label_0079;
                }
            }
        }
        Vibrator vibrator;
        // From API 31 the default vibrator comes from VibratorManager; older versions use the
        // legacy vibrator service.
        if (Build.VERSION.SDK_INT >= 31) {
            final VibratorManager vibratorManager = (VibratorManager)context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            if (vibratorManager != null) {
                vibrator = vibratorManager.getDefaultVibrator();
            }
            else {
                vibrator = null;
            }
        }
        else {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // VibrationEffect needs API 26, so on older devices or without a vibrator nothing happens;
        // amplitude -1 is VibrationEffect.DEFAULT_AMPLITUDE.
        if (vibrator != null && vibrator.hasVibrator() && Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(n, -1));
        }
    }
}
