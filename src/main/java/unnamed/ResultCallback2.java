/*
 * Callback interface with one method that receives a single Object result.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(Object parcelWriter);
}
