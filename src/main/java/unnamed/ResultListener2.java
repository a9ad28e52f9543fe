/*
 * Single-method callback that receives a result as an untyped Object, so a lambda can implement
 * it.
 */
package unnamed;

public interface ResultListener2 {
    public void onResult(Object result);
}
