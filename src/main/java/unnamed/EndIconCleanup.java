/*
 * Cleanup action that, for kind 0, detaches the end-icon change listener, the long-click listener
 * and the accessibility delegate from its owner. Every other kind does nothing.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconCleanup extends BaseCleanup
{
    public final int kind;

    public EndIconCleanup(CleanupOwner owner, int kind)
    {
        super(owner);
        this.kind = kind;
    }

    @Override
    public void cleanup()
    {
        switch(kind)
        {
            case 0:
                CleanupOwner owner = this.owner;
                // Clears the owner's field before unhooking the button, and the button must be
                // non-null here or the next call throws.
                owner.endIconChangedListener = null;
                CheckableImageButton button = owner.endIconView;
                button.setOnLongClickListener(null);
                ViewCompat2.setAccessibilityDelegate(button, null);
                break;
            default:
                break;

        }
    }
}
