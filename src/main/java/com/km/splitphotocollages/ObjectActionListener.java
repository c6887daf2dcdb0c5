/*
 * Handles a sticker object's action dialog: choice 0 removes the object from the sticker view and
 * redraws it, and any other choice does nothing.
 */
package com.km.splitphotocollages;

import android.content.DialogInterface;

class ObjectActionListener implements DialogInterface.OnClickListener {
	
	final StickerActivity1 activity;
	final Object target;

	ObjectActionListener(StickerActivity1 activity, Object target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which==0)
		{
			activity.stickerView.removeItem(target);
			activity.stickerView.invalidate();
		}

	}

}
