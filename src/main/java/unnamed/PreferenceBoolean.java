/*
 * Caches one boolean preference, read lazily from the owner's SharedPreferences and written back
 * with apply.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * A preference value that is a boolean.
 */
public final class PreferenceBoolean {
    public final PrefsProvider owner;
    public final String key;
    public final boolean defaultValue;

    public boolean value;
    public boolean loaded;

    public PreferenceBoolean(PrefsProvider owner, String key, boolean defaultValue) {
        this.owner = owner;
        NullCheck.checkNotNull(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * The first call reads the stored value, or the default, and later calls return the cached
     * field without reading preferences again.
     */
    public final boolean getValue() {
        if (!loaded) {
            loaded = true;
            value = owner.getPreferences().getBoolean(key, defaultValue);
        }
        return value;
    }

    /**
     * apply updates the preferences in memory at once and writes to disk in the background; the
     * cached value is set too, but loaded stays unchanged.
     */
    public final void setValue(boolean value) {
        SharedPreferences.Editor editor = owner.getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
        this.value = value;
    }
}
