/*
 * Violation that records the container a fragment was being added to, with a message chosen by the
 * kind code.
 */
package unnamed;

import android.view.ViewGroup;

public final class FragmentContainerException extends FragmentViolation {
    public final ViewGroup container;

    public FragmentContainerException(final Fragment fragment, final ViewGroup container, final int kind) {
        // buildMessage is static because it runs before the superclass constructor returns, when
        // no instance field is usable yet.
        super(fragment, buildMessage(fragment, container, kind));
        this.container = container;
    }

    // Kind 1: the container is not a FragmentContainerView; otherwise: <fragment> tag usage.
    private static String buildMessage(Fragment fragment, ViewGroup container, int kind) {
        switch (kind) {
            case 1:
                // Makes a null fragment throw NullPointerException for kind 1, whereas the default
                // message would simply print null.
                fragment.getClass();
                return "Attempting to add fragment " + fragment + " to container " + container + " which is not a FragmentContainerView";
            default:
                return "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container;
        }
    }
}
