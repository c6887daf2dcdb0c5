/*
 * Handles the choice made in a photo item's action dialog: choice 0 sends the photo to the effects
 * editor with a fresh save path, and choice 1 deletes the item from the sticker view and, for a
 * photo, unlocks its cell.
 */
package com.km.splitphotocollages;

import android.content.DialogInterface;

import com.km.splitphotocollages.common.EffectsConstants;
import com.km.splitphotocollages.common.TouchHandler;
import com.km.splitphotocollages.Objects.PhotoItem;

import java.io.File;

class ItemActionListener implements DialogInterface.OnClickListener {
	
	final StickerActivity1 activity;
	final TouchHandler.TouchInfo item;
	final Object target;

	ItemActionListener(StickerActivity1 activity, TouchHandler.TouchInfo item, Object target) {
		this.activity = activity;
		this.item = item;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which==0)
		{
			// The touched item and target are kept on the activity before openEffects runs.
			activity.touchedItem = item;
			activity.pendingObject = target;

			// The path has the form OUTPUT_DIRECTORY/Edit_<ms>/<ms>.png, and the two clock reads
			// can differ, for example Edit_1000/1001.png.
			File editedFile = new File(EffectsConstants.OUTPUT_DIRECTORY + File.separator + "Edit_"
					+ System.currentTimeMillis() + File.separator
					+ System.currentTimeMillis() + ".png");

			if (editedFile != null) {
				activity.savePath = editedFile.getAbsolutePath();
			}
			// The PhotoItem's label is passed to openEffects as the source path to edit.
			final String curPath = ((PhotoItem)target).getLabel();
			activity.openEffects(curPath);
		}
		else if (which==1)
		{
			activity.stickerView.removeItem(target);
			// Only a photo frees its cell again. Other objects are just removed.
			if (target instanceof PhotoItem)
			{
				activity.unlockRectAt(item);
			}
			activity.stickerView.invalidate();
		}

	}

}
