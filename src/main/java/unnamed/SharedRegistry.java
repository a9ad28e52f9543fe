/*
 * Process-wide registry whose current RegistryState sits in an AtomicReference. Each registration
 * copies that state into a RegistryBuilder, adds one entry or handler, and publishes a new state.
 * Both methods are synchronized, so concurrent registrations do not lose each other's additions.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

public final class SharedRegistry {
    public static final SharedRegistry INSTANCE = new SharedRegistry();

    public final AtomicReference registry;

    public final synchronized void registerEntry(RegistryEntry entry) throws GeneralSecurityException {
        // If addEntry throws, set is never reached and the old state stays in place.
        RegistryBuilder newBuilder = new RegistryBuilder((RegistryState) this.registry.get());
        newBuilder.addEntry(entry);
        this.registry.set(new RegistryState(newBuilder));
    }

    public final synchronized void registerHandler(RegistryHandler handler) throws GeneralSecurityException {
        RegistryBuilder newBuilder = new RegistryBuilder((RegistryState) this.registry.get());
        newBuilder.addHandler(handler);
        this.registry.set(new RegistryState(newBuilder));
    }

    public SharedRegistry() {
        RegistryBuilder builder = new RegistryBuilder(8);
        RegistryState state = new RegistryState(builder);
        registry = new AtomicReference<>(state);
    }
}
