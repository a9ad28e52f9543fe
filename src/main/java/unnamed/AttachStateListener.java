/*
 * Runs one of two attach reactions, chosen by the constructor used. In mode 0 it advances a
 * fragment's state, then completes all pending effects on the container that holds that fragment's
 * root view. In mode 1 it passes the attached view and a menu to a handler. Detaching does
 * nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import j$.util.Objects;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int mode;
    public final Object target;
    public final Object source;

    public AttachStateListener(InflaterFactory original, StateManager overlay) {
        this.mode = 0;
        this.source = original;
        this.target = overlay;
    }

    public AttachStateListener(MenuAttachHandler host, MenuModel menu) {
        this.mode = 1;
        this.target = menu;
        Objects.requireNonNull(host);
        this.source = host;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        switch (this.mode) {
            case 0:
                StateManager stateManager = (StateManager) this.target;
                HostedFragment fragment = stateManager.fragment;
                stateManager.advanceState();
                EffectsController.forContainer((ViewGroup) fragment.rootView.getParent(), ((InflaterFactory) this.source).manager).completeAll();
                break;
            // Every mode except 0 lands here. Only the second constructor sets such a mode, and it
            // pairs a MenuModel target with a MenuAttachHandler source.
            default:
                MenuModel menu = (MenuModel) this.target;
                ((MenuAttachHandler) this.source).handleAttach(v, menu, 10);
                break;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }

    private final void onAttachedPanel(View view) {
    }

    private final void onDetachedPanel(View view) {
    }
}
