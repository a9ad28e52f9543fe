package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Base for sources that fan transfer events out to registered callbacks. listenerCount tracks the
 * list size and bounds every dispatch loop.
 */
public abstract class ListenerBase implements TransferSource {

    /** Whether the data transfer is classified as "on the network". */
    public final boolean isEnabled;
    /** The listeners registered for this data transfer. */
    public final ArrayList<TransferCallback> listeners;

    /** The {@link #listeners} size. */
    public int listenerCount;
    /** The currently open source. */
    public TransferSpec source;

    /**
     * @param isNetwork Whether the data transfer is classified as "on the network".
     */
    public ListenerBase(boolean isNetwork) {
        this.isEnabled = isNetwork;
        listeners = new ArrayList<>(/* initialCapacity= */ 1);
    }

    @Override
    public final void addTransferListener(TransferCallback transferListener) {
        Objects.requireNonNull(transferListener);
        // Duplicates are ignored, so a callback registered twice still receives each event once.
        if (!listeners.contains(transferListener)) {
            listeners.add(transferListener);
            listenerCount++;
        }
    }

    @Override

    /** Returns an empty map of response headers. */

    public Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    /**
     * Checks that every registered listener is non-null.
     *
     * @param dataSpec The spec for which the transfer will be initialized.
     */
    public final void checkSource(TransferSpec dataSpec) {
        for (int i = 0; i < listenerCount; i++) {
            Objects.requireNonNull(listeners.get(i));
        }
    }
    /**
     * Notifies the listeners that the transfer has started.
     *
     * @param dataSpec   The spec for which the transfer has started.
     */
    public final void attachSource(TransferSpec dataSpec) {
        this.source = dataSpec;
        for (int i = 0; i < listenerCount; i++) {
            // Listeners are called in registration order, with this object as the source and the
            // network flag.
            listeners.get(i).onTransferStart(this, dataSpec, isEnabled);
        }
    }
    /**
     * Notifies the listeners that bytes have been transferred.
     *
     * @param bytesTransferred The number of bytes transferred.
     */
    public final void notifyProgress(int bytesTransferred) {
        // The spec is read once, so every listener in this round sees the same source.
        TransferSpec dispatchSource = source;
        for (int i = 0; i < listenerCount; i++) {
            listeners.get(i).onBytesTransferred(dispatchSource, isEnabled, bytesTransferred);
        }
    }
    /**
     * Notifies the listeners that the transfer has ended. Must be called if {@link #attachSource}
     * was called.
     */
    public final void detachSource() {
        TransferSpec dispatchSource = source;
        for (int i = 0; i < listenerCount; i++) {
            listeners.get(i).onTransferEnd(dispatchSource, isEnabled);
        }
        // Cleared only after all listeners have seen the ending spec. A notifyProgress call after
        // this passes null.
        source = null;
    }

}
