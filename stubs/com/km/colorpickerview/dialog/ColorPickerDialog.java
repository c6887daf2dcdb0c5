/*
 * Stand-in for the colour picker library's ColorPickerDialog: an AlertDialog whose content is a
 * ColorPicker. The caller adds the title and the buttons.
 */
package com.km.colorpickerview.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.km.colorpickerview.picker.ColorPicker;

/**
 * Starts the picker at the given colour; getColor returns what the seek bars are set to.
 */
public class ColorPickerDialog extends AlertDialog {

    public final ColorPicker picker;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        picker = new ColorPicker(context, initialColor);
        setView(picker);
    }

    public int getColor() {
        return picker.getColor();
    }
}
