/*
 * Abstract StubBase built with a null argument; DEFAULT_FLAGS is always 0.
 */
package unnamed;

public abstract class BaseMessage extends StubBase implements RemoteInterface {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected BaseMessage() {
        super(null);
    }
}
