/*
 * Navigates with the fragment's NavController when clicked; only kind 6 has an action, and every
 * other kind ignores the click.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.talralix.salaty.R;

/** Click listener of the template fragments: kind 6 goes from SecondFragment back to FirstFragment. */
public final class FragmentClickListener implements View.OnClickListener {
    private final Fragment fragment;
    private final int kind;

    public FragmentClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 6) {
            // The fragment must sit inside a NavHostFragment, and the action must be valid from
            // the current destination, or navigate throws.
            NavHostFragment.findNavController(fragment).navigate(R.id.action_SecondFragment_to_FirstFragment);
        }
    }
}
