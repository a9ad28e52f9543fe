// Stand-in for the QuadFlask colorpicker (com.flask.colorpicker, not served): a small working colour view, swatches of hue x lightness.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/** Draws density x density swatches (hue across, lightness down); a tap picks one, keeping the alpha. */
public class ColorPickerView extends View {
    /**
     * Only FLOWER is defined here, while the library's WHEEL_TYPE also has CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private float lightness = 1f;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        invalidate();
    }

    public void setAlphaValue(float alpha) {
        selectedColor = Color.argb(Math.round(alpha * 255), Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor));
        notifySelected();
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        // Replaces any earlier listener, where the library adds each one to a list.
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private int swatch(int column, int row) {
        float[] hsv = {360f * column / density, 1f - (float) row / density, lightness};
        return Color.HSVToColor(Color.alpha(selectedColor), hsv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints a grid of swatches, where the library draws a colour wheel.
        float w = (float) getWidth() / density, h = (float) getHeight() / density;
        for (int column = 0; column < density; column++) {
            for (int row = 0; row < density; row++) {
                paint.setColor(swatch(column, row) | 0xFF000000);
                canvas.drawRect(column * w, row * h, (column + 1) * w, (row + 1) * h, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int column = Math.min(density - 1, (int) (event.getX() * density / getWidth()));
            int row = Math.min(density - 1, (int) (event.getY() * density / getHeight()));
            selectedColor = swatch(Math.max(0, column), Math.max(0, row));
            notifySelected();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
    }
}
