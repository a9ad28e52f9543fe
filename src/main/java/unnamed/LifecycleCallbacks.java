/*
 * Declares three no-argument callbacks for cancel, start and stop.
 */
package unnamed;

public interface LifecycleCallbacks {

    void onCancel();
    void onStart();
    void onStop();
}
