/*
 * Emits by storing the value in the shared Collector and throwing EmitSignal with this emitter, so
 * emitValue never returns normally and the caller must catch the signal to read collector.value.
 * Both switch branches do the same thing whatever state holds.
 */
package unnamed;

public final class SwitchingEmitter implements Emitter {
    public final Collector collector;
    public final int state;

    public SwitchingEmitter(final Collector collector, final int state) {
        this.state = state;
        this.collector = collector;
    }

    @Override
    public final Object emitValue(final Object value, final qs continuation) {
        final int state = this.state;
        final Collector collector = this.collector;
        switch (state) {
            case 0:
                collector.value = value;
                throw new EmitSignal(this);
            default:
                collector.value = value;
                throw new EmitSignal(this);
        }
    }
}
