/*
 * Base for read-only collections. Every mutator is final and throws UnsupportedOperationException,
 * and subclasses supply contains, size, an internal iterator and optionally a backing array.
 * toArray and asImmutableList copy from that array when it exists, and otherwise go through
 * copyInto walking the internal iterator.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
  public static final Object[] EMPTY_ARRAY = {};

  @Override
  public abstract boolean contains(Object object);


  public abstract AbstractEntryIterator internalIterator();


  @Override
  public final boolean add(Object object) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(Collection collection) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean remove(Object object) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean removeAll(Collection collection) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean retainAll(Collection collection) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Spliterator spliterator() {
    return Spliterators.spliterator(this, Spliterator.IMMUTABLE | Spliterator.NONNULL | Spliterator.ORDERED);
  }


  /**
   * Null means there is no backing array, so toArray fills a new array through copyInto.
   * Subclasses returning an array must also override offset and length.
   */
  public Object[] internalArray() {
    return null;
  }


  public int offset() {
    throw new UnsupportedOperationException();
  }


  public int length() {
    throw new UnsupportedOperationException();
  }


  @Override
  public final Object[] toArray() {
    return toArray(EMPTY_ARRAY);
  }

  @Override
  public final Object[] toArray(Object[] other) {
    Objects.requireNonNull(other);
    int size = size();
    if (other.length < size) {
      Object[] internal = internalArray();
      if (internal != null) {
        // length() is passed as the exclusive end index, so it must be a position in the backing
        // array, not a count.
        return Arrays.copyOfRange(internal, offset(), length(), other.getClass());
      }
      // Start from an empty array of the same component type, then grow it to the needed size.
      if (other.length != 0) {
        other = Arrays.copyOf(other, 0);
      }
      // With a String[2] argument and size 5, the array becomes String[0] and then String[5],
      // keeping the caller's component type.
      other = Arrays.copyOf(other, size);
    } else if (other.length > size) {
      // A larger array gets null right after the last element, as the Collection contract
      // requires; later slots are left untouched.
      other[size] = null;
    }
    copyInto(other, 0);
    return other;
  }


  public abstract boolean isPartial();


  /**
   * Returns the index after the last written element, so copies can be chained; dst needs room
   * from offset onward.
   */
  public int copyInto(Object[] dst, int offset) {
    Iterator iterator = internalIterator();
    while (iterator.hasNext()) {
      dst[offset++] = iterator.next();
    }
    return offset;
  }


  public ImmutableList asImmutableList() {
    if (isEmpty()) {
      // Empty collections share one empty list instance instead of copying.
      return ArrayImmutableList.EMPTY;
    }
    Object[] array = toArray(EMPTY_ARRAY);
    return ImmutableList.asImmutableList(array, array.length);
  }

}
