package unnamed;

import android.content.SharedPreferences;

/**
 * One int preference written and applied at once (MasjidInfoTask's outlined write).
 */
public final class PrefsIntUtil {
    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
