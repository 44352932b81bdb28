/*
 * Stand-in for the QuadFlask colour picker library (see ColorPickerView): a dialog that lists
 * `density` colours, the initial colour first, then hues spread evenly around the colour wheel
 * from the initial colour's hue, at full saturation and brightness.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private int initialColor;
    private int density = 10;
    private int selectedColor;
    private Integer[] colors;
    private OnColorSelectedListener onColorSelectedListener;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    // The list has one look whatever the wheel.
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor, colors);
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Builds a single-choice list of density colours instead of the library's colour wheel, so
     * density here sets how many colours are offered rather than how finely the wheel is drawn.
     */
    public AlertDialog build() {
        float[] hsv = new float[3];
        Color.colorToHSV(initialColor, hsv);
        colors = new Integer[density];
        CharSequence[] labels = new CharSequence[density];
        for (int i = 0; i < density; i++) {
            colors[i] = i == 0 ? initialColor : Color.HSVToColor(new float[]{(hsv[0] + 360f * i / density) % 360, 1, 1});
            SpannableString label = new SpannableString("\u25A0 #" + Integer.toHexString(colors[i]).toUpperCase());
            label.setSpan(new ForegroundColorSpan(colors[i]), 0, 1, 0);
            labels[i] = label;
        }
        selectedColor = initialColor;
        builder.setSingleChoiceItems(labels, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedColor = colors[which];
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(selectedColor);
                }
            }
        });
        return builder.create();
    }
}
