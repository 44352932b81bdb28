/*
 * Stand-in for the QuadFlask colour picker library (not on Maven Central): only the wheel types
 * that the app names. The dialog is built by builder.ColorPickerDialogBuilder.
 */
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
