/*
 * Brush picker callbacks: a picked color is applied to the activity through ColorUtil, and both
 * picking and closing leave the drawing container non-clickable.
 */
package com.km.splitphotocollages;

import com.km.drawonphotolib.BrushPicker;
import com.km.splitphotocollages.util.ColorUtil;

class DrawListener implements BrushPicker.Listener {
	
	final StickerActivity1 activity;


	DrawListener(StickerActivity1 activity) {
		this.activity = activity;

	}

	@Override
	public void onColorPicked(BrushPicker view, int color) {
		ColorUtil.applyColor(activity, color);
		activity.drawingContainer.setClickable(false);

	}

	@Override
	public void onClosed(BrushPicker view) {
		activity.drawingContainer.setClickable(false);

	}
}
