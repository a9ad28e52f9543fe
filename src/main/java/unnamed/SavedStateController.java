/*
 * Merges saved-state bundles for the handles held by the delegate's HandlesHolder. restoreIfNeeded
 * combines any bundle already kept with the one consumed from the owner under the
 * SavedStateHandlesProvider key, and marks the state restored. saveState starts from that restored
 * state, adds each handle's non-empty bundle under its key, and clears the restored flag so the
 * next restoreIfNeeded merges again.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class SavedStateController implements om1
{
    public final LocationInfo owner;
    public final nv1 handlesProvider$delegate;
    public Bundle restoredState;
    public boolean isRestored;

    public SavedStateController(final LocationInfo owner, final SavedStateFactory savedStateFactory)
    {
        final LazyFactory lazyFactory = new LazyFactory(savedStateFactory, 9);
        this.owner = owner;
        this.handlesProvider$delegate = new nv1(lazyFactory);
    }

    @Override
    public final Bundle saveState()
    {
        final Bundle state = BundleUtils.bundleOf(new KeyValue[0]);
        final Bundle restoredState = this.restoredState;
        if (restoredState != null)
        {
            state.putAll(restoredState);
        }
        // A handle's bundle replaces a restored entry with the same key. Empty bundles are
        // skipped, so the restored value survives for them.
        for (final Map.Entry entry : (Set<Map.Entry>) ((HandlesHolder)this.handlesProvider$delegate.getValue()).handles.entrySet())
        {
            final String key = (String) entry.getKey();
            final Bundle saved = ((BundleSaver)((ProviderEntry)entry.getValue()).source.provider).save();
            if (!saved.isEmpty())
            {
                state.putBundle(key, saved);
            }
        }
        // Cleared so that the next restoreIfNeeded call merges fresh state instead of returning
        // early.
        this.isRestored = false;
        return state;
    }

    public final void restoreIfNeeded()
    {
        if (this.isRestored)
        {
            return;
        }
        final Bundle consumed = this.owner.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
        final Bundle state = BundleUtils.bundleOf(new KeyValue[0]);
        final Bundle restoredState = this.restoredState;
        if (restoredState != null)
        {
            state.putAll(restoredState);
        }
        // A null consumed bundle adds nothing, so only the earlier restoredState is carried over.
        if (consumed != null)
        {
            state.putAll(consumed);
        }
        this.restoredState = state;
        this.isRestored = true;
        // Creates the lazily built holder now.
        final HandlesHolder holder = (HandlesHolder)this.handlesProvider$delegate.getValue();
    }
}
