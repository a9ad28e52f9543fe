/*
 * Stores the resumed result, sets the top bit of label, and re-enters owner.execute with itself,
 * which carries savedValue, savedState and label between calls.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationB {
    public Object savedValue;
    public int label;
    public StateHolder savedState;
    public Object result;
    public final StateMachineCore owner;

    public SuspendContinuation(StateMachineCore core, qs continuation) {
        super(continuation);
        this.owner = core;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets bit 31 and leaves the lower label bits unchanged.
        label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
