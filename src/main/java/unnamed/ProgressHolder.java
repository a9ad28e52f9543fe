/*
 * Sets a ProgressView's progress, calling prepare() before casting the inherited view.
 */
package unnamed;

public final class ProgressHolder extends BaseController
{
    public ProgressHolder(GeneratedMessage2 parent)
    {
        super(parent);
    }

    public final void setPosition(int x)
    {
        prepare();
        ((ProgressView)view).setProgress(x);
    }
}
