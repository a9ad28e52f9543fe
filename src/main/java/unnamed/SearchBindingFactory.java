/*
 * Turns an inflated search layout into a SearchBinding through the shared INSTANCE. bind first
 * checks all eight child ids and throws on the first one that is missing. It then builds the
 * binding, looking each view up a second time.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.talralix.salaty.R;

/**
 * Binds an inflated R.layout.activity_search to a SearchBinding (a view binding's bind(View)). A
 * missing view throws, naming its id, as generated bindings do.
 */
public final class SearchBindingFactory {
    public static final SearchBindingFactory INSTANCE = new SearchBindingFactory();

    public SearchBinding bind(View rootView) {
        int[] ids = {R.id.adContainer, R.id.clearButton, R.id.inputLayout, R.id.messageView,
                R.id.progressView, R.id.resultsList, R.id.retryButton, R.id.searchInput};
        // The array order decides which id the error names: if both adContainer and clearButton
        // are missing, only adContainer is reported.
        for (int id : ids) {
            if (rootView.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
            }
        }
        // The cast requires the layout's root to be a LinearLayout; otherwise a ClassCastException
        // is thrown here instead of the NullPointerException above.
        return new SearchBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.adContainer),
                rootView.findViewById(R.id.clearButton),
                rootView.findViewById(R.id.inputLayout),
                rootView.findViewById(R.id.messageView),
                rootView.findViewById(R.id.progressView),
                rootView.findViewById(R.id.resultsList),
                rootView.findViewById(R.id.retryButton),
                rootView.findViewById(R.id.searchInput));
    }
}
