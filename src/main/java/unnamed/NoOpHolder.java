/*
 * Holds one shared instance; the map built in the static block is not kept.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class NoOpHolder {
    public static final NoOpHolder INSTANCE;

    static {
        INSTANCE = new NoOpHolder();
        new LinkedHashMap<>();
    }
}
