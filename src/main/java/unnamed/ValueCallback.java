/*
 * A single-method callback that receives one untyped value.
 */
package unnamed;

public interface ValueCallback {

    void onValue(Object accepted);
}
