/*
 * Stand-in for the QuadFlask colour picker library (see ColorPickerView): hears the positive
 * button, with the colour picked and the colours offered.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
