/*
 * SynchronizedList that also carries the RandomAccess marker; each argument goes unchanged to the
 * parent constructor.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SynchronizedRandomAccessList extends SynchronizedList implements RandomAccess {
    public SynchronizedRandomAccessList(MultimapStore serializer, Object mutex, List list, SynchronizedList parent) {
        super(serializer, mutex, list, parent);
    }
}
