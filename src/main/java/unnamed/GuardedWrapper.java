/*
 * Forwards a set of overridden calls to a py5 delegate built from a cw5 config, calling guard.c()
 * before each delegated call. The constructor passes this wrapper to the delegate and calls
 * guard.a() once construction ends. Most methods pass straight through under the same name. The
 * exceptions are i(), which maps to I0(), and getFirstLong and getSecondLong, which expose s2()
 * and t2().
 */
package unnamed;

public final class GuardedWrapper extends k {

    public final py5 delegate;
    public final p54 guard = new p54();

    public GuardedWrapper(cw5 config) {
        super(8);
        // guard.a() sits in finally, so it runs whether or not building py5 throws. Note that the
        // delegate receives this before the wrapper's constructor has finished.
        try {
            this.delegate = new py5(config, this);
        } finally {
            guard.a();
        }
    }

    @Override
    public final void G1(int index, long position) {
        // Every forwarding method here calls guard.c() before touching the delegate. New
        // forwarding methods should keep that same order.
        guard.c();
        delegate.G1(index, position);
    }

    @Override
    public final he3 N1() {
        guard.c();
        return delegate.N1();
    }

    @Override
    public final int J1() {
        guard.c();
        return delegate.J1();
    }

    @Override
    public final int K1() {
        guard.c();
        return delegate.K1();
    }

    @Override
    public final boolean L1() {
        guard.c();
        return delegate.L1();
    }

    @Override
    public final void M1() {
        guard.c();
        delegate.M1();
    }

    @Override
    public final k73 Q1() {
        guard.c();
        return delegate.Q1();
    }

    @Override
    public final int S1() {
        guard.c();
        return delegate.S1();
    }

    @Override
    public final int T1() {
        guard.c();
        return delegate.T1();
    }

    @Override
    public final long V1() {
        guard.c();
        return delegate.V1();
    }

    @Override
    public final long W1() {
        guard.c();
        return delegate.W1();
    }

    @Override
    public final boolean X1() {
        guard.c();
        return delegate.X1();
    }

    @Override
    public final long y1() {
        guard.c();
        return delegate.y1();
    }

    @Override
    public final int c() {
        guard.c();
        return delegate.c();
    }

    @Override
    public final int Y1() {
        guard.c();
        return delegate.Y1();
    }

    /**
     * The name differs here: i() forwards to the delegate's I0(), not to i().
     */
    @Override
    public final void i() {
        guard.c();
        delegate.I0();
    }

    public final long getFirstLong() {
        guard.c();
        return delegate.s2();
    }

    public final long getSecondLong() {
        guard.c();
        return delegate.t2();
    }
}
