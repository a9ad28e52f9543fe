/*
 * Final BaseController subclass that adds nothing, only passing its GeneratedMessage2 to the
 * superclass constructor.
 */
package unnamed;

public final class CachedSource extends BaseController {
    public CachedSource(GeneratedMessage2 generatedMessage2) {
        super(generatedMessage2);
    }
}
