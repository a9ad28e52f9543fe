/*
 * Scrolls its single line of text horizontally from just past the right edge until it leaves the
 * left edge, over rndDuration milliseconds. startScroll creates a linear Scroller and starts it,
 * and computeScroll starts a new pass whenever the previous one has finished and the view has a
 * width.
 */
package com.talralix.salaty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The announcement marquee (R.id.scrolltext): one line of text that scrolls across the view from
 * one edge to the other in rndDuration ms, then starts again.
 */
public class ScrollViewText extends AppCompatTextView {
    private Scroller scroller;
    private int rndDuration = 10000;

    public ScrollViewText(Context context) {
        this(context, null);
    }

    public ScrollViewText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Single line without ellipsis and with horizontal scrolling, so the full text is laid out
        // in one unbroken line.
        setSingleLine();
        setEllipsize(null);
        setHorizontallyScrolling(true);
    }

    /**
     * Takes effect from the next startScroll; a pass already running keeps its duration.
     */
    public void setRndDuration(int duration) {
        rndDuration = duration;
    }

    public void startScroll() {
        scroller = new Scroller(getContext(), new LinearInterpolator());
        setScroller(scroller);
        int textWidth = (int) getPaint().measureText(getText().toString());
        // Width 300 and text width 500 move scrollX from -300 to 500: the text enters at the right
        // edge and has fully left on the left.
        scroller.startScroll(-getWidth(), 0, getWidth() + textWidth, 0, rndDuration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Width 0 means the view is not laid out yet, so no pass restarts until it is.
        if (scroller != null && scroller.isFinished() && getWidth() > 0) {
            startScroll();
        }
    }
}
