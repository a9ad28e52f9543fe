// Stand-in for the QuadFlask colorpicker (com.flask.colorpicker, not served): the listener of the dialog's positive button.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
