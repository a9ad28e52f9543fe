/*
 * Wraps the platform default thread factory and renames each thread it creates with a per-factory
 * sequence number, so threads from one pool can be told apart in dumps and logs. The no-argument
 * constructor selects kind 0 and the billing-client constructor selects kind 1.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads "gads-N" (kind 0) or "PlayBillingLibrary-N" (kind 1).
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    /**
     * Shared by all threads of this factory and atomic, so concurrent newThread calls never get
     * the same number; numbering starts at 1.
     */
    public final AtomicInteger counter = new AtomicInteger(1);
    public final int kind;

    public NamedThreadFactory() {
        this.kind = 0;
        this.delegate = Executors.defaultThreadFactory();
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                Thread newThread = this.delegate.newThread(runnable);
                int andIncrement = this.counter.getAndIncrement();
                // Capacity is the number's digit count plus the five characters of the prefix: 12
                // gives 2 + 5 = 7, exactly the length of "gads-12".
                StringBuilder sb = new StringBuilder(String.valueOf(andIncrement).length() + 5);
                sb.append("gads-");
                sb.append(andIncrement);
                newThread.setName(sb.toString());
                return newThread;
            default:
                Thread newThread2 = this.delegate.newThread(runnable);
                newThread2.setName("PlayBillingLibrary-" + this.counter.getAndIncrement());
                return newThread2;
        }
    }

    public NamedThreadFactory(final com.android.billingclient.api.BillingClient billingClient) {
        this.kind = 1;
        this.delegate = Executors.defaultThreadFactory();
    }
}
