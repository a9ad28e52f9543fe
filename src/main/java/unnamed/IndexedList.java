/*
 * A random-access List type that adds a method returning another IndexedList for an int.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList extends List, RandomAccess {
    IndexedList withIndex(int i);
}
