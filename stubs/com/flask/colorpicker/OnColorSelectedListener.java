// Stand-in for the QuadFlask colorpicker (com.flask.colorpicker, not served): the listener the TV display passes.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
