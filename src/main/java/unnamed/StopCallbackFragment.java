/*
 * Keeps one list of cancellable tasks per activity, stored in the activity's FragmentStore under
 * "TaskOnStopCallback", and cancels them when h runs. getInstance looks the holder up or creates
 * it, and the constructor stores it, so later lookups return the same object. Tasks are held
 * weakly, so registering one does not keep it alive.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class StopCallbackFragment extends ip0 {
    public final ArrayList stopCallbacks;

    public StopCallbackFragment(final FragmentStore fragmentStore) {
        super(fragmentStore);
        this.stopCallbacks = new ArrayList();
        fragmentStore.put("TaskOnStopCallback", this);
    }

    public static StopCallbackFragment getInstance(final Activity activity) {
        final FragmentStore fragment = ip0.b(activity);
        // Locking on the store makes lookup and creation one step, so two threads cannot each
        // create a holder for the same activity.
        synchronized (fragment) {
            StopCallbackFragment stopCallbackFragment;
            if ((stopCallbackFragment = (StopCallbackFragment) fragment.get(StopCallbackFragment.class, "TaskOnStopCallback")) == null) {
                stopCallbackFragment = new StopCallbackFragment(fragment);
            }
            return stopCallbackFragment;
        }
    }

    // Cancels every registered task that is still alive, then forgets them all.
    @Override
    public final void h() {
        synchronized (this.stopCallbacks) {
            for (final WeakReference reference : (ArrayList<WeakReference>) this.stopCallbacks) {
                final CancellableTask task = (CancellableTask) reference.get();
                if (task != null) {
                    task.cancel();
                }
            }
            // Clearing after cancelling means this holder cancels each task at most once; tasks
            // added later start a fresh list.
            this.stopCallbacks.clear();
        }
    }

    public final void addCallback(final CancellableTask g) {
        synchronized (this.stopCallbacks) {
            this.stopCallbacks.add(new WeakReference(g));
        }
    }
}
