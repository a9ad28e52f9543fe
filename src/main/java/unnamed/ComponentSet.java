/*
 * Immutable holder bundling a media entry, media settings and a load event forwarder, each stored
 * exactly as given to the constructor, without checks.
 */
package unnamed;

public final class ComponentSet {

    public final MediaEntry primary;
    public final MediaSettings secondary;
    public final LoadEventForwarder tertiary;

    public ComponentSet(MediaEntry uiCoroutineContext, MediaSettings snapshotFlagConfig,
                        LoadEventForwarder animationClockHandler) {
        this.primary = uiCoroutineContext;
        this.secondary = snapshotFlagConfig;
        this.tertiary = animationClockHandler;
    }
}
