/*
 * Flattens a map whose values each yield an inner iterator into one sequence of immutable (key,
 * element) entries. It walks an immutable list of the outer map's entries. For each entry it
 * drains the iterator returned by b() on the value, pairing every element with that entry's key.
 * The key and inner iterator are held in fields between calls to next().
 */
package unnamed;

import j$.util.Objects;

import java.util.AbstractMap;
import java.util.Map;

public final class NestedEntryIterator extends AbstractEntryIterator {

    public final EntryIterator entryIterator;

    public Object currentKey;

    public AbstractEntryIterator valueIterator;

    public NestedEntryIterator(NestedMap nestedMap) {
        super(4);
        Objects.requireNonNull(nestedMap);
        this.entryIterator = nestedMap.map.entrySet().asImmutableList().listIterator(0);
        this.currentKey = null;
        // An empty starting iterator makes the first next() fetch the first outer entry rather
        // than reading a null key.
        this.valueIterator = EmptyIterator.EMPTY;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.valueIterator.hasNext() || this.entryIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // The iterator moves to the next outer entry only when the current inner iterator is
        // exhausted, so all of one key's elements come out before the next key's.
        if (!this.valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.entryIterator.next();
            this.currentKey = entry.getKey();
            this.valueIterator = ((m45) entry.getValue()).b();
        }
        Object obj = this.currentKey;
        Objects.requireNonNull(obj);
        Object next = this.valueIterator.next();
        return new AbstractMap.SimpleImmutableEntry(obj, next);
    }
}
