/*
 * Adapts BaseCallback events to a Listener cast to Callback2. Kind chooses how the stored value is
 * passed on failure, while a response is forwarded as responseEvent.getDetails() for every kind. A
 * null listener drops all events. The value is fixed at construction and is reused for each
 * failure.
 */
package unnamed;

public final class ln3 extends BaseCallback
{
    public final Listener listener;
    public final int kind;
    public final Object value;

    public ln3(final Listener listener, final Object value, final int kind) {
        super();
        this.kind = kind;
        this.listener = listener;
        this.value = value;
    }

    private final void noopStart(final int n) {
    }

    private final void noopStop(final int n) {
    }

    /**
     * Kind 0 passes the value as ErrorInfo even when it is null. Other kinds cast it to
     * ErrorDetails and forward it only when it is non-null.
     */
    @Override
    public final void onFailure() {
        final int kind = this.kind;
        final Object value = this.value;
        final Listener listener = this.listener;
        switch (kind) {
            case 0: {
                final Callback2 callback = (Callback2)listener;
                if (callback != null) {
                    callback.handleResult((ErrorInfo)value);
                    return;
                }
                return;
            }
            default: {
                final Callback2 callback = (Callback2)listener;
                if (callback != null) {
                    final ErrorDetails details = (ErrorDetails)value;
                    if (details != null) {
                        callback.handleResult(details);
                    }
                }
            }
        }
    }

    /**
     * Both branches forward the event's details in the same way. The kind only matters in
     * onFailure.
     */
    @Override
    public final void onResponse(final ResponseEvent responseEvent) {
        final int kind = this.kind;
        final Listener listener = this.listener;
        switch (kind) {
            case 0: {
                final Callback2 callback = (Callback2)listener;
                if (callback != null) {
                    callback.handleResponse(responseEvent.getDetails());
                    return;
                }
                return;
            }
            default: {
                final Callback2 callback = (Callback2)listener;
                if (callback != null) {
                    callback.handleResponse(responseEvent.getDetails());
                }
            }
        }
    }

    @Override
    public final void onProgress(final int n) {
        switch (kind) {
        }
    }
}
