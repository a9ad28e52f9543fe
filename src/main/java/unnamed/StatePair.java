/*
 * Holds an Info and a Response together in two final fields.
 */
package unnamed;

public final class StatePair {
    public final Info info;
    public final Response response;

    public StatePair(Info info, Response response) {
        this.info = info;
        this.response = response;
    }
}
