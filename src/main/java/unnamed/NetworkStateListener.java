package unnamed;

/**
 * Marker subtype of BaseListener that declares no methods of its own.
 */
public interface NetworkStateListener extends BaseListener {
}
