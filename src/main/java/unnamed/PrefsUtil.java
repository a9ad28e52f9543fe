package unnamed;

import android.content.SharedPreferences;

/**
 * One boolean preference written and applied at once (MasjidInfoTask's outlined write).
 */
public final class PrefsUtil {
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
