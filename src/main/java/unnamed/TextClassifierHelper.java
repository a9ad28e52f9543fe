/*
 * Gets the TextClassificationManager from the view's context and returns its classifier, falling
 * back to TextClassifier.NO_OP when the service is unavailable.
 */
package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public abstract class TextClassifierHelper {
    public static TextClassifier getTextClassifier(TextView view) {
        TextClassificationManager manager =
                        view.getContext().getSystemService(TextClassificationManager.class);
        return manager != null ? manager.getTextClassifier() : TextClassifier.NO_OP;
    }
}
