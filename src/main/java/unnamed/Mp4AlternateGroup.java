/*
 * Immutable metadata entry holding one int group id; configure leaves the builder untouched, and
 * equality, hashing and toString all derive from that id alone.
 */
package unnamed;

public final class Mp4AlternateGroup implements MetadataEntry {
    public final int groupId;

    public Mp4AlternateGroup(int i) {
        this.groupId = i;
    }

    @Override // unnamed.MetadataEntry
    public final void configure(MetadataBuilder builder) {
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Mp4AlternateGroup) && this.groupId == ((Mp4AlternateGroup) obj).groupId;
        }
        return true;
    }

    public final int hashCode() {
        return this.groupId;
    }

    public final String toString() {
        int i = this.groupId;
        // Capacity is the id's character count plus the 19-character prefix, so group 7 reserves
        // 20, exactly the length of the result.
        StringBuilder sb = new StringBuilder(String.valueOf(i).length() + 19);
        sb.append("Mp4AlternateGroup: ");
        sb.append(i);
        return sb.toString();
    }
}
