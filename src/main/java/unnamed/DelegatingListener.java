/*
 * Passes index-change and index-selection events to ListenerHost's static handlers, always with
 * the host given at construction, which also goes to the ItemFactory base with 3.
 */
package unnamed;

public class DelegatingListener extends ItemFactory {
    public final ListenerHost target;

    public DelegatingListener(final ListenerHost target) {
        super(target, 3);
        this.target = target;
    }

    @Override
    public final void onIndexChanged(final int n) {
        ListenerHost.handleIndexChanged(this.target, n);
    }

    @Override
    public final void onIndexSelected(final int n) {
        ListenerHost.handleIndexSelected(this.target, n);
    }
}
