/*
 * Presents a range of another immutable list without copying, sharing its backing array. Index i
 * maps to delegate index i plus offset, and isPartialView is true because the view covers only
 * part of that array.
 */
package unnamed;

public final class SubList extends ImmutableList {
    public final ImmutableList delegate;
    public final transient int offset;
    public final transient int length;

    public SubList(ImmutableList immutableList, int i, int i2) {
        this.delegate = immutableList;
        this.offset = i;
        this.length = i2;
    }

    @Override // unnamed.ImmutableCollection
    public final Object[] internalArray() {
        return this.delegate.internalArray();
    }

    @Override // unnamed.ImmutableCollection
    public final int internalArrayStart() {
        return this.delegate.internalArrayStart() + this.offset;
    }

    @Override // unnamed.ImmutableCollection
    public final int internalArrayEnd() {
        // The end is the delegate start plus offset plus length. For example, start 2, offset 3
        // and length 4 give the range 5 to 9.
        return this.delegate.internalArrayStart() + this.offset + this.length;
    }

    @Override // unnamed.ImmutableCollection
    public final boolean isPartialView() {
        return true;
    }

    @Override // java.util.List
    public final Object get(int i) {
        AnimatableValuesParser.checkElementIndex(i, this.length);
        return this.delegate.get(i + this.offset);
    }

    @Override // unnamed.ImmutableList
    public final ImmutableList subList(int i, int i2) {
        // Bounds are checked against this view's length, then the sublist is cut directly from the
        // delegate with shifted bounds rather than by wrapping this view.
        AnimatableValuesParser.checkPositionIndexes(i, i2, this.length);
        ImmutableList immutableList = this.delegate;
        int i3 = this.offset;
        return immutableList.subList(i + i3, i2 + i3);
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.length;
    }
}
