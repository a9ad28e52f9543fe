/*
 * Immutable record of a domain, a description and a label, stored under a fixed placeholder name,
 * with value equality over the three strings.
 */
package unnamed;

public final class DomainInfo extends NamedItem {
    public final String description;
    public final String domain;
    public final String label;

    public DomainInfo(String str, String str2, String str3) {
        super("----");
        this.domain = str;
        this.description = str2;
        this.label = str3;
    }

    /**
     * Requires the exact class and compares only the three strings, not the name; a null field on
     * this side throws NullPointerException.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                if (DomainInfo.class != obj.getClass()) {
                    return false;
                }
                DomainInfo domainInfo = (DomainInfo) obj;
                if (!this.description.equals(domainInfo.description) || !this.domain.equals(domainInfo.domain) || !this.label.equals(domainInfo.label)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the 17/31 scheme, where 527 is 17*31: ((527 + domain) * 31 + description) * 31 +
     * label.
     */
    @Override
    public final int hashCode() {
        return this.label.hashCode() + ((this.description.hashCode() + ((this.domain.hashCode() + 527) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Presizes the builder because 9 and 14 are the lengths of ": domain=" and ",
        // description="; the label is not printed.
        StringBuilder sb = new StringBuilder(this.name.length() + 9 + this.domain.length() + 14 + this.description.length());
        LogUtils.appendAll(sb, this.name, ": domain=", this.domain, ", description=");
        sb.append(this.description);
        return sb.toString();
    }
}
