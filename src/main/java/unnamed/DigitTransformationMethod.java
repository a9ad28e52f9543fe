/*
 * Wraps another transformation method. When the shared ArabicDigitConverter is in mode 1, the
 * whole transformed text goes through its convert method; focus changes are only forwarded.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class DigitTransformationMethod implements TransformationMethod {
    public final TransformationMethod delegate;

    public DigitTransformationMethod(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Layout previews get the raw text, and the converter singleton is not touched.
        if (view.isInEditMode()) return source;

        // Without a delegate the source is used as is; a null delegate result is returned
        // unconverted.
        CharSequence transformed = (delegate != null) ? delegate.getTransformation(source, view) : source;
        if (transformed == null) return null;

        ArabicDigitConverter converter = ArabicDigitConverter.getInstance();
        // Any mode other than 1 returns the delegate's output unchanged.
        if (converter.getMode() == 1) {

            return converter.convert(transformed, 0, transformed.length());
        }
        return transformed;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        if (delegate != null) {
            delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
