/*
 * Holds one long flag, a rendering timeout that defaults to 60000 ms.
 */
package unnamed;

public abstract class RenderingConfig {
    public static final Flag RENDERING_TIMEOUT_MS = Flag.ofLong("gads:rendering:timeout_ms", 60000L);

}
