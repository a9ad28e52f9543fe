/*
 * SeekBar that checks the theme and then hands its tick-mark drawable to a SeekBarTickHelper. The
 * helper loads its attributes in the constructor. The overrides keep the tick mark's state in step
 * with the view and draw the ticks after the normal bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.talralix.salaty.R;

public final class ThemedSeekBar extends SeekBar {
    public final SeekBarTickHelper delegate;

    public ThemedSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.seekBarStyle);
        ThemeVerifier.verify(getContext(), this);
        SeekBarTickHelper helper = new SeekBarTickHelper(this);
        this.delegate = helper;
        helper.loadFromAttributes(attributeSet, R.attr.seekBarStyle);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarTickHelper helper = this.delegate;
        View view = helper.view;
        Drawable drawable = helper.tickMark;
        if (drawable == null || !drawable.isStateful()) {
            return;
        }
        if (drawable.setState(view.getDrawableState())) {
            view.invalidateDrawable(drawable);
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // Ticks are drawn after the base SeekBar, so they paint over the track.
        super.onDraw(canvas);
        this.delegate.drawTickMarks(canvas);
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        // Also ends any running state animation on the tick mark, not just on the bar's own
        // drawables.
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.delegate.tickMark;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }
}
