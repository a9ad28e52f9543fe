/*
 * Wraps an iterator of Map.Entry items and yields each entry's value; any other element fails the
 * cast.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapValueIterator extends IteratorTransform {

  public MapValueIterator(Iterator iterator) {
    super(iterator);
  }

  @Override
  public final Object transform(Object item) {
    return ((Map.Entry) item).getValue();
  }
}
