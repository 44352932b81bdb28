/*
 * Stand-in for the QuadFlask colour picker library (see ColorPickerView): hears each colour picked.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
