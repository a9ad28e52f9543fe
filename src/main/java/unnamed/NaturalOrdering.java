/*
 * Orders KeyedEntry objects by the natural order of their Comparable keys. All instances are
 * interchangeable: equals accepts any NaturalOrdering, and hashCode is built from two singletons,
 * so it is the same for every instance.
 */
package unnamed;

import j$.util.Objects;

import java.io.Serializable;

public final class NaturalOrdering extends BaseOrdering implements Serializable {
    public NaturalOrdering() {
        super(0);
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both arguments must be KeyedEntry; the first key's compareTo decides, so the keys must
        // be mutually comparable.
        Comparable comparable = ((KeyedEntry) obj).key;
        return comparable.compareTo(((KeyedEntry) obj2).key);
    }

    @Override // java.util.Comparator
    public final boolean equals(Object obj) {
        return obj == this || (obj instanceof NaturalOrdering);
    }

    @Override
    public final int hashCode() {
        KeyFunction function = KeyFunction.INSTANCE;
        NaturalComparator ordering = NaturalComparator.INSTANCE;
        return Objects.hash(function, ordering);
    }

    @Override
    public final String toString() {
        String obj = KeyFunction.INSTANCE.toString();
        // 31 covers the 30-character prefix plus the closing parenthesis.
        StringBuilder sb = new StringBuilder(obj.length() + 31);
        sb.append("Ordering.natural().onResultOf(");
        sb.append(obj);
        sb.append(")");
        return sb.toString();
    }
}
