/*
 * Compare-and-set of an object field through Unsafe at a raw offset.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeHelper {

    /**
     * Retries while the field still holds expected, compared by reference, and returns true on a
     * successful swap or false once another value is seen.
     */
    public static boolean compareAndSetField(Unsafe unsafe, Object object, long offset, Object expected, Object update) {
        do {
            if (unsafe.compareAndSwapObject(object, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(object, offset) == expected);
        return false;
    }
}
