/*
 * Immutable pair of a string key and a Long value, with value-based equality, hashing and a
 * readable string form.
 */
package unnamed;

public final class PreferenceEntry {
    public final String key;
    public final Long value;
    public PreferenceEntry(String key, Long value) {
        this.key = key;
        this.value = value;
    }
    /**
     * Two entries are equal when both keys and both values are equal. Both fields are dereferenced
     * here and in hashCode, so they must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PreferenceEntry) {
                PreferenceEntry other = (PreferenceEntry) o;
                return key.equals(other.key) && value.equals(other.value);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
    @Override
    public int hashCode() {
        int result = ((key.hashCode() * 31) + value.hashCode());
        return result;
    }
    @Override
    public String toString() {
        // For example, key "a" with value 5 gives "Preference(key=a, value=5)".
        String result = (("Preference(key=" + key  + ", value=" + value) + ")");
        return result;
    }
}
