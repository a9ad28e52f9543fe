/*
 * Stores a callback, passing its kind and a fixed 1 to ActionBase.
 */
package unnamed;

public final class TypedHolder extends ActionBase
{
    public final Callback callback;

    public TypedHolder(int kind, Callback callback)
    {
        super(kind, 1);
        this.callback = callback;
    }
}
