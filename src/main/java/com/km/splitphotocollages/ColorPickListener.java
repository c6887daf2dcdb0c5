/*
 * When the color dialog is confirmed, stores the picker's current color and applies it: in text
 * color mode it is saved as preference "color_2" and the text preview is rebuilt, otherwise it is
 * saved as "color_1" and becomes the sticker view's draw color.
 */
package com.km.splitphotocollages;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.km.colorpickerview.picker.ColorPicker;

class ColorPickListener implements DialogInterface.OnClickListener {
	final StickerActivity1 activity;
	final SharedPreferences preferences;
	final ColorPicker colorPicker;

	ColorPickListener(StickerActivity1 activity, SharedPreferences preferences,
			ColorPicker colorPicker) {
		this.activity = activity;
		this.preferences = preferences;
		this.colorPicker = colorPicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.textColorMode) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("color_2", colorPicker.getColor());
			// commit writes synchronously, so the stored color is in place before applyTextPreview
			// runs.
			editor.commit();
			activity.applyTextPreview();
		} else {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("color_1", colorPicker.getColor());
			editor.commit();
			activity.stickerView.setDrawColor(colorPicker.getColor());
		}

	}
}
