package unnamed;

/**
 * Marker interface that declares no methods of its own.
 */
public interface NetworkStateListener {
}
