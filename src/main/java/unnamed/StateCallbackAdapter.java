/*
 * Forwards completion to its owner as a StateEvent built from null and false. The start callback
 * does nothing.
 */
package unnamed;

public final /* synthetic */ class StateCallbackAdapter implements StateListener {
    public final StateOwner owner;

    public /* synthetic */ StateCallbackAdapter(StateOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onCompleted() {
        StateHost host = this.owner;
        host.dispatch(new StateEvent(null, false));
    }
}
