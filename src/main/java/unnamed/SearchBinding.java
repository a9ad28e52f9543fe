/*
 * Holds the search screen's views in final fields: the root LinearLayout and eight children.
 * SearchBindingFactory.bind passes them in only after it has checked that each one exists, so none
 * of them is null when it is built that way.
 */
package unnamed;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of R.layout.activity_search that the mosque search screen (searchActivity) uses.
 */
public final class SearchBinding {
    public final LinearLayout root;
    /**
     * The container found under R.id.adContainer. AdSlotsTest expects nothing visible inside the
     * view with this id.
     */
    public final FrameLayout adContainer;
    public final ImageButton clearButton;
    public final TextInputLayout inputLayout;
    public final TextView messageView;
    public final ProgressBar progressView;
    /**
     * The result list of the mosque search. SearchAdCallback appends ad rows to its adapter's
     * items.
     */
    public final RecyclerView resultsList;
    public final Button retryButton;
    /**
     * SearchClickListener kind 0 sets this field's text to empty, and kind 1 reads it, trimmed, as
     * the query. A null text is treated as "".
     */
    public final TextInputEditText searchInput;

    public SearchBinding(LinearLayout root, FrameLayout adContainer, ImageButton clearButton,
                         TextInputLayout inputLayout, TextView messageView, ProgressBar progressView,
                         RecyclerView resultsList, Button retryButton, TextInputEditText searchInput) {
        this.root = root;
        this.adContainer = adContainer;
        this.clearButton = clearButton;
        this.inputLayout = inputLayout;
        this.messageView = messageView;
        this.progressView = progressView;
        this.resultsList = resultsList;
        this.retryButton = retryButton;
        this.searchInput = searchInput;
    }
}
